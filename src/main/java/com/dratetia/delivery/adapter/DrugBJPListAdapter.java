/*
 * Lists DrugListItem entries in a RecyclerView for one symptom type code. Each bound row shows the
 * drug name, an optional feature line, an import icon, the factory name, a factory logo loaded by
 * Universal Image Loader, and a border chosen from famous and company_nature. Tapping a row opens
 * SymDrugDetailActivity with the item's norm_id and the adapter's type code. Holders get their
 * views from ButterKnife, and the constructor initialises the shared image loader and fixes the
 * placeholder options.
 */
package com.dratetia.delivery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.dratetia.delivery.bean.DrugListItem;
import com.dratetia.delivery.nav.symptom.SymDrugDetailActivity;
import com.dratetia.delivery.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every visible field is set again on each bind, so a recycled holder shows only the current item.
 */
public class DrugBJPListAdapter extends RecyclerView.Adapter<DrugBJPListAdapter.ViewHolder> {
    private Context mContext;
    private List<DrugListItem> drugBJPlist ;
    /**
     * Shared by all rows and sent unchanged with every detail launch as "type_code".
     */
    private String typeCode = "";

    /**
     * This is the process-wide loader singleton, the same instance that onBindViewHolder reaches
     * through ImageLoader.getInstance().
     */
    protected ImageLoader imageLoader=ImageLoader.getInstance();
    private DisplayImageOptions options;

    public DrugBJPListAdapter(Context mContext , ArrayList<DrugListItem> mdrugBJpInfoLists , String symTypeCode) {
        this.mContext = mContext;
        this.drugBJPlist=mdrugBJpInfoLists;
        this.typeCode=symTypeCode;

        // The singleton needs a configuration before any displayImage call. Building this adapter
        // before binding makes sure of that.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

        // These options are shared by every row's logo load. RGB_565 stores two bytes per pixel
        // against four for ARGB_8888 and drops the alpha channel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_log_start)
                .showImageForEmptyUri(R.mipmap.icon_logo_no_data)
                .showImageOnFail(R.mipmap.icon_logo_no_data)
                .cacheInMemory(true)					//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)						//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)	//图片加载好后渲染的方式
                .build();								//创建配置过得DisplayImageOption对象

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_drug_bjp_list, viewGroup, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

        // Positions come from getItemCount, so the list is non-null whenever this runs.
        DrugListItem drugBJPItem =  drugBJPlist.get(i);
        // As the empty-string comparison never matches a DrugListItem, only null items are
        // skipped, and a skipped row keeps its holder's old content.
        if(null != drugBJPItem && !"".equals(drugBJPItem)){

            //标准通用名
            String drugNameBJP=drugBJPItem.getDrug_name();
            viewHolder.item_drugbjp_Names.setText(drugNameBJP);
            //norm_id
            final String normId = drugBJPItem.getNorm_id();
            String sign=drugBJPItem.getSign();
            // An empty or missing sign hides the feature line. A sign "X" shows as "特点：X".
            if(null == sign || "".equals(sign)){
                viewHolder.item_drugbjp_feature.setText("");
                viewHolder.item_drugbjp_feature.setVisibility(View.GONE);
            }else {
                viewHolder.item_drugbjp_feature.setText("特点："+sign);
                viewHolder.item_drugbjp_feature.setVisibility(View.VISIBLE);
            }
            //进口标识
            if("进口".equals(drugBJPItem.getManufacture())){
                // Only an exact "进口" manufacture value shows the icon. Any other value, null
                // included, hides it in the else branch, so no reused row keeps a stale icon.
                viewHolder.icon_importbjp_lable.setImageResource(R.mipmap.icon_jin_kou);
                viewHolder.icon_importbjp_lable.setVisibility(View.VISIBLE);
            }else{
                viewHolder.icon_importbjp_lable.setVisibility(View.GONE);
            }
            //生产厂家
            String factoryBJP= drugBJPItem.getPharmaceutical_factory();
            viewHolder.item_drugbjp_factory.setText(factoryBJP);
            //厂商图标
            String comnature = drugBJPItem.getCompany_nature();
            String famous = drugBJPItem.getFamous();
            // Border choice runs in order. An empty logo URL shows the no-data logo and clears the
            // border. Otherwise the first match of famous and company_nature picks an icon_gold_*
            // border for "1" or an icon_silver_* one for "2", and any other pair, nulls included,
            // gets icon_logo_moren. For example, famous "2" with "合资" gives icon_silver_h.
            String logoFactory = drugBJPItem.getLogo_factory();
            // A missing logo URL is taken as an empty one.
            if (null == logoFactory) logoFactory = "";
            //厂家标识--暂无
            if("".equals(logoFactory)){

                // The loader call below still runs with the empty URL.
                viewHolder.item_Bjp_factory.setImageResource(R.mipmap.icon_logo_no_data);
                viewHolder.item_Bjp_factory.setVisibility(View.VISIBLE);
                viewHolder.item_drugBjp_factory_border.setImageDrawable(null);
                //厂家边框
            }else if ("1".equals(famous) && "国优".equals(comnature)) {
                viewHolder.item_drugBjp_factory_border.setImageResource(R.mipmap.icon_gold_c);
            }
            else if ("1".equals(famous) && "外资".equals(comnature)) {
                viewHolder.item_drugBjp_factory_border.setImageResource(R.mipmap.icon_gold_w);
            }
            else if ("1".equals(famous) && "省优".equals(comnature)) {
                viewHolder.item_drugBjp_factory_border.setImageResource(R.mipmap.icon_gold_p);
            }
            else if ("1".equals(famous) && "合资".equals(comnature)) {
                viewHolder.item_drugBjp_factory_border.setImageResource(R.mipmap.icon_gold_h);
            }
            else if ("2".equals(famous) && "国优".equals(comnature)) {
                viewHolder.item_drugBjp_factory_border.setImageResource(R.mipmap.icon_silver_c);
            }
            else if ("2".equals(famous) && "外资".equals(comnature)) {
                viewHolder.item_drugBjp_factory_border.setImageResource(R.mipmap.icon_silver_w);
            }
            else if ("2".equals(famous) && "省优".equals(comnature)) {
                viewHolder.item_drugBjp_factory_border.setImageResource(R.mipmap.icon_silver_p);
            }
            else if ("2".equals(famous) && "合资".equals(comnature)) {
                viewHolder.item_drugBjp_factory_border.setImageResource(R.mipmap.icon_silver_h);
            }
            else {
                //没有标识

                viewHolder.item_drugBjp_factory_border.setImageResource(R.mipmap.icon_logo_moren);
            }
            //显示厂家边框
            viewHolder.item_drugBjp_factory_border.setVisibility(View.VISIBLE);
            //显示厂家图标

            viewHolder.item_Bjp_factory.setTag(logoFactory);

            // The tag was just set to logoFactory, which is never null here, so this always holds.
            // An empty URL makes the loader show the no-data icon.
            if (viewHolder.item_Bjp_factory.getTag() != null
                    && viewHolder.item_Bjp_factory.getTag().equals(logoFactory)) {

                // Starts an asynchronous load of the logo URL into the factory view with the
                // shared options. Of the three callbacks, only onLoadingStarted adds behaviour.
                // The other two just call their super methods.
                ImageLoader.getInstance().displayImage(logoFactory, viewHolder.item_Bjp_factory, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        // Uses the holder captured at bind time, which owns the same view that the
                        // loader passes as view.
                        viewHolder.item_Bjp_factory.setImageResource(R.mipmap.icon_log_start);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                    }
                });
            }


            // A new listener is installed on every bind, so a reused row always opens the item it
            // was last bound to.
            viewHolder.linear_BJP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is dropped whenever CommonUtils.isFastDoubleClick() returns true.
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }else{
                        //点击具体的药品：跳到详情页面
                        Intent intent =new Intent(mContext , SymDrugDetailActivity.class);
                        Bundle bundle=new Bundle();
                        // Both values go in as Bundle strings, so a null norm_id is still put and
                        // arrives as null.
                        bundle.putString("norm_id",normId);
                        bundle.putString("type_code",typeCode);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so onBindViewHolder never reaches the list in that case.
        return drugBJPlist !=null ? drugBJPlist.size() :0 ;
    }


    /**
     * Static, so holders keep no adapter reference. ButterKnife fills its package-private fields
     * through the generated injector.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.linear_BJP)
        LinearLayout linear_BJP;
        @InjectView(R.id.item_Bjp_factory)
        ImageView item_Bjp_factory;
        //厂家标识
        @InjectView(R.id.item_drugBjp_factory_border)
        ImageView item_drugBjp_factory_border;
        //标准通用名
        @InjectView(R.id.item_drugbjp_Names)
        TextView item_drugbjp_Names;
        //医保标识
        @InjectView(R.id.ic_csbjp_lable)
        ImageView ic_csbjp_lable;
        @InjectView(R.id.ic_externalbjp_lable)
        ImageView ic_externalbjp_lable;
        @InjectView(R.id.ic_sonbjp_lable)
        ImageView ic_sonbjp_lable;
        @InjectView(R.id.ic_patentbjp_lable)
        ImageView ic_patentbjp_lable;
        @InjectView(R.id.icon_importbjp_lable)
        ImageView icon_importbjp_lable;
        //制药厂名

        @InjectView(R.id.item_drugbjp_factory)
        TextView item_drugbjp_factory;
        //特点
        @InjectView(R.id.item_drugbjp_feature)
        TextView item_drugbjp_feature;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs the generated injector, so every @InjectView id must exist in
            // item_drug_bjp_list or the holder cannot be built.
            ButterKnife.inject(this , itemView);
        }

    }

}
