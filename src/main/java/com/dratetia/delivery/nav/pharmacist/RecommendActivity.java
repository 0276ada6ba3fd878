/*
 * Shows a recommended pharmacist and the nearby stores on a Baidu map, and lets the user call that
 * pharmacist and then ask for a price. onCreate reads the saved position and address id and, when
 * a radius is stored, posts the recommendation request. Every HTTP reply returns through
 * requestSuccess, requestFailed or requestEmpty, which branch on the action tag passed with the
 * request. A successful recommendation fills the info panel and then asks for nearby pharmacist
 * coordinates, whose reply draws markers and refits the map. A logged-in tap on the phone icon
 * sets hasCalled, so the next onResume sends the price request; its reply offers to close the
 * screen or open OneKeyPushActivity.
 */
package com.dratetia.delivery.nav.pharmacist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.orhanobut.logger.Logger;
import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.AddDisOrder;
import com.dratetia.delivery.bean.ApoPhy;
import com.dratetia.delivery.bean.Apothecary;
import com.dratetia.delivery.bean.User;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.nav.member.LoginActivity;
import com.dratetia.delivery.nav.order.ApoOrderListActivity;
import com.dratetia.delivery.utils.AppUtils;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;
import com.dratetia.delivery.utils.Remember;

import java.util.List;

public class RecommendActivity extends BaseActivity implements View.OnClickListener, BaiduMap.OnMapClickListener, HttpDoneListener {

    private Context mContext;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * storeRed marks the store whose code equals storeCode, the recommended pharmacist's store;
     * storeNormal marks every other store.
     */
    private BitmapDescriptor storeRed;
    private BitmapDescriptor storeNormal;
    private OverlayOptions option;
    /**
     * Location accuracy read from preferences; -1 means no position is saved, and then onCreate
     * sends no recommendation request.
     */
    private float radius;
    /**
     * lat1/log1 are the user's saved position. latidute1/longitude1 are the recommended
     * pharmacist's position from the response; they stay 0 when the response has no location, and
     * getBaiDuMap picks its branch on that.
     */
    private double lat1, latidute1;
    private double log1, longitude1;
    private String totalApotchery = "";
    private String apoCode;
    private String pushId = "";
    private Apothecary apoResult;
    /**
     * Bounds covering the user and every nearby store. It is null until addMarkers runs, so
     * getBaiDuMap only fits the map to it after the coordinates reply.
     */
    private LatLngBounds mapBounds;
    private String storeCode="";
    /**
     * Set by a logged-in tap on the call icon; onResume uses it once to send the price request
     * after the user comes back from the phone call.
     */
    private boolean hasCalled = false;
    private DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @InjectView(R.id.recommend_info_store)
    TextView tv_store_name;  //商家名称
    @InjectView(R.id.recommend_info_address)
    TextView tv_address;   //商家地址
    @InjectView(R.id.recommend_info_name)
    TextView tv_apoName;   //药剂师姓名
    @InjectView(R.id.recommend_hint)
    TextView hintTitle;   //推荐提示
    @InjectView(R.id.recommend_info_avatar)
    ImageView apoAvatar;  //药剂师头像
    @InjectView(R.id.recommend_info_call)
    ImageView tv_telephone;   //药剂师电话
    @InjectView(R.id.rate_small_ratingbar)
    RatingBar rate_small_ratingbar;  //药剂师星级
    @InjectView(R.id.linear_recommend)
    LinearLayout linear_recommend;

    @InjectView(R.id.ratbar_scare)
    TextView ratbar_scare;



    /**
     * Holds this activity so the anonymous confirm listener in showDialog can pass it to
     * HttpUtils.put.
     */
    private HttpDoneListener httpDoneListener;
    private String userName;
    /**
     * dialog is the name-entry dialog built by showDialog; its cancel button and the
     * profile-success reply dismiss it. currentDialog is only assigned when the price dialog's
     * positive button is pressed, and the accept-service reply cancels it.
     */
    private MaterialDialog dialog;
    private String user_name="";
    private MaterialDialog currentDialog;
    private String addressId="";

    @Override
    protected int setLayoutID() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setToolbarTitle(R.string.main_recommend);
        mContext = this;
        httpDoneListener = this;
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
         options =
                new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.icon_log_start) //设置图片在下载期间显示的图片
                        .showImageForEmptyUri(R.mipmap.icon_logo_no_data)//设置图片Uri为空或是错误的时候显示的图片
                        .showImageOnFail(R.mipmap.icon_logo_no_data)  //设置图片加载或解码过程中发生错误显示的图片
                        .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
                        .considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
                        .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                        .build();  //构建完成

        // Empty string when no address was saved; this id is sent as the recommendation request's
        // address.
        addressId=Remember.getString("address","");
        storeNormal = BitmapDescriptorFactory.fromResource(R.mipmap.icon_near_store_map);
        storeRed=BitmapDescriptorFactory.fromResource(R.mipmap.ic_store_red);
        mMapView = (MapView) findViewById(R.id.recommend_mapview);
        //去除地图缩放控件和比例尺
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(1);//普通地图
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        //  点击地图
        mBaiduMap.setOnMapClickListener(this);

        // 有定位信息时获取推荐药剂师
        radius = Remember.getFloat("radius", -1);
        // The -1 default works as a sentinel. Stored coordinates are strings, missing ones read as
        // "0", and Double.valueOf throws NumberFormatException on non-numeric text.
        if (radius != -1) {
            lat1 = Double.valueOf(Remember.getString("latitude", "0"));
            log1 = Double.valueOf(Remember.getString("longitude", "0"));
            if (addressId != null) {
                getRecommended();            }
        }
    }

      /**
     * 获得所有附近药剂师位置
     */
    private void getAroundApoPort() {
        ApoPhy apoPhy = new ApoPhy();
        HttpUtils.post(mContext, getString(R.string.get_aroundApo), apoPhy, ApoPhy.class, "药剂师坐标点", this);
    }

    /**
     * @param mApoPhysModel 将所有附近药剂师位置添加到百度地图上
     */
    private void addMarkers(List<ApoPhy> mApoPhysModel) {
        if (mBaiduMap != null) {
            // Clearing first removes old markers, so a repeated reply does not stack overlays.
            mBaiduMap.clear();
            LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
            // The user's position is included before any store, so with an empty list the bounds
            // are just that one point.
            boundBuilder.include(new LatLng(lat1, log1));
            for (int i = 0; i < mApoPhysModel.size(); i++) {
                String longitude = mApoPhysModel.get(i).getLongitude();
                // Coordinates come as strings. A non-numeric value throws NumberFormatException
                // and stops the loop with no bounds built.
                double log = Double.valueOf(longitude);
                String latitude = mApoPhysModel.get(i).getLatitude();
                double lat = Double.valueOf(latitude);
                boundBuilder.include(new LatLng(lat, log));
                String storeName = mApoPhysModel.get(i).getStore_name();
                String storeCodeRed=mApoPhysModel.get(i).getStore_code();
                             // storeCode is set in setBasicInformation, which requestSuccess runs
                             // before requesting coordinates, so the recommended store's marker is
                             // red here.
                             if(storeCodeRed.equals(storeCode)){
                                 option = new MarkerOptions().position(new LatLng(lat, log)).title(storeName).icon(storeRed);
                             }else{
                                 option = new MarkerOptions().position(new LatLng(lat, log)).title(storeName).icon(storeNormal);
                             }
                mBaiduMap.addOverlay(option);
            }
            mapBounds = boundBuilder.build();
            // mapBounds is now set, so getBaiDuMap ends by fitting the map to the user and all
            // stores.
            getBaiDuMap();
        }
    }
    private void getRecommended() {
        // The progress indicator is hidden at the top of each of the three reply callbacks.
        showProgress();
        Apothecary apothecary = new Apothecary();
        apothecary.setAddressId(addressId);
        HttpUtils.post(mContext, getString(R.string.get_apothecary), apothecary, Apothecary.class, "智能推荐", this);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        mBaiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        hideProgress();
        // When the recommendation fails, the message goes into the hint and the avatar is hidden.
        // The panel is still shown and the map is centred on the user's own position, because
        // latidute1/longitude1 are still 0.
        if (action.equals("智能推荐")) {
            hintTitle.setText(failedMessage);
            apoAvatar.setVisibility(View.INVISIBLE);
            linear_recommend.setVisibility(View.VISIBLE);
            getBaiDuMap();   // 地图
        }else if("系统推荐药剂师".equals(action)){
            DialogUtils.showToastShort(mContext,failedMessage);
        }else if("报价".equals(action)){
           finish();
        }
        else {
            DialogUtils.showToastShort(mContext, failedMessage);
        }
    }

    @Override
    public void requestSuccess(Object obj, String action) {
        hideProgress();
        // The panel is filled before the coordinates request, so storeCode and the recommended
        // location exist when addMarkers and getBaiDuMap run.
        if (action.equals("智能推荐")) {
            apoResult = (Apothecary) obj;
            Logger.e("智能推荐 hahaha  failed response = %s", apoResult);
            setBasicInformation(apoResult);
            getAroundApoPort();      //获得所有经纬度
        } else if (action.equals("药剂师坐标点")) {
            ApoPhy apoPhy = (ApoPhy) obj;
            List<ApoPhy> apoPhies = apoPhy.getApoPhys();
            // A null list from the coordinates reply leaves the map as it is.
            if (apoPhies != null && !"".equals(apoPhies)) {
                addMarkers(apoPhies);
            }
        } else if (action.equals("接受服务")) {
            // Reply to getAddDisOrderPort: it clears the main-order refresh flag, opens the order
            // list and closes this screen.
            currentDialog.cancel();
            Remember.putBoolean("shouldRefreshMainOrder", false);
            Intent intent = new Intent(mContext, ApoOrderListActivity.class);
            startActivity(intent);
            finish();
        }else if(action.equals("报价")){
            // Reply to the price request. "确定" only closes this screen. "一键推送" opens
            // OneKeyPushActivity with the recommended apoCode and also closes this screen.
            DialogUtils.showSimpleDialog(this, "消息", "药剂师正在为您报价，请稍作等待，如未与药剂师达成交易，请点击一键推送！", "确定", "一键推送", new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    currentDialog = dialog;
                    dialog.dismiss();
                    finish();
                }
                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                    Intent intent = new Intent(RecommendActivity.this, OneKeyPushActivity.class);
                    intent.putExtra("apoCode", apoCode);
                    startActivity(intent);
                    dialog.cancel();
                    finish();
                }
            });
        }else if("系统推荐药剂师".equals(action)){
            DialogUtils.showToastShort(RecommendActivity.this,"药剂师推荐成功！");
         }else if("完善资料".equals(action)){
            // Reply to the profile update from showDialog. userName already carries the 先生/女士
            // suffix, so the saved user_name is at most four characters.
            Remember.putBoolean("hasLogin", true);
            DialogUtils.showToastLong(this, "登陆成功");
            dialog.dismiss();
            Remember.putString("user_name", userName);
            Remember.putString("hasInfo","");
        }
    }

    @Override
    public void requestEmpty(String message, String action) {
        hideProgress();
        if (action.equals("智能推荐")) {
            hintTitle.setText(message);
            apoAvatar.setVisibility(View.INVISIBLE);
            linear_recommend.setVisibility(View.VISIBLE);
            getBaiDuMap();   // 地图
        }else if("系统推荐药剂师".equals(action)){
            DialogUtils.showToastShort(mContext, message);
        }else if("报价".equals(action)){
            finish();
        } else {
            DialogUtils.showToastShort(mContext, message);
        }
    }

    /**
     * Fills the info panel from the recommendation response and stores apoCode, pushId and
     * storeCode, which the later price, accept and marker steps use. It then recentres the map.
     */
    private void setBasicInformation(Apothecary mApothecary) {
        Apothecary apothecary = mApothecary.getApothecary();
        totalApotchery = mApothecary.getTotalApothecary();
        apoCode = apothecary.getApoCode();
        pushId = mApothecary.getPushId();
        String location = mApothecary.getLocation();
        if (location != null && !"".equals(location)) {
            // location is "longitude,latitude". For example, "120.15,30.28" gives longitude1
            // 120.15 and latidute1 30.28.
            String log = location.split(",")[0];
            String lat = location.split(",")[1];
            longitude1 = Double.valueOf(log);
            latidute1 = Double.valueOf(lat);
        }
        storeCode = apothecary.getStore_code();
        if (mApothecary != null || !"".equals(mApothecary)) {
            tv_store_name.setText(apothecary.getStore_name());
            tv_address.setText(apothecary.getAddress());
            tv_apoName.setText(apothecary.getApoName());
            tv_telephone.setVisibility(View.VISIBLE);  //药剂师电话
                    String apoImage = apothecary.getPhotoKey();
                    // An empty photo key shows the bundled pharmacist icon; any other key is
                    // loaded through the loader with the options built in onCreate.
                    if ("".equals(apoImage)) {
                        apoAvatar.setImageResource(R.mipmap.icon_apo_item);
                    } else {
                        apoAvatar.setTag(apoImage);
                        if (apoAvatar.getTag() != null && apoAvatar.getTag().equals(apoImage)) {
                            ImageLoader.getInstance().displayImage(apoImage, apoAvatar, options, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                }

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    super.onLoadingStarted(imageUri, view);
                                    // Puts the loading placeholder on the avatar as soon as the
                                    // download starts.
                                    apoAvatar.setImageResource(R.mipmap.icon_log_start);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    super.onLoadingFailed(imageUri, view, failReason);
                                }
                            });
                        }
                    }
            // Only when the virtual value is "0" does a tap on the phone icon reach onClick and
            // dial. Any other value shows the "order in service" toast instead.
            if("0".equals(mApothecary.getVirtualValue())){
                tv_telephone.setOnClickListener(this);
            }else{
                tv_telephone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showToastLong(mContext, "您有订单正在服务中，请稍后下单...");
                    }
                });
            }
            String apoStart=apothecary.getApostar();
            rate_small_ratingbar.setVisibility(View.VISIBLE);
            // The star string must parse as an int. For example, "4" shows "4分" and four stars,
            // while "0" or "6" leaves the bar and label as they were.
            int startNum=Integer.valueOf(apoStart);
            if(startNum>0&&startNum<=5){
                ratbar_scare.setText(startNum+"分");
                rate_small_ratingbar.setRating(startNum);
            }

        }
        if (totalApotchery != null && !"".equals(totalApotchery)) {
            // The leading tabs indent the hint text; an empty or null total keeps the hint that
            // the layout sets.
            hintTitle.setText("\t\t" + totalApotchery);
        }
        getBaiDuMap();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs once after a call: the flag is cleared right away, so later resumes send no second
        // price request.
        if (hasCalled) {
            pushPharmacistPrice();
            hasCalled = false;
        }
        user_name = Remember.getString("user_name", "");
        // The name dialog reopens only while the stored name is longer than five characters and
        // both the login and hasInfo preferences are non-empty.
        if(user_name.length()>5&&!"".equals(Remember.getString("login", ""))&&!"".equals(Remember.getString("hasInfo", ""))){
            showDialog();
        }
        // Clearing hasInfo means the check above passes at most on the first resume after hasInfo
        // was set.
        Remember.putString("hasInfo","");
    }

    /**
     * 系统推荐药剂师
     */
    private void apoBusy() {
        // Re-pushes the current request by pushId; on success or failure the reply only shows a
        // toast.
        Apothecary apothecary = new Apothecary();
        apothecary.setPushId(pushId);
        HttpUtils.post(this, "1.0/disMember/apoBusy", apothecary, Apothecary.class, "系统推荐药剂师", this);
    }

    /**
     * 接受服务
     */
    private void getAddDisOrderPort(String type) {
        showProgress();
        // Sends the service type together with the pushId and apoCode taken from the
        // recommendation response.
        AddDisOrder addDisOrder = new AddDisOrder();
        addDisOrder.setType(type);
        addDisOrder.setPushId(pushId);
        addDisOrder.setApoCode(apoCode);
        HttpUtils.post(mContext, getString(R.string.get_addDisOrder), addDisOrder, AddDisOrder.class, "接受服务", this);
    }

    /**
     * 报价接口
     */
    private void pushPharmacistPrice() {
        AddDisOrder pushOrder = new AddDisOrder();
        // Only the pushId from the recommendation identifies which order the price is requested
        // for.
        pushOrder.setPushId(pushId);
        HttpUtils.post(this, "1.0/disMember/operateDisOrder", pushOrder, AddDisOrder.class, "报价", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_info_call:                  // 拨打药剂师
                // Logged-out users go to LoginActivity, and "login" is cleared so onResume does
                // not open the name dialog on return.
                if (Remember.getBoolean("hasLogin", false)) {
                    hasCalled = true;
                    user_name = Remember.getString("user_name", "");
                    // A name longer than five characters means no profile name is saved yet, so
                    // the name dialog is shown instead of dialling. A saved name such as "王先生" has
                    // three characters and dials directly.
                    if(user_name.length()>5) {
                         showDialog();
                    }else{
                        // ACTION_CALL places the call at once rather than opening the dialer, and
                        // it uses the telephone number from the stored recommendation response.
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + apoResult.getApothecary().getApoTelephone()));
                        mContext.startActivity(callIntent);
                    }
                } else {
                    AppUtils.startActivity(this, LoginActivity.class);
                    Remember.putString("login","");
                }
                break;

        }
    }
    private void showDialog( ) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_username_edit, null);
        final EditText nameEditText=  (EditText) view.findViewById(R.id.dialog_username_edittext);
        Button cancleBtn=(Button)view.findViewById(R.id.dialog_username_cancle);
        Button confirmBtn=(Button)view.findViewById(R.id.dialog_username_ok);
        final RadioButton manBtn=(RadioButton)view.findViewById(R.id.dialog_username_man);
        final RadioButton womenBtn=(RadioButton)view.findViewById(R.id.dialog_username_women);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(view, false);
        builder.backgroundColor(Color.parseColor("#ffffff"));

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling marks hasInfo and clears "login"; with "login" empty, the onResume
                // check does not reopen the dialog.
                Remember.putString("hasInfo","hasInfo");
                Remember.putString("recommend","1");
                Remember.putString("login","");
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName=nameEditText.getText().toString().trim();
                // The surname must be one or two characters; on failure the error shows on the
                // field and nothing is sent.
                if("".equals(userName)){
                    nameEditText.setError("请输入您的姓氏！");
                }else if(userName.length()>2){
                    nameEditText.setError("请输入2字以内的姓氏！");
                }else{
                    User user=new User();
                    Remember.putString("user_firstName",userName);
                    // If neither gender button is checked, the user is sent with no sex or name
                    // set, and the stored name gets no suffix.
                    if(manBtn.isChecked()) {
                        user.setSex("男");
                        user.setName(userName);
                        userName=userName+"先生";
                    }else if(womenBtn.isChecked()){
                        user.setSex("女");
                        user.setName(userName);
                        userName=userName+"女士";
                    }
                    HttpUtils.put(RecommendActivity.this,getString(R.string.get_perfectUser),user,User.class,"完善资料",httpDoneListener);
                }

            }
        });
       dialog= builder.show();
    }
    public void getBaiDuMap() {
        MyLocationData locData;
        // Both pharmacist coordinates non-zero means the recommendation gave a location; otherwise
        // the map is centred only on the user.
        if (longitude1 != 0 && latidute1 != 0) {
            locData = new MyLocationData.Builder()
                    .accuracy(radius)
                    .latitude(lat1)
                    .longitude(log1).
                            build();
            // Centre on the midpoint of the user and the pharmacist. For example, latitudes 30.0
            // and 30.2 give 30.1.
            double lat = lat1 + latidute1;
            double log = log1 + longitude1;
            MapStatus ms = new MapStatus.Builder().target(new LatLng(lat / 2, log / 2)).zoom(15.0f).build();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
            if (mapBounds != null) {
                // Once the nearby-store bounds exist, this second update replaces the midpoint
                // centre and zoom 15 with a view that fits every marker.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(mapBounds));

            }
            mBaiduMap.setMyLocationData(locData);
        } else {
            locData = new MyLocationData.Builder()
                    .accuracy(radius)
                    .latitude(lat1)
                    .longitude(log1).
                            build();
            // Zoom 15 centred on the saved position; with nothing saved, that position is (0, 0).
            MapStatus ms = new MapStatus.Builder().target(new LatLng(lat1, log1)).zoom(15.0f).build();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
            mBaiduMap.setMyLocationData(locData);
        }
    }
}
