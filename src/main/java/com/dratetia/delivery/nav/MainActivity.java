/*
 * Runs the app's home screen: a banner slider, shortcut buttons to other screens, and a list of
 * in-service orders for a signed-in user. onCreate binds the views, starts the location client and
 * sends the banner request. It also sends the order request when the stored hasLogin flag is set.
 * Replies come back through the HttpDoneListener callbacks, where the action label passed with
 * each request picks the branch. State shared with other screens lives in Remember preferences:
 * location fixes are written there, and onResume reads user_id, hasInfo, recommend and
 * shouldRefreshMainOrder to decide whether to ask for the user's surname and whether to reload
 * orders. The surname dialog sends a third request, and its success clears hasInfo.
 */
package com.dratetia.delivery.nav;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.ApoOrder;
import com.dratetia.delivery.bean.RSImages;
import com.dratetia.delivery.bean.User;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.main.GuideActivity;
import com.dratetia.delivery.main.WebViewActivity;
import com.dratetia.delivery.nav.member.LoginActivity;
import com.dratetia.delivery.nav.order.ApoOrderDetailsActivity;
import com.dratetia.delivery.nav.order.ApoOrderListActivity;
import com.dratetia.delivery.nav.pharmacist.OneKeyPushActivity;
import com.dratetia.delivery.nav.pharmacist.RecommendActivity;
import com.dratetia.delivery.utils.AppUtils;
import com.dratetia.delivery.utils.CommonUtils;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;
import com.dratetia.delivery.utils.Remember;
import com.dratetia.delivery.utils.ThreadUtils;

import java.util.List;

/**
 * Acts as its own location listener, as the click listener for the five shortcut views, and as the
 * HTTP callback for all three requests.
 */
public class MainActivity extends BaseActivity implements BDLocationListener, View.OnClickListener, HttpDoneListener {
    /**
     * Created and started in initLocation, and stopped in onDestroy.
     */
    private LocationClient mLocationClient = null;

    @InjectView(R.id.main_image_slider)
    SliderLayout imageSlider;
    @InjectView(R.id.main_apo_recommend)
    TextView apoRecommend;//药师推荐
    @InjectView(R.id.main_apo_push)
    TextView apoPush;//一键下单
    @InjectView(R.id.main_apo_self)
    TextView selfExam;//在线自检
    @InjectView(R.id.main_toolbar_member)
    ImageView mainToMember;//我
    @InjectView(R.id.main_order_segue)
    RelativeLayout mainToOrder;//订单列表
    @InjectView(R.id.main_order_layout)
    LinearLayout mainOrderLayout;
    @InjectView(R.id.main_order_empty)
    LinearLayout mainOrderEmpty;

    /**
     * Holds this activity so that the anonymous confirm listener in showDialog can pass it as the
     * callback for the profile request.
     */
    private HttpDoneListener httpDoneListener;
    private String userId = "";
    private String user_name = "";
    /**
     * Surname typed in the dialog, with a title added when a sex is chosen; requestSuccess stores
     * it as user_name once the profile request succeeds.
     */
    private String userName;

    /**
     * Set by showDialog from builder.show(); the cancel button and the profile success branch
     * close the dialog through this field.
     */
    private MaterialDialog dialog;
    // 显示图片的配置设置
    private DisplayImageOptions options;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private int page = 1;
    private String pageSize = "15";

    /**
     * Back presses counted within the current window; onKeyDown sets it back to zero after a
     * delay.
     */
    private int backClicked;
    // Failed banner and order requests sent again so far; three in all at most.
    private int resends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The layout must be set before injection because the injector looks the views up in it.
        // Injection must come before the listeners below, which would otherwise be set on null
        // fields.
        ButterKnife.inject(this);
        httpDoneListener = this;
        initLocation();
        apoRecommend.setOnClickListener(this);
        apoPush.setOnClickListener(this);
        selfExam.setOnClickListener(this);
        mainToMember.setOnClickListener(this);
        mainToOrder.setOnClickListener(this);
        // The loader is initialised before any request goes out, because the order success branch
        // uses it to show portraits.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        imageLoader.init(config);
        // 使用DisplayImageOption.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_log_start) // resource or
                // drawable
                .showImageForEmptyUri(R.mipmap.icon_logo_no_data) // resource
                // or
                // drawable
                .showImageOnFail(R.mipmap.icon_logo_no_data) // resource or
                // drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The banner request always runs. The order request runs only when the stored login flag
        // is true; otherwise onResume shows the empty state when no user id is stored.
        getAPUrls();
        if (Remember.getBoolean("hasLogin", false)) {
            getInServiceOrders();
        }

        // While the stored guideInfo flag is false or absent, the guide screen opens on every
        // create.
        if (!Remember.getBoolean("guideInfo", false)) {
            AppUtils.startActivity(this, GuideActivity.class);
        }
    }

    private void getAPUrls() {
        RSImages ap = new RSImages();
        // The request carries type "0", and its reply is routed by the banner label in the
        // callbacks.
        ap.setType("0");
        HttpUtils.post(this, "1.0/system/icons", ap, RSImages.class,
                "轮播图片", this);
    }

    private void getInServiceOrders() {
        ApoOrder apoOrder = new ApoOrder();
        // The filter values are fixed: state "1", sign "1" and count "15". The reply is routed by
        // the in-service orders label, and an empty result goes to requestEmpty.
        apoOrder.setOrder_state("1");
        apoOrder.setData_sign("1");
        apoOrder.setData_number("15");
        HttpUtils.post(this, getString(R.string.get_disOrders), apoOrder,
                ApoOrder.class,
                "服务中订单", this);
    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        // A failure sends the same request again, chosen by its action label, while fewer than
        // three have been resent. Other labels are ignored.
        if (action.equals("轮播图片") && resends++ < 3) {
            // Example: the banner fails twice (resends 0 to 1 to 2) and the orders fail once (2 to
            // 3). After that, a further failure of either only raises the counter, and nothing is
            // resent.
            getAPUrls();
        } else if (action.equals("服务中订单") && resends++ < 3) {
            getInServiceOrders();
        }
    }

    @Override
    public void requestSuccess(Object obj, String action) {
        if (action.equals("轮播图片")) {
            // Each icon becomes one slide, added after any slides already in the slider. The image
            // comes from getIcon_name and the click target from getIcon_url.
            RSImages ap = (RSImages) obj;
            for (int i = 0; i < ap.getIconlist().size(); i++) {
                final String link = ap.getIconlist().get(i)
                        .getIcon_url();
                DefaultSliderView sliderView = new DefaultSliderView(
                        MainActivity.this);
                sliderView.image(ap.getIconlist().get(i)
                        .getIcon_name());
                // A slide opens WebViewActivity only when its link is non-null and non-empty;
                // otherwise it is shown without a click listener.
                if (link != null && link.length() > 0) {
                    Bundle sliderBundle = new Bundle();
                    sliderBundle.putString("link_url", link);
                    sliderView.bundle(sliderBundle);
                    sliderView
                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView slider) {
                                    Intent intent = new Intent(
                                            MainActivity.this,
                                            WebViewActivity.class);
                                    intent.putExtra("url", link);
                                    startActivity(intent);
                                }
                            });
                }
                imageSlider.addSlider(sliderView);
            }
        } else if (action.equals("服务中订单")) {

            // A non-empty result swaps the empty placeholder for the list. The old rows are
            // removed first, so a reload does not stack duplicates.
            List<ApoOrder> disOrderList = ((ApoOrder) obj).getDisOrderList();

            mainOrderEmpty.setVisibility(View.GONE);
            mainOrderLayout.setVisibility(View.VISIBLE);
            mainOrderLayout.removeAllViews();

            for (int i = 0; i < disOrderList.size(); i++) {

                final ApoOrder order = disOrderList.get(i);

                // Each order gets its own inflated row, which is filled, wired to that order and
                // then appended.
                View view = getLayoutInflater().inflate(R.layout.item_apo_order, null);

                TextView tv_apothecary_order = (TextView) view.findViewById(R.id.tv_apothecary_order);
                tv_apothecary_order.setText(order.getDisOrderTime());

                TextView tv_servers = (TextView) view.findViewById(R.id.tv_servers);
                //判断订单状态
                String order_state = order.getOrder_state();
                // Status text: "0" is waiting, "1" and "2" show the review state, "3" is rejected,
                // and anything else, including null, is cancelled. For "1" or "2" with a comment
                // state other than "1" or "2", no text is set.
                if ("0".equals(order_state)) {//等待确认

                    tv_servers.setText("等待您的确认");
                } else if ("1".equals(order_state)) {

                    if ("1".equals(order.getComment_state())) {
                        tv_servers.setText("已评价");
                    } else if ("2".equals(order.getComment_state())) {
                        tv_servers.setText("未评价");
                    }
                } else if ("2".equals(order_state)) {

                    if ("1".equals(order.getComment_state())) {
                        tv_servers.setText("已评价");
                    } else if ("2".equals(order.getComment_state())) {
                        tv_servers.setText("未评价");
                    }
                } else if ("3".equals(order_state)) {//药师拒绝

                    tv_servers.setText("已拒绝");
                } else {

                    tv_servers.setText("已取消");
                }

                TextView tv_apo_name = (TextView) view.findViewById(R.id.tv_apo_name);
                tv_apo_name.setText(order.getApoName());

                final ImageView im_head_portrait = (ImageView) view.findViewById(R.id.im_head_portrait);
                String photoKey = order.getPhotoKey();

                // An empty key shows the default portrait. A null key takes the other branch: the
                // tag becomes null, the check below fails, and no image is loaded.
                if ("".equals(photoKey)) {

                    im_head_portrait.setImageResource(R.mipmap.icon_apo_item);

                } else {

                    im_head_portrait.setTag(photoKey);

                    // For a non-null key the tag was just set to that key, so the check passes and
                    // the loader fetches the image with the shared options.
                    if (im_head_portrait.getTag() != null && im_head_portrait.getTag().equals(photoKey)) {

                        imageLoader.displayImage(photoKey, im_head_portrait, options, new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                super.onLoadingComplete(imageUri, view, loadedImage);
                            }

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                super.onLoadingStarted(imageUri, view);
                                // Shows the loading icon as the request begins, the same icon the
                                // options use as a placeholder.
                                im_head_portrait.setImageResource(R.mipmap.icon_log_start);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                            }
                        });
                    }
                }

                TextView tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
                tv_store_name.setText(order.getStore_name());

                TextView tv_store_address = (TextView) view.findViewById(R.id.tv_store_address);
                tv_store_address.setText(order.getAddress());

                ImageView tv_phone_context = (ImageView) view.findViewById(R.id.tv_phone_context);
                tv_phone_context.setImageResource(R.mipmap.btn_call);
                tv_phone_context.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // ACTION_CALL places the call directly rather than opening the dialer with
                        // the number.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.getApoTelephone()));//药师的电话
                        startActivity(intent);
                    }
                });
                // Tapping the row outside the phone button opens the order details and passes the
                // order's order_no.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(MainActivity.this, ApoOrderDetailsActivity.class);
                        intent.putExtra("order_no", order.getOrder_no());
                        startActivity(intent);
                    }
                });
                mainOrderLayout.addView(view);
            }

        } else if ("完善资料".equals(action)) {

            // The profile is saved. Clearing hasInfo keeps onResume from showing the dialog again,
            // and the titled name from the dialog is stored as user_name.
            Remember.putString("hasInfo", "");
            DialogUtils.showToastLong(MainActivity.this, "登陆成功");
            dialog.dismiss();
            Remember.putString("user_name", userName);

        }

    }


    @Override
    public void requestEmpty(String responseStatus, String action) {
        // Only the orders request has an empty state: the list is cleared and hidden, and the
        // placeholder is shown. Other labels are ignored.
        if (action.equals("服务中订单")) {
            mainOrderLayout.removeAllViews();
            mainOrderLayout.setVisibility(View.GONE);
            mainOrderEmpty.setVisibility(View.VISIBLE);
        }
    }


    private void initLocation() {
        // Asks for high accuracy and address data, with results in the SDK's bd09ll coordinate
        // type. Fixes are delivered to onReceiveLocation.
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式，高精度

        option.setIsNeedAddress(true);
//设置需要地址信息
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(this); //注册监听函数

        mLocationClient.start();
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        // Each fix overwrites the stored values. location puts longitude first: latitude 30.5 and
        // longitude 114.3 give "114.3,30.5". A null address is stored as an empty string.
        String addr = location.getAddrStr();
        Remember.putFloat("radius", location.getRadius());
        String lat = String.valueOf(location.getLatitude());
        String log = String.valueOf(location.getLongitude());
        Remember.putString("latitude", lat);
        Remember.putString("longitude", log);
        Remember.putString("location", log + "," + lat);
        addr = addr == null ? "" : addr;
        Remember.putString("address", addr);
    }

    @Override
    public void onClick(View v) {
        // The member icon opens without the double-tap guard. The other four ignore a tap that
        // CommonUtils.isFastDoubleClick rejects.
        switch (v.getId()) {
            case R.id.main_toolbar_member://我

                AppUtils.startActivity(this, MemberActivity.class);
                break;
            case R.id.main_apo_recommend:// 药师推荐

                if (!CommonUtils.isFastDoubleClick()) {
                    AppUtils.startActivity(this, RecommendActivity.class);
                    // Clearing recommend means that, on return, onResume no longer skips the
                    // surname dialog because of that value.
                    Remember.putString("recommend", "");
                }
                break;
            case R.id.main_apo_push:// 一键下单

                if (!CommonUtils.isFastDoubleClick()) {
                    AppUtils.startActivity(this, OneKeyPushActivity.class);
                    Remember.putString("recommend", "");
                }
                break;
            case R.id.main_apo_self://在线自检

                if (!CommonUtils.isFastDoubleClick()) {
                    AppUtils.startActivity(this, SymptomActivity.class);
                }
                break;
            case R.id.main_order_segue://跳转订单列表

                if (!CommonUtils.isFastDoubleClick()) {

                    // The order list needs a login. orderState is set to false before the list
                    // opens; without a login, the login screen opens instead.
                    if (Remember.getBoolean("hasLogin", false)) {

                        Remember.putBoolean("orderState", false);
                        AppUtils.startActivity(MainActivity.this, ApoOrderListActivity.class);
                    } else {

                        AppUtils.startActivity(MainActivity.this, LoginActivity.class);
                    }
                }
                break;
        }
    }


    @Override
    protected void onStop() {
        // The slider cycles only while the screen is visible: onStart starts it and onStop stops
        // it.
        imageSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    protected void onStart() {
        imageSlider.startAutoCycle();
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // The location client started in initLocation runs until the screen goes.
        mLocationClient.unRegisterLocationListener(this);
        mLocationClient.stop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume, so a login or logout made on another screen is picked up on
        // return.
        userId = Remember.getString("user_id", "");
        String hasInfo = Remember.getString("hasInfo", "");
        String recommend = Remember.getString("recommend", "");

        if (!("".equals(userId))) {

            // The dialog appears when hasInfo holds any non-empty value and recommend is not "1".
            // Both the cancel button and a successful save set hasInfo back to empty.
            if (!recommend.equals("1") && !("".equals(hasInfo))) {

                showDialog();
            }
            // When the stored flag is true, the orders are reloaded and the flag is cleared, so
            // each set of the flag causes one reload.
            if (Remember.getBoolean("shouldRefreshMainOrder", false)) {
                getInServiceOrders();
                Remember.putBoolean("shouldRefreshMainOrder", false);
            }

        } else {//没有登录，为空
            // Without a stored user id, the order area shows only the empty placeholder.
            mainOrderEmpty.setVisibility(View.VISIBLE);
            mainOrderLayout.setVisibility(View.GONE);
            mainOrderLayout.removeAllViews();
        }
    }

    private void showDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_username_edit, null);
        final EditText nameEditText = (EditText) view.findViewById(R.id.dialog_username_edittext);
        Button cancleBtn = (Button) view.findViewById(R.id.dialog_username_cancle);
        Button confirmBtn = (Button) view.findViewById(R.id.dialog_username_ok);
        final RadioButton manBtn = (RadioButton) view.findViewById(R.id.dialog_username_man);
        final RadioButton womenBtn = (RadioButton) view.findViewById(R.id.dialog_username_women);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(view, false);
        builder.backgroundColor(Color.parseColor("#ffffff"));

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Remember.putString("hasInfo", "");
                dialog.cancel();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty surname, or one longer than two characters, shows an error and sends
                // nothing. Example: a one-character surname with man checked sends that name and
                // sex "男", and keeps the surname plus "先生" for the success branch. With neither
                // button checked, the User is sent without name or sex, and userName stays bare.
                userName = nameEditText.getText().toString().trim();
                if ("".equals(userName)) {
                    nameEditText.setError("请输入您的姓氏！");
                } else if (userName.length() > 2) {
                    nameEditText.setError("请输入2字以内的姓氏！");
                } else {
                    User user = new User();
                    // The bare surname is stored before any title is appended.
                    Remember.putString("user_firstName", userName);
                    if (manBtn.isChecked()) {
                        user.setSex("男");
                        user.setName(userName);
                        userName = userName + "先生";
                    } else if (womenBtn.isChecked()) {
                        user.setSex("女");
                        user.setName(userName);
                        userName = userName + "女士";
                    }
                    // Uses the saved activity listener because this code runs inside an anonymous
                    // class. Success closes the dialog in requestSuccess; a failure goes to
                    // requestFailed, which ignores this label, so the dialog stays open.
                    HttpUtils.put(MainActivity.this, getString(R.string.get_perfectUser), user,
                            User.class, "完善资料", httpDoneListener);
                }
            }
        });
        // dialog is assigned here, before any button can be pressed, so the listeners above can
        // close it.
        dialog = builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 一秒内连按两次返回键退出
            backClicked++;
            // Example: presses at 0 ms and 600 ms give counts of 1 and then 2, so the first shows
            // the toast and the second finishes. If the second press comes after the first press's
            // reset has run, the count starts again at 1.
            if (backClicked == 1) {
                DialogUtils.showToastShort(MainActivity.this, "再按一次退出应用");
            }
            if (backClicked >= 2) {
                finish();
            }
            // Every press schedules its own reset to zero after 1000. The back key is always
            // consumed, so the default back handling never runs.
            ThreadUtils.startAfterDelay(new Runnable() {
                @Override
                public void run() {
                    backClicked = 0;
                }
            }, 1000);
            return true;
        } else {
            // Other keys keep the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }
}
