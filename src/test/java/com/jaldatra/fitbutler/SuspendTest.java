/*
 * Tests the leave screens against the server data. They cover the records list and the membership
 * names it passes to the form, and the toasts shown when proof or a membership is missing. They
 * also check what the server stores after a full submit, the reload once the form returns, and
 * that the records screen closes when the token is rejected.
 */
package com.jaldatra.fitbutler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.app.suspend.form.SuspendFormActivity;
import com.jaldatra.fitbutler.app.suspend.record.SuspendRecordsActivity;
import com.jaldatra.fitbutler.common.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;

public class SuspendTest extends StubTest {

    private SuspendRecordsActivity records() throws InterruptedException {
        // setupActivity brings the screen to resumed; the spinner going means the records have
        // loaded.
        SuspendRecordsActivity activity = Robolectric.setupActivity(SuspendRecordsActivity.class);
        waitIdle(activity);
        return activity;
    }

    private SuspendFormActivity form(Intent intent) {
        return Robolectric.buildActivity(SuspendFormActivity.class, intent).setup().get();
    }

    private SuspendFormActivity form() throws InterruptedException {
        SuspendRecordsActivity records = records();
        records.findViewById(R.id.button1).performClick();
        // getNextStartedActivity takes the intent button1 fired, so the form gets the same extras
        // the records screen set.
        return form(shadowOf(records).getNextStartedActivity());
    }

    private static void upload(SuspendFormActivity form) throws InterruptedException {
        form.findViewById(R.id.button1).performClick();
        Uri uri = Uri.parse("content://docs/proof.jpg");
        // The form reads the picked document through its ContentResolver, so the URI must be
        // backed by these three bytes.
        shadowOf(form.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        // Answers the activity the form started on button1 as if this document had been chosen.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> ((TextView) form.findViewById(R.id.header)).length() > 0);
    }

    private static void submit(SuspendFormActivity form, boolean withMembership) {
        ((ListView) form.findViewById(R.id.list)).setItemChecked(0, withMembership);
        form.findViewById(R.id.button2).performClick();
    }

    private static String message(Activity activity, int title, int message) {
        return activity.getString(title) + "\n" + activity.getString(message);
    }

    @Test
    public void recordsWithOnlySuspendableMemberships() throws Exception {
        SuspendRecordsActivity records = records();
        // The server turns "@N" dates in its data into dates N days from today, so the expected
        // row is built from the run day too.
        assertEquals(List.of(TimeFormat.getDateAfter(-20) + " to " + TimeFormat.getDateAfter(-13) + ": Travel"), rows(records));
        records.findViewById(R.id.button1).performClick();
        assertArrayEquals(new String[] {"Gym monthly", "Class pack"}, shadowOf(records).getNextStartedActivity()
                .getStringArrayExtra(SuspendFormActivity.EXTRA_MEMBERSHIP_NAMES));
    }

    @Test
    public void submitWithoutFileAsksForTheProof() throws Exception {
        SuspendFormActivity form = form();
        submit(form, true);
        assertEquals(message(form, R.string.alert_upload_image_title, R.string.alert_upload_image_message),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitWithoutMembershipAsksForOne() throws Exception {
        SuspendFormActivity form = form();
        upload(form);
        submit(form, false);
        assertEquals(message(form, R.string.alert_memberships_title, R.string.alert_memberships_message),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadThenSubmitAddsTheLeaveRecord() throws Exception {
        SuspendRecordsActivity records = records();
        records.findViewById(R.id.button1).performClick();
        Intent formIntent = shadowOf(records).getNextStartedActivity();
        SuspendFormActivity form = form(formIntent);
        upload(form);
        ((EditText) form.findViewById(R.id.reason)).setText("Injury");
        submit(form, true);
        waitFor(form::isFinishing);

        // Records are appended, so index 2 is this submit; two existed before, and only one of
        // them was listed.
        JsonObject sent = stub.data.getAsJsonArray("leave_records").get(2).getAsJsonObject();
        assertEquals(TimeFormat.getDateAfter(7), sent.get("end_day").getAsString());
        // The server stores the membership_ids[] values as a JSON array, so row 0's membership
        // gives ["1"].
        assertEquals("[\"1\"]", sent.get("membership_ids").toString());
        // Returning RESULT_OK to the records screen makes it load again, which the next line waits
        // for.
        shadowOf(records).receiveResult(formIntent, Activity.RESULT_OK, null);
        waitFor(() -> rows(records).size() == 2);
        assertTrue(rows(records).get(1).endsWith(": Injury"));
    }

    @Test
    public void lostSessionOnRecordsLogsOutWithoutMemberships() throws Exception {
        // Not the data file's token, so the server answers 490 with "Your session is not valid."
        LoginManager.setUserToken("stale-token");
        SuspendRecordsActivity records = records();
        assertEquals(records.getString(R.string.alert_msg_login_again), ShadowToast.getTextOfLatestToast());
        assertTrue(records.isFinishing());
        // Calls are logged as "d:c.m"; the membership list is never asked for once the session
        // fails.
        assertFalse(stub.calls.contains("app:user.getMembershipList"));
    }
}
