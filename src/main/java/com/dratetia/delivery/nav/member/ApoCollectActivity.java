/*
 * Shows the member's saved pharmacists in a swipeable list and lets the member remove one. Each
 * onResume posts a list request. requestSuccess uses the action tag to tell a list reply from a
 * collection-operation reply, then builds a new ApoCollectAdapter for a non-empty list or shows
 * the empty-state views. Tapping a row's delete icon calls deleteItem, which may post an
 * un-collect request, while the adapter drops the row locally at once. The isCollecting flag is
 * set when an un-collect request goes out and cleared by any reply; while it is set, deleteItem
 * sends nothing.
 */
package com.dratetia.delivery.nav.member;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.Apothecary;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.utils.AppUtils;
import com.dratetia.delivery.utils.CommonUtils;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;

import java.util.List;

public class ApoCollectActivity extends BaseActivity implements HttpDoneListener, View.OnClickListener {

    @InjectView(R.id.apo_collect_recyclerView)
    RecyclerView recyclerCollectView;
    @InjectView(R.id.tv_nodata)
    TextView tvNoData;
    @InjectView(R.id.tv_apo_add)
    TextView tvApoAdd;
    @InjectView(R.id.ic_nohead)
    ImageView ic_nohead;
    private Apothecary apo;
    /**
     * True from the moment deleteItem posts an un-collect request until any of the three callbacks
     * runs, list replies included.
     */
    private boolean isCollecting = false;
    private ApoCollectAdapter mApoCollectAdapter;

    @Override
    protected int setLayoutID() {
        return R.layout.member_apo_collect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields; any use of them before this call would see null.
        ButterKnife.inject(this);
        // The RecyclerView lays out no rows without a layout manager, so it is set once here,
        // before any adapter arrives from requestSuccess.
        recyclerCollectView.setLayoutManager(new LinearLayoutManager(this));
        tvApoAdd.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the list also refreshes after returning from
        // ApoAddInfoActivity.
        getApoCollectPort();
    }

    private void getApoCollectPort() {
        //获取收藏的药剂师列表
        showProgress();
        Apothecary apoCollect = new Apothecary();
        // requestSuccess compares this action tag to tell the list reply from the reply to
        // deleteItem's request, which uses a different tag.
        HttpUtils.post(this, getString(R.string.get_apoCollectList), apoCollect, Apothecary.class, "收藏列表", this);

    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        isCollecting = false;
        hideProgress();
        DialogUtils.showToastShort(this, failedMessage);
    }

    @Override
    public void requestSuccess(Object obj, String action) {
        isCollecting = false;
        hideProgress();
        // Both kinds of reply are parsed as Apothecary: the list reply carries rows in its
        // apothecary list, and the operation reply carries its collection_behavior code.
        apo = (Apothecary) obj;
        List<Apothecary> apoCollect = apo.getApothecaryList();
        if (apoCollect != null || !"".equals(apoCollect)) {
            if ("收藏列表".equals(action)) {
                if (apoCollect != null && apoCollect.size() != 0) {
                    // A new adapter is made for each list reply, so any rows removed locally are
                    // replaced by the server's current list.
                    mApoCollectAdapter = new ApoCollectAdapter(this);
                    mApoCollectAdapter.setDataApoList(apoCollect);
                    recyclerCollectView.setAdapter(mApoCollectAdapter);
                    tvNoData.setVisibility(View.GONE);
                    ic_nohead.setVisibility(View.GONE);
                    recyclerCollectView.setVisibility(View.VISIBLE);
                } else {
                    // A null or zero-size list takes this branch: the list is hidden and the
                    // no-data text and image are shown.
                    tvNoData.setVisibility(View.VISIBLE);
                    ic_nohead.setVisibility(View.VISIBLE);
                    recyclerCollectView.setVisibility(View.GONE);
                    tvNoData.setText("暂无收藏的药剂师");
                }
            } else {
                //收藏操作结果
                if ("0".equals(apo.getCollection_behavior())) {
                    //成功
                    Toast.makeText(this, "收藏成功！", Toast.LENGTH_SHORT).show();
                }  else if("3".equals(apo.getCollection_behavior())){
                    // "3" is the behaviour code deleteItem sends; any code other than "0" or "3"
                    // shows no message.
                    Toast.makeText(this, "取消收藏！", Toast.LENGTH_SHORT).show();
                }


            }
        }
    }



    @Override
    public void requestEmpty(String message, String action) {
        isCollecting = false;
        // Shows the empty-state views for any action, including an un-collect reply, and leaves
        // tvNoData's text as the layout or an earlier list reply set it.
        tvNoData.setVisibility(View.VISIBLE);
        ic_nohead.setVisibility(View.VISIBLE);
        recyclerCollectView.setVisibility(View.GONE);
        hideProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apo_add:
                if (!CommonUtils.isFastDoubleClick()) {
                    //跳转至添加收藏
                    AppUtils.startActivity(this, ApoAddInfoActivity.class);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Adapter for the saved-pharmacist rows. The swipe library's mItemManger tracks the rows'
     * swipe layouts through the id returned by getSwipeLayoutResourceId.
     */
    class ApoCollectAdapter extends RecyclerSwipeAdapter<ApoCollectAdapter.SimpleViewHolder> {
        private Context mContext;
        private List<Apothecary> dataApoList;

        public ApoCollectAdapter(Context context) {
            mContext = context;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.member_collect_item, viewGroup, false);
            return new SimpleViewHolder(v);
        }

        public void setDataApoList(List<Apothecary> dataApoList) {
            // Keeps the caller's list itself, so the row listener's removals also change the list
            // taken from the reply.
            this.dataApoList = dataApoList;
        }

        @Override
        public int getItemCount() {
            // Zero rows until setDataApoList has been called with a list.
            return dataApoList != null ? dataApoList.size() : 0;
        }

        @Override
        public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {
            // The delete listener asks the holder for its current position. After a removal no
            // row has one until the list is laid out again, so a tap before that removes nothing.
            final Apothecary mApothecary = dataApoList.get(position);
            viewHolder.tvApoName.setText(mApothecary.getApoName());
            viewHolder.tvPhone.setText(mApothecary.getApoTelephone());
            viewHolder.tvStoreName.setText(mApothecary.getStore_name());
            viewHolder.tvStoreAddress.setText(mApothecary.getAddress());
            viewHolder.mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            //删除操作，删除该收藏
            viewHolder.ImDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position goes stale once an earlier row is removed. With rows A,
                    // B, C, deleting A moves B to 0 while B's listener still holds 1;
                    // getAdapterPosition returns 0.
                    int currentPosition = viewHolder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The row below is removed from the list whether or not deleteItem actually
                    // posts a request.
                    deleteItem(mApothecary);
                    // Forgets this row's open swipe layout in the manager before the row is
                    // removed.
                    mItemManger.removeShownLayouts(viewHolder.mSwipeLayout);
                    dataApoList.remove(currentPosition);
                    notifyItemRemoved(currentPosition);
                    // Rebinds the rows that moved up.
                    notifyItemRangeChanged(currentPosition, dataApoList.size());
                    mApoCollectAdapter.notifyDataSetChanged();

                    // Closes any swipe layout still open after the removal.
                    mItemManger.closeAllItems();
                }
            });
            //Swipe实现
            mItemManger.bindView(viewHolder.itemView, position);
        }

        @Override
        public int getSwipeLayoutResourceId(int i) {
            // Must match the SwipeLayout id looked up in SimpleViewHolder, so the manager and the
            // holder work on the same view.
            return R.id.swipe;
        }

        public class SimpleViewHolder extends RecyclerView.ViewHolder {
            TextView tvApoName, tvPhone, tvStoreName, tvStoreAddress;
            SwipeLayout mSwipeLayout;
            ImageView ImDelete;

            /**
             * Looks up the row's views once per inflated item, so onBindViewHolder only sets text
             * and listeners.
             */
            public SimpleViewHolder(View itemView) {
                super(itemView);
                tvApoName = (TextView) itemView.findViewById(R.id.tv_apo_name);
                tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
                tvStoreName = (TextView) itemView.findViewById(R.id.tv_store_name);
                tvStoreAddress = (TextView) itemView.findViewById(R.id.tv_store_address);
                mSwipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
                ImDelete = (ImageView) itemView.findViewById(R.id.ImDelete);
            }
        }

    }

    private void deleteItem(final Apothecary mApothecary) {
        Apothecary apoDelete = new Apothecary();
        // While an earlier un-collect request is pending, this sends nothing.
        if (!isCollecting) {
            apoDelete.setApoCode(mApothecary.getApoCode());
            apoDelete.setCollection_behavior("3");
            // A request goes out only when apoCollect is "是" and the code is non-null and
            // non-empty. Otherwise nothing is posted and isCollecting stays false.
            if ("是".equals(mApothecary.getApoCollect()) && mApothecary.getApoCode() != null &&
                    !"".equals(mApothecary.getApoCode())) {
                isCollecting = true;
                // This action tag differs from the list tag, so requestSuccess handles the reply
                // in its collection-operation branch.
                HttpUtils.post(this, getString(R.string.get_apoOperateCollect), apoDelete, Apothecary.class, "收藏操作", this);
            }
        }
    }


}
