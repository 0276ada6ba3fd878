/*
 * Lists the drugs of a prescription, one row per DrugInfo, showing the name and a "price x
 * quantity" line. getView inflates a row only when none is recycled, and keeps the row's views in
 * a Viewholder stored as the view's tag.
 */
package com.dratetia.delivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.DrugInfo;

import java.util.List;

/**
 * 药方明细列表的适配器
 */
public class ApoOrderAdapter extends BaseAdapter {
    private Context mContext;
    private List<DrugInfo> mMedicineList;
    /**
     * A single field reused by every getView call; it holds whichever row was bound last.
     */
    private Viewholder viewHolder = null;
    private LayoutInflater layoutInflater;

    public ApoOrderAdapter(Context context) {
        this.mContext = context;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataMedicine(List<DrugInfo> medicineList) {
        // Only the reference is swapped; no notifyDataSetChanged is issued here.
        this.mMedicineList = medicineList;
    }

    @Override
    public int getCount() {
        return mMedicineList != null ? mMedicineList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mMedicineList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            viewHolder = new Viewholder();
            convertView = layoutInflater
                    .inflate(R.layout.item_apo_order_drug, null);
            viewHolder.drug_name = (TextView) convertView.findViewById(R.id.drug_name);
            viewHolder.tv_price_num = (TextView) convertView.findViewById(R.id.tv_price_num);
            // The tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Viewholder) convertView.getTag();
        }
        DrugInfo mMedicine = mMedicineList.get(position);
        if (mMedicine != null && !"".equals(mMedicine)) {
            viewHolder.drug_name.setText(mMedicine.getDrug_name());
            String drug_num =  mMedicine.getDrug_num();
            // Example: price "12.5" and drug_num "2" give "￥12.5 x 2"; a null value is printed as
            // "null".
            viewHolder.tv_price_num.setText("￥"+mMedicine.getPrice()+" x "+drug_num);
        }

        return convertView;
    }

    private class Viewholder {
        //药名
        public TextView drug_name;
        //药方价钱根据购买数量
        public TextView tv_price_num;
    }
}
