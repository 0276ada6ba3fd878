package com.dratetia.delivery.nav.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dratetia.delivery.R;
import com.dratetia.delivery.adapter.CancleAdapter;
import com.dratetia.delivery.bean.AddDisOrder;
import com.dratetia.delivery.bean.ApoOrder;
import com.dratetia.delivery.bean.CommentApo;
import com.dratetia.delivery.bean.NoticeEvent;
import com.dratetia.delivery.bean.OperateCollect;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.utils.AppUtils;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;
import com.dratetia.delivery.utils.Remember;

import java.util.List;

/**
 * Order detail screen for one pharmacist order. Every request posted here carries a text action
 * label, and the shared callbacks branch on that label, so a label must match exactly between the
 * post call and its handler.
 */
public class ApoOrderDetailsActivity extends BaseActivity implements HttpDoneListener, View.OnClickListener {

    @InjectView(R.id.apo_order_number)
    TextView apo_order_number;          //订单编号
    @InjectView(R.id.order_detail_service)
    TextView order_detail_service;      //订单状态
    @InjectView(R.id.tv_aponame)
    TextView tv_aponame;                //药剂师姓名
    @InjectView(R.id.tv_store_name)
    TextView tv_store_name;             //销售门店名称
    @InjectView(R.id.tv_store_address)
    TextView tv_store_address;          //销售门店地址
    @InjectView(R.id.tv_phone_contact)
    ImageView tv_phone_contact;         //拨打电话
    @InjectView(R.id.linear_bom_receiving)
    RelativeLayout linear_bom_receiving;//接收服务按钮
    @InjectView(R.id.tv_price)
    TextView tv_price;                  //总价格
    @InjectView(R.id.linear_bottom_btn)
    LinearLayout linear_bottom_btn;     //底部线性布局
    @InjectView(R.id.apo_order_date)
    TextView apo_order_date;            //日期时间
    @InjectView(R.id.apo_collect)
    TextView apo_collect;               //添加收藏药剂师
    @InjectView(R.id.rate_small_ratingbar)
    RatingBar rate_small_ratingbar;     //显示评价的星数
    @InjectView(R.id.apo_start_cotent)
    TextView apo_start_cotent;          //显示评价的内容
    @InjectView(R.id.apo_grade)
    TextView apo_grade;                 //评价分数
    @InjectView(R.id.relative_apo_collect)
    RelativeLayout relative_apo_collect;//收藏药剂师布局
    @InjectView(R.id.tv_explain)
    TextView tv_explain;                //左下角文字说明
    @InjectView(R.id.tv_cancel)
    TextView tv_cancel;                 //取消订单原因
    @InjectView(R.id.tv_refuse)
    Button tv_refuse;                   //拒绝按钮
    @InjectView(R.id.apo_accept)
    Button apo_accept;                  //接受按钮
    @InjectView(R.id.relative_apo_evaluate)
    RelativeLayout relative_apo_evaluate;  //已评论的布局
    @InjectView(R.id.linear_bottom_btnService)
    LinearLayout linear_bottom_btnService; //接收服务布局
    @InjectView(R.id.rate_ratingbar)
    RatingBar ratingBar;
    @InjectView(R.id.apo_head_portrait)
    ImageView apo_head_portrait;           //药剂师头像
    @InjectView(R.id.tv_evaluate)
    Button tv_evaluate;                      //评价按钮
    @InjectView(R.id.content)
    TextView content;

    private ApoOrder order;
    private Context mContext;
    private String orderNo;
    /**
     * Blocks a second collect request while one is pending. It is set on tap and cleared in all
     * three callbacks of the collect request.
     */
    private boolean isCollecting = false;
    private String apoComplaint = "";
    /**
     * note holds the chosen refusal reason. An empty string means nothing is chosen, and the
     * submit button rejects it.
     */
    private String rateValue = "", rateContent = "", note = "", available = "", apoCollect = "";
    private MaterialDialog currentDialog;
    private DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected int setLayoutID() {
        return R.layout.apo_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setToolbarTitle(R.string.apo_order_details);
        mContext = this;
        // Universal-ImageLoader config
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha. A 200x200 avatar takes
        // 80,000 bytes instead of 160,000.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_log_start)        //占位图
                .showImageForEmptyUri(R.mipmap.icon_logo_no_data)   //空URI或空图片的后显示图片
                .showImageOnFail(R.mipmap.icon_logo_no_data)       //图片加载失败或出现错误显示图片
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // 获取详情
        orderNo = getIntent().getStringExtra("order_no");
        getOrderDetails();
    }

    /**
     * 获取详情
     */
    private void getOrderDetails() {
        // showProgress is balanced by hideProgress in each of the three shared callbacks.
        showProgress();
        ApoOrder apoOrder = new ApoOrder();
        apoOrder.setOrder_no(orderNo);
        HttpUtils.post(this, "1.0/disMember/disOrderDetail", apoOrder,
                ApoOrder.class, "订单详情", this);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        apo_order_number.setText(order.getOrder_id());          //订单编号
        apo_order_date.setText(order.getDisOrderTime());        //下单日期
        tv_aponame.setText(order.getApoName());                 //药剂师姓名
        tv_store_name.setText(order.getDrugStore().getStore_name());            //销售门店名称
        tv_store_address.setText(order.getDrugStore().getAddress());            //销售门店地址
        tv_price.setText("￥" + order.getTotal_price());         //总价格

        // 头像
        String orderState = order. getOrder_state();
        rate_small_ratingbar.setVisibility(View.VISIBLE);
        String photoKey = order.getPhotoKey();
        // Only an exact empty key gets the built-in icon. A null key goes to the loader, which
        // shows the empty-URI image from options.
        if("".equals(photoKey) ) {
            apo_head_portrait.setImageResource(R.mipmap.icon_apo_item);
        }else {
            apo_head_portrait.setTag(photoKey);
            if (apo_head_portrait.getTag() != null && apo_head_portrait.getTag().equals(photoKey)) {
                //显示图片
                ImageLoader.getInstance().displayImage(photoKey, apo_head_portrait, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        // Shows the placeholder while loading. The loader's own options then swap
                        // in the result or the fail image.
                        apo_head_portrait.setImageResource(R.mipmap.icon_log_start);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                    }
                });
            }
        }
        String apoStart = order.getApostar();
        // apostar must be an integer string. Null, empty or "4.5" throws NumberFormatException and
        // the screen is never filled.
        int startNum = Integer.valueOf(apoStart);
        // Only 1 to 5 is shown. Zero or out-of-range values leave the grade text and bar as the
        // layout defines them.
        if (startNum > 0 && startNum<=5) {
            apo_grade.setText(startNum + "分");
            rate_small_ratingbar.setRating(startNum);
        }
        String commentState = order.getComment_state();
        String commentStart = order.getCommentstar();
        // commentstar must be numeric too, but it may have a fraction: "3.5" gives 3.5 stars.
        float comment_Start = Float.valueOf(commentStart);
        String commentContent = order.getCommentcontent();
        if (startNum > 0 && startNum<=5) {
            ratingBar.setRating(comment_Start);
            // Empty content is set as is, so no bare pair of quote marks appears.
            if("".equals(commentContent)) {
                apo_start_cotent.setText(commentContent);
            }else {
                apo_start_cotent.setText("“" + commentContent + "“");           //显示评价的内容
            }
        }
        int colorState = mContext.getResources().getColor(R.color.grey_light);

        // Both values are cached in fields because getEvaluate reads them. They must be assigned
        // before the state branches below call it.
        available = order.getAvailable();
        apoCollect = order.getApoCollect();
        //订单状态：0待确认，1、2进行中，3已拒绝，其他为已取消
        if("0".equals(orderState)) {                                    //待确认
            order_detail_service.setText("等待您的确认");
            tv_phone_contact.setVisibility(View.VISIBLE);
            tv_explain.setVisibility(View.VISIBLE);
            linear_bottom_btnService.setVisibility(View.VISIBLE);       //显示接收或拒接按钮的布局
            linear_bom_receiving.setVisibility(View.VISIBLE);           //接收服务按钮
        }else if("1".equals(orderState) ) {                             //进行中
            getEvaluate(commentState);
        }else if("2".equals(orderState) ) {                              //进行中
            getEvaluate(commentState);
            linear_bom_receiving.setVisibility(View.VISIBLE);
        }else if("3".equals(orderState)) {                              //已拒接
            order_detail_service.setText("已拒绝");
            order_detail_service.setTextColor(colorState);
            if("是".equals(available) ){
                relative_apo_collect.setVisibility(View.GONE);
                if("是".equals(apoCollect)) {                           //已收藏 可以取消该药剂师
                    apo_collect.setText("从“喜爱药剂师”中移除");
                }else {
                    apo_collect.setText("添加到“喜爱药剂师”");
                }
            }else {                                                 //不可用不能移除药剂师
                relative_apo_collect.setVisibility(View.GONE);
            }
            tv_cancel.setVisibility(View.VISIBLE);              //取消订单
            tv_cancel.setText("拒绝理由：" + order.getNote());
            tv_phone_contact.setVisibility(View.GONE);
            tv_explain.setVisibility(View.GONE);
            linear_bottom_btnService.setVisibility(View.GONE);
        }else {                                                         //已取消
            order_detail_service.setText("已取消");
            order_detail_service.setTextColor(colorState);
            if("是".equals(apoCollect)) {                           //已收藏
                relative_apo_collect.setVisibility(View.GONE);
                apo_collect.setText("从“喜爱药剂师”中移除");
            }else {
                relative_apo_collect.setVisibility(View.GONE);
                apo_collect.setText("添加到“喜爱药剂师”");
            }
            tv_cancel.setVisibility(View.VISIBLE);              //取消订单
            tv_cancel.setText("取消理由：" + order.getNote());
            tv_explain.setVisibility(View.GONE);
            linear_bottom_btnService.setVisibility(View.GONE);
        }

        // 拨打电话
        tv_phone_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:" + order.getApoTelephone()));
                startActivity(intent);
            }
        });
        //收藏药剂师
        apo_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCollecting) {
                    isCollecting = true;
                    // 收藏药剂师，带入code
                    String apoCode = order.getApoCode();
                    // This local shadows the field. It reads the order's current value, which the
                    // collect callbacks update, while the field keeps the value from load time.
                    String apoCollect = order.getApoCollect();
                    if ("是".equals(apoCollect)) {                 //已收藏
                        if (apoCode != null && !"".equals(apoCode)){
                            apo_collect.setText("从“喜爱药剂师”中移除");
                            //移除该药剂师
                            getApoOperateCollectPort(apoCode, "3");
                        }
                    } else {
                        if (apoCode != null && !"".equals(apoCode)){
                            apo_collect.setText("添加到“喜爱药剂师”");
                            //添加该药剂师到喜爱列表
                            getApoOperateCollectPort(apoCode, "0");
                        }
                    }
                }
            }
        });
    }

    /**
     * commentState "1" means already rated, "2" means not yet rated, and anything else hides the
     * rating block. In every case the accept/refuse bar is hidden and the phone icon and bottom
     * bar are shown.
     */
    public void getEvaluate(String commentState) {
        if("1".equals(commentState)){
            order_detail_service.setText("已评价");
            content.setVisibility(View.GONE);
            tv_evaluate.setEnabled(false);
            tv_evaluate.setBackgroundResource(R.drawable.bg_button_disable);
            tv_evaluate.setTextColor(Color.WHITE);
            tv_evaluate.setText("已评价");
            relative_apo_evaluate.setVisibility(View.VISIBLE);
        }else if("2".equals(commentState)){
            order_detail_service.setText("未评价");
            relative_apo_evaluate.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            tv_evaluate.setEnabled(true);
            tv_evaluate.setBackgroundResource(R.drawable.selector_upload);
            // The rating dialog can be opened only in state "2", because only this branch attaches
            // the click handler.
            tv_evaluate.setOnClickListener(ApoOrderDetailsActivity.this);
            tv_evaluate.setText("评  价");
        }else {
            relative_apo_evaluate.setVisibility(View.GONE);
        }
        linear_bottom_btnService.setVisibility(View.GONE);
        tv_phone_contact.setVisibility(View.VISIBLE);
        linear_bottom_btn.setVisibility(View.VISIBLE);

        if("是".equals(available) ){
            relative_apo_collect.setVisibility(View.GONE);
            if("是".equals(apoCollect)) {                           //已收藏
                apo_collect.setText("从“喜爱药剂师”中移除");
            }else {
                apo_collect.setText("添加到“喜爱药剂师”");
            }
        }else {
            relative_apo_collect.setVisibility(View.GONE);
        }
    }

    /**
     * 添加和取消喜爱药剂师
     */
    private void getApoOperateCollectPort(String apoCode, final String type) {
        OperateCollect operateCollect = new OperateCollect();
        operateCollect.setApoCode(apoCode);
        operateCollect.setCollection_behavior(type);
        HttpUtils.post(this, getString(R.string.get_collect_apo), operateCollect,
                OperateCollect.class, "收藏药剂师", new HttpDoneListener() {
                    @Override
                    public void requestFailed(String failedCode, String failedMessage, String action) {
                        isCollecting = false;
                        // A null getApoCollect() throws here. The exception is caught and the
                        // label keeps its current text.
                        try {
                            if (order.getApoCollect().equals("是")) {
                                apo_collect.setText("从“喜爱药剂师”中移除");
                            } else {
                                apo_collect.setText("添加到“喜爱药剂师”");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestSuccess(Object obj, String action) {
                        isCollecting = false;
                        if ("0".equals(type)) {
                            DialogUtils.showToastShort(mContext, "收藏成功");
                            // The model is updated so the label and the next tap agree with the
                            // server.
                            order.setApoCollect("是");
                            apo_collect.setText("从“喜爱药剂师”中移除");
                        } else if ("3".equals(type)) {
                            DialogUtils.showToastShort(mContext, "取消收藏");
                            apo_collect.setText("添加到“喜爱药剂师”");
                            order.setApoCollect("否");
                        } else {
                            // Reached only for a type other than "0" or "3".
                            DialogUtils.showToastShort(mContext, "加载失败");
                        }
                    }

                    @Override
                    public void requestEmpty(String message, String action) {
                        isCollecting = false;
                        try {
                            if (order.getApoCollect().equals("是")) {
                                apo_collect.setText("从“喜爱药剂师”中移除");
                            } else {
                                apo_collect.setText("添加到“喜爱药剂师”");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        hideProgress();
        if (action.equals("订单详情")) {
            DialogUtils.showToastShort(this, failedMessage);
        } else if (action.equals("投诉")) {
            DialogUtils.showToastShort(this, failedMessage);
        } else if (action.equals("评价")) {
            DialogUtils.showToastShort(this, failedMessage);
        } else if (action.equals("接受服务")) {
            DialogUtils.showToastShort(this, failedMessage);
        }else if (action.equals("取消服务")) {
            DialogUtils.showToastShort(this, failedMessage);
        } else if ("拒绝订单完成".equals(action)) {
            DialogUtils.showToastShort(this, failedMessage);
        }
    }

    @Override
    public void requestSuccess(Object obj, String action) {
        hideProgress();
        if (action.equals("订单详情")) {
            // The cast holds because this label is posted with ApoOrder.class.
            order = (ApoOrder) obj;
            initView();
            // Refuse and accept become clickable only after the first successful load, so neither
            // can fire before order exists. Later reloads just replace the same listener.
            tv_refuse.setOnClickListener(this);
            apo_accept.setOnClickListener(this);
        } else if (action.equals("投诉")) {
            // currentDialog must have been set by the dialog that sent the request; it is null
            // until then.
            currentDialog.cancel();
            Remember.putBoolean("orderState", true);
            DialogUtils.showToastShort(this, "投诉成功");
        } else if (action.equals("评价")) {
            // The button is locked immediately, before the reload arrives, so a second rating
            // can't be submitted in between.
            getOrderDetails();
            Remember.putBoolean("orderState", true);
            tv_evaluate.setEnabled(false);
            tv_evaluate.setBackgroundResource(R.drawable.bg_button_disable);
            tv_evaluate.setTextColor(Color.WHITE);
            currentDialog.cancel();
            Remember.putBoolean("shouldRefreshMainOrder", true);
            DialogUtils.showToastShort(this, "谢谢您的评价！");
        } else if (action.equals("确认订单")) {
            getOrderDetails();
            Remember.putBoolean("orderState", true);
        } else if (action.equals("接受服务")) {
            getOrderDetails();
            linear_bottom_btnService.setVisibility(View.GONE);  //隐藏接受和刻接收按钮
            tv_explain.setVisibility(View.GONE);                //隐藏文字说明
            relative_apo_evaluate.setVisibility(View.VISIBLE);  //显示评价布局
            linear_bottom_btn.setVisibility(View.VISIBLE);      //服务开始线性布局显示
            Remember.putBoolean("orderState", true);
        }else if ("取消服务".equals(action)) {
            // "取消服务" is the label of the refusal-reason list request made from tv_refuse. Its
            // response carries the selectable reasons.
            AddDisOrder mAddDisOrder = (AddDisOrder) obj;
            Remember.putBoolean("orderState", true);
            final List<AddDisOrder> addDisOrderList = mAddDisOrder.getCorrectionList();
            if(addDisOrderList != null || !"".equals(addDisOrderList) ){
                // 拒绝理由
                refuseQuote(addDisOrderList);
            }
        } else if ("拒绝订单完成".equals(action)) {
            getOrderDetails();
            Remember.putBoolean("orderState", true);
        }
    }

    /**
     *  拒绝理由
     * @param addDisOrderList 可选的理由列表
     */
    private void refuseQuote(final List<AddDisOrder> addDisOrderList) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cancle_cause, null);
        ListView listView = (ListView) view.findViewById(R.id.resone_listview);
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 8dp to pixels, with +0.5 rounding to nearest. At density 2.0 this gives 16.5,
        // truncated to 16 px.
        int dpAsPixels = (int) (8 * scale + 0.5f);
        listView.setPadding(0, dpAsPixels, 0, dpAsPixels);
        listView.setDividerHeight(0);
        final EditText resoneEdit = (EditText) view.findViewById(R.id.item_cancle_cause_edittext);

        final CancleAdapter cancleAdapter = new CancleAdapter(ApoOrderDetailsActivity.this, addDisOrderList);
        listView.setAdapter(cancleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles the item. If the item became checked, all others are cleared, so
                // at most one reason is ever checked.
                if (addDisOrderList.get(position).isCheck()) {
                    addDisOrderList.get(position).setIsCheck(false);
                } else {
                    addDisOrderList.get(position).setIsCheck(true);
                }
                for (int j = 0; j < addDisOrderList.size(); j++) {
                    if (j != position && addDisOrderList.get(position).isCheck()) {
                        addDisOrderList.get(j).setIsCheck(false);
                    }
                }
                //判断是否其他选项
                if ("其它".equals(addDisOrderList.get(position).getCorrect_info()) && addDisOrderList.get(position).isCheck()) {
                    note = "";
                    resoneEdit.setVisibility(View.VISIBLE);
                    resoneEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Trimming makes whitespace-only input count as empty, so submit
                            // rejects it.
                            note = resoneEdit.getText().toString().trim();
                        }
                    });
                } else {
                    // Unchecking any item, "其它" included, leaves note empty.
                    if ("其它".equals(addDisOrderList.get(position).getCorrect_info())) {
                        note = "";
                    } else {
                        if (addDisOrderList.get(position).isCheck() == true) {
                            note = addDisOrderList.get(position).getCorrect_info();
                        } else {
                            note = "";
                        }
                    }
                    resoneEdit.setVisibility(View.GONE);
                }
                cancleAdapter.notifyDataSetChanged();
            }
        });

        DialogUtils.showDialogWithCustomView(ApoOrderDetailsActivity.this,
                "取消理由", view, "提交", "取消", new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // An empty note keeps the request from being sent.
                        if (note.equals("")) {
                            DialogUtils.showToastShort(ApoOrderDetailsActivity.this, "拒绝的理由不能为空！");
                        } else {
                            orderReason();
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.cancel();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 拒绝理由
     */
    private void orderReason() {
        // State "3" marks the order refused and sends note as the reason.
        showProgress();
        AddDisOrder addDisOrder = new AddDisOrder();
        addDisOrder.setOrder_no(orderNo);
        addDisOrder.setOrder_state("3");
        addDisOrder.setNote(note);
        HttpUtils.post(ApoOrderDetailsActivity.this, "1.0/disMember/operateOrder", addDisOrder,
                AddDisOrder.class, "拒绝订单完成", this);
    }

    @Override
    public void requestEmpty(String message, String action) {
        hideProgress();
        if (action.equals("订单详情")) {
            DialogUtils.showToastShort(this, message);
        } else if (action.equals("投诉")) {
            DialogUtils.showToastShort(this, message);
        } else if (action.equals("评价")) {
            DialogUtils.showToastShort(this, message);
        } else if (action.equals("接受服务")) {
            DialogUtils.showToastShort(this, message);
        }else if (action.equals("取消服务")) {
            DialogUtils.showToastShort(this, message);
        } else if ("拒绝订单完成".equals(action)) {
            DialogUtils.showToastShort(this, message);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_evaluate:  //评价
                View rateView = getLayoutInflater().inflate(R.layout.view_rate, null);
                RatingBar ratingBar = (RatingBar) rateView.findViewById(R.id.rate_ratingbar);
                // 默认是五星
                rateValue = "5";
                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // The cast truncates: 3.5 stars is sent as "3".
                        rateValue = String.valueOf((int) rating);
                    }
                });
                final EditText edit = (EditText) rateView.findViewById(R.id.rate_edit);
                DialogUtils.showDialogWithCustomView(ApoOrderDetailsActivity.this,
                        "评价药剂师", rateView, "评价", "取消",
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                rateContent = String.valueOf(edit.getText()).trim();
                                // Kept so requestSuccess can close the dialog only after the
                                // server accepts the rating.
                                currentDialog = dialog;
                                makeRate();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.cancel();
                            }
                        });
                break;
            case R.id.tv_refuse:    //拒绝理由
                // The reason list request sends an empty body with no order number.
                AddDisOrder mAddDisOrder = new AddDisOrder();
                HttpUtils.post(ApoOrderDetailsActivity.this, "1.0/disMember/reason",
                        mAddDisOrder, AddDisOrder.class, "取消服务", this);
                break;
            case R.id.apo_accept:       //接受
                showProgress();
                AddDisOrder addDisOrder = new AddDisOrder();
                // State "1" accepts the order. The success handler then reloads and switches the
                // layout to the in-service view.
                addDisOrder.setOrder_state("1");
                addDisOrder.setOrder_no(orderNo);
                HttpUtils.post(ApoOrderDetailsActivity.this, getString(R.string.get_operateOrder), addDisOrder,
                        AddDisOrder.class, "接受服务", this);
                break;
        }
    }

    private void makeRate() {
        showProgress();
        CommentApo commentApo = new CommentApo();
        commentApo.setOrder_no(orderNo);
        commentApo.setCommentStar(rateValue);
        commentApo.setCommentContent(rateContent);
        HttpUtils.post(this, getString(R.string.get_commentApo), commentApo,
                CommentApo.class, "评价", this);
    }

    /**
     * The method name follows EventBus's main-thread convention, so the view updates here run on
     * the UI thread.
     */
    public void onEventMainThread(NoticeEvent event) {
        if (event.getAction().equals("订单取消")) {
            // Switches the screen to the order named in the event, then reloads with that number.
            orderNo = event.getNumber();
            AppUtils.cancelNotification(this,103);
            getOrderDetails();
        }else if (event.getAction().equals("close_dialog_108")) {
            DialogUtils.dismiss();
        }
    }
}
