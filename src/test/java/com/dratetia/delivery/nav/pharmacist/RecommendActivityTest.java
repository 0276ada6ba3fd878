/*
 * Robolectric tests of the pharmacist recommendation screen. Once a position is stored, the screen
 * puts nearby stores on the Baidu map as markers and fills a card for one recommended pharmacist.
 * Before dialing, the card's call button checks the login, the surname and any order still in
 * service. setUp leaves the known user logged out, and each test logs in through logIn with the
 * user name it needs. recommend() returns only after both the call button and the map overlays
 * have appeared, so the card and markers are complete when the assertions run. After a pause and
 * resume the screen shows a MaterialDialog while the server holds a push in state "4", and that
 * dialog's negative button moves on to OneKeyPushActivity.
 */
package com.dratetia.delivery.nav.pharmacist;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.nav.member.LoginActivity;
import com.dratetia.delivery.utils.Remember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        BackendServer.User user = StandIn.loggedInUser();
        user.name = "赵";
        user.sex = "男";
        // known on this phone, but logged out until a test logs in
        Remember.putBoolean("hasLogin", false);
    }

    /**
     * Sets the three Remember keys the call checks read; the user name passed in decides whether
     * the surname check passes.
     */
    private static void logIn(String userName) {
        Remember.putBoolean("hasLogin", true);
        Remember.putString("user_name", userName);
        Remember.putString("user_firstName", "赵");
    }

    private static ActivityController<RecommendActivity> recommend() throws Exception {
        ActivityController<RecommendActivity> controller = Robolectric.buildActivity(RecommendActivity.class).setup();
        View call = controller.get().findViewById(R.id.recommend_info_call);
        // Waits for both conditions, because the card and the markers may appear at different
        // times.
        StandIn.waitFor(() -> call.getVisibility() == View.VISIBLE && map(controller.get()).getOverlays().size() > 0);
        return controller;
    }

    private static BaiduMap map(RecommendActivity activity) {
        return ((MapView) activity.findViewById(R.id.recommend_mapview)).getMap();
    }

    private static String text(RecommendActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void recommendCallAndAskForQuote() throws Exception {
        StandIn.position();
        logIn("赵先生");
        ActivityController<RecommendActivity> controller = recommend();
        RecommendActivity activity = controller.get();

        assertEquals(2, map(activity).getOverlays().size());
        for (OverlayOptions overlay : map(activity).getOverlays()) {
            MarkerOptions marker = (MarkerOptions) overlay;
            boolean recommended = marker.getTitle().equals("安心药房（中山路店）");
            // The marker whose title matches the recommended store uses the red store icon, and
            // every other marker uses the near-store icon.
            assertEquals(recommended ? R.mipmap.ic_store_red : R.mipmap.icon_near_store_map, marker.getIcon().getResourceId());
        }
        assertNotNull(map(activity).getMapStatus());
        assertEquals("李明", text(activity, R.id.recommend_info_name));
        assertEquals("安心药房（中山路店）", text(activity, R.id.recommend_info_store));
        assertEquals("中山路18号", text(activity, R.id.recommend_info_address));
        assertEquals("5分", text(activity, R.id.ratbar_scare));
        assertEquals(5f, ((RatingBar) activity.findViewById(R.id.rate_small_ratingbar)).getRating(), 0f);
        // The hint begins with two tab characters and counts the nearby pharmacists.
        assertEquals("\t\t附近共有2位药剂师", text(activity, R.id.recommend_hint));

        activity.findViewById(R.id.recommend_info_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // With a login and a name that has a surname, the click goes straight to ACTION_CALL with
        // a tel: URI for the pharmacist.
        assertEquals("tel:13800000001", call.getDataString());

        // A pause followed by a resume brings up the dialog, so the test waits for it rather than
        // checking at once.
        controller.pause().resume();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        BackendServer.Push push = server.pushes.values().iterator().next();
        assertEquals("4", push.state);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        Intent push1 = shadowOf(activity).getNextStartedActivity();
        // The negative button opens the push screen and passes along the pharmacist's code as
        // apoCode, then finishes this screen.
        assertEquals(OneKeyPushActivity.class.getName(), push1.getComponent().getClassName());
        assertEquals("YS100001", push1.getStringExtra("apoCode"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callNeedsLoginAndSurname() throws Exception {
        StandIn.position();
        RecommendActivity activity = recommend().get();
        View call = activity.findViewById(R.id.recommend_info_call);

        call.performClick();
        // setUp left the user logged out, so the first click goes to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        logIn("13900000001");
        call.performClick();
        // A digits-only user name fails the surname check, so nothing is started and the name
        // dialog is shown instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.dialog_username_edittext));
    }

    @Test
    public void userWithOrderInServiceCannotCall() throws Exception {
        BackendServer.Order order = new BackendServer.Order();
        order.order_no = "CF00000099";
        order.user_id = "20001";
        order.apoCode = "YS100002";
        order.order_state = "1";
        // The order is stored before the screen opens, so the check made on the call click finds
        // it.
        server.orders.put(order.order_no, order);
        StandIn.position();
        logIn("赵先生");
        RecommendActivity activity = recommend().get();

        activity.findViewById(R.id.recommend_info_call).performClick();
        StandIn.waitFor(() -> StandIn.toasted("您有订单正在服务中，请稍后下单..."));
        // The call is refused with a toast and no dialer intent is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutPositionNothingIsRequested() throws Exception {
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // Without StandIn.position() the screen makes no request: settle lets pending work run,
        // then there are no pushes, no overlays and no call button.
        StandIn.settle();
        assertTrue(server.pushes.isEmpty());
        assertTrue(map(activity).getOverlays().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.recommend_info_call).getVisibility());
    }
}
