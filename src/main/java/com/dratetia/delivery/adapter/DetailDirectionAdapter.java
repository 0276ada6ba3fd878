/*
 * Shows DrugDetail leaflet entries in a RecyclerView, one row per entry, with a bracketed title
 * above its content. Each ViewHolder gets its two TextViews from ButterKnife when it is created,
 * and onBindViewHolder fills them from the entry at that position. A null list counts as empty.
 */
package com.dratetia.delivery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.DrugDetail;

import java.util.ArrayList;

public class DetailDirectionAdapter extends RecyclerView.Adapter<DetailDirectionAdapter.ViewHolder> {


    /**
     * The caller's list is stored by reference. Changes show once the RecyclerView is told to
     * rebind.
     */
    private ArrayList<DrugDetail> mDetailDirecteList;
    private Context mContext;
    public DetailDirectionAdapter(Context mContext , ArrayList<DrugDetail> mDrugDetailDirection) {
        this.mContext = mContext;
        this.mDetailDirecteList = mDrugDetailDirection;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false keeps the row root's layout params
        // and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_detail_directe, viewGroup, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        DrugDetail mDrugDetail = mDetailDirecteList.get(i);
        // Only the null check filters here, because no DrugDetail equals the empty string. A null
        // entry leaves a reused holder showing its previous entry's text.
        if(null != mDrugDetail && !"".equals(mDrugDetail)){
            //引导名称
            String leaflet_Name = mDrugDetail.getLeaflet_title();
            if(null != leaflet_Name && !"".equals(leaflet_Name)){
                // For example, the title "X" is shown as 【X】. A null or empty title shows the
                // content under an empty title.
                viewHolder.drug_detail_leaflet_name.setText("【"+leaflet_Name+"】");
                viewHolder.drug_detail_leaflet_explain.setText(mDrugDetail.getLeaflet_content());
            }else{
                viewHolder.drug_detail_leaflet_name.setText("");
                viewHolder.drug_detail_leaflet_explain.setText(mDrugDetail.getLeaflet_content());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so onBindViewHolder never reaches the list in that case.
        return mDetailDirecteList != null ? mDetailDirecteList.size() : 0;
    }



    /**
     * Static, so holders keep no reference to the adapter. Its package-private fields are what the
     * generated injector assigns.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.drug_detail_leaflet_name)
        TextView drug_detail_leaflet_name;
        @InjectView(R.id.drug_detail_leaflet_explain)
        TextView drug_detail_leaflet_explain;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills both @InjectView fields through the generated injector, so both ids must exist
            // in item_detail_directe.
            ButterKnife.inject(this , itemView);
        }

    }
}
