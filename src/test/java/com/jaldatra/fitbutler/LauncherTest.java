/*
 * Checks that the test run uses GApp with APIParameter's instance set, that the launcher list has
 * one row per screens entry, and that clicking any row starts an activity.
 */
package com.jaldatra.fitbutler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.jaldatra.fitbutler.app.LauncherActivity;
import com.jaldatra.fitbutler.network.APIParameter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Also the start command: the launcher with the API stand-in running.
 */
public class LauncherTest extends StubTest {

    @Test
    public void appStartsOnTheScreenList() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GApp);
        assertNotNull(APIParameter.sInstance);
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        ListView list = launcher.findViewById(R.id.list);
        String[] screens = launcher.getResources().getStringArray(R.array.screens);
        assertEquals(screens.length, list.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // Clicks row i with id i. The screen's name is the assertion message, so a row that
            // starts nothing is named in the failure.
            list.performItemClick(null, i, i);
            assertNotNull(screens[i], shadowOf(launcher).getNextStartedActivity());
        }
    }
}
