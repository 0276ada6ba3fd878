/*
 * Robolectric tests of the order details screen for a logged-in user. Orders are made on the
 * server with quote, moved on with cancel, finish or StandIn.accept, and opened through
 * StandIn.details. Refusing and rating go through MaterialDialogs taken from ShadowDialog. Results
 * are checked both on the server's order fields and on the screen's status text. Here order_state
 * is 0 before the user answers, 1 after accepting and 3 after refusing, and comment_state goes
 * from 2 to 1 once rated.
 */
package com.dratetia.delivery.nav.order;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.bean.AddDisOrder;
import com.github.johnpersano.supertoasts.SuperToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApoOrderDetailsActivityTest {

    private BackendServer server;
    private String userId;

    @Before
    public void setUp() {
        server = StandIn.server();
        userId = StandIn.loggedInUser().user_id;
    }

    @Test
    public void fieldsAcceptAndCall() throws Exception {
        // quote creates an order for this user and returns its number; every field below comes
        // from that order's server data.
        String orderNo = server.quote(userId);
        ApoOrderDetailsActivity details = StandIn.details(orderNo);
        assertEquals("李明", text(details, R.id.tv_aponame));
        assertEquals("安心药房（中山路店）", text(details, R.id.tv_store_name));
        assertEquals("中山路18号", text(details, R.id.tv_store_address));
        assertEquals("￥25.00", text(details, R.id.tv_price));
        assertEquals(server.orders.get(orderNo).disOrderTime, text(details, R.id.apo_order_date));
        assertEquals("等待您的确认", text(details, R.id.order_detail_service));
        assertEquals(View.VISIBLE, details.findViewById(R.id.linear_bottom_btnService).getVisibility());

        // The phone row starts an ACTION_CALL Intent with the number as a tel: URI.
        details.findViewById(R.id.tv_phone_contact).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13800000001"), call.getData());

        // Accepting sets order_state 1, shows the not-yet-rated status, hides the bottom button
        // bar and enables the rate button.
        details.findViewById(R.id.apo_accept).performClick();
        StandIn.waitFor(() -> "未评价".equals(text(details, R.id.order_detail_service)));
        assertEquals("1", server.orders.get(orderNo).order_state);
        assertEquals(View.GONE, details.findViewById(R.id.linear_bottom_btnService).getVisibility());
        assertTrue(details.findViewById(R.id.tv_evaluate).isEnabled());

        // A second order, cancelled on the server, shows the cancelled status and the reason after
        // its fixed prefix.
        String cancelled = server.quote(userId);
        server.cancel(cancelled);
        ApoOrderDetailsActivity other = StandIn.details(cancelled);
        assertEquals("已取消", text(other, R.id.order_detail_service));
        assertEquals("取消理由：药剂师已取消订单", text(other, R.id.tv_cancel));
    }

    @Test
    public void refuse() throws Exception {
        String orderNo = server.quote(userId);
        ApoOrderDetailsActivity details = StandIn.details(orderNo);
        MaterialDialog dialog = reasons(details);
        // Choosing a listed reason and confirming sets order_state 3, shows the reason after the
        // refusal prefix and closes the dialog.
        choose(dialog, "已在别处购买");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.waitFor(() -> "已拒绝".equals(text(details, R.id.order_detail_service)));
        assertEquals("3", server.orders.get(orderNo).order_state);
        assertEquals("拒绝理由：已在别处购买", text(details, R.id.tv_cancel));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refuseWithoutReason() throws Exception {
        String orderNo = server.quote(userId);
        ApoOrderDetailsActivity details = StandIn.details(orderNo);
        MaterialDialog dialog = reasons(details);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(StandIn.toasted("拒绝的理由不能为空！"));

        // "其它" asks for the reason in words; left empty it is refused too.
        choose(dialog, "其它");
        EditText reason = dialog.getCustomView().findViewById(R.id.item_cancle_cause_edittext);
        assertEquals(View.VISIBLE, reason.getVisibility());
        // Clearing earlier toasts makes the next toasted check prove a second refusal rather than
        // match the first one.
        SuperToast.cancelAllSuperToasts();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(StandIn.toasted("拒绝的理由不能为空！"));
        assertTrue(dialog.isShowing());
        // The dialog stays open and the order is still 0, so the empty text changed nothing.
        assertEquals("0", server.orders.get(orderNo).order_state);

        // With text typed, confirming refuses the order, and the server keeps the words as the
        // order's note.
        reason.setText("药剂师送药太慢");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.waitFor(() -> "3".equals(server.orders.get(orderNo).order_state));
        assertEquals("药剂师送药太慢", server.orders.get(orderNo).note);
    }

    @Test
    public void rate() throws Exception {
        String orderNo = served();
        ApoOrderDetailsActivity details = StandIn.details(orderNo);
        MaterialDialog dialog = rating(details, 4, "送药很及时");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.waitFor(() -> "已评价".equals(text(details, R.id.order_detail_service)));
        // Rating turns comment_state from 2 to 1 and stores the stars and text as strings on the
        // order.
        BackendServer.Order order = server.orders.get(orderNo);
        assertEquals("1", order.comment_state);
        assertEquals("4", order.commentstar);
        assertEquals("送药很及时", order.commentcontent);
        // The screen shows the comment between quote marks and the stars in its RatingBar, and it
        // disables the rate button.
        assertEquals("“送药很及时“", text(details, R.id.apo_start_cotent));
        assertEquals(4f, ((RatingBar) details.findViewById(R.id.rate_ratingbar)).getRating(), 0f);
        assertFalse(details.findViewById(R.id.tv_evaluate).isEnabled());
        assertFalse(dialog.isShowing());
        assertTrue(StandIn.toasted("谢谢您的评价！"));
    }

    @Test
    public void rateWithoutStars() throws Exception {
        String orderNo = served();
        ApoOrderDetailsActivity details = StandIn.details(orderNo);
        MaterialDialog dialog = rating(details, 0, "");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Zero stars are refused by toast: comment_state stays 2, the dialog stays open and rating
        // is still allowed.
        StandIn.waitFor(() -> StandIn.toasted("请选择评分"));
        assertEquals("2", server.orders.get(orderNo).comment_state);
        assertTrue(dialog.isShowing());
        assertTrue(details.findViewById(R.id.tv_evaluate).isEnabled());
    }

    /** An order the user accepted and the pharmacist has served. */
    private String served() throws Exception {
        // The order must go through quote, the user's accept and the server's finish, in that
        // order, to become rateable.
        String orderNo = server.quote(userId);
        StandIn.accept(orderNo);
        server.finish(orderNo);
        return orderNo;
    }

    /**
     * Clicks refuse and waits until ShadowDialog's latest dialog is showing before casting it to
     * MaterialDialog.
     */
    private static MaterialDialog reasons(ApoOrderDetailsActivity details) throws Exception {
        details.findViewById(R.id.tv_refuse).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the ListView row whose AddDisOrder text equals the reason, through the item-click
     * path; a reason not in the list clicks nothing.
     */
    private static void choose(MaterialDialog dialog, String reason) {
        ListView list = dialog.getCustomView().findViewById(R.id.resone_listview);
        for (int i = 0; i < list.getCount(); i++) {
            if (reason.equals(((AddDisOrder) list.getItemAtPosition(i)).getCorrect_info())) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
    }

    /**
     * Unlike reasons, this makes no wait: the dialog is read right after the click, and its stars
     * and text are set but not confirmed.
     */
    private static MaterialDialog rating(ApoOrderDetailsActivity details, int stars, String words) {
        details.findViewById(R.id.tv_evaluate).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.getCustomView().findViewById(R.id.rate_ratingbar)).setRating(stars);
        ((EditText) dialog.getCustomView().findViewById(R.id.rate_edit)).setText(words);
        return dialog;
    }

    private static String text(ApoOrderDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }
}
