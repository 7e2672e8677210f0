/*
 * A booking's status text and the class schedule it is for.
 */
package com.jaldatra.fitbutler.ViewModel;

public class BookingModel {
    public String book_status;
    public ScheduleModel schedule;
}
