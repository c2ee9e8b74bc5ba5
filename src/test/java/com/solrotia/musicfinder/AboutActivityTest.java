/*
 * Drives AboutActivity against the stub server. One test checks the values taken from the about
 * JSON, the description loaded into the WebView, the one banner ad view, the website link and the
 * Back button. The other removes one catalog key and checks that the fields after it stay empty
 * and the website button gets no listener. Answers arrive asynchronously, so each test waits on
 * the main looper before asserting.
 */
package com.solrotia.musicfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.musicfinder.recognition.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.StubServer;

public class AboutActivityTest extends AppTestBase {

    @Test
    public void showsAboutJsonAndAdWebsiteOpensSiteBackOpensMain() throws Exception {
        useStubKeys();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The content becomes visible and the ad view appears only after the stub server answers,
        // so the test waits for both.
        waitFor(() -> activity.contentLayout.getVisibility() == View.VISIBLE && activity.adView != null);

        assertEquals("1.0", activity.versionText.getText().toString());
        assertEquals("Stub developer", activity.developerText.getText().toString());
        assertEquals("support@musicfinder.example", activity.emailText.getText().toString());
        // The description goes into the WebView through loadDataWithBaseURL, whose data the shadow
        // keeps.
        assertTrue(shadowOf(activity.descriptionWebView).getLastLoadDataWithBaseURL().data.contains("Stand-in text of the about screen"));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_banner_ad_container)).getChildCount());

        activity.websiteButton.performClick();
        Intent website = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://musicfinder.example/", website.getDataString());

        // Back launches MainActivity and also finishes this screen.
        activity.findViewById(R.id.Back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingKeyLeavesTheRestUnset() throws Exception {
        JSONObject psg = StubServer.start().catalog.getJSONObject("psg");
        // Removing app_developed_by leaves the version, read earlier, still set. The developer,
        // email and website link after it stay unset.
        Object developer = psg.remove("app_developed_by");
        try {
            AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
            waitFor(() -> activity.contentLayout.getVisibility() == View.VISIBLE);

            assertEquals("1.0", activity.versionText.getText().toString());
            assertEquals("", activity.developerText.getText().toString());
            assertEquals("", activity.emailText.getText().toString());
            assertFalse(activity.websiteButton.hasOnClickListeners());
        } finally {
            // Restores the removed key even when an assertion fails, so the catalog is left as it
            // was found.
            psg.put("app_developed_by", developer);
        }
    }
}
