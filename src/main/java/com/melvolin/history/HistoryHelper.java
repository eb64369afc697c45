/*
 * Keeps an in-memory list of past conference records, leaving out the current meeting, and passes
 * every edit to the shared HistoryOperator, which writes the database. reload fills the list and
 * then notifies the registered listener. After a successful database write, renames, removals and
 * clears also change the list directly. Inserts, member changes and end-time changes reach only
 * the database until the next reload.
 */
package com.melvolin.history;

import Conference.Invitee;

import com.melvolin.conference.ConferenceParameter;
import com.melvolin.log.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HistoryHelper {
	
    /**
     * Created on the first getInstance call; its constructor loads the records at once.
     */
    private static HistoryHelper instance;
    
    private List records = new ArrayList();
    private HistoryChangeListener listener;
    HistoryOperator operations;
    
    /**
     * No listener is set yet here, so this first reload notifies nobody.
     */
    private HistoryHelper() {
    	operations = new HistoryOperator();
    	reload();
    }
    
    public static HistoryHelper getInstance() {
        if (instance == null) {
            instance = new HistoryHelper();
        }
        return instance;
    }
    
    public final HistoryConfInfo getRecord(int index) {
        if (index < 0 || index >= records.size()) {
            return null;
        }

        return (HistoryConfInfo) records.get(index);
    }
    
	public final void setListener(HistoryChangeListener listener) {
        this.listener = listener;
    }  
	
	public final void queryContacts(List entries) {
		operations.queryContacts(entries);
	}
	
	/**
	 * If the conference has exactly two member rows, it is first renamed after its guest; then the
	 * end time is stored, and only that result is returned.
	 */
	public final boolean updateEndTime(int confId, long endTime) {
		AppLogger.debug("HistoryHelper", "updateConfName  (confId = " + confId + "  endTime = " + endTime + ")");
		operations.updateNameFromMembers(confId);
    	return operations.updateEndTime(confId, endTime);
	}
	
    public final boolean addMember(int confId, Invitee guest) {
    	return operations.addMember(confId, guest);
    }
    
    public final boolean updateConfName(int confId, String confName) {
    	AppLogger.debug("HistoryHelper", "updateConfName  (confId = " + confId + "  confName = " + confName + ")");
    	if (operations.updateConfName(confId, confName)) {
    		Iterator iterator = records.iterator();
            while (iterator.hasNext()) {
                HistoryConfInfo r = (HistoryConfInfo) iterator.next();
                if (confId == r.confId) {
                    r.confName = confName;
                }
            }
            return true;
    	} else {
			return false;
		}
    }  
    
    public final boolean addMembers(int confId, List guests) {
    	return operations.addMembers(confId, guests);
    }    
    
    public final boolean insertRecord(HistoryConfInfo info) {
    	if (info == null || info.host == null) {
    		AppLogger.warn("HistoryHelper", "insert   HistoryConfInfo or host ist null");
    		return false;
    	}
        return operations.insert(info);
    }
    
    /**
     * The current meeting id is passed so that its conference is left out of the list.
     */
    public final void reload() {
        records.clear();
        operations.queryHistories(records, ConferenceParameter.getInstance().getMeetId());
        if (listener != null) {
            listener.onChanged();
        }
    }  
    
    public final boolean removeRecord(int confId) {
    	// After the database delete succeeds, the first cached record with this confId is removed,
    	// and the result of that removal is returned.
    	if (operations.deleteRecord(confId)) {
    		Iterator iterator = records.iterator();
            HistoryConfInfo r;
            do {
            	if (!iterator.hasNext()) {
            		// Not in the cached list: resync it with the database
            		reload();
            		return false;
            	}
                r = (HistoryConfInfo) iterator.next();
            } while (confId != r.confId);
            return records.remove(r);
    	} else {
			return false;
		}
    } 

    public final boolean clearHistory() {
    	if (operations.clearHistory()) {
    		records.clear();
            return true;
    	} else {
			return false;
		}
    }
    
    /**
     * Returns the live cached list, so callers see later reloads and edits.
     */
    public final List getRecords() {
        return records;
    }   
}
