/*
 * One check-in record, its time kept as the API's text.
 */
package com.jaldatra.fitbutler.app.membershipRecord;

public class CheckInRecordModel {
    public String check_in_time;
}
