/*
 * Shows a paged list of products for one type code and loads each further page when asked.
 * onCreate takes the code and title from the intent extras, installs a scroll listener and asks
 * for page 1. symDrugBJPView posts the request, and the reply arrives in one of the three
 * HttpDoneListener callbacks. These share page, isHasMore, isLoading and drugInfoList: a success
 * binds or extends the list and decides whether another page exists. The scroll listener asks for
 * that page once the last row is visible and scrolling has stopped.
 */
package com.dratetia.delivery.nav.symptom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.adapter.DrugBJPListAdapter;
import com.dratetia.delivery.bean.DrugListItem;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;

import java.util.ArrayList;

public class SymDrugBJPListActivity extends BaseActivity implements HttpDoneListener {
    private DrugBJPListAdapter mDrugBJPListAdapter;

    @InjectView(R.id.toolbar_title)
    TextView toolbar_title;

    @InjectView(R.id.sym_bjp_recyclerView)
    RecyclerView sym_bjp_recyclerView;

    /**
     * Name and code come from the "typeName" and "typeCode" extras; the code is sent with every
     * page request.
     */
    private String symTypeName = "";
    private String symTypeCode = "";
    /**
     * 1-based number of the next page to request, sent as data_sign; it only advances after a full
     * page arrives.
     */
    private int page = 1;
    /**
     * Page size, sent as data_number and also parsed to tell a full page from the last one.
     */
    private String dataNumber = "100";
    /**
     * Null until the first non-empty page arrives; later pages are appended to it.
     */
    private ArrayList<DrugListItem> drugInfoList = null;

    @Override
    protected int setLayoutID() {
        return R.layout.sym_drug_bjplist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        symTypeName = (String) intent.getExtras().get("typeName");
        symTypeCode = (String) intent.getExtras().get("typeCode");
        toolbar_title.setText(symTypeName);

        sym_bjp_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        sym_bjp_recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Index of the last row on screen; with 100 rows loaded, index 99 satisfies count
                // == index + 1 and so can trigger the next load.
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();

                //是否在加载中，是否有更多，当前状态是否是空闲状态
                if (!isLoading && isHasMore && (mDrugBJPListAdapter.getItemCount() == (lastVisibleItem + 1)) && (newState == RecyclerView.SCROLL_STATE_IDLE)) {
                    // Set before the request so further idle events cannot start a second load;
                    // each reply clears it.
                    isLoading = true;
                    symDrugBJPView();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        symDrugBJPView();
    }

    /**
     * False until a page of dataNumber rows arrives, so the scroll listener loads nothing more
     * before that.
     */
    private boolean isHasMore;
    /**
     * Cleared by every reply; the request sent from onCreate does not set it.
     */
    private boolean isLoading;
    private void symDrugBJPView() {
        showProgress();
        DrugListItem mDrugListItem = new DrugListItem();
        mDrugListItem.setType_code(symTypeCode);
        mDrugListItem.setTraditiona_chinese_medicine("保健品");
        mDrugListItem.setSort("0");
        mDrugListItem.setPlate_product("0");
        mDrugListItem.setData_number(dataNumber);
        // The page number goes as text, so page 2 is sent as "2".
        mDrugListItem.setData_sign("" + page);

        String url = "1.1/medicine/symptom";
        // The reply comes back through this activity's callbacks, and each of them hides the
        // progress shown above.
        HttpUtils.post(SymDrugBJPListActivity.this, url, mDrugListItem, DrugListItem.class, "药品列表", this);
    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        hideProgress();
        isLoading = false;
        DialogUtils.showToastShort(SymDrugBJPListActivity.this, failedMessage);
    }

    @Override
    public void requestSuccess(Object obj, String action) {
        hideProgress();
        isLoading = false;
        DrugListItem mDrugListItem = (DrugListItem) obj;
        ArrayList<DrugListItem> pageList = mDrugListItem.getDruginfoList();
        // A null or empty list leaves the adapter, page and isHasMore unchanged.
        if (pageList == null || pageList.size() == 0)
            return;

        // Page 1 sets the adapter with this response's list; a later page is added after the rows
        // shown. A full page moves page on, and the list's end asks for it; a short one is the last.
        if (page == 1) {
            drugInfoList = pageList;
            mDrugBJPListAdapter = new DrugBJPListAdapter(this,drugInfoList,symTypeCode);
            sym_bjp_recyclerView.setAdapter(mDrugBJPListAdapter);
        } else {
            drugInfoList.addAll(pageList);
        }
        // With dataNumber "100", a reply of 100 rows gives true and page moves to 2; 37 rows gives
        // false and page stays, so the scroll listener asks for nothing further.
        isHasMore = pageList.size() >= Integer.parseInt(dataNumber);
        if (isHasMore)
            page++;
        mDrugBJPListAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestEmpty(String message, String action) {
        hideProgress();
        isLoading = false;
        isHasMore = false;
        // Past the first page only the "no more" toast is shown, and the list stays. On the first
        // page, if a list was shown, it is cleared and rebound so the screen empties; otherwise the
        // server's message is shown.
        if (page != 1)
            DialogUtils.showToastShort(this, "暂无更多");
        else if (drugInfoList != null) {
            drugInfoList.clear();
            mDrugBJPListAdapter = new DrugBJPListAdapter(this,drugInfoList,symTypeCode);
            sym_bjp_recyclerView.setAdapter(mDrugBJPListAdapter);
        } else {
            DialogUtils.showToastShort(SymDrugBJPListActivity.this, message);
        }
    }

}
