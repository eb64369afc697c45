/*
 * Runs every read and write on the conference history database. Each package method is
 * synchronized on this object, opens the database, does its work and closes it again. Conference
 * rows hold the name, host id and times; member rows, linked by confId, hold every participant,
 * and insert writes the host's row before the members. queryHistories rebuilds full records from
 * both tables, while queryContacts merges the non-host members of all conferences into counted
 * contact entries. Methods that need the database return false or do nothing when
 * getWritableDatabase yields null.
 */
package com.melvolin.history;

import Conference.Invitee;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.melvolin.log.AppLogger;
import com.melvolin.main.CloudApp;
import com.melvolin.model.ContactEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HistoryOperator {
	
    private static final String TABLE_CONF_MEMBER = "conf_member_table";
    private static final String TABLE_CONF_INFO = "conf_info_table";

    /**
     * Every method asks this helper for the database again, because each call closes it when done.
     */
    HistoryDatabase database;

    HistoryOperator() {
    	AppLogger.debug("HistoryOperationHelp", "HistoryDatabaseHelp");
    	database = new HistoryDatabase(CloudApp.getInstance().getApplicationContext());
    }

    // With filter set, the member is only inserted if no row with the same contact id or phone exists for the conference
    private static void insertMemberIfAbsent(SQLiteDatabase db, int confId,
    		Invitee member, boolean filter) {
    	Cursor cursor = null;
    	if (filter) {
	    	StringBuffer whereSb = new StringBuffer();
	    	// The confId and contactId go into the where clause as quoted literals, while the
	    	// phone is passed as a bound selection argument.
	    	whereSb.append("confId='").append(confId).append("'");
	    	whereSb.append(" and ").append("(");
	    	whereSb.append("contactId='").append(member.inviteId).append("'");
	    	whereSb.append(" or ").append("confPhone=?)");
	    	cursor = db.query(TABLE_CONF_MEMBER, null, whereSb.toString(),
	    			new String[] { String.valueOf(member.address) }, null, null, null);
    	}
    	// Without a filter the cursor stays null, so the row is always inserted; with a filter, an
    	// empty result means no match was found.
    	if (cursor == null || cursor.getCount() == 0) {
			ContentValues values = new ContentValues();
			values.put("confId", confId);
			values.put("contactId", member.inviteId);
			values.put("nickname", member.name);
			values.put("confPhone", member.address);					
			db.insert(TABLE_CONF_MEMBER, null, values);
    	}
    	if (cursor != null) {
    		cursor.close();
    	}
    }
    
    // Collects every non-host member of past conferences, counting how often each one took part
    final synchronized void queryContacts(List entries) {
    	AppLogger.debug("HistoryOperationHelp", "start queryContacts");
    	final String TABLE1_COLUMN_CONFID = "confId";
    	final String TABLE1_COLUMN_HOSTID = "hostId";
    	final String TABLE2_COLUMN_MEMBERID = "contactId";
    	final String TABLE2_COLUMN_NICKNAME = "nickname";
    	final String TABLE2_COLUMN_CONFPHONE = "confPhone";
    	StringBuffer whereSb = new StringBuffer();
		// The caller's list is emptied first, so it stays empty when the database cannot be opened
		// or holds no conferences.
		entries.clear();
		SQLiteDatabase db = database.getWritableDatabase();
		if (db == null) {
			AppLogger.debug("HistoryOperationHelp", "end queryContacts");
        	return;
        }
		// Conferences are read newest first, so each contact takes its place from its most recent
		// conference.
		Cursor cursor = db.query(TABLE_CONF_INFO, new String[] {
				TABLE1_COLUMN_CONFID, TABLE1_COLUMN_HOSTID }, null, null, null, null, 
				"startTime DESC");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				final String []COLUMNS = new String[] { TABLE2_COLUMN_MEMBERID, 
						TABLE2_COLUMN_NICKNAME, TABLE2_COLUMN_CONFPHONE };
				// members and counters are parallel lists: the counter at index i belongs to the
				// Invitee at index i.
				ArrayList members = new ArrayList();
				ArrayList counters = new ArrayList();
				do {
					int confId = cursor.getInt(0); 
					int hostId = cursor.getInt(1);
					// Reset for each conference, so one conference's host phone does not affect
					// the next.
					String hostPhone = null;
					whereSb.delete(0, whereSb.length());
					whereSb.append(TABLE1_COLUMN_CONFID).append("='").append(confId).append("'");				
					Cursor cursor2 = db.query(TABLE_CONF_MEMBER, COLUMNS, whereSb.toString(), null, null, null, 
							null);
					if (cursor2 != null) {
						if(cursor2.moveToFirst()) {	
							do {
					            int contactId = cursor2.getInt(0);
					            // The host of each conference is skipped. A continue inside a
					            // do-while still evaluates moveToNext, so the cursor advances.
					            // The host is the first row with its id; members may share id 0.
					            if (contactId == hostId && (hostPhone == null || hostPhone.equals(cursor2.getString(2)))) {
									hostPhone = cursor2.getString(2);
									continue;
								}
					    		// The lookup Invitee gets only the name and phone from the row,
					    		// not the contact id, and matching relies on Invitee's equals.
					    		Invitee member = new Invitee();
					    		member.name = cursor2.getString(1);
					    		member.address = cursor2.getString(2);
					    		// A contact seen before has its counter raised; a new one starts
					    		// at 1 through the ContactCounter constructor. For example, a
					    		// guest in three conferences ends with count 3.
					    		if (members.contains(member)) {
					    			ContactCounter counter = (ContactCounter) counters.get(members.indexOf(member));
					    			counter.count++;
								} else {
									members.add(member);
									ContactCounter counter = new ContactCounter(this);
									counters.add(counter);
								}
					        } while (cursor2.moveToNext());
						}
						cursor2.close();
					}					
				} while (cursor.moveToNext());
				// Each merged member becomes a ContactEntry whose sortKey is its participation
				// count as text, such as "3".
				for (Iterator iterator = members.iterator(); iterator.hasNext();) {
					Invitee member = (Invitee) iterator.next();
		    		ContactEntry singleEntry = new ContactEntry(member);
		    		singleEntry.sortKey = ((ContactCounter) counters.get(members.indexOf(member))).toString();
		    		entries.add(singleEntry);    		
				}				
			}		
			cursor.close();
		}
		db.close();
		AppLogger.debug("HistoryOperationHelp", "end queryContacts");
    }
    
    /**
     * Builds one HistoryConfInfo per stored conference, newest first, and skips the conference
     * whose id equals currentConfId. The host's id comes from the conference row and the host's
     * details from the matching member row; every other member row becomes a member with its
     * contact id, name and phone.
     */
    final synchronized void queryHistories(List historyRecords, int currentConfId) {
    	AppLogger.debug("HistoryOperationHelp", "start queryHistorys  currentConfId = " + currentConfId);
    	StringBuffer whereSb = new StringBuffer();
		historyRecords.clear();
		SQLiteDatabase db = database.getWritableDatabase();
		if (db == null) {
			AppLogger.debug("HistoryOperationHelp", "end queryHistorys");
        	return;
        }
		Cursor cursor = db.query(TABLE_CONF_INFO, new String[] {
				"confId", "confName", "hostId", "startTime", "endTime" }, null, null, null, null,
				"startTime DESC");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				final String []COLUMNS = new String[] { "contactId", "nickname", "confPhone" };
				do {
		            // The record and its host are created before the id check; for the skipped
		            // conference they are dropped, and continue still moves the cursor on through
		            // moveToNext.
		            HistoryConfInfo hci = new HistoryConfInfo();
		            hci.host = new Invitee();
		            hci.confId = cursor.getInt(0);       
		            if (hci.confId == currentConfId) {
		            	continue;
		            }
		            hci.confName = cursor.getString(1);
		            hci.host.inviteId = cursor.getInt(2);
		            hci.startTime = cursor.getLong(3);
		            hci.endTime = cursor.getLong(4);
		            
					whereSb.delete(0, whereSb.length()); 
					whereSb.append("confId='").append(hci.confId).append("'");	
					Cursor cursor2 = db.query("conf_member_table", COLUMNS, whereSb.toString(), null, null, null,
							null);
					if (cursor2 != null) {
						// members is set only when the member query returns a cursor; it is an
						// empty list when the conference has no member rows.
						hci.members = new ArrayList();
						if(cursor2.moveToFirst()) {	
							do {
					            int contactId = cursor2.getInt(0);
					            // The first row carrying the host's contact id is the host. A later
					            // row with that id overwrites the host details only when its phone
					            // matches, so members saved with id 0 stay members.
					            if (contactId == hci.host.inviteId && (hci.host.address == null || hci.host.address.equals(cursor2.getString(2)))) {
					            	hci.host.name = cursor2.getString(1);
						    		hci.host.address = cursor2.getString(2);
								} else {
									Invitee member = new Invitee();
				            		member.inviteId = contactId; 
				            		member.name = cursor2.getString(1);
				            		member.address = cursor2.getString(2);
					            	hci.members.add(member);
								}	
					        } while (cursor2.moveToNext());
						}
						cursor2.close();
					}
					historyRecords.add(hci);
		        } while (cursor.moveToNext());
			}
			cursor.close();
		}
		db.close();
		AppLogger.debug("HistoryOperationHelp", "end queryHistorys");
	}

	/**
	 * Deletes all member rows, then all conference rows; the tables themselves remain. Returns
	 * true whenever the database opened.
	 */
	final synchronized boolean clearHistory() {
		
        SQLiteDatabase db = database.getWritableDatabase();
        if (db == null) {
        	return false;
        }
        AppLogger.info("HistoryOperationHelp", "clearHistory");
        db.execSQL("DELETE FROM " + TABLE_CONF_MEMBER + ";");
        db.execSQL("DELETE FROM " + TABLE_CONF_INFO + ";");
        db.close();
        return true;
	}
	
	/**
	 * Removes one conference's member rows, then its conference row. Any exception from the
	 * deletes is caught, so the result is true whenever the database opened.
	 */
	final synchronized boolean deleteRecord(int confId) {
		
        SQLiteDatabase db = database.getWritableDatabase();
        if (db == null) {
        	return false;
        }
        try {
        	StringBuffer sb = new StringBuffer();
			sb.append("confId = '" + confId + "'");
			db.delete(TABLE_CONF_MEMBER, sb.toString(), null);
			sb.delete(0, sb.length());
			sb.append("confId = '" + confId + "'");
			db.delete(TABLE_CONF_INFO, sb.toString(), null);
		} catch (Exception e) {

		}
        db.close();
        return true;
	}
	
	/**
	 * Overwrites endTime on the conference row with this confId; the update count is not checked,
	 * so it returns true whenever the database opened.
	 */
	final synchronized boolean updateEndTime(int confId, long endTime) {
		
		SQLiteDatabase db = database.getWritableDatabase();
		if (db == null) {
        	return false;
        }
		StringBuffer whereSb = new StringBuffer();
    	whereSb.append("confId='").append(confId).append("'");
    	ContentValues updateValues = new ContentValues();
    	updateValues.put("endTime", endTime);
		db.update(TABLE_CONF_INFO, updateValues, whereSb.toString(), null);
		db.close();           
        return true;
	}

	/**
	 * Stores one guest for the conference unless a member row with the same contact id or phone
	 * already exists there.
	 */
	final synchronized boolean addMember(int confId, Invitee guest) {
		
		SQLiteDatabase db = database.getWritableDatabase();
		if (db == null) {
        	return false;
        }
		insertMemberIfAbsent(db, confId, guest, true);
        db.close();         
        return true;
	}

	/**
	 * Sets the name on the conference row with this confId; returns true whenever the database
	 * opened, whether or not a row changed.
	 */
	final synchronized boolean updateConfName(int confId, String confName) {
		
		SQLiteDatabase db = database.getWritableDatabase();
		if (db == null) {
        	return false;
        }
		StringBuffer whereSb = new StringBuffer();
    	whereSb.append("confId='").append(confId).append("'");
    	ContentValues updateValues = new ContentValues();
    	updateValues.put("confName", confName);
		db.update(TABLE_CONF_INFO, updateValues, whereSb.toString(), null);
		db.close();      
		return true;
	}	
	
    /**
     * Stores each guest through the filtered insert, so guests whose contact id or phone is
     * already stored are skipped. A null or empty list returns false without opening the database.
     * An exception stops the loop, but the result is still true.
     */
    final synchronized boolean addMembers(int confId, List guests) {
    	
    	if (guests == null || guests.size() <= 0) {
    		return false;
    	}
		SQLiteDatabase db = database.getWritableDatabase();
		if (db == null) {
        	return false;
        }
		try {
			for (Iterator it = guests.iterator(); it.hasNext();) {		
				Invitee guest = (Invitee) it.next();
				insertMemberIfAbsent(db, confId, guest, true);
			}
		} catch (Exception e) {
			
		}		
        db.close();         
        return true;
	}
	
	/**
	 * Records a conference once. If no conference row has this confId, it writes the conference
	 * row, then the host's member row, then every member without duplicate filtering. If the
	 * confId is already stored, it only hands the members to addMembers, which filters duplicates
	 * and re-enters this object's lock, as Java monitors allow.
	 */
	final synchronized boolean insert(HistoryConfInfo info) {
		
		if (info == null || info.host == null) {
			AppLogger.warn("HistoryOperationHelp", "insert   (HistoryConfInfo or host ist null)");
    		return false;
    	}
        AppLogger.info("HistoryOperationHelp", "insert");
        SQLiteDatabase db = database.getWritableDatabase();
        if (db == null) {
        	return false;
        }
        Cursor cursor = null;
        try { 
        	StringBuffer whereSb = new StringBuffer();
	    	whereSb.append("confId='").append(info.confId).append("'");
	        cursor = db.query(TABLE_CONF_INFO, null, whereSb.toString(), null, null, null, null);
	        // The check avoids inserting a second conference row, which the UNIQUE confId column
	        // would reject.
	        if (cursor == null || cursor.getCount() == 0) {
	        	ContentValues values = new ContentValues();
	        	values.put("confId", info.confId);
			    values.put("confName", info.confName);
			    // Only the host's inviteId is stored on the conference row; the host's name and
			    // phone go into the member row below.
			    values.put("hostId", info.host.inviteId);
			    values.put("startTime", info.startTime);
			    values.put("endTime", info.endTime);
			    db.insert(TABLE_CONF_INFO, null, values);
			    
			    if (info.host != null) {
			    	values.clear();
			    	values.put("confId", info.confId);
				    values.put("contactId", info.host.inviteId);
				    values.put("nickname", info.host.name);
				    values.put("confPhone", info.host.address);
								
				    db.insert(TABLE_CONF_MEMBER, null, values);
				}

			    if (info.members != null && info.members.size() > 0) {
			    	for (Iterator it = info.members.iterator(); it.hasNext();) {		
			    		Invitee member = (Invitee) it.next();
			    		insertMemberIfAbsent(db, info.confId, member, false);
					}
			    }
	        } else {
	        	// Conference already recorded: only add the new members
	        	addMembers(info.confId, info.members);
			}
        } catch (Exception e) {
        	
        }
        if (cursor != null) {
        	cursor.close();
        }
        db.close();
        return true;
	}
	
	// For a conference with exactly two members, names it after the second member (nickname, else phone)
	final synchronized void updateNameFromMembers(int confId) {
		
		String []COLUMNS = new String[] { "nickname", "confPhone" };
		SQLiteDatabase db = database.getWritableDatabase();
		if (db == null) {
        	return;
        }
		StringBuffer whereSb = new StringBuffer();
		whereSb.append("confId='").append(confId).append("'");	
		// The count includes the host's member row, so two rows mean the host plus one guest.
		Cursor cursor = db.query(TABLE_CONF_MEMBER, COLUMNS, whereSb.toString(), null, null, null, null);
		if (cursor != null) {
			// Position 1 is the second row the query returns. If that row's nickname is empty, its
			// phone becomes the conference name instead.
			if (cursor.getCount() == 2 && cursor.moveToPosition(1)) {
				String name = cursor.getString(0);
				String phone = cursor.getString(1);
				ContentValues updateValues = new ContentValues();
				updateValues.put("confName", !TextUtils.isEmpty(name) ? name : phone);
				db.update(TABLE_CONF_INFO, updateValues, whereSb.toString(), null);
			}
			cursor.close();
		}
		db.close();   
	}
}
