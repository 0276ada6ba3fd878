/*
 * Feeds a list of AddDisOrder items to a list-style AdapterView, one row per item, each showing
 * the item's correct_info as radio-button text, checked when isCheck is true. getView recycles
 * rows through a holder kept in the view tag. A null list counts as empty.
 */
package com.dratetia.delivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.AddDisOrder;

import java.util.List;

public class CancleAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * The caller's list is stored by reference, so its order is the row order and later edits to
     * it reach the adapter.
     */
    private List<AddDisOrder> casues;
    public CancleAdapter(Context mContext, List<AddDisOrder> casues) {
        this.mContext = mContext;
        this.casues = casues;
        // The inflater is fetched once here and reused for every new row in getView.
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so no row is requested from getView, which reads the list
        // without a null check.
        return casues == null ? 0 : casues.size();
    }

    @Override
    public Object getItem(int position) {
        return casues == null ? null : casues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResonViewHolder holder;
        // With no view to recycle, a row is inflated, its two widgets are looked up once and the
        // holder is kept in the tag. A recycled view brings back the holder from its own
        // inflation.
        if(convertView == null){
            convertView=layoutInflater.inflate(R.layout.item_cancle_cause,null);
            holder=new ResonViewHolder();
            holder.causeBtn= (RadioButton) convertView.findViewById(R.id.item_cause);
            holder.note= (EditText) convertView.findViewById(R.id.item_cancle_cause_edittext);

            convertView.setTag(holder);
        }else{
            holder=(ResonViewHolder) convertView.getTag();
        }
        holder.causeBtn.setText(casues.get(position).getCorrect_info());
        // The checked state is set on every bind, so a recycled row never keeps the previous
        // item's check.
        holder.causeBtn.setChecked(casues.get(position).isCheck());
        return convertView;
    }

    /**
     * Keeps one row's widgets so that recycled rows skip findViewById.
     */
    public class ResonViewHolder {
        public RadioButton causeBtn;
        public EditText note;
    }
}
