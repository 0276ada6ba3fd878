/*
 * Shows a drug manufacturer's profile screen for the factory code passed in the launching intent's
 * extras. onCreate binds the views, sets up image loading, and then posts one request carrying
 * that code. The activity is its own HttpDoneListener, so the reply comes back through one of
 * three callbacks, and each one hides the progress indicator that the request showed. On success,
 * setFactotyInfo fills the name, the website link, a border badge chosen from fame and company
 * nature, the remote logo, and six text sections. The same method shows or hides an extra info
 * block, depending on a completeness flag.
 */
package com.dratetia.delivery.nav.symptom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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
import com.dratetia.delivery.bean.FactoryInfo;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;

/**
 * 药厂介绍
 */
public class SymDrugFactoryActivity extends BaseActivity implements HttpDoneListener{

    /**
     * These fields are filled by the generated view injector when ButterKnife.inject(this) runs in
     * onCreate, so they must not be used before that call.
     */
    @InjectView(R.id.ic_factory_log)
    ImageView ic_factory_log;
    @InjectView(R.id.ic_factory_border)
    ImageView ic_factory_border;
    @InjectView(R.id.sym_factory_name)
    TextView sym_factory_name;
    @InjectView(R.id.sym_factory_web)
    TextView sym_factory_web;
    @InjectView(R.id.sym_profile_content)
    TextView sym_profile_content;
    @InjectView(R.id.sym_honor_content)
    TextView sym_honor_content;
    @InjectView(R.id.sym_brand_content)
    TextView sym_brand_content;
    @InjectView(R.id.sym_ResearchContent)
    TextView sym_ResearchContent;
    @InjectView(R.id.sym_social_content)
    TextView sym_social_content;
    @InjectView(R.id.sym_vision_content)
    TextView sym_vision_content;
    @InjectView(R.id.linear_info)
    LinearLayout linear_info;
    @InjectView(R.id.line)
    View line;

    /**
     * Shared loader singleton that onCreate initialises with a default configuration before any
     * logo is displayed.
     */
    protected ImageLoader imageLoader=ImageLoader.getInstance();
    /**
     * Built once in onCreate and passed to every logo display, so it is set before any response
     * arrives.
     */
    private DisplayImageOptions options;

    /**
     * Starts empty; it is overwritten from the extras when they exist, and Bundle.getString
     * returns null if the "factory_code" key is missing.
     */
    private String factoryCode="";

    @Override
    protected int setLayoutID() {
        return R.layout.sym_drug_factory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setToolbarTitle("药厂简介");

        imageLoader.init(ImageLoaderConfiguration.createDefault(SymDrugFactoryActivity.this));
        // Placeholder images for loading, empty URI and failure, memory and disk caching, and the
        // 16-bit RGB_565 format, which uses half the memory of ARGB_8888 because logos need no
        // alpha.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_log_start)
                .showImageForEmptyUri(R.mipmap.icon_logo_no_data)
                .showImageOnFail(R.mipmap.icon_logo_no_data) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        Intent intent = getIntent();
        if (intent != null) {
            if(intent.getExtras() != null){
                factoryCode = intent.getExtras().getString("factory_code");
            }
            // The request is sent whenever an intent exists, even with no extras, in which case it
            // carries the default empty code.
            factoryInfoView();
        }

    }

    /**
     * 查询药厂信息
     */
    private void factoryInfoView() {
        // Shown here and hidden in requestSuccess, requestFailed or requestEmpty, so each outcome
        // clears it.
        showProgress();
        FactoryInfo mFactoryInfo=new FactoryInfo();
        mFactoryInfo.setFactory_code(factoryCode);
        // This activity is passed as the listener, and FactoryInfo.class matches the cast that
        // requestSuccess performs on the result object.
        HttpUtils.post(this,
                "1.0/corporation/factoryIntro",
                mFactoryInfo,
                FactoryInfo.class,
                "药厂简介",
                this);
    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        hideProgress();
        DialogUtils.showToastShort(this,failedMessage);
    }

    @Override
    public void requestSuccess(Object obj, String action) {
        hideProgress();
        // The cast relies on the request having been made with FactoryInfo.class.
        FactoryInfo factory= (FactoryInfo) obj;
        setFactotyInfo(factory);
    }

    private void setFactotyInfo(FactoryInfo factory) {
        // The details sit in a nested FactoryInfo, and when that is null the whole update is
        // skipped and no view changes.
        final FactoryInfo mFactoryInfo=factory.getFactoryInfo();


        if(mFactoryInfo !=null){
            String isPerfect=mFactoryInfo
                    .getIs_perfect(); //完善标记
            // Only an is_perfect value of exactly "0" shows the info block and its divider; any
            // other value, including null, hides both.
            if("0".equals(isPerfect)){
                linear_info.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }else{
                linear_info.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            //生产药厂
            String factoryName=mFactoryInfo.getPharmaceutical_factory();
            sym_factory_name.setText(factoryName);

            //药厂网址
            final String factoryUri=mFactoryInfo.getFactory_url();
            // An empty or missing URL gets no click listener, so the text cannot be tapped.
            if(factoryUri == null || "".equals(factoryUri)){
                sym_factory_web.setText("");
            }else{
                sym_factory_web.setText(factoryUri);
                sym_factory_web.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 启动浏览器; a bare domain such as "www.example.cn" has no scheme, which no
                        // browser takes, so it opens as http.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(factoryUri.contains("://") ? factoryUri : "http://" + factoryUri));
                        startActivity(intent);
                    }
                });
            }

            //知名度与企业性质
            String famous=mFactoryInfo.getFamous();
            String companyNature=mFactoryInfo.getCompany_nature();

            String factoryLogo=mFactoryInfo.getFactory_logo(); //生产商logo
            // An empty logo URL takes this branch, which sets the no-data image on the logo itself
            // and leaves the border image as it was. Unmatched fame and nature pairs fall through
            // to icon_logo_moren.
            if("".equals(factoryLogo)){
                ic_factory_log.setImageResource(R.mipmap.icon_logo_no_data);
            }else if("1".equals(famous)&&"国优".equals(companyNature)){
                ic_factory_border.setImageResource(R.mipmap.icon_gold_c);
            }else if("1".equals(famous)&&"外资".equals(companyNature)){
                ic_factory_border.setImageResource(R.mipmap.icon_gold_w);
            }else if("1".equals(famous)&&"省优".equals(companyNature)){
                ic_factory_border.setImageResource(R.mipmap.icon_gold_p);
            }else if("1".equals(famous)&&"合资".equals(companyNature)){
                ic_factory_border.setImageResource(R.mipmap.icon_gold_h);
            }else if("2".equals(famous)&&"国优".equals(companyNature)){
                ic_factory_border.setImageResource(R.mipmap.icon_silver_c);
            }else if("2".equals(famous)&&"外资".equals(companyNature)){
                ic_factory_border.setImageResource(R.mipmap.icon_silver_w);
            }else if("2".equals(famous)&&"省优".equals(companyNature)){
                ic_factory_border.setImageResource(R.mipmap.icon_silver_p);
            }else if("2".equals(famous)&&"合资".equals(companyNature)){
                ic_factory_border.setImageResource(R.mipmap.icon_silver_h);
            }else{
                ic_factory_border.setImageResource(R.mipmap.icon_logo_moren);
            }
            // Made visible in every case once a factory is present, including the empty-logo case
            // where its image was not changed above.
            ic_factory_border.setVisibility(View.VISIBLE);

            // The tag is the logo URL just set, so the check passes for any non-null URL. A null
            // URL leaves the tag null, and then no image load is started.
            ic_factory_log.setTag(factoryLogo);
            if (ic_factory_log.getTag() != null && ic_factory_log.getTag().equals(factoryLogo)) {
                ImageLoader.getInstance().displayImage(factoryLogo, ic_factory_log, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        ic_factory_log
                                .setImageResource(R.mipmap.icon_log_start); //设置加载中图片
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                    }
                });
            }

            //企业简介
            String companyProfile=mFactoryInfo.getFactory_detail();
            // A null text is not equal to "" and so goes to the else branch, where TextView
            // displays null as empty text. Each of the six sections below follows the same
            // pattern.
            if("".equals(companyProfile)){
                sym_profile_content.setText("");
            }else{
                sym_profile_content.setText(companyProfile);
            }
            //企业荣誉
            String requtation=mFactoryInfo.getFactory_reputation();
            if("".equals(requtation)){
                sym_honor_content.setText("");
            }else{
                sym_honor_content.setText(requtation);
            }
            //品牌介绍
            String hallMark=mFactoryInfo.getFactory_hallmark();
            if("".equals(hallMark)){
                sym_brand_content.setText("");
            }else{
                sym_brand_content.setText(hallMark);
            }
            //研发中心
            String factoryArt=mFactoryInfo.getFactory_art();
            if("".equals(factoryArt)){
                sym_ResearchContent.setText("");
            }else{
                sym_ResearchContent.setText(factoryArt);
            }
            //社会责任
            String responsibility=mFactoryInfo.getFactory_responsibility();
            if("".equals(responsibility)){
                sym_social_content.setText("");
            }else{
                sym_social_content.setText(responsibility);
            }
            //企业愿景
            String envoy=mFactoryInfo.getFactory_envoy();
            if("".equals(envoy)){
                sym_vision_content.setText("");
            }else{
                sym_vision_content.setText(envoy);
            }

        }

    }

    @Override
    public void requestEmpty(String message, String action) {
        hideProgress();
        DialogUtils.showToastShort(this,message);
    }
}
