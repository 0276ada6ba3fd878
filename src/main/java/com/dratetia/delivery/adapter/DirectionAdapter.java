/*
 * Renders the same leaflet rows as the RecyclerView adapter, but for a list-style AdapterView.
 * getView inflates item_detail_directe only for a new row and caches its two TextViews in a holder
 * stored in the view tag. It then fills them from the DrugDetail at that position, with the title
 * in 【】 brackets and the content below.
 */
package com.dratetia.delivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.DrugDetail;

import java.util.ArrayList;

public class DirectionAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	/**
	 * This shared field is overwritten on every getView call and only carries the current row's
	 * holder within that call.
	 */
	private ViewHolder viewHolder = null;
	private ArrayList<DrugDetail> mDetailDirecteList;
	private Context mContext;

	public DirectionAdapter(Context context , ArrayList<DrugDetail> mDrugDetailDirection) {
		this.mContext=context;
		this.mDetailDirecteList = mDrugDetailDirection;
		listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {

		return (mDetailDirecteList!=null)?mDetailDirecteList.size():0;
	}

	@Override
	public Object getItem(int position) {
		// The list is read directly here, so positions must stay below getCount.
		return mDetailDirecteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is built on every call but is replaced by the tag's holder when a view is
		// recycled, so only newly inflated rows keep it.
		viewHolder = new ViewHolder();
			if(convertView==null){
				convertView=listContainer.inflate(R.layout.item_detail_directe, null);
				viewHolder.drug_detail_leaflet_name=(TextView) convertView.findViewById(R.id.drug_detail_leaflet_name);
				viewHolder.drug_detail_leaflet_explain=(TextView) convertView.findViewById(R.id.drug_detail_leaflet_explain);
				//设置控件集到convertView
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder)convertView.getTag();
			}

			// Only the null test filters, since a DrugDetail never equals the empty string.
			DrugDetail mDrugDetail = mDetailDirecteList.get(position);
			// Rows with a null item keep whatever a reused view showed before. An entry with an empty
			// or null title shows its content under an empty title.
			if(null != mDrugDetail && !"".equals(mDrugDetail)){
				//引导名称
				String leaflet_Name = mDrugDetail.getLeaflet_title();
				// Both branches set both views, so a recycled row never keeps the previous entry's
				// title or content.
				if(null != leaflet_Name && !"".equals(leaflet_Name)){
					viewHolder.drug_detail_leaflet_name.setText("【"+leaflet_Name+"】");
					viewHolder.drug_detail_leaflet_explain.setText(mDrugDetail.getLeaflet_content());
				}else{
					viewHolder.drug_detail_leaflet_name.setText("");
					viewHolder.drug_detail_leaflet_explain.setText(mDrugDetail.getLeaflet_content());
				}
			}

		return convertView;
	}

	/**
	 * A non-static inner class, so each holder keeps a reference to its adapter.
	 */
	public final class ViewHolder{
		public TextView drug_detail_leaflet_name;
		public TextView drug_detail_leaflet_explain;
	}
}
