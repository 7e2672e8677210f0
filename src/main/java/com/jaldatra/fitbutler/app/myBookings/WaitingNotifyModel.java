package com.jaldatra.fitbutler.app.myBookings;

import com.jaldatra.fitbutler.ViewModel.ScheduleModel;

/**
 * A waiting-list spot that opened: the member may take it (accept) or let it go until end_ts.
 */
public class WaitingNotifyModel {
    public String token;
    public String end_ts;
    public ScheduleModel schedule;
}
