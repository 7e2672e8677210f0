/*
 * Builds Date values with java.util.Calendar in the device's default time zone, either shifted
 * from now or shifted from a given date and then snapped to one end of that day.
 */
package com.jaldatra.fitbutler.Helper;

import java.util.Calendar;
import java.util.Date;

public class DateHelper {

    public static Date getNow() {
        return new Date();
    }

    /**
     * Adds amount to the given Calendar field of date, then moves to the start (bound 1) or the
     * end (bound 2) of that day.
     */
    public static Date getDateFrom(Date date, int field, int amount, int bound) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        // Any bound other than 2, not just 1, gives the start of the day; e.g. 10 Mar 14:30 with
        // Calendar.DATE, amount 1 and bound 2 gives 11 Mar 23:59:59.999.
        boolean end = bound == 2;
        calendar.set(Calendar.HOUR_OF_DAY, end ? 23 : 0);
        calendar.set(Calendar.MINUTE, end ? 59 : 0);
        calendar.set(Calendar.SECOND, end ? 59 : 0);
        calendar.set(Calendar.MILLISECOND, end ? 999 : 0);
        return calendar.getTime();
    }

    public static Date getDateFromMonths(int months) {
        return add(Calendar.MONTH, months);
    }

    public static Date getDateFromYears(int years) {
        return add(Calendar.YEAR, years);
    }

    /**
     * Unlike getDateFrom, the time of day is kept as it is now.
     */
    private static Date add(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
