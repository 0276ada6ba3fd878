/*
 * Robolectric test of the about screen: setUp calls StandIn.server() and StandIn.token() before
 * the activity is built, and the test first reads the version label. It then clicks each row and
 * checks the Intent that the activity started, read back through the opened helper. The update row
 * is checked by the toast it produces instead.
 */
package com.dratetia.delivery.nav.member;

import android.content.Intent;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.main.NavigatorActivity;
import com.dratetia.delivery.main.WebViewActivity;
import com.dratetia.delivery.utils.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApoAboutUsActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        StandIn.token();
    }

    @Test
    public void showsVersionAndRowsOpenFeedbackGuideTermsAndCheckVersion() throws Exception {
        ApoAboutUsActivity about = Robolectric.buildActivity(ApoAboutUsActivity.class).setup().get();
        assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.apo_version)).getText().toString());

        assertEquals(ApoFeedbackActivity.class.getName(), opened(about, R.id.apo_feedback).getComponent().getClassName());
        Intent guide = opened(about, R.id.apo_welcome_page);
        assertEquals(NavigatorActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("two", guide.getStringExtra("text"));
        Intent terms = opened(about, R.id.apo_service_terms);
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(HttpUtils.HOST + "/medicine/app/terms_member.html", terms.getStringExtra("url"));

        // the stand-in offers the installed version: nothing to update
        about.findViewById(R.id.apo_version_updating).performClick();
        StandIn.waitFor(() -> StandIn.toasted("已经是最新版本"));
    }

    /**
     * Clicks a row, then pops the next Intent recorded on the shadow activity. Each click must be
     * read once in this order, or a later call would return an earlier row's Intent.
     */
    private static Intent opened(ApoAboutUsActivity about, int row) {
        about.findViewById(row).performClick();
        return shadowOf(about).getNextStartedActivity();
    }
}
