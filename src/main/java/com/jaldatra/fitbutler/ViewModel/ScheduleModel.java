/*
 * A class schedule: id matched against bookings, name, start time.
 */
package com.jaldatra.fitbutler.ViewModel;

public class ScheduleModel {
    public int id;
    public String name;
    public String start_time;
}
