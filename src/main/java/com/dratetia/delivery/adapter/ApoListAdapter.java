/*
 * Shows pharmacist orders as RecyclerView rows. Each row has a time, names, store address, an
 * avatar loaded through Universal Image Loader, a status label and a call button. onBindViewHolder
 * maps order_state and comment_state to a label, colour and call icon. It also wires a dial action
 * and a tap that opens the order's detail screen. The adapter keeps the caller's list reference,
 * and addData inserts into that same list.
 */
package com.dratetia.delivery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.ApoOrder;
import com.dratetia.delivery.nav.order.ApoOrderDetailsActivity;
import com.dratetia.delivery.utils.CommonUtils;

import java.util.List;

/**
 * 订单列表的适配器
 */
public class ApoListAdapter extends RecyclerView.Adapter<ApoListAdapter.ViewHolder> {
    /**
     * Used for resources, dialing and starting the detail activity, so it must outlive the
     * adapter's rows.
     */
    private final Context mContext;
    // 声明ImageLoad对象
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    // imageLoader显示的属性
    private DisplayImageOptions options;
    private List<ApoOrder> apoOrderList;

    public ApoListAdapter(Context mContext, List<ApoOrder> orderList) {
        this.mContext = mContext;
        apoOrderList = orderList;
        // The loader is a process-wide singleton, and Universal Image Loader keeps its first
        // configuration, so later adapters do not reconfigure it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.icon_log_start) //在加载过程中的默认图片
                .showImageForEmptyUri(R.mipmap.icon_logo_no_data) //为URI空或不正确的显示的默认图片
                .showImageOnFail(R.mipmap.icon_logo_no_data) //加载失败图片
                .cacheInMemory(true)//启用内存缓存
                .cacheOnDisk(true)//设置启用硬盘存储图片
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();//RGB_565占2个字节，ARGB_8888占4个字节
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return apoOrderList != null ? apoOrderList.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            return null;
        }
        // attachToRoot is false because RecyclerView adds the row to the parent itself; parent
        // still supplies layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_apo_order, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final ApoOrder mDisOrderModel = apoOrderList.get(position);
        if (mDisOrderModel != null && !"".equals(mDisOrderModel)) {
            viewHolder.tv_apothecary_order.setText(mDisOrderModel.getDisOrderTime());
            viewHolder.tv_apo_name.setText(mDisOrderModel.getApoName());
            viewHolder.tv_store_name.setText(mDisOrderModel.getStore_name());
            viewHolder.tv_store_address.setText(mDisOrderModel.getAddress());
            String comment_state = mDisOrderModel.getComment_state();
            String order_state = mDisOrderModel.getOrder_state();
            // Grey marks finished or closed states and blue marks states still needing action.
            int serversColor = mContext.getResources().getColor(R.color.grey_disable);
            int serversBColor = mContext.getResources().getColor(R.color.blue);
            final String photoKey = mDisOrderModel.getPhotoKey();
            // Only an exact empty key shows the local icon. A null key goes to displayImage, which
            // shows the empty-uri image icon_logo_no_data from options.
            if ("".equals(photoKey)) {
                // A load a recycled holder still has running would put its photo over this icon.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.head_portrait);
                viewHolder.head_portrait.setImageResource(R.mipmap.icon_apo_item);
            } else {
                // The tag records which photo key this recycled view was last asked to show.
                viewHolder.head_portrait.setTag(photoKey);
                if (viewHolder.head_portrait.getTag() != null && viewHolder.head_portrait.getTag().equals(photoKey)) {
                    // Loads through the memory and disk caches with RGB_565 bitmaps, which use
                    // half the memory of ARGB_8888.
                    ImageLoader.getInstance().displayImage(photoKey, viewHolder.head_portrait, options,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                }

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    super.onLoadingStarted(imageUri, view);
                                    // Sets the same placeholder that showImageOnLoading names,
                                    // right when loading begins.
                                    viewHolder.head_portrait.setImageResource(R.mipmap.icon_log_start);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    super.onLoadingFailed(imageUri, view, failReason);
                                }
                            });
                }
            }

            // States 2 and 1 share one mapping by comment_state; any other comment_state keeps
            // the layout's own text, color and icon, set first so a recycled holder shows them too.
            viewHolder.tv_servers.setText("服务中");
            viewHolder.tv_servers.setTextColor(serversBColor);
            viewHolder.tv_phone_contact.setImageResource(R.mipmap.btn_call);
            // Example: order_state "1" with comment_state "0" matches no inner branch, so the row
            // keeps "服务中" in blue with btn_call.
            if ("2".equals(order_state)) {
                if ("1".equals(comment_state)) {
                    viewHolder.tv_servers.setText("已评价");
                    viewHolder.tv_servers.setTextColor(serversColor);
                    viewHolder.tv_phone_contact.setImageResource(R.mipmap.btn_call_sure);
                } else if ("2".equals(comment_state)) {
                    viewHolder.tv_servers.setText("未评价");
                    viewHolder.tv_servers.setTextColor(serversBColor);
                    viewHolder.tv_phone_contact.setImageResource(R.mipmap.btn_call);
                }
            } else if ("1".equals(order_state)) {
                if ("1".equals(comment_state)) {
                    viewHolder.tv_servers.setText("已评价");
                    viewHolder.tv_servers.setTextColor(serversColor);
                    viewHolder.tv_phone_contact.setImageResource(R.mipmap.btn_call_sure);
                } else if ("2".equals(comment_state)) {
                    viewHolder.tv_servers.setText("未评价");
                    viewHolder.tv_servers.setTextColor(serversBColor);
                    viewHolder.tv_phone_contact.setImageResource(R.mipmap.btn_call);
                }
            } else if ("3".equals(order_state)) {
                viewHolder.tv_servers.setText("已拒绝");
                viewHolder.tv_servers.setTextColor(serversColor);
                viewHolder.tv_phone_contact.setImageResource(R.mipmap.btn_call_sure);
            } else if ("0".equals(order_state)) {
                viewHolder.tv_servers.setText("等待您的确认");
                viewHolder.tv_servers.setTextColor(serversBColor);
                viewHolder.tv_phone_contact.setImageResource(R.mipmap.btn_call);
            } else {
                viewHolder.tv_servers.setText("已取消");
                viewHolder.tv_servers.setTextColor(serversColor);
                viewHolder.tv_phone_contact.setImageResource(R.mipmap.btn_call_sure);
            }
            // The listener is replaced on each bind, so a recycled row dials the number of the
            // order now shown.
            viewHolder.tv_phone_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String apoTelephone = mDisOrderModel.getApoTelephone();
                    // A null or empty number makes the tap do nothing; otherwise ACTION_CALL dials
                    // at once rather than opening the dialer.
                    if (apoTelephone != null && !"".equals(apoTelephone)) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + apoTelephone));
                        mContext.startActivity(intent);
                    }
                }
            });
            viewHolder.linear_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When CommonUtils.isFastDoubleClick() returns true the tap is dropped, so no
                    // second detail screen is started.
                    if (!CommonUtils.isFastDoubleClick()) {
                        Intent intent = new Intent(mContext, ApoOrderDetailsActivity.class);
                        // The detail screen reads the order number under the key "order_no".
                        intent.putExtra("order_no", mDisOrderModel.getOrder_no());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Position must lie between 0 and the current size, and the list must be non-null and support
     * addAll. Example: inserting 10 orders at 0 makes rows 0 to 9 new and shifts the old rows up
     * by 10.
     */
    public void addData(int position, List<ApoOrder> apoOrders) {
        // 向集合中插入数据项
        apoOrderList.addAll(position, apoOrders);
        // Only the inserted range is announced, so existing rows are not rebound.
        notifyItemRangeInserted(position, apoOrders.size());
    }

    /**
     * Fields are package-private so the generated ApoListAdapter$ViewHolder$$ViewInjector can
     * assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_store_name)
        TextView tv_store_name;
        @InjectView(R.id.tv_store_address)
        TextView tv_store_address;
        @InjectView(R.id.tv_phone_context)
        ImageView tv_phone_contact;
        @InjectView(R.id.linear_list)
        LinearLayout linear_list;
        @InjectView(R.id.im_head_portrait)
        ImageView head_portrait;
        @InjectView(R.id.tv_apothecary_order)
        TextView tv_apothecary_order;
        @InjectView(R.id.tv_apo_name)
        TextView tv_apo_name;
        @InjectView(R.id.tv_servers)
        TextView tv_servers;

        ViewHolder(View view) {
            super(view);
            // Injection runs in the constructor, so every field is set before onBindViewHolder
            // reads it.
            ButterKnife.inject(this, view);
        }
    }
}
