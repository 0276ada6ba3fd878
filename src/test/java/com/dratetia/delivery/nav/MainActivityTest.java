/*
 * Exercises the home screen against the backend from StandIn, each test starting from a stored
 * token and the guide marked seen. One test checks that the GPS fix is written to Remember, then
 * covers the banners, the tiles and the two-press back exit. Another fills the in-service order
 * list from orders the server quotes and StandIn accepts and rates. The rest cover the surname
 * dialog after a nameless login, the cap on resending a failed order request, and a notice kept in
 * Paper. assertOpens clicks a view and checks the started activity; rate confirms a rating on an
 * order's detail screen.
 */
package com.dratetia.delivery.nav;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.LocationClient;
import com.daimajia.slider.library.SliderLayout;
import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.bean.NoticeEvent;
import com.dratetia.delivery.main.WebViewActivity;
import com.dratetia.delivery.nav.member.LoginActivity;
import com.dratetia.delivery.nav.order.ApoOrderListActivity;
import com.dratetia.delivery.nav.pharmacist.OneKeyPushActivity;
import com.dratetia.delivery.nav.pharmacist.RecommendActivity;
import com.dratetia.delivery.utils.Remember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import io.paperdb.Paper;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Phone number used for logins; server.users is keyed by it.
     */
    private static final String PHONE = "13812345678";

    private BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        // As the welcome and guide screens leave it: a token, the guide seen.
        StandIn.token();
        // Without this flag a home screen would start the guide first, as GuideActivityTest shows.
        Remember.putBoolean("guideInfo", true);
    }

    @Test
    public void home() throws Exception {
        // Last known GPS fix the home screen reads at setup; it comes back as strings in Remember,
        // with "location" joined longitude first: "120.16,30.27".
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.16);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        SliderLayout slider = main.findViewById(R.id.main_image_slider);
        // Waiting for the slider's first slide gives the setup's requests time to complete before
        // Remember is read.
        StandIn.waitFor(() -> slider.getCurrentSlider() != null);
        assertEquals("30.27", Remember.getString("latitude", null));
        assertEquals("120.16", Remember.getString("longitude", null));
        assertEquals("120.16,30.27", Remember.getString("location", null));
        // The stored address is an empty string, not the null default.
        assertEquals("", Remember.getString("address", null));

        // The second banner carries a link: its slide opens the page.
        slider.setCurrentPosition(1);
        slider.getCurrentSlider().getView().performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/medicine/app/member_use.html"));
        // The first banner has no link, so clicking it starts nothing.
        slider.setCurrentPosition(0);
        slider.getCurrentSlider().getView().performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // With no user logged in, the empty-orders placeholder shows and the order link leads to
        // login.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_order_empty).getVisibility());
        assertOpens(main, R.id.main_apo_recommend, RecommendActivity.class);
        assertOpens(main, R.id.main_apo_push, OneKeyPushActivity.class);
        assertOpens(main, R.id.main_apo_self, SymptomActivity.class);
        assertOpens(main, R.id.main_toolbar_member, MemberActivity.class);
        assertOpens(main, R.id.main_order_segue, LoginActivity.class);

        // The first back press only shows a toast and keeps the screen; the second one finishes
        // it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertTrue(StandIn.toasted("再按一次退出应用"));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // Destroying the screen must leave the location client, read from the private
        // mLocationClient field, stopped.
        controller.pause().stop().destroy();
        assertFalse(((LocationClient) ReflectionHelpers.getField(main, "mLocationClient")).isStarted());
    }

    @Test
    public void inServiceOrders() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        StandIn.tap(main.findViewById(R.id.main_order_segue));
        // Logs in through the login screen the order link just started; the number then appears as
        // a key in server.users.
        StandIn.logIn(shadowOf(main).getNextStartedActivity(), "13900000001");
        String userId = server.users.get("13900000001").user_id;

        // Two quoted orders the user accepts; one of them rated.
        String rated = server.quote(userId);
        // server.quote returns the number of a new quoted order for this user, which
        // StandIn.accept and rate then move along.
        String open = server.quote(userId);
        StandIn.accept(rated);
        StandIn.accept(open);
        rate(rated);
        // Pause and resume make the home screen load its in-service orders again.
        controller.pause().resume();
        ViewGroup rows = main.findViewById(R.id.main_order_layout);
        StandIn.waitFor(() -> rows.getChildCount() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.main_order_empty).getVisibility());
        List<String> states = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            states.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_servers)).getText().toString());
        }
        // Each row's tv_servers text shows its rating state, so one rated and one unrated order
        // give one of each.
        assertTrue(states.contains("已评价") && states.contains("未评价"));
        // With orders in service the link opens the order list instead of login.
        assertOpens(main, R.id.main_order_segue, ApoOrderListActivity.class);

        // Both served: none in service any more.
        server.finish(rated);
        server.finish(open);
        rate(open);
        controller.pause().resume();
        // Once both are served the list is empty and hidden and the placeholder returns.
        StandIn.waitFor(() -> main.findViewById(R.id.main_order_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void surnameDialogAfterLoginWithoutNameKeepsNameAndTitle() throws Exception {
        // A login for an account without a name makes the next home screen ask for a surname
        // during setup.
        StandIn.logIn(null, PHONE);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText name = (EditText) dialog.findViewById(R.id.dialog_username_edittext);

        name.setText("");
        dialog.findViewById(R.id.dialog_username_ok).performClick();
        assertEquals("请输入您的姓氏！", String.valueOf(name.getError()));
        // Three characters break the two-character limit, so the error changes and the server's
        // name stays empty.
        name.setText("欧阳修");
        dialog.findViewById(R.id.dialog_username_ok).performClick();
        assertEquals("请输入2字以内的姓氏！", String.valueOf(name.getError()));
        assertEquals("", server.users.get(PHONE).name);

        name.setText("王");
        dialog.findViewById(R.id.dialog_username_ok).performClick();
        StandIn.waitFor(() -> !dialog.isShowing());
        assertEquals("王", server.users.get(PHONE).name);
        // No sex was chosen in the dialog, so the server records 男 and the stored title is the
        // surname plus 先生.
        assertEquals("男", server.users.get(PHONE).sex);
        assertEquals("王先生", Remember.getString("user_name", ""));
        assertEquals("", Remember.getString("hasInfo", ""));

        // the next login takes the kept name and title from the backend
        StandIn.logIn(null, PHONE);
        // The title is rebuilt from the name and sex the backend now holds for this phone.
        assertEquals("王先生", Remember.getString("user_name", ""));
    }

    @Test
    public void failedOrderRequestIsResentThreeTimesAtMost() throws Exception {
        // Logged in as a user the backend no longer knows: each in-service order request fails.
        Remember.putBoolean("hasLogin", true);
        // A user id the server does not know, so each in-service order request for it fails.
        Remember.putString("user_id", "20999");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Lets pending work run out before the requests are counted.
        StandIn.settle();
        // One first request plus three resends gives 4 requests to this path.
        assertEquals(4, server.requests.stream().filter(r -> r.get("path").equals("1.0/disMember/disOrders")).count());
    }

    @Test
    public void storedNoticeShowsOnResume() {
        // A notice stored under "new_event" before the screen exists is shown as a dialog during
        // setup.
        Paper.put("new_event", new NoticeEvent("拒绝服务", "药剂师已取消报价"));
        Robolectric.buildActivity(MainActivity.class).setup();
        MaterialDialog shown = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog title is 取消报价 rather than the event's first value, while the second value
        // fills apo_content.
        assertEquals("取消报价", shown.getTitleView().getText().toString());
        assertEquals("药剂师已取消报价", ((TextView) shown.getCustomView().findViewById(R.id.apo_content)).getText().toString());
    }

    /**
     * Opens the order's detail screen through StandIn.details, clicks its evaluate button and
     * confirms the dialog, then checks the server holds comment_state "1" for the order.
     */
    private void rate(String orderNo) throws Exception {
        View button = StandIn.details(orderNo).findViewById(R.id.tv_evaluate);
        button.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // the screen's reply handler (it marks the home list for a refresh) has run once the button locks
        StandIn.waitFor(() -> !button.isEnabled());
        // "1" marks the order as rated on the server.
        assertEquals("1", server.orders.get(orderNo).comment_state);
    }

    /**
     * Clicks the view through StandIn.tap and checks the class of the next started activity; each
     * call consumes one recorded intent.
     */
    private static void assertOpens(Activity main, int id, Class<?> target) throws Exception {
        StandIn.tap(main.findViewById(id));
        assertEquals(target.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
