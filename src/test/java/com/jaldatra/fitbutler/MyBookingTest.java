/*
 * Exercises the bookings screen, whose rows list waiting notifications first, latest end first,
 * then upcoming reserved bookings, earliest first. The tests answer a notification through the
 * dialog its row opens and tap a booking to load its class into the header. They also follow the
 * login prompt when the token is stale or missing.
 */
package com.jaldatra.fitbutler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatra.fitbutler.app.myBookings.MyBookingActivity;
import com.jaldatra.fitbutler.common.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MyBookingTest extends StubTest {

    /**
     * Builds the screen, then waits until it shows exactly the given number of rows. With four
     * rows, the notifications sit at 0 and 1 and the bookings at 2 and 3.
     */
    private MyBookingActivity open(int rows) throws InterruptedException {
        MyBookingActivity activity = Robolectric.setupActivity(MyBookingActivity.class);
        waitFor(() -> rows(activity).size() == rows);
        return activity;
    }

    private static void tap(MyBookingActivity activity, int row) {
        ListView list = activity.findViewById(R.id.list);
        list.performItemClick(null, row, row);
    }

    /**
     * Taps a notification row and presses the given button of the latest dialog, so the tap must
     * open one.
     */
    private static void reply(MyBookingActivity activity, int row, int button) {
        tap(activity, row);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void notificationsLatestEndFirst() throws Exception {
        List<String> rows = rows(open(4));
        assertTrue(rows.get(0).contains("Stretch"));
        assertTrue(rows.get(1).contains("Barre"));
    }

    @Test
    public void upcomingReservedInRangeEarliestFirst() throws Exception {
        List<String> rows = rows(open(4));
        assertTrue(rows.get(2).endsWith("  Boxing"));
        assertTrue(rows.get(3).endsWith("  Pilates"));
    }

    @Test
    public void acceptMakesAnUpcomingBooking() throws Exception {
        MyBookingActivity activity = open(4);
        // Accepting the second notification turns it into a booking: the row count stays four, it
        // lands last among the upcoming ones, and the other notification stays first.
        reply(activity, 1, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows(activity).size() == 4 && rows(activity).get(3).endsWith("  Barre"));
        assertTrue(rows(activity).get(0).contains("Stretch"));
    }

    @Test
    public void declineRemovesTheNotification() throws Exception {
        MyBookingActivity activity = open(4);
        // Declining the first notification removes it without adding a booking, which leaves three
        // rows.
        reply(activity, 0, DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> rows(activity).size() == 3);
        assertTrue(rows(activity).get(0).contains("Barre"));
    }

    @Test
    public void refusedReplyShowsItsMessageAndReloads() throws Exception {
        MyBookingActivity activity = open(4);
        // Drops the first waiting notification from the stub's data while the screen still lists
        // it. The reply below is then refused with that message, and the reload leaves three rows.
        stub.data.getAsJsonArray("waiting_notifies").remove(0);
        reply(activity, 1, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows(activity).size() == 3);
        assertEquals("This waiting spot is no longer offered.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingABookingShowsItsClass() throws Exception {
        MyBookingActivity activity = open(4);
        tap(activity, 2);
        TextView header = activity.findViewById(R.id.header);
        waitFor(() -> header.getText().toString().startsWith("Boxing"));
        assertTrue(header.getText().toString().endsWith("with Ben"));
    }

    @Test
    public void lostSessionLogsOut() throws Exception {
        // Set before opening, so the first request already carries the unknown token; open(0)
        // matches the empty list before the screen finishes.
        LoginManager.setUserToken("stale-token");
        MyBookingActivity activity = open(0);
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.alert_msg_login_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionLostBeforeTappingABookingLogsOut() throws Exception {
        MyBookingActivity activity = open(4);
        // Changed after a good load, so only the request sent by the booking tap meets the unknown
        // token.
        LoginManager.setUserToken("stale-token");
        tap(activity, 3);
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.alert_msg_login_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutOnlyAsksToLogIn() throws Exception {
        // With no token, the login prompt is shown at once and no request reaches the stub.
        LoginManager.logout();
        MyBookingActivity activity = open(0);
        assertEquals(activity.getString(R.string.alert_msg_login_again), ShadowToast.getTextOfLatestToast());
        assertTrue(stub.calls.isEmpty());
    }
}
