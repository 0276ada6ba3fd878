/*
 * Shows a list of DrugListItem entries in a RecyclerView, one row per entry inflated from
 * item_drug_otc_list, and opens SymDrugDetailActivity when a row is tapped. The constructor keeps
 * the caller's list and type code, initialises the shared ImageLoader and builds the display
 * options used for factory logos. onBindViewHolder turns each item's string fields into label
 * icons, a feature line, a rounded distance and a logo with a border chosen from the company's
 * rating. addData inserts into the same list and notifies only the new range.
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

public class DrugOTCListAdapter extends RecyclerView.Adapter<DrugOTCListAdapter.ViewHolder> {
    /**
     * Sent with each row's norm_id to the detail screen under the "type_code" key.
     */
    private String typeCode = "";
    /**
     * The caller's own list, not a copy: addData changes it in place and getItemCount reads its
     * size.
     */
    private List<DrugListItem> druglist;
    private Context mContext;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public DrugOTCListAdapter(Context context, List<DrugListItem> drugInfoList,
                              String symTypeCode) {
        this.mContext = context;
        this.druglist = drugInfoList;
        this.typeCode = symTypeCode;
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        // Uses a loading placeholder while fetching, the no-data logo for an empty URI or a failed
        // load, caching in memory and on disk, EXIF orientation, and RGB_565 bitmaps at two bytes
        // per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_log_start)
                .showImageForEmptyUri(R.mipmap.icon_logo_no_data)
                .showImageOnFail(R.mipmap.icon_logo_no_data).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Its fields are assigned through the generated ViewHolder injector when the constructor calls
     * ButterKnife.inject, so they stay package-private rather than private.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.item_drug)
        LinearLayout item_drug;// item
        @InjectView(R.id.item_drug_factory)
        ImageView item_drug_factory;// 厂家图标
        @InjectView(R.id.item_drug_factory_border)
        ImageView item_drug_factory_border;// 官方认证
        @InjectView(R.id.item_drugName)
        TextView item_drugName;// 药品名称
        @InjectView(R.id.ic_cs_lable)
        ImageView ic_cs_lable;// 中西
        @InjectView(R.id.ic_patent_lable)
        ImageView ic_patent_lable;// 处方 OTC
        @InjectView(R.id.ic_son_lable)
        ImageView ic_son_lable;// 子女
        @InjectView(R.id.ic_external_lable)
        ImageView ic_external_lable;//外用
        @InjectView(R.id.icon_import_lable)
        ImageView icon_import_lable;//进口
        @InjectView(R.id.item_drug_distance)
        TextView item_drug_distance;//距离
        @InjectView(R.id.item_drug_feature)
        TextView item_drug_feature;//特点
        @InjectView(R.id.item_drug_factoryname)
        TextView item_drug_factoryname;//厂家

        public ViewHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with the parent so that its layout params apply, but with attachToRoot false,
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_drug_otc_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position must lie between 0 and the list size minus one; a null entry skips all binding
        // below.
        final DrugListItem mdruglist = druglist.get(position);
        if (mdruglist != null && !"".equals(mdruglist)) {
            holder.item_drug.setVisibility(View.VISIBLE);
            holder.item_drugName.setText(mdruglist.getDrug_name());// 药名
            holder.item_drug_factoryname.setText(mdruglist.getPharmaceutical_factory());   // 生产厂家

            String sign = mdruglist.getSign();
            // An empty or missing sign hides the feature line; otherwise it is shown with the "特点："
            // prefix.
            if (null == sign || "".equals(sign)) {
                holder.item_drug_feature.setText("");
                holder.item_drug_feature.setVisibility(View.GONE);
            } else {
                holder.item_drug_feature.setText("特点：" + sign);
                holder.item_drug_feature.setVisibility(View.VISIBLE);
            }

            // The prescription, medicine and child values below must be non-null; a value other
            // than the ones tested leaves the icon or visibility as the holder last had it.
            String drugPrescription = mdruglist.getPrescription();
            if (drugPrescription.equals("RX")) {
                holder.ic_patent_lable.setImageResource(R.mipmap.icon_drug_rx);
            } else if (drugPrescription.equals("OTC")) {
                holder.ic_patent_lable.setImageResource(R.mipmap.icon_drug_otc);
            }
            String medicine = mdruglist.getTraditiona_chinese_medicine();
            if (medicine.equals("中成药")) {
                holder.ic_cs_lable.setImageResource(R.mipmap.icon_drug_china);
            } else if (medicine.equals("西药")) {
                holder.ic_cs_lable.setImageResource(R.mipmap.icon_drug_western);
            }
            // "是" shows the child icon, while "否" and "都适用" both hide it.
            String drugSon = mdruglist.getIs_child();
            if (drugSon.equals("是")) {
                holder.ic_son_lable.setImageResource(R.mipmap.icon_drug_son);
                holder.ic_son_lable.setVisibility(View.VISIBLE);
            } else if (drugSon.equals("否") || drugSon.equals("都适用")) {
                holder.ic_son_lable.setVisibility(View.GONE);
            }
            String exterior = mdruglist.getExterior();
            if (exterior.equals("是")) {
                holder.ic_external_lable.setImageResource(R.mipmap.icon_drug_wai);
                holder.ic_external_lable.setVisibility(View.VISIBLE);
            } else {
                holder.ic_external_lable.setVisibility(View.GONE);
            }

            // The constant goes first in the comparison, so a null manufacture value just hides
            // the import icon.
            String manuFac = mdruglist.getManufacture();
            if ("进口".equals(manuFac)) {
                holder.icon_import_lable.setImageResource(R.mipmap.icon_jin_kou);
                holder.icon_import_lable.setVisibility(View.VISIBLE);
            } else {
                holder.icon_import_lable.setVisibility(View.GONE);
            }

            String distanceString = mdruglist.getMin_distance();
            // Cleared first, so that an empty distance, or one of 3000 m or more, shows none.
            holder.item_drug_distance.setText("");
            // A null string also passes this test; Integer.valueOf then throws
            // NumberFormatException, which is caught, as is any non-numeric text, leaving the
            // distance empty.
            if (!"".equals(distanceString)) {
                //最近距离,单位:米
                int distance = 0;
                try {
                    distance = Integer.valueOf(distanceString);
                    // Zero and negative distances also show as "10m".
                    if (distance <= 10) {
                        holder.item_drug_distance.setText("10m");
                    } else if (distance > 10 && distance < 1000) {
                        // distance / 10 is integer division, so the value is already whole before
                        // floor; 537 gives 53, and 53 * 10 shows "530m".
                        double douDis = StrictMath.floor(distance / 10);
                        int dis = (int) douDis * 10;
                        holder.item_drug_distance.setText(dis + "m");
                    } else if (distance >= 1000 && distance < 3000) {
                        // Integer division keeps whole hundreds before dividing by ten as a
                        // double, so 2468 gives 24, then 2.4, shown as "2.4km"; 3000 or more falls
                        // through with no text.
                        double disdo = StrictMath.floor(distance / 100) / 10;
                        float disdou = (float) disdo;
                        holder.item_drug_distance.setText(disdou + "km");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String comnature = mdruglist.getCompany_nature();
            String famous = mdruglist.getFamous();

            String logoFactory = mdruglist.getLogo_factory();//图片URL
            // A missing logo URL is taken as an empty one.
            if (null == logoFactory) logoFactory = "";
            // With no logo URL, the no-data image is shown and the border is cleared, so a
            // recycled row keeps no old border.
            if ("".equals(logoFactory)) {
                holder.item_drug_factory.setImageResource(R.mipmap.icon_logo_no_data);
                holder.item_drug_factory.setVisibility(View.VISIBLE);
                holder.item_drug_factory_border.setImageDrawable(null);
            } else {
                // famous "1" picks an icon_gold_ border and "2" an icon_silver_ border, with
                // comnature choosing among 国优, 外资, 省优 and 合资; any other pair, including null
                // values, gets icon_logo_moren.
                if ("1".equals(famous) && "国优".equals(comnature)) {
                    holder.item_drug_factory_border.setImageResource(R.mipmap.icon_gold_c);
                } else if ("1".equals(famous) && "外资".equals(comnature)) {
                    holder.item_drug_factory_border.setImageResource(R.mipmap.icon_gold_w);
                } else if ("1".equals(famous) && "省优".equals(comnature)) {
                    holder.item_drug_factory_border.setImageResource(R.mipmap.icon_gold_p);
                } else if ("1".equals(famous) && "合资".equals(comnature)) {
                    holder.item_drug_factory_border.setImageResource(R.mipmap.icon_gold_h);
                } else if ("2".equals(famous) && "国优".equals(comnature)) {
                    holder.item_drug_factory_border.setImageResource(R.mipmap.icon_silver_c);
                } else if ("2".equals(famous) && "外资".equals(comnature)) {
                    holder.item_drug_factory_border.setImageResource(R.mipmap.icon_silver_w);
                } else if ("2".equals(famous) && "省优".equals(comnature)) {
                    holder.item_drug_factory_border.setImageResource(R.mipmap.icon_silver_p);
                } else if ("2".equals(famous) && "合资".equals(comnature)) {
                    holder.item_drug_factory_border.setImageResource(R.mipmap.icon_silver_h);
                } else {
                    holder.item_drug_factory_border.setImageResource(R.mipmap.icon_logo_moren);
                }

                holder.item_drug_factory_border.setVisibility(View.VISIBLE);
                // The tag records the URL this row currently asks for; the check that follows
                // compares it with that same URL.
                holder.item_drug_factory.setTag(logoFactory);
                if (holder.item_drug_factory.getTag() != null && holder.item_drug_factory.getTag().equals(logoFactory)) {
                    // The load runs asynchronously with the shared options; the listener only adds
                    // a placeholder when loading starts and otherwise defers to the default
                    // callbacks.
                    ImageLoader.getInstance().displayImage(logoFactory, holder.item_drug_factory, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            // Puts the loading placeholder on the logo view as the load begins.
                            holder.item_drug_factory.setImageResource(R.mipmap.icon_log_start);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                        }
                    });
                }
            }

            // Captured as final so that the click listener sends the norm_id of the item bound at
            // this time.
            final String normId = mdruglist.getNorm_id();

            // A new listener is set on every bind, so a recycled row opens the item it now shows,
            // not the one it showed before.
            holder.item_drug.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is ignored when CommonUtils.isFastDoubleClick returns true, so a
                    // quick second tap does not start the detail screen again.
                    if (!CommonUtils.isFastDoubleClick()) {
                        Intent intent = new Intent(mContext, SymDrugDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("norm_id", normId);
                        bundle.putString("type_code", typeCode);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return druglist != null ? druglist.size() : 0;
    }

    /**
     * position must be between 0 and the current size. For example, with 20 items, addData(20, ten
     * items) appends rows 20 to 29 and notifies only that range, so the rows already shown are not
     * rebound.
     */
    public void addData(int position, ArrayList<DrugListItem> drugInfoList) {
        druglist.addAll(position, drugInfoList);
        notifyItemRangeInserted(position, drugInfoList.size());
    }
}
