/*
 * Covers the launch screen's three outcomes against the backend from StandIn. A first start stores
 * a token the server issued and opens the guide pages with "text" set to "one". A later start
 * opens home, but opens the guide pages again once the stored "oldVersion" changes. A failed token
 * request shows a dialog whose positive button retries and whose negative button closes the screen
 * without starting anything. startThrough waits until the screen finishes before reading the
 * intent it started.
 */
package com.dratetia.delivery.main;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.nav.MainActivity;
import com.dratetia.delivery.utils.Remember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Kept from setUp so the tests can read the server's issued tokens and switch failToken on and
     * off.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    /** Waits until the welcome screen has opened the next one and finished. */
    private static Intent startThrough(WelcomeActivity welcome) throws Exception {
        // The next intent is only recorded once the welcome flow has run and finished, so this
        // waits on isFinishing before reading it.
        StandIn.waitFor(welcome::isFinishing);
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstStartStoresTokenAndOpensGuidePages() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = startThrough(welcome);

        // The token in Remember must be one the server handed out; the empty default would not
        // match any issued token.
        assertTrue(server.tokens.contains(Remember.getString("token", "")));
        assertEquals(NavigatorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("one", next.getStringExtra("text"));
    }

    @Test
    public void laterStartOpensHomeUntilVersionCodeChanges() throws Exception {
        Remember.putBoolean("fristTime", false);
        // With fristTime false, a stored oldVersion of 1 leads to home; storing 2 next time leads
        // to the guide pages again.
        Remember.putInt("oldVersion", 1);
        Intent next = startThrough(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Remember.putInt("oldVersion", 2);
        next = startThrough(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertEquals(NavigatorActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedTokenRequestOffersRetryAndExit() throws Exception {
        server.failToken = true;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The dialog appears only after the failed request comes back, hence the wait.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("初始化异常", dialog.getTitleView().getText().toString());
        assertEquals("服务暂不可用", dialog.getContentView().getText().toString());

        // failToken is cleared before the positive button is clicked so the retried request
        // succeeds.
        server.failToken = false;
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        startThrough(welcome);
        assertTrue(server.tokens.contains(Remember.getString("token", "")));

        server.failToken = true;
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waiting for a dialog other than the first one ensures the second screen's own error
        // dialog is the one clicked.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(second.isFinishing());
        // Sleeps 2.5 s so that any delayed start would have been recorded before asserting none
        // happened.
        Thread.sleep(2500);
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
