package com.jaldatra.fitbutler.app.suspend;

/**
 * One leave request, its days as yyyy-MM-dd.
 */
public class SuspendRecord {
    public String start_day;
    public String end_day;
    public String reason;
}
