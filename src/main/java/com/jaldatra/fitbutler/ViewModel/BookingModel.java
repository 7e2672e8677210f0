package com.jaldatra.fitbutler.ViewModel;

public class BookingModel {
    public ScheduleModel schedule;
}
