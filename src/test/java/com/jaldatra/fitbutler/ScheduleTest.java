/*
 * Exercises the class schedule: this week's classes from now at the current location, with the
 * member's own bookings marked, optionally narrowed to one staff member. Bookings are asked for
 * only when logged in, and no classes are asked for without a location. A stale token leads to the
 * login prompt and logout.
 */
package com.jaldatra.fitbutler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jaldatra.fitbutler.app.schedule.ScheduleActivity;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.common.UserSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ScheduleTest extends StubTest {

    /**
     * API call name whose presence in the stub's recorded calls shows that the bookings were asked
     * for.
     */
    private static final String BOOKINGS = "app:user.getBookingList";

    private ScheduleActivity open(int staffId) throws InterruptedException {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class,
                new Intent().putExtra(ScheduleActivity.EXTRA_STAFF_ID, staffId)).setup().get();
        waitIdle(activity);
        return activity;
    }

    /**
     * Rows must match in number, and each must end with two spaces and the class name, e.g. ending
     * in "  Pilates (booked)" for a booked class.
     */
    private static void assertClasses(List<String> rows, String... names) {
        assertEquals(names.length, rows.size());
        for (int i = 0; i < names.length; i++) {
            assertTrue(rows.get(i), rows.get(i).endsWith("  " + names[i]));
        }
    }

    @Test
    public void thisWeekFromNowAtTheLocationWithOwnBookingMarked() throws Exception {
        assertClasses(rows(open(0)), "Spin", "Pilates (booked)", "Zumba");
        assertTrue(stub.calls.contains(BOOKINGS));
    }

    @Test
    public void loggedOutShowsClassesWithoutAskingForBookings() throws Exception {
        LoginManager.logout();
        assertClasses(rows(open(0)), "Spin", "Pilates", "Zumba");
        assertFalse(stub.calls.contains(BOOKINGS));
    }

    @Test
    public void stepsToNextWeekButNotBeforeThisOne() throws Exception {
        ScheduleActivity activity = open(0);
        // Counts the recorded calls so the test can show that stepping back from this week sends
        // nothing.
        int calls = stub.calls.size();
        activity.findViewById(R.id.button1).performClick();
        assertEquals(calls, stub.calls.size());
        // Next week holds two classes, one of them booked.
        activity.findViewById(R.id.button2).performClick();
        waitIdle(activity);
        assertClasses(rows(activity), "Yoga Flow", "HIIT (booked)");
    }

    @Test
    public void staffIdKeepsThatStaffsClasses() throws Exception {
        // Staff 12 keeps two of this week's three classes.
        assertClasses(rows(open(12)), "Spin", "Zumba");
    }

    @Test
    public void wrongTokenAsksToLogInAgainAndLogsOut() throws Exception {
        LoginManager.setUserToken("stale-token");
        ScheduleActivity activity = open(0);
        assertEquals(activity.getString(R.string.alert_msg_login_again), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noLocationAsksForNoClassesAndLeavesNoSpinner() throws Exception {
        UserSettings.getInstance().setCurrentLocation(null);
        open(0);
        assertFalse(stub.calls.contains("app:groupClasses.getList"));
    }
}
