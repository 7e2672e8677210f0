/*
 * Formats and parses date strings with a new SimpleDateFormat in Locale.US on each call, so no
 * formatter instance is shared between calls or threads.
 */
package com.jaldatra.fitbutler.Helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings as the API writes them: yyyy-MM-dd HH:mm:ss.
 */
public class TimeFormat {

    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getNowStr() {
        return format(new Date());
    }

    /**
     * The date (yyyy-MM-dd) the given number of days after today.
     */
    public static String getDateAfter(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        // Only the day is kept, so a call at 23:00 with days 1 gives tomorrow's date.
        return format(calendar.getTime(), "yyyy-MM-dd");
    }

    public static Date parse(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(time);
        } catch (ParseException e) {
            // A string that does not match PATTERN comes out as an unchecked
            // IllegalArgumentException, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    public static String format(Date date) {
        return format(date, PATTERN);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
