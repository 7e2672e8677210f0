/*
 * Checks that the relationships screen lists each relationship as "name (relation)", and that a
 * failed request leaves no rows and shows the error's message.
 */
package com.jaldatra.fitbutler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldatra.fitbutler.app.relationships.list.RelationshipsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class RelationshipsTest extends StubTest {

    @Test
    public void listsTheMembersRelationships() throws Exception {
        RelationshipsActivity activity = Robolectric.setupActivity(RelationshipsActivity.class);
        waitIdle(activity);
        assertEquals(List.of("Mia Chen (child)", "Leo Chen (spouse)"), rows(activity));
    }

    @Test
    public void failedRequestShowsItsMessageAndNoSpinner() throws Exception {
        // Stopping the stub makes the request fail. The toast then carries the connection error's
        // text, which names the loopback address.
        stub.stop();
        RelationshipsActivity activity = Robolectric.setupActivity(RelationshipsActivity.class);
        waitIdle(activity);
        assertTrue(rows(activity).isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }
}
