/*
 * Holds the number of unread notifications an API answer reports.
 */
package com.jaldatra.fitbutler.app.notificationCenter;

public class UnreadNotificationCount {
    public int count;
}
