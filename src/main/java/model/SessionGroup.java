package model;

import java.util.ArrayList;

import session.DnsSession;

/**
 * The Wi-Fi sessions of one day, newest first. dateKey is the day as MM/dd/yyyy, startTime the
 * start of its first listed session.
 */
public class SessionGroup {
    public String dateKey;
    public ArrayList<DnsSession> sessions;
    public long startTime;
}
