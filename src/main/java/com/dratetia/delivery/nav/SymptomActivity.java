/*
 * Shows symptom categories in an expandable list, split into two tabs. Each tab has its own
 * top-level branch of a category tree. The tree is loaded from the Paper cache under "symptom".
 * Only when the cache is empty is it fetched by an HTTP post and then cached.
 * generateList(ArrayList) picks out the OTC and BJP branches, and generateList(int) rebuilds the
 * adapter and listeners for the selected tab. Taps on a category or on a group with no children
 * open a drug list screen.
 */
package com.dratetia.delivery.nav;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.adapter.SymptomExpandableAdapter;
import com.dratetia.delivery.bean.Symptom;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.nav.symptom.SymDrugBJPListActivity;
import com.dratetia.delivery.nav.symptom.SymDrugListActivity;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;
import com.dratetia.delivery.views.SymptomListView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class SymptomActivity extends BaseActivity implements HttpDoneListener,TabLayout.OnTabSelectedListener {

    @InjectView(R.id.activity_symptom_list)
    SymptomListView symListView;
    @InjectView(R.id.symptom_type_tab)
    TabLayout symptom_type_title;


    /**
     * Child categories of the top-level entries whose type_code is "OTC" and "BJP". Tab 0 shows
     * the OTC list and tab 1 shows the BJP list.
     */
    private ArrayList<Symptom> otcTypeList;
    private ArrayList<Symptom> bjpTypeList;
    /**
     * The list the adapter currently shows. The expand listener reads groups from it by position.
     */
    private ArrayList<Symptom> currentList;

    private String symType = "常见病";

    @Override
    protected int setLayoutID() {
        return R.layout.activity_symptom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setToolbarTitle(R.string.nav_symptom);
        // Tab order matters: generateList(int) maps position 0 to the OTC list and any other
        // position to the BJP list.
        symptom_type_title.addTab(symptom_type_title.newTab().setText("常见病"));
        symptom_type_title.addTab(symptom_type_title.newTab().setText("健康保健"));
        symptom_type_title.setOnTabSelectedListener(this);
        getSymptoms();
    }

    private void getSymptoms() {
        // Once the tree is cached, nothing here fetches it again.
        ArrayList<Symptom> typeList = Paper.get("symptom", null);
        if (typeList == null) {
            showProgress();
            HttpUtils.post(this, "1.0/system/drugTypeList", new Symptom(), Symptom.class, "疾病列表", this);
        } else {
            generateList(typeList);
        }
    }

    /**
     * Entries with any type_code other than "OTC" or "BJP" are ignored. Tab 0 is always rendered
     * afterwards, whatever tab is selected.
     */
    private void generateList(ArrayList<Symptom> typeList) {
        for (int i = 0; i < typeList.size(); i++) {
            String type_code = typeList.get(i).getType_code();
            if (type_code.equals("OTC")) {
                otcTypeList = typeList.get(i).getType_children();
            } else if (type_code.equals("BJP")) {
                bjpTypeList = typeList.get(i).getType_children();
            }
        }
        generateList(0);

    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        hideProgress();
        DialogUtils.showToastShort(this, failedMessage);
    }

    @Override
    public void requestSuccess(Object obj, String action) {
            hideProgress();
            Symptom sym = (Symptom) obj;
            // The tree is cached before it is rendered, so the next launch skips the network
            // request.
            Paper.put("symptom", sym.getTypeList());
            generateList(sym.getTypeList());
    }

    @Override
    public void requestEmpty(String message, String action) {
        hideProgress();
        DialogUtils.showToastShort(this, message);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        generateList(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Each tab switch builds a new adapter and new listeners around currentList.
     */
    private void generateList(int tabSelect) {
        if (tabSelect == 0){
            currentList = otcTypeList;
        }else {
            currentList = bjpTypeList;
        }
        final SymptomExpandableAdapter symptomAdapter = new SymptomExpandableAdapter(currentList,this,symListView);
        symListView.setAdapter(symptomAdapter);
        symListView.setOnGroupClickListener(new OnGroupClickListener());
        symListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                List<Symptom> symptomList = currentList.get(groupPosition).getType_children();
                String typeName = currentList.get(groupPosition).getType_name();
                String typeCode = currentList.get(groupPosition).getType_code();
                String priority = currentList.get(groupPosition).getPriority();

                // A group with no children cannot show items, so expanding it opens that
                // category's drug list directly with its name, code and priority.
                if (symptomList.size() == 0){
                    Intent intent = new Intent(SymptomActivity.this, SymDrugListActivity.class);
                    intent.putExtra("typeName",typeName);
                    intent.putExtra("typeCode",typeCode);
                    intent.putExtra("priority",priority);
                    startActivity(intent);
                }
            }
        });
        symptomAdapter.setOnSymptomItemClickListener(new SymptomExpandableAdapter.OnSymptomItemClickListener() {
            @Override
            public void onSymptomItemClicked(Symptom sym) {
                // Codes starting with "BJP" or "RXK" open the BJP drug list, which gets no
                // priority extra. All other codes open the general list with priority.
                if (sym.getType_code().startsWith("BJP")||sym.getType_code().startsWith("RXK")){
                    Intent intent = new Intent(SymptomActivity.this, SymDrugBJPListActivity.class);
                    intent.putExtra("typeName",sym.getType_name());
                    intent.putExtra("typeCode",sym.getType_code());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(SymptomActivity.this, SymDrugListActivity.class);
                    intent.putExtra("typeName",sym.getType_name());
                    intent.putExtra("typeCode",sym.getType_code());
                    intent.putExtra("priority",sym.getPriority());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Position of the group this listener expanded, or -1 when none is tracked. It keeps only one
     * group open at a time.
     */
    private int expandFlag1=-1;

    class OnGroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {
            // Nothing is open yet: expand the tapped group and scroll it to the top.
            if (expandFlag1 == -1) {
                // 展开被选的group
                symListView.expandGroup(groupPosition);
                // 设置被选中的group置于顶端
                symListView.setSelectedGroup(groupPosition);
                expandFlag1 = groupPosition;
            } else if (symListView.isGroupExpanded(groupPosition)) {
                symListView.collapseGroup(expandFlag1);
                expandFlag1 = -1;
            } else {
                // Another group is open: close the tracked group and then open and scroll to the
                // tapped one.
                symListView.collapseGroup(expandFlag1);
                // 展开被选的group
                symListView.expandGroup(groupPosition);
                // 设置被选中的group置于顶端
                symListView.setSelectedGroup(groupPosition);
                expandFlag1 = groupPosition;
            }
            // Returning true consumes the click, so the list's own expand/collapse toggle does not
            // run as well as the logic above.
            return true;
        }

    }

}
