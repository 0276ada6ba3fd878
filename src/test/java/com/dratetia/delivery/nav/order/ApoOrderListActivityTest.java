package com.dratetia.delivery.nav.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.utils.Remember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApoOrderListActivityTest {

    private BackendServer server;
    private String userId;

    @Before
    public void setUp() {
        server = StandIn.server();
        // Logged in as login leaves it; the home screen clears orderState before opening the list.
        userId = StandIn.loggedInUser().user_id;
        Remember.putBoolean("orderState", false);
    }

    @Test
    public void pages() throws Exception {
        for (int i = 0; i < 16; i++) {
            server.quote(userId);
        }
        // Opened as the other screens open it, orderState left set: page 1 comes once.
        Remember.putBoolean("orderState", true);
        ApoOrderListActivity list = Robolectric.buildActivity(ApoOrderListActivity.class).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.apo_order_recycler_view);
        StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 15);
        StandIn.settle();
        assertEquals(15, rows.getAdapter().getItemCount());
        // Page 2 fails once (an error reply: the backend doesn't know this user id); the next scroll asks again.
        Remember.putString("user_id", "20999");
        scrollToEnd(rows);
        StandIn.waitFor(() -> StandIn.toasted("请先登录"));
        Remember.putString("user_id", userId);
        rows.scrollToPosition(0);
        scrollToEnd(rows);
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 16);

        // The short page ended paging: a new order comes only with a pull to refresh.
        String newest = server.quote(userId);
        scrollToEnd(rows);
        StandIn.settle();
        assertEquals(16, rows.getAdapter().getItemCount());
        refresh(list);
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 15);
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("等待您的确认", ((TextView) first.findViewById(R.id.tv_servers)).getText().toString());

        StandIn.tap(first.findViewById(R.id.linear_list));
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(ApoOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(newest, details.getStringExtra("order_no"));
        first.findViewById(R.id.tv_phone_context).performClick();
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13800000001"), call.getData());
    }

    @Test
    public void noOrders() throws Exception {
        ApoOrderListActivity list = Robolectric.buildActivity(ApoOrderListActivity.class).setup().visible().get();
        View empty = list.findViewById(R.id.apo_order_no_order_layout);
        StandIn.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        SwipeRefreshLayout pull = list.findViewById(R.id.apo_order_pullRefreshLayout);
        assertFalse(pull.isRefreshing());

        // An order arrives: a pull shows it in place of the empty layout.
        server.quote(userId);
        refresh(list);
        RecyclerView rows = list.findViewById(R.id.apo_order_recycler_view);
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, rows.getVisibility());
    }

    @Test
    public void emptyNextPage() throws Exception {
        // Exactly one full page: the next one is empty (201).
        for (int i = 0; i < 15; i++) {
            server.quote(userId);
        }
        ApoOrderListActivity list = Robolectric.buildActivity(ApoOrderListActivity.class).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.apo_order_recycler_view);
        StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 15);
        scrollToEnd(rows);
        StandIn.settle();
        assertEquals(15, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.apo_order_no_order_layout).getVisibility());
    }

    private static void scrollToEnd(RecyclerView rows) {
        // A smooth scroll stops at once on a list not laid out yet: let the pending frame run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** What the pull-to-refresh layout does on a pull: calls the listener the activity set. */
    private static void refresh(ApoOrderListActivity list) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.findViewById(R.id.apo_order_pullRefreshLayout))).onRefresh();
    }
}
