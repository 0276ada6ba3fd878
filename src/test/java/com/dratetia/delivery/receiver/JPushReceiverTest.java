/*
 * Drives JPushReceiver end to end under Robolectric. Each test builds a message as JSON and
 * broadcasts it to the app's own package as JPushInterface.ACTION_MESSAGE_RECEIVED, then idles the
 * main looper so the receiver has run before the asserts. Results are read back from three places:
 * the shadow NotificationManager, where a notification's id is the pushed type number and its
 * content intent gives the screen a tap opens; ShadowDialog's latest MaterialDialog, when an app
 * screen is in front; and the BackendServer's recorded orders and complaints. Tests that need a
 * user call StandIn.loggedInUser first, and StandIn.waitFor polls for results of background
 * requests.
 */
package com.dratetia.delivery.receiver;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.bean.RSMessage;
import com.dratetia.delivery.main.MyApplication;
import com.dratetia.delivery.main.WebViewActivity;
import com.dratetia.delivery.nav.DialogActivity;
import com.dratetia.delivery.nav.MemberActivity;
import com.dratetia.delivery.nav.member.NewActivity;
import com.dratetia.delivery.nav.order.ApoOrderDetailsActivity;
import com.dratetia.delivery.nav.order.ApoOrderListActivity;
import com.dratetia.delivery.nav.pharmacist.OneKeyPushActivity;
import com.dratetia.delivery.utils.Remember;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages as JPush hands them to JPushReceiver: their notifications, the dialogs the screen
 * in front shows, and what the user does there.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    /**
     * Fixed payload values, so the dialog's text views can be compared with exactly what was
     * pushed.
     */
    private static final String STORE = "安心药房（中山路店）";
    private static final String APO = "李明";
    private static final String APO_CODE = "YS100001";

    private BackendServer server;
    private Application app;

    /**
     * Runs before each test: it takes the BackendServer from StandIn.server() and runs what is
     * already queued on the main looper, before the test sends anything.
     */
    @Before
    public void setUp() {
        server = StandIn.server();
        app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * JPush keeps a registration id in its own preferences file. That id must exist and must equal
     * the value the app saved through Remember under channel_id.
     */
    @Test
    public void registrationIdIsKeptAsChannelId() {
        String id = app.getSharedPreferences("cn.jpush.android.api", Context.MODE_PRIVATE)
                .getString("registration_id", null);
        assertNotNull(id);
        assertEquals(id, Remember.getString("channel_id", null));
    }

    @Test
    public void quoteIsNotifiedThenAcceptedOrRefusedInTheDialog() throws Exception {
        String userId = StandIn.loggedInUser().user_id;
        final String first = server.quote(userId);
        push("108", "药剂师已为您报价", "orderno", first, "store_name", STORE, "apoName", APO, "quotePrice", "25.00");
        // The notification id is the pushed type number. tap reads the intent saved in the
        // notification's PendingIntent, which here must open this order's details.
        Intent tap = tap(108);
        assertEquals(ApoOrderDetailsActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(first, tap.getStringExtra("order_no"));

        // MemberActivity is brought up after the push. The test expects it to show the pending
        // quote as a dialog and the notification to be gone, as the assertNull below checks.
        final MemberActivity member = Robolectric.buildActivity(MemberActivity.class).setup().get();
        MaterialDialog quote = latest();
        assertEquals("订单待确认", quote.getTitleView().getText().toString());
        assertEquals(STORE, text(quote.getCustomView(), R.id.store_name));
        assertEquals(APO, text(quote.getCustomView(), R.id.apo_name));
        assertEquals("25.00", text(quote.getCustomView(), R.id.price));
        assertNull(notification(108));
        // Accepting goes to the backend in the background. The test polls until the activity
        // starts the details screen, then checks the order state is "1".
        quote.getActionButton(DialogAction.POSITIVE).performClick();
        // A one-element array, so the lambda can hand the started intent out of the poll.
        final Intent[] details = new Intent[1];
        StandIn.waitFor(() -> (details[0] = shadowOf(member).getNextStartedActivity()) != null);
        assertEquals("1", server.orders.get(first).order_state);
        assertEquals(ApoOrderDetailsActivity.class.getName(), details[0].getComponent().getClassName());
        assertEquals(first, details[0].getStringExtra("order_no"));

        final String second = server.quote(userId);
        // This quote is pushed while MemberActivity is already up, so its dialog shows at once
        // without a notification step.
        push("108", "药剂师已为您报价", "orderno", second, "store_name", STORE, "apoName", APO, "quotePrice", "30.00");
        final MaterialDialog secondQuote = latest();
        // Refusing opens a second dialog for the reason. waitFor ends once the latest dialog is no
        // longer the quote dialog.
        secondQuote.getActionButton(DialogAction.NEGATIVE).performClick();
        StandIn.waitFor(() -> latest() != secondQuote);
        MaterialDialog reasons = latest();
        assertEquals("拒绝理由", reasons.getTitleView().getText().toString());
        ListView list = (ListView) reasons.getCustomView().findViewById(R.id.resone_listview);
        // The reason list has four rows. Row 1 is picked by position and id 1, and its text is the
        // one the backend must store as the order's note.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("已在别处购买", text(row, R.id.item_cause));
        list.performItemClick(row, 1, 1);
        reasons.getActionButton(DialogAction.POSITIVE).performClick();
        // The reason is sent in the background. The backend sets the order state to "3" and stores
        // the picked text, and only then is the quote dialog expected to close.
        StandIn.waitFor(() -> "3".equals(server.orders.get(second).order_state));
        assertEquals("已在别处购买", server.orders.get(second).note);
        StandIn.waitFor(() -> !secondQuote.isShowing());
    }

    @Test
    public void quoteNotificationKeepsItsOrderWhenAnotherIsCancelled() throws Exception {
        StandIn.loggedInUser();
        push("108", "药剂师已为您报价", "orderno", "Q1", "store_name", STORE, "apoName", APO, "quotePrice", "25.00");
        push("103", "药剂师已取消订单", "orderno", "C1");
        assertEquals("Q1", tap(108).getStringExtra("order_no"));
        assertEquals(STORE, tap(108).getStringExtra("store_name"));
    }

    @Test
    public void cancelledQuoteDialogSendsAComplaintButNotAnEmptyOne() throws Exception {
        StandIn.loggedInUser();
        Robolectric.buildActivity(MemberActivity.class).setup();
        push("112", "药剂师已取消报价", "store_name", STORE, "apoCode", APO_CODE, "apoName", APO);
        final MaterialDialog cancelled = latest();
        assertEquals("取消报价", cancelled.getTitleView().getText().toString());
        assertEquals(STORE, text(cancelled.getCustomView(), R.id.store_name));
        assertEquals(APO, text(cancelled.getCustomView(), R.id.apo_name));
        assertEquals("药剂师已取消报价", text(cancelled.getCustomView(), R.id.apo_content));
        assertNull(notification(112));

        // The negative button of the cancelled-quote dialog opens the complaint dialog.
        cancelled.getActionButton(DialogAction.NEGATIVE).performClick();
        final MaterialDialog complaint = latest();
        assertEquals("投诉药剂师", complaint.getTitleView().getText().toString());
        // Submitting with an empty text box only toasts a prompt: the dialog stays open and
        // nothing reaches the backend.
        complaint.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(StandIn.toasted("请输入您要投诉的内容"));
        assertTrue(complaint.isShowing());
        assertTrue(server.complaints.isEmpty());

        ((EditText) complaint.getCustomView().findViewById(R.id.rate_edit)).setText("报价后无故取消");
        // With text filled in, the complaint is posted with the apoCode from the push, and both
        // dialogs close.
        complaint.getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.waitFor(() -> !complaint.isShowing() && !cancelled.isShowing());
        Map<String, String> kept = server.complaints.get(0);
        assertEquals(APO_CODE, kept.get("apoCode"));
        assertEquals("报价后无故取消", kept.get("complain_content"));
        // The success toast is checked only after the main looper is advanced three seconds, which
        // lets posts delayed up to that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(StandIn.toasted("投诉成功"));
    }

    @Test
    public void cancelledQuoteNotificationOpensTheDialogScreen() throws Exception {
        StandIn.loggedInUser();
        push("112", "药剂师已取消报价", "store_name", STORE, "apoCode", APO_CODE, "apoName", APO);
        Intent tap = tap(112);
        assertEquals(DialogActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(DialogActivity.class, tap).setup();
        // The screen's own dialog comes first; the notice, still pending, then adds the in-app one.
        MaterialDialog shown = (MaterialDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("取消报价", shown.getTitleView().getText().toString());
        assertEquals(STORE, text(shown.getCustomView(), R.id.store_name));
        assertEquals(APO, text(shown.getCustomView(), R.id.apo_name));
        assertEquals("药剂师已取消报价", text(shown.getCustomView(), R.id.apo_content));
        assertEquals("接受", shown.getActionButton(DialogAction.POSITIVE).getText().toString());
    }

    @Test
    public void systemMessagesAreKeptListedOpenedRefreshedAndDeleted() throws Exception {
        StandIn.loggedInUser();
        // The link points at the local BackendServer's port. It is compared below with the url
        // extra the web screen receives.
        String link = "http://127.0.0.1:" + server.port() + "/medicine/app/member_use.html";
        push("200", "", "newsTitle", "用药提醒", "sendNews", "换季注意保暖", "sendUrl", link);
        // The receiver stamps a message with System.currentTimeMillis() to the second; in the app's
        // classes that is the JVM's own clock (Robolectric's idleFor does not move it), so wait for real.
        Thread.sleep(1000);
        push("200", "", "newsTitle", "服务通知", "sendNews", "夜间配送已开通", "sendUrl", "");
        Intent tap = tap(200);
        assertEquals(NewActivity.class.getName(), tap.getComponent().getClassName());

        NewActivity news = Robolectric.buildActivity(NewActivity.class, tap).setup().get();
        RecyclerView recycler = (RecyclerView) news.findViewById(R.id.new_recycler_view);
        // Stored messages are listed newest first, so the second push heads the list.
        assertEquals(Arrays.asList("夜间配送已开通", "换季注意保暖"), contents(recycler));

        // Row 1 is the older message, the one with a link. Its look button starts WebViewActivity
        // with that url and the message title.
        StandIn.tap(recycler.getChildAt(1).findViewById(R.id.item_new_look));
        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("url"));
        assertEquals("用药提醒", web.getStringExtra("title_url"));

        Thread.sleep(1000);
        // This is pushed while NewActivity is in front, so no notification is posted and the open
        // list refreshes with the new message on top.
        push("200", "", "newsTitle", "优惠活动", "sendNews", "首单免配送费", "sendUrl", "");
        assertNull(notification(200));
        assertEquals(Arrays.asList("首单免配送费", "夜间配送已开通", "换季注意保暖"), contents(recycler));

        // Clearing asks for confirmation. After it, no RSMessage is left in the database and the
        // empty layout replaces the recycler view.
        news.findViewById(R.id.new_toolbar_delete).performClick();
        MaterialDialog confirm = latest();
        assertEquals("清空", confirm.getTitleView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(MyApplication.dbUtils.findAll(RSMessage.class).isEmpty());
        assertEquals(View.VISIBLE, news.findViewById(R.id.new_no_order_layout).getVisibility());
        assertEquals(View.GONE, recycler.getVisibility());
    }

    @Test
    public void cancelledOrderIsNotifiedAndReloadsTheListAndDetails() throws Exception {
        String userId = StandIn.loggedInUser().user_id;
        // Two accepted orders via inService. The first is cancelled while the list is showing, the
        // second while the details screen is paused.
        String first = inService(userId);
        String second = inService(userId);
        ActivityController<ApoOrderListActivity> list = Robolectric.buildActivity(ApoOrderListActivity.class).setup();
        final View rows = list.get().findViewById(R.id.apo_order_recycler_view);
        // Waits until some visible row shows the state text both orders have before the cancel.
        StandIn.waitFor(() -> shows(rows, "未评价"));
        // The list's page-1 reply first, so that it can't land after the reload the cancel brings.
        StandIn.settle();
        server.cancel(first);
        push("103", "药剂师已取消订单", "orderno", first);
        // The cancel push makes the list reload, so a row now shows the cancelled state, and a
        // dialog reports the cancel.
        StandIn.waitFor(() -> shows(rows, "已取消"));
        assertDialog("订单取消", "药剂师已取消订单");
        // The list is taken off the screen before the details screen is opened.
        list.pause().stop();

        Intent open = new Intent(app, ApoOrderDetailsActivity.class).putExtra("order_no", second);
        ActivityController<ApoOrderDetailsActivity> details = Robolectric.buildActivity(ApoOrderDetailsActivity.class, open).setup();
        final TextView state = (TextView) details.get().findViewById(R.id.order_detail_service);
        StandIn.waitFor(() -> "未评价".equals(state.getText().toString()));
        // With details paused, the cancel push becomes a notification whose tap opens this order's
        // details.
        details.pause();
        server.cancel(second);
        push("103", "药剂师已取消订单", "orderno", second);
        Intent tap = tap(103);
        assertEquals(ApoOrderDetailsActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(second, tap.getStringExtra("order_no"));
        // Resuming reloads the details and shows the dialog for the notice that arrived while
        // paused, and the notification is removed.
        details.resume();
        StandIn.waitFor(() -> "已取消".equals(state.getText().toString()));
        assertDialog("订单取消", "药剂师已取消订单");
        assertNull(notification(103));
    }

    @Test
    public void grabbedExpiredAndNoticeMessagesShowNotificationThenDialog() throws Exception {
        StandIn.loggedInUser();
        ActivityController<MemberActivity> member = Robolectric.buildActivity(MemberActivity.class).setup().pause();
        // Each row holds the type, the expected dialog title, and the description.
        String[][] messages = {{"105", "订单已抢成功", "药剂师已抢单"}, {"113", "订单过期", "推送已过期"},
                {"400", "万应送药", "今日配送延长至22点"}};
        // Each message is pushed while MemberActivity is paused, so it first becomes a
        // notification whose text is the description. Resuming turns it into a dialog and removes
        // the notification; the positive button closes the dialog before the next round.
        for (String[] message : messages) {
            int id = Integer.parseInt(message[0]);
            push(message[0], message[2]);
            assertEquals(message[2], notification(id).extras.getCharSequence("android.text").toString());
            member.resume();
            assertDialog(message[1], message[2]);
            assertNull(notification(id));
            latest().getActionButton(DialogAction.POSITIVE).performClick();
            member.pause();
        }

        // On OneKeyPushActivity, once its start view is visible, an expired push shows no new
        // dialog and posts no notification.
        final OneKeyPushActivity pushScreen = Robolectric.buildActivity(OneKeyPushActivity.class).setup().get();
        StandIn.waitFor(() -> pushScreen.findViewById(R.id.recommend_start).getVisibility() == View.VISIBLE);
        Dialog before = ShadowDialog.getLatestDialog();
        push("113", "推送已过期");
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNull(notification(113));
    }

    @Test
    public void messagesAreIgnoredWhenLoggedOutOrIncomplete() throws Exception {
        // This push arrives before any login. The two sends after login lack newsType and jsonStr
        // in turn. None of the three posts a notification, and a later MemberActivity finds
        // nothing to show.
        push("400", "未登录时的通知");
        StandIn.loggedInUser();
        send("{\"description\":\"缺少类型\",\"jsonStr\":{}}");
        send("{\"newsType\":\"400\",\"description\":\"缺少内容\"}");
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
        Robolectric.buildActivity(MemberActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** An order a pharmacist quoted and the user accepted. */
    private String inService(String userId) {
        // The order comes from a quote and is put straight into state "1", the state the quote
        // test reaches by accepting.
        String orderNo = server.quote(userId);
        server.orders.get(orderNo).order_state = "1";
        return orderNo;
    }

    /** Delivers a message of the type with jsonStr holding the given key/value pairs. */
    private void push(String type, String description, String... pairs) throws Exception {
        JSONObject jsonStr = new JSONObject();
        // pairs must come as key, value, key, value, so their count must be even.
        for (int i = 0; i < pairs.length; i += 2) {
            jsonStr.put(pairs[i], pairs[i + 1]);
        }
        send(new JSONObject().put("newsType", type).put("description", description).put("jsonStr", jsonStr).toString());
    }

    /**
     * Broadcasts the raw string as the JPush message extra, limited to this package. It then idles
     * the main looper, so the receiver has run by the time it returns.
     */
    private void send(String message) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        app.sendBroadcast(intent);
        idle();
    }

    /**
     * Returns null when no notification with that id is posted, which the tests use to check that
     * a dialog replaced it.
     */
    private android.app.Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The intent a tap on the notification starts. */
    private Intent tap(int id) {
        return shadowOf(notification(id).contentIntent).getSavedIntent();
    }

    /**
     * This is the most recent dialog shown, which may already be dismissed. Callers check
     * isShowing where it matters.
     */
    private static MaterialDialog latest() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void assertDialog(String title, String content) {
        assertTrue(latest().isShowing());
        assertEquals(title, latest().getTitleView().getText().toString());
        assertEquals(content, latest().getContentView().getText().toString());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> contents(RecyclerView recycler) {
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            contents.add(text(recycler.getChildAt(i), R.id.item_new_content));
        }
        return contents;
    }

    /**
     * Depth-first search for a TextView with exactly this text. isShown skips views that are
     * hidden themselves or sit inside hidden parents.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs every task on the main looper that is due now, without moving the looper's clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
