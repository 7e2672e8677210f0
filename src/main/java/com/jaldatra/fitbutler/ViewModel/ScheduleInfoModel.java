/*
 * A schedule plus its end time and staff name.
 */
package com.jaldatra.fitbutler.ViewModel;

public class ScheduleInfoModel extends ScheduleModel {
    public String end_time;
    public String staff_name;
}
