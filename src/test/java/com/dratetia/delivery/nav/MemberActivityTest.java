/*
 * Tests the member screen as a logged-in and as a logged-out user. Logged in, each row opens its
 * screen, and the guide row opens the web screen on member_use.html under HttpUtils.HOST. The
 * profile dialog saves a surname and sex to the server and shows them as a title. Logout finishes
 * the screen and empties the login keys in Remember. Logged out, the logout button is hidden, and
 * both the favourites and profile rows open login and finish the member screen.
 */
package com.dratetia.delivery.nav;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.main.WebViewActivity;
import com.dratetia.delivery.nav.member.ApoAboutUsActivity;
import com.dratetia.delivery.nav.member.ApoCollectActivity;
import com.dratetia.delivery.nav.member.LoginActivity;
import com.dratetia.delivery.nav.member.NewActivity;
import com.dratetia.delivery.utils.HttpUtils;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {

    /**
     * Phone number used for the login; server.users is keyed by it.
     */
    private static final String PHONE = "13812345678";

    private BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        // A stored token, as the welcome screen leaves it, before any screen is built.
        StandIn.token();
    }

    @Test
    public void rowsOpenTheirScreensProfileSetsTitleAndLogoutClearsLogin() throws Exception {
        StandIn.logIn(null, PHONE);
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class).setup().get();
        TextView name = (TextView) member.findViewById(R.id.member_name);
        // The login has no name yet, so the name row shows the phone number.
        assertEquals(PHONE, name.getText().toString());

        assertEquals(NewActivity.class.getName(), opened(member, R.id.member_message).getComponent().getClassName());
        assertEquals(ApoCollectActivity.class.getName(), opened(member, R.id.member_fav_pha).getComponent().getClassName());
        Intent guide = opened(member, R.id.member_guide);
        assertEquals(WebViewActivity.class.getName(), guide.getComponent().getClassName());
        // The guide row passes the full page URL as the "url" extra.
        assertEquals(HttpUtils.HOST + "/medicine/app/member_use.html", guide.getStringExtra("url"));
        assertEquals(ApoAboutUsActivity.class.getName(), opened(member, R.id.member_about).getComponent().getClassName());

        StandIn.tap(member.findViewById(R.id.member_profile));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_username_edittext)).setText("李");
        ((RadioButton) dialog.findViewById(R.id.dialog_username_women)).setChecked(true);
        // Surname 李 with the women option checked gives sex 女 on the server and the title 李女士 on
        // screen and in Remember.
        dialog.findViewById(R.id.dialog_username_ok).performClick();
        StandIn.waitFor(() -> !dialog.isShowing());
        assertEquals("李", server.users.get(PHONE).name);
        assertEquals("女", server.users.get(PHONE).sex);
        assertEquals("李女士", name.getText().toString());
        assertEquals("李女士", Remember.getString("user_name", ""));

        View logout = member.findViewById(R.id.member_btn_logout);
        // The logout button is shown only while a user is logged in.
        assertEquals(View.VISIBLE, logout.getVisibility());
        StandIn.tap(logout);
        assertTrue(member.isFinishing());
        assertFalse(Remember.getBoolean("hasLogin", true));
        // The non-empty defaults prove the keys are set to empty strings, not removed.
        assertEquals("", Remember.getString("user_name", "x"));
        assertEquals("", Remember.getString("user_id", "x"));
    }

    @Test
    public void loggedOutFavouritesAndProfileOpenLogin() throws Exception {
        // Each row gets a freshly built screen because a logged-out click finishes the one it was
        // made on.
        for (int row : new int[]{R.id.member_fav_pha, R.id.member_profile}) {
            MemberActivity member = Robolectric.buildActivity(MemberActivity.class).setup().get();
            assertEquals(View.GONE, member.findViewById(R.id.member_btn_logout).getVisibility());
            assertEquals(LoginActivity.class.getName(), opened(member, row).getComponent().getClassName());
            assertTrue(member.isFinishing());
        }
    }

    /**
     * Clicks a row and returns the intent it started, or null if it started none.
     */
    private static Intent opened(MemberActivity member, int row) throws InterruptedException {
        StandIn.tap(member.findViewById(row));
        return shadowOf(member).getNextStartedActivity();
    }
}
