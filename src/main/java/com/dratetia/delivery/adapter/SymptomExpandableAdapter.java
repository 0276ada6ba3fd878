/*
 * Drives an expandable symptom list in which each group row summarizes its child symptoms and each
 * group owns one child row holding a grid of those symptoms. getGroupView joins the child names
 * with "/" and picks an icon from the group's type code. getChildView hands the same child list to
 * a new ChildGridView adapter on every bind. ChildGridView wraps long labels, draws separators for
 * rows of three, and passes button taps to the listener from setOnSymptomItemClickListener, which
 * must be set before any tap. The header callbacks let SymptomListView pin the current group's
 * title and store a click status per group.
 */
package com.dratetia.delivery.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.Symptom;
import com.dratetia.delivery.utils.CommonUtils;
import com.dratetia.delivery.views.FollowGridView;
import com.dratetia.delivery.views.SymptomListView;

import java.util.List;

public class SymptomExpandableAdapter extends BaseExpandableListAdapter implements SymptomListView.HeaderAdapter {
	/**
	 * Click status per group position, written by setGroupClickStatus and read by
	 * getGroupClickStatus; a key never set reads as 0.
	 */
	private SparseIntArray groupStatusMap = new SparseIntArray(16);
	private Context mContext;
	/**
	 * Reassigned on each getChildView call to the children of the group being bound, so it
	 * reflects only the most recent bind.
	 */
	private List<Symptom> childValue;
	private LayoutInflater inflater;
	private SymptomListView listView;
	private OnSymptomItemClickListener symListener;

	private List<Symptom> mDiseaseNameList;

	/**
	 * The group list is stored as passed, not copied; the inflater is created once from the given
	 * context.
	 */
	public SymptomExpandableAdapter(List<Symptom> mDiseaseNameList,
                                    Context context, SymptomListView symptomList) {
		this.mDiseaseNameList = mDiseaseNameList;
		this.mContext = context;
		listView = symptomList;
		inflater = LayoutInflater.from(mContext);

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition indexes the group's symptom list directly, even though the list reports
		// just one child row per group.
		return mDiseaseNameList.get(groupPosition).getType_children()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child and group id is 0, which matches hasStableIds returning false.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		// A recycled child row is reused as is; its grid still gets a new adapter below, so it
		// shows this group's symptoms.
		if (convertView != null) {
			view = convertView;
		} else {
			view = createChildrenView();
		}
		FollowGridView gridchild = (FollowGridView) view
				.findViewById(R.id.symptom_gridview);
		childValue = mDiseaseNameList.get(groupPosition).getType_children();
		// A null or empty child list hides the grid but still returns the row, since
		// getChildrenCount reports one child for every group.
		if (childValue != null && childValue.size() > 0) {
			gridchild.setVisibility(View.VISIBLE);
			ChildGridView gridview = new ChildGridView(mContext, childValue);
			gridchild.setAdapter(gridview);
		} else {
			gridchild.setVisibility(View.GONE);

		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// every group shows all its children in a single grid row
		return 1;

	}

	@Override
	public Object getGroup(int groupPosition) {
		return mDiseaseNameList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mDiseaseNameList != null ? mDiseaseNameList.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ListItemView listItemView;
		// Views are looked up once when the row is inflated and cached in the tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = createGroupView();
			listItemView.symptoms_have_content = (LinearLayout) convertView
					.findViewById(R.id.symptoms_have_content);
			listItemView.im_left_icon = (ImageView) convertView
					.findViewById(R.id.im_left_icon);
			listItemView.imRight = (ImageView) convertView
					.findViewById(R.id.im_right);
			listItemView.textTitle = (TextView) convertView
					.findViewById(R.id.tv_listTitle);
			listItemView.tv_disease_content = (TextView) convertView
					.findViewById(R.id.tv_disease_content);
			convertView.setTag(listItemView);
		} else {
			
			listItemView = (ListItemView) convertView.getTag();
		}
		
		List<Symptom> children = mDiseaseNameList.get(groupPosition).getType_children();

		// Child names are joined with "/": children "Fever", "Cough", "Headache" give
		// "Fever/Cough/Headache". Null or empty children leave content empty.
		String content = "";
		if(children!=null){
			int childrenSize = children.size();
			for (int i = 0; i < childrenSize; i++) {
				if(i==0){
					content = children.get(i).getType_name();
				}else{
					content +="/"+ children.get(i).getType_name();
				}
			}
		}
		
		// Only a group with a non-empty summary fills in its title, summary and icon; otherwise
		// the whole content block is hidden, and the recycled views keep what they showed before.
		if(!content.equals("")){
			listItemView.symptoms_have_content.setVisibility(View.VISIBLE);
			listItemView.textTitle.setText(mDiseaseNameList.get(groupPosition)
					.getType_name());
			listItemView.tv_disease_content.setText(content);
			listItemView.im_left_icon.setImageResource(selectIcon(mDiseaseNameList
					.get(groupPosition).getType_code()));
			// Collapsed shows the down arrow and the summary; expanded shows the up arrow and
			// hides the summary while the grid lists the same names.
			if (!isExpanded) {
				listItemView.imRight.setImageResource(R.mipmap.ic_arrow_down);
				listItemView.tv_disease_content.setVisibility(View.VISIBLE);

			} else {
				listItemView.imRight.setImageResource(R.mipmap.ic_arrow_up);
				listItemView.tv_disease_content.setVisibility(View.GONE);
			}
		}else{
			listItemView.symptoms_have_content.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * The type code is matched exactly against a fixed list, and the first match gives the
	 * drawable; an unknown code falls through to ic_disease. A null code throws, because equals is
	 * called on it.
	 */
	private int selectIcon(String code) {
		int rid = R.mipmap.ic_disease;// default
		if (code.equals("OTCH"))
			rid = R.mipmap.ic_sym_huxike;
		else if (code.equals("OTCX"))
			rid = R.mipmap.ic_sym_xiaohuake;
		else if (code.equals("OTCP"))
			rid = R.mipmap.ic_sym_pifuke;
		else if (code.equals("OTCEK"))
			rid = R.mipmap.ic_sym_erke;
		else if (code.equals("OTCF"))
			rid = R.mipmap.ic_sym_fuke;
		else if (code.equals("OTCN"))
			rid = R.mipmap.ic_sym_nanke;
		else if (code.equals("OTCYK"))
			rid = R.mipmap.ic_sym_yanke;
		else if (code.equals("OTCE"))
			rid = R.mipmap.ic_sym_bike;
		 else if (code.equals("OTCK"))
		 rid = R.mipmap.ic_sym_kqk;
		 else if (code.equals("OTCG"))
		 rid = R.mipmap.ic_sym_gsk;
		 else if (code.equals("OTCS"))
		 rid = R.mipmap.ic_sym_sjk;
		 else if (code.equals("OTCY"))
		 rid = R.mipmap.ic_sym_yyk;
		 else if (code.equals("OTCGR"))
		 rid = R.mipmap.ic_sym_grk;
		 else if (code.equals("OTCZ"))
		 rid = R.mipmap.ic_sym_zyk;
		 else if (code.equals("BJPW"))
		 rid = R.mipmap.ic_sym_wss;
		 else if (code.equals("BJPK"))
		 rid = R.mipmap.ic_sym_kwz;
		 else if (code.equals("BJPG"))
		 rid = R.mipmap.ic_sym_gj;
		 else if (code.equals("BJPZ"))
		 rid = R.mipmap.ic_sym_zlnbj;
		 else if (code.equals("BJPF"))
		 rid = R.mipmap.ic_sym_nvshi;
		 else if (code.equals("BJPN"))
		 rid = R.mipmap.ic_sym_nanshi;
		 else if (code.equals("BJPQ"))
		 rid = R.mipmap.ic_sym_qsn;
		 else if (code.equals("BJPJ"))
		 rid = R.mipmap.ic_sym_jcyy;
		 else if (code.equals("RXK"))
		 rid = R.mipmap.ic_sym_kss;
		return rid;
	}

	@Override
	public boolean hasStableIds() {
		// Every group and child id is 0, so the ids are not stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private View createChildrenView() {
		// Inflated without a parent view, so layout_ attributes on the root of the XML are not
		// applied here.
		return inflater.inflate(R.layout.symptom_grid, null);
	}

	private View createGroupView() {
		return inflater.inflate(R.layout.symptom_grid_item, null);
	}

	// header states: 0 gone, 1 visible, 2 pushed up
	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		// With one child per group, childPosition 0 is the grid row and yields 2. A childPosition
		// of -1 yields 0 for a collapsed group and 1 for an expanded one, and any other position
		// also yields 1.
		final int childCount = getChildrenCount(groupPosition);
		if (childPosition == childCount - 1) {
			return 2;
		} else if (childPosition == -1
				&& !listView.isGroupExpanded(groupPosition)) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public void configureHeader(View header, int groupPosition,
			int childPosition, int alpha) {
		// Only the title text is set; childPosition and alpha do not change the header.
		String groupData = mDiseaseNameList.get(groupPosition).getType_name();
		((TextView) header.findViewById(R.id.tv_listTitle))
				.setText(groupData);

	}

	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupStatusMap.put(groupPosition, status);
	}

	@Override
	public int getGroupClickStatus(int groupPosition) {
		// indexOfKey tells a stored value apart from an absent key; an absent group returns 0.
		if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
			return groupStatusMap.get(groupPosition);
		} else {
			return 0;
		}
	}

	public void setOnSymptomItemClickListener(OnSymptomItemClickListener listener) {
		symListener = listener;
	}

	public final class ListItemView {
		public LinearLayout symptoms_have_content;
		public ImageView im_left_icon;
		public ImageView imRight;
		public TextView textTitle;
		public TextView tv_disease_content;
	}

	/**
	 * Adapter for one group's grid; it keeps the list it was built with, apart from the outer
	 * childValue field.
	 */
	class ChildGridView extends BaseAdapter {

		private Context context;
		private List<Symptom> childValue;

		ChildGridView(Context context, List<Symptom> childValue) {
			this.context = context;
			this.childValue = childValue;
		}

		@Override
		public int getCount() {
			return childValue != null ? childValue.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position boxed as an Integer, not the Symptom; the symptom itself comes
			// from childValue.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call and convertView is ignored, so each cell gets
			// its own button and click listener.
			View view = inflater.inflate(R.layout.symptom_grid_menu,
					null);
			Button textview = (Button) view.findViewById(R.id.item_text);
			View item_text_view = view.findViewById(R.id.item_text_view);
			View item_text_view_line = view.findViewById(R.id.item_text_view_line);
			String textItem = childValue.get(position).getType_name();
			// Wraps long labels. A full-width "（" gets a line break before it. Otherwise a name of
			// 7 or more characters breaks after its fifth character, or after its sixth when the
			// fifth is '、': "ABCDEFG" becomes "ABCDE\nFG".
			if(textItem.contains("（")){
				int indexChar = textItem.indexOf("（");
				char[] s = textItem.toCharArray();
				// replace swaps every "（" in the label, not just the first: "A（B）" becomes
				// "A\n（B）".
				textItem = textItem.replace(s[indexChar]+"", "\n"+s[indexChar]);
			}else if(textItem.length()>=7){
				char[] s = textItem.toCharArray();
				// A length of 7 or more means indexes 4 through 6 exist, so s[4] and both
				// substring calls stay in range.
				if(s[4]=='、'){
					textItem = textItem.substring(0, 6) + "\n" + textItem.substring(6);
				}else{
					textItem = textItem.substring(0, 5) + "\n" + textItem.substring(5);
				}
			}
			
			textview.setText(textItem);
			textview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps that CommonUtils.isFastDoubleClick flags are dropped; other taps pass
					// the symptom at this cell's position to symListener.
					boolean fastDoubleClick = CommonUtils.isFastDoubleClick();
					if(!fastDoubleClick)
						symListener.onSymptomItemClicked(childValue.get(position));
				}
			});

			// Positions 2, 5, 8 and so on are the third cell of each row of three, and they hide
			// item_text_view.
			if (position % 3 == 2)
				item_text_view.setVisibility(View.GONE);
			else
				item_text_view.setVisibility(View.VISIBLE);
			int childsize = childValue.size();
			// item_text_view_line is hidden only for cells in the last row. With 7 items the
			// remainder is 1, so of positions 4, 5 and 6 only 6 is hidden. With 8 items the
			// remainder is 2, so 5 stays visible and 6 and 7 are hidden. With 6 items, 3, 4 and 5
			// are all hidden.
			if(position ==childsize-1||position ==childsize-2||position ==childsize-3){
				int yushu = childsize%3;
				item_text_view_line.setVisibility(View.GONE);
				
				if(yushu == 1){
					if(position ==childsize-2||position ==childsize-3)
						item_text_view_line.setVisibility(View.VISIBLE);
				}else if(yushu == 2){
					if(position ==childsize-3)
						item_text_view_line.setVisibility(View.VISIBLE);
				}
			}
			else
				item_text_view_line.setVisibility(View.VISIBLE);
			return view;
		}
	}

	/**点击症状项的监听回调函数*/
	public interface OnSymptomItemClickListener {
		/**
		 * Receives the Symptom of the tapped grid cell, taken from the group's child list.
		 */
		void onSymptomItemClicked(Symptom symptom);
	}
}
