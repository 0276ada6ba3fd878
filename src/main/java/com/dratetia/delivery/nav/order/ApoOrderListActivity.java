/*
 * Shows the delivery orders as a paged list that loads 15 rows at a time, with pull-to-refresh and
 * loading of the next page once the list is scrolled to its end. Every load goes through
 * getDisOrder, which posts the current page number, and the reply comes back to this activity
 * through requestSuccess, requestFailed or requestEmpty. The scroll listener and these callbacks
 * share the page counter, the isLoading and isHasMore flags, and the adapter. A full page moves
 * page forward; a short or empty page stops paging. onRefresh, the order-cancel event and onResume
 * with orderState set all start again from page 1.
 */
package com.dratetia.delivery.nav.order;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baoyz.widget.PullRefreshLayout;
import com.orhanobut.logger.Logger;
import com.dratetia.delivery.R;
import com.dratetia.delivery.adapter.ApoListAdapter;
import com.dratetia.delivery.bean.ApoOrder;
import com.dratetia.delivery.bean.NoticeEvent;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;
import com.dratetia.delivery.utils.Remember;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送订单列表Activity
 *
 */
public class ApoOrderListActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener, HttpDoneListener {

    private Context mContext;
    private HttpDoneListener httpDoneListener;
    @InjectView(R.id.apo_order_pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @InjectView(R.id.apo_order_recycler_view)
    RecyclerView recyclerView;

    @InjectView(R.id.apo_order_no_order_layout)
    LinearLayout noDataLayout;

    private ApoListAdapter mAdapter;
    /**
     * Next page to request, starting at 1. requestSuccess raises it only after a full page
     * arrives, and every reload path sets it back to 1.
     */
    private int page = 1;
    /**
     * Sent as text. The full-page test in requestSuccess uses the literal 15, which matches this
     * value.
     */
    private String pageSize = "15";
    /**
     * Every row loaded since the last page-1 load. Its size is the position where the next page is
     * inserted.
     */
    private List<ApoOrder> apoOrders = null;
    /**
     * Starts false, so loading on scroll stays off until the first full page arrives.
     */
    private boolean isHasMore;
    /**
     * True from the moment a scroll-triggered load is sent until a success or failure reply
     * arrives.
     */
    private boolean isLoading;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_apo_order_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setToolbarTitle(R.string.nav_order);
        httpDoneListener = this;
        mContext = this;
        pullRefreshLayout.setOnRefreshListener(this);
        int[] color = {mContext.getResources().getColor(R.color.blue)};
        pullRefreshLayout.setColorSchemeColors(color);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is requested only when the last visible item is the final adapter
                // item, scrolling has come to rest, and no request is in flight.
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (!isLoading && isHasMore && mAdapter.getItemCount() == lastVisibleItem + 1) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Set before the request so that later idle events cannot issue a
                        // duplicate load. requestSuccess and requestFailed clear it.
                        isLoading = true;
                        getDisOrder();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // Shows the spinner for the first load. requestFailed, requestEmpty and a list-action
        // requestSuccess all turn it off.
        pullRefreshLayout.setRefreshing(true);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(103);
        // Page 1 is asked for here, so the onResume that follows must not ask again.
        Remember.putBoolean("orderState", false);
        getDisOrder();
    }

    /**
     * 请求配送订单列表
     */
    private void getDisOrder() {
        // data_sign carries the page number as text and data_number carries the page size. The
        // reply comes back under the 配送订单列表 action label, which requestSuccess matches on.
        ApoOrder apoOrder = new ApoOrder();
        apoOrder.setData_sign(page + "");
        apoOrder.setData_number(pageSize);
        HttpUtils.post(this, getString(R.string.get_disOrders), apoOrder, ApoOrder.class, "配送订单列表", httpDoneListener);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes requestSuccess build a new adapter instead of appending to
        // the old one.
        page = 1;
        getDisOrder();
    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        // Clears isLoading so that a later scroll to the end can try again. page is unchanged, so
        // the same page is requested again.
        isLoading = false;
        pullRefreshLayout.setRefreshing(false);
        DialogUtils.showToastShort(this, failedMessage);
    }

    @Override
    public void requestSuccess(Object obj, String action) {
        // Only the list reply is handled here. Any other action leaves isLoading and the spinner
        // as they were.
        if (action.equals("配送订单列表")) {
            isLoading = false;
            // Clears the shared shouldRefreshOrder flag once fresh rows have arrived.
            Remember.putBoolean("shouldRefreshOrder", false);
            pullRefreshLayout.setRefreshing(false);
            ApoOrder apoOrder = (ApoOrder) obj;
            List<ApoOrder> orders = apoOrder.getDisOrderList();
            if (orders == null || orders.size() == 0) {
                isHasMore = false;
                // Only later pages toast, and their rows stay. An empty first page shows the empty layout.
                if (page != 1)
                    DialogUtils.showToastShort(this, "暂无更多");
                else
                    noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A first page builds a new adapter on this reply's own list and starts apoOrders
                // over.
                if (page == 1) {
                    apoOrders = new ArrayList<ApoOrder>();
                    mAdapter = new ApoListAdapter(this, orders);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Later pages are appended after the rows already held, at index
                    // apoOrders.size().
                    mAdapter.addData(apoOrders.size(), orders);
                }
                // For example, two full pages and then 4 rows make apoOrders grow to 15, then 30,
                // then 34.
                apoOrders.addAll(orders);
                Logger.e("订单列表" + apoOrders.size());
                // For example, a page of 15 sets isHasMore and moves page from 1 to 2. A page of 7
                // ends paging and leaves page unchanged.
                if (orders != null && orders.size() > 0 && orders.size() < 15) {
                    isHasMore = false;
                } else {
                    isHasMore = true;
                    page++;
                }

            }

        }
    }

    @Override
    public void requestEmpty(String message, String action) {
        pullRefreshLayout.setRefreshing(false);
        isHasMore = false;
        // An empty reply stops paging; an empty first page hides the list behind the no-order layout.
        mAdapter = new ApoListAdapter(this, apoOrders);
        recyclerView.setAdapter(mAdapter);
        if (page == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * A NoticeEvent whose action is 订单取消 reloads the list from page 1. Any other action is
     * ignored.
     */
    public void onEventMainThread(NoticeEvent event) {
        if (event.getAction().equals("订单取消")) {
            page = 1;
            getDisOrder();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by the details screen when an order changes; onCreate clears it, as it asks for page 1 itself.
        if (Remember.getBoolean("orderState", true)) {
            page = 1;
            getDisOrder();
        }
    }

}
