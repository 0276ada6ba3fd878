/*
 * Shows the drugs for one symptom type, fetched from the server page by page, under a header with
 * the type's synopsis and two filters: medicine kind and feature tags. onCreate reads the type
 * from the Intent and sends the header request. When that succeeds it stores symInfo and sends the
 * first drug-list request. Every response comes back through requestSuccess, requestEmpty or
 * requestFailed, told apart by the action label given to HttpUtils.post. page, isLoading and
 * isHasMore are shared by the scroll listener, the response handlers and the filter dialogs, which
 * set page back to 1 and request again.
 */
package com.dratetia.delivery.nav.symptom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dratetia.delivery.R;
import com.dratetia.delivery.adapter.DrugOTCListAdapter;
import com.dratetia.delivery.bean.DrugListItem;
import com.dratetia.delivery.bean.Symptom;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.utils.ACache;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 症状药品列表
 */
public class SymDrugListActivity extends BaseActivity implements View.OnClickListener, HttpDoneListener {

    @InjectView(R.id.sym_drug_list_head)
    LinearLayout headLayout;               //头部信息
    @InjectView(R.id.sym_drug_list_head_content)
    TextView headContent;									//药品分类详情
    @InjectView(R.id.sym_recyclerView)
    RecyclerView sym_recyclerView;          //药品列表

    @InjectView(R.id.relative_drug)
    RelativeLayout relative_drug;       //西药或中成药
    @InjectView(R.id.btn_drug)
    TextView btn_drug;
    @InjectView(R.id.ic_check_funnel)
    ImageView ic_check_funnel;
    @InjectView(R.id.relative_feature)
    RelativeLayout relative_feature;   //特点

    private String symTypeName = "";
    private String symTypeCode = "";
    /**
     * Raw priority extra: "1" makes 中成药 the starting kind, and anything else, null included, keeps
     * 西药.
     */
    private String symPriority = "";
    private Symptom symInfo;
    /**
     * Number of the next page to request, starting at 1. requestSuccess advances it only after a
     * full page, and each filter change sets it back to 1.
     */
    private int page = 1;
    /**
     * Sent as data_number. The has-more test in requestSuccess uses the literal 15, so both
     * describe the same page size.
     */
    private String dataNumber = "15";
    private String symMedicine = "西药";
    /**
     * Sent as nolosogy. Each chosen tag is followed by a comma, so A and B give "A,B,", and no
     * choice gives "".
     */
    private String tags = "";               // 特征标签
    private String symTypeSyno = "";
    private ArrayList<String> tagList;
    /**
     * isLoading stops a second scroll-triggered request while one is pending. isHasMore allows the
     * next page only after the last page came back full.
     */
    private boolean isLoading;
    private boolean isHasMore;
    /**
     * Copy of all rows shown so far, null until a first page arrives. Its size is where the next
     * page is inserted.
     */
    private List<DrugListItem> drugInfoListItem;
    private DrugOTCListAdapter mDrugOTCListAdapter;

    /**
     * Indices last chosen in the tag dialog, passed back in so the dialog reopens with them
     * checked. It is null before any choice.
     */
    private Integer[] tagSelected = null;
    @Override
    protected int setLayoutID() {
        return R.layout.drug_sym_list;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before the extras block, which writes to btn_drug.
        ButterKnife.inject(this);

        //读取传入参数并初始化列表
        Intent intent =  getIntent();
        if (null != intent){
            if (null != intent.getExtras()){
                symTypeName = (String) intent.getExtras().get("typeName");
                symTypeCode = (String) intent.getExtras().get("typeCode");
                symPriority = (String) intent.getExtras().get("priority");//1 代表中成药，其余为西药
                if ("1".equals(symPriority)){
                    symMedicine = "中成药";
                } else {
                    symMedicine = "西药";
                }
                btn_drug.setText(symMedicine);
                setToolbarTitle(symTypeName);
            }
            // Sent even when there are no extras, in which case symTypeCode stays empty.
            headerView();

            sym_recyclerView.setLayoutManager(new LinearLayoutManager(this));
            sym_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // 滑到底部且空闲时加载下一页
                    if (!isLoading && isHasMore && (mDrugOTCListAdapter.getItemCount() == lastVisibleItem + 1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Set before the request so further idle events cannot send the same page
                        // twice. The response handlers clear it.
                        isLoading = true;
                        symTypesView(page);
                    }
                }
            });

        }
    }

    /**
     * 症状药品列表
     */
    private void symTypesView(int page) {
        // 显示进度条
        showProgress();
        // Keeps the label in step with symMedicine, which the kind dialog may have just changed.
        btn_drug.setText(symMedicine);
        DrugListItem mDrugListItem = new DrugListItem();
        mDrugListItem.setType_code(symTypeCode);
        mDrugListItem.setTraditiona_chinese_medicine(symMedicine);
        mDrugListItem.setSort("0");
        mDrugListItem.setPlate_product("0");
        mDrugListItem.setData_number(dataNumber);
        // data_sign carries the page number as text, e.g. "2". sort and plate_product are fixed at
        // "0".
        mDrugListItem.setData_sign(page + "");
        mDrugListItem.setNolosogy(tags);
        // The label "药品列表" is not "症状信息", so requestSuccess routes this answer to its drug-list
        // branch.
        HttpUtils.post(this, "1.1/medicine/symptom", mDrugListItem, DrugListItem.class, "药品列表", this);
    }

    /**
     * 获取头部信息
     * 症状信息
     */
    private void headerView() {
        // 显示进度条
        showProgress();
        Symptom mSymptom = new Symptom();
        mSymptom.setType_code(symTypeCode);
        // Success under the "症状信息" label is what sends the first drug-list request.
        HttpUtils.post(this, "1.0/medicine/symptomMedicineType", mSymptom, Symptom.class, "症状信息", this);
    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        // 隐藏进度条
        hideProgress();
        // A failed next page can be asked for again by scrolling to the end.
        isLoading = false;
        DialogUtils.showToastShort(this,failedMessage);
    }

    @Override
    public void requestSuccess(Object obj, String action) {
        // 隐藏进度条
        hideProgress();
        // The header answer stores symInfo, which the head tap and the feature dialog read later.
        // Only then are the drugs requested, so the first list request follows the header.
        if ("症状信息".equals(action)){
            symInfo = (Symptom) obj;
            symTypeSyno = symInfo.getDruginfoType().getDrugType_synopsis();
                    headContent.setText(symTypeSyno);
                    headLayout.setOnClickListener(this);
                    //药品列表
                    symTypesView(page);
        } else {
            DrugListItem mDrugListItem = (DrugListItem) obj;
            ArrayList<DrugListItem> drugInfoList = mDrugListItem.getDruginfoList();
            isLoading = false;
            // A null or empty list ends paging and the rows already shown stay. The toast says "no
            // drugs" on page 1 and "no more" on later pages.
            if (null == drugInfoList || drugInfoList.size() == 0){
                isHasMore = false;
                if (page == 1){
                    DialogUtils.showToastShort(this,"暂无药品");
                } else {
                    DialogUtils.showToastShort(this,"暂无更多");
                }
            } else {
                // Page 1, on first load or after a filter change, replaces the adapter, so earlier
                // rows vanish. The adapter gets the response list, and drugInfoListItem gets a
                // separate copy of it.
                if (page == 1) {
                    drugInfoListItem = new ArrayList<DrugListItem>();
                    mDrugOTCListAdapter = new DrugOTCListAdapter(this, drugInfoList, symTypeCode);
                    sym_recyclerView.setAdapter(mDrugOTCListAdapter);
                    drugInfoListItem.addAll(drugInfoList);
                } else {
                    // The insert position is the old row count: with 15 shown, a second page of 15
                    // goes in at 15 and the copy grows to 30.
                    mDrugOTCListAdapter.addData(drugInfoListItem.size(), drugInfoList);
                    drugInfoListItem.addAll(drugInfoList);
                }

                // A short page, e.g. 7 rows, ends paging and leaves page unchanged. A page of 15
                // or more keeps paging on and moves page to the next number.
                if (drugInfoList.size() > 0 && drugInfoList.size() < 15) {
                    isHasMore = false;
                } else {
                    isHasMore = true;
                    page++;
                }
                mDrugOTCListAdapter.notifyDataSetChanged();
            }

            // The filter rows are wired only after a drug-list answer, which comes after the
            // header has set symInfo for the feature dialog.
            relative_drug.setOnClickListener(this);
            relative_feature.setOnClickListener(this);
        }
    }

    @Override
    public void requestEmpty(String message, String action) {
        //隐藏进度条
        hideProgress();
        isHasMore = false;
        // Page 1 shows the server's message, while later pages show "no more".
        if (page != 1) {
            DialogUtils.showToastShort(this, "暂无更多");
        } else {
            DialogUtils.showToastShort(this, message);
        }
        // drugInfoListItem stays null until a first page has loaded. Only then is there a shown
        // list to empty, and only a page 1 (a filter change) empties it: a later page keeps it.
        if(page == 1 && drugInfoListItem != null) {
            drugInfoListItem.clear();
            // A new adapter over the cleared list leaves an empty screen.
            mDrugOTCListAdapter = new DrugOTCListAdapter(this, drugInfoListItem, symTypeCode);
            sym_recyclerView.setAdapter(mDrugOTCListAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sym_drug_list_head:
                //头部展开，跳入症状介绍的界面
                if (!"".equals(symTypeSyno)){
                    Intent intent = new Intent(SymDrugListActivity.this,SymDisIntroduceActivity.class);
                    // symInfo goes into ACache under "symIntroduce" before the next screen starts,
                    // so that screen can read it from there.
                    ACache.get(SymDrugListActivity.this).put("symIntroduce",symInfo);
                    startActivity(intent);
                }
                break;

            case R.id.relative_drug:
                //西药或中成药的选择框
                String[] medicine = new String[]{"西药", "中成药"};
                DialogUtils.showSingleChoiceDialog(this, "选择分类", medicine, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        if (i == 0) {
                            symMedicine = "西药";
                        } else {
                            symMedicine = "中成药";
                        }
                        // Picking a kind restarts from page 1, which replaces the shown list. The
                        // applied tag string is kept and sent with the new kind.
                        page = 1;
                        symTypesView(page);
                        return false;
                    }
                }, symMedicine.equals("中成药")? 1 : 0);
                break;
            case R.id.relative_feature:
                //特征标签选择框
                if ("西药".equals(symMedicine)){
                    tagList = symInfo.getDruginfoType().getWnosology();
                } else {
                    tagList = symInfo.getDruginfoType().getCnosology();
                }
                if (null != tagList){
                    String[] item = new String[tagList.size()];
                    for (int i = 0; i<tagList.size(); i++){
                        item[i] = tagList.get(i);
                    }
                    DialogUtils.showMultiChoiceDialogWithClear(this,
                            "选择特点", item, new MaterialDialog.ListCallbackMultiChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                    // which and text come from the same selection, so tagSelected
                                    // and tags stay in step.
                                    tagSelected = which;
                                    StringBuffer sb = new StringBuffer();
                                    for (int i=0; i < text.length; i++){
                                        sb.append(text[i]);
                                        sb.append(",");
                                    }

                                    tags = sb.toString();
                                    // The funnel shows a check whenever at least one tag is
                                    // applied.
                                    if (tags != null && !"".equals(tags)){
                                        ic_check_funnel.setImageResource(R.mipmap.ic_check);
                                    } else {
                                        ic_check_funnel.setImageResource(R.mipmap.ic_no_check);
                                    }
                                    // Applying tags also restarts from page 1.
                                    page = 1;
                                    symTypesView(page);
                                    dialog.cancel();
                                    return false;
                                }


            }, tagSelected, new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                    dialog.cancel();
                                }

                                @Override
                                public void onNeutral(MaterialDialog dialog) {
                                    super.onNeutral(dialog);
                                    // With tags applied, this clears the checks and leaves the
                                    // dialog open so the empty choice can be confirmed. With none
                                    // applied, it just closes. The test reads the applied tags,
                                    // not the checks shown in the dialog.
                                    if (!"".equals(tags)) {
                                        dialog.setSelectedIndices(new Integer[0]);
                                    } else {
                                        dialog.cancel();
                                    }
                                }
                            }

                            );
                } else {
                    DialogUtils.showToastShort(SymDrugListActivity.this,"暂无特点");
                }
                break;
        }
    }
}
