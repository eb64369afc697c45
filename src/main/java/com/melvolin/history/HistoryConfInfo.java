/*
 * Holds one past conference: its id, name, host, start and end times, and member invitees.
 */
package com.melvolin.history;

import Conference.Invitee;

import java.util.ArrayList;

public final class HistoryConfInfo {

    public int confId;
    public String confName;
    public Invitee host;
    public long startTime;
    public long endTime;
    public ArrayList members;    
}
