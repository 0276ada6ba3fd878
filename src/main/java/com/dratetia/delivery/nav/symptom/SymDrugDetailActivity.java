/*
 * Shows one drug's details. onCreate reads norm_id and type_code from the launching intent and
 * posts a detail request. Its success fills the header labels and then posts a second request for
 * the leaflet entries, whose success fills the list. Both responses come back through this
 * activity's HttpDoneListener callbacks and are told apart by the action string given to
 * HttpUtils.post. The drug info from the first response is kept in mDetailSuccess and is later
 * read by the factory click handler.
 */
package com.dratetia.delivery.nav.symptom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dratetia.delivery.R;
import com.dratetia.delivery.adapter.DirectionAdapter;
import com.dratetia.delivery.bean.Apothecary;
import com.dratetia.delivery.bean.DrugDetail;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.utils.CommonUtils;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;
import com.dratetia.delivery.utils.Remember;
import com.dratetia.delivery.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品详情页
 */
public class SymDrugDetailActivity extends BaseActivity implements HttpDoneListener, View.OnClickListener {

    @InjectView(R.id.detail_drug_name)
    TextView detail_drug_name;//药品名称
    @InjectView(R.id.detail_rx_lable)
    ImageView detail_rx_lable;//处方标签
    @InjectView(R.id.detail_son_lable)
    ImageView detail_son_lable;//儿童标签
    @InjectView(R.id.detail_pat_lable)
    ImageView detail_pat_lable;//西药、中成药、保健品
    @InjectView(R.id.detail_nw_lable)
    ImageView detail_nw_lable;//外用标签
    @InjectView(R.id.detail_import_lable)
    ImageView detail_import_lable;//进口

    @InjectView(R.id.detail_feature_content)
    TextView detail_feature_content;//特征描述
    @InjectView(R.id.detail_drug_name_factory)
    TextView detail_drug_name_factory;//生产厂家
    @InjectView(R.id.detail_recyclerView)
    ListViewForScrollView detail_recyclerView;

    @InjectView(R.id.relative_feature)
    LinearLayout relative_feature;
    private MaterialDialog currentDialog;//对话框
    /**
     * normId and typeCode stay empty strings when the intent has no extras, but become null if the
     * extras exist and lack the key, since Bundle.getString returns null then.
     */
    private String normId = "";
    private String typeCode = "";
    private String addressId = "";
    private String pushId = "";
    private DirectionAdapter mDirectionAdapter;
    private DrugDetail mDetailSuccess;
    private ArrayList<DrugDetail> mDrugDetailDirection;
    private String apoCode;

    private boolean hasCalled = false;

    @Override
    protected int setLayoutID() {
        return R.layout.sym_drug_deatail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setToolbarTitle("药品详情");
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                normId = intent.getExtras().getString("norm_id");
                typeCode = intent.getExtras().getString("type_code");
            }
            // The saved address id defaults to an empty string and is only used by
            // getApothecaryData.
            addressId = Remember.getString("address", "");
            // The detail request is sent only when an intent exists; with no extras it goes out
            // with empty ids.
            drugDetailView();
        }
    }

    /*********
     * 获取药品详情
     ******/
    private void drugDetailView() {
        // Every callback calls hideProgress, so each showProgress is paired with whichever of
        // success, failure or empty arrives.
        showProgress();
        DrugDetail mDrugDetail = new DrugDetail();
        mDrugDetail.setType_code(typeCode);
        mDrugDetail.setNorm_id(normId);
        // The action label "药品详情" is what requestSuccess matches to treat the response as drug
        // detail rather than leaflet data.
        HttpUtils.post(this, "1.0/medicine/drugDetail", mDrugDetail, DrugDetail.class, "药品详情", this);

    }


    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        // A failed detail request ends the chain here, because the leaflet request is only issued
        // from the detail success branch.
        hideProgress();
        DialogUtils.showToastShort(this, failedMessage);
    }

    @Override
    public void requestSuccess(Object obj, String action) {
        hideProgress();
        // Any action other than the detail label is handled as a leaflet response, including the
        // "说明书" request sent by directionView.
        if ("药品详情".equals(action)) {
            DrugDetail mDetailDrug = (DrugDetail) obj;
            // The header fields are filled only when the response carries drug info, but the
            // leaflet request below is still sent either way.
            mDetailSuccess = mDetailDrug.getDrugInfo();
            if (mDetailSuccess != null && !"".equals(mDetailSuccess)) {
                headerDetailInfo(mDetailSuccess);
            }
            // The leaflet request starts only after the detail response arrives, so the two calls
            // run strictly one after the other.
            directionView();
        } else {
            // The list is rebuilt on every leaflet response, copying only each entry's title and
            // content into new DrugDetail objects.
            mDrugDetailDirection = new ArrayList<>();
            DrugDetail mDetailDirection = (DrugDetail) obj;
            List<DrugDetail> mDirectionList = mDetailDirection.getDrugNoteList();
            if (mDirectionList.size() > 0) {
                for (int i = 0; i < mDirectionList.size(); i++) {
                    DrugDetail mDrugnote = new DrugDetail();
                    String leaflet_title = mDirectionList.get(i).getLeaflet_title();
                    String leaflet_content = mDirectionList.get(i).getLeaflet_content();
                    mDrugnote.setLeaflet_title(leaflet_title);
                    mDrugnote.setLeaflet_content(leaflet_content);
                    mDrugDetailDirection.add(mDrugnote);
                }
            }

            // With no entries, no adapter is set and the list's visibility is left as the layout
            // defines it.
            if (mDrugDetailDirection.size() > 0) {
                mDirectionAdapter = new DirectionAdapter(SymDrugDetailActivity.this, mDrugDetailDirection);
                detail_recyclerView.setAdapter(mDirectionAdapter);
                detail_recyclerView.setVisibility(View.VISIBLE);
            }

        }

    }

    /*****
     * 获取药品说明书
     ******/

    private void directionView() {
        showProgress();
        DrugDetail mdirection = new DrugDetail();
        mdirection.setNorm_id(normId);
        HttpUtils.post(this, "1.0/medicine/drugNoteList", mdirection, DrugDetail.class, "说明书", this);
    }


    @Override
    public void requestEmpty(String message, String action) {
        hideProgress();
        DialogUtils.showToastShort(this, message);
    }

    /***
     * 显示该药信息
     *******/
    private void headerDetailInfo(DrugDetail mDetailSuccess) {
        String drugNameSame = mDetailSuccess.getDrug_name();
        detail_drug_name.setText(drugNameSame);
        String pharmaceuticalFactory = mDetailSuccess.getPharmaceutical_factory();
        detail_drug_name_factory.setText(pharmaceuticalFactory);
        // The click listener is attached only here, after mDetailSuccess has been set, so onClick
        // can read it.
        detail_drug_name_factory.setOnClickListener(this);
        String sign = mDetailSuccess.getSign();
        // An empty sign hides the feature text; any other value is shown.
        if ("".equals(sign)) {
            detail_feature_content.setVisibility(View.GONE);
        } else {
            detail_feature_content.setText(mDetailSuccess.getSign());
        }
        String drugPrescription = mDetailSuccess.getPrescription();
        if (drugPrescription.equals("RX")) {
            detail_rx_lable.setImageResource(R.mipmap.icon_drug_rx);
        } else if (drugPrescription.contains("OTC")) {
            detail_rx_lable.setImageResource(R.mipmap.icon_drug_otc);
        }
        String traditionaChineseMedicine = mDetailSuccess.getTraditiona_chinese_medicine();
        if (traditionaChineseMedicine.equals("西药")) {
            relative_feature.setVisibility(View.VISIBLE);
            detail_pat_lable.setImageResource(R.mipmap.icon_drug_western);
        } else if (traditionaChineseMedicine.equals("中成药")) {
            relative_feature.setVisibility(View.VISIBLE);
            detail_pat_lable.setImageResource(R.mipmap.icon_drug_china);
        } else if (traditionaChineseMedicine.equals("保健品")) {
            detail_pat_lable.setImageResource(R.mipmap.icon_drug_bjp);
            relative_feature.setVisibility(View.GONE);
            detail_rx_lable.setVisibility(View.GONE);
            detail_son_lable.setVisibility(View.GONE);
            detail_nw_lable.setVisibility(View.GONE);
        }
        String drugSon = mDetailSuccess.getIs_child();
        if (drugSon.equals("是")) {
            detail_son_lable.setImageResource(R.mipmap.icon_drug_son);
        } else if (drugSon.equals("否") || drugSon.equals("都适用")) {
            detail_son_lable.setVisibility(View.GONE);
        }
        if ("进口".equals(mDetailSuccess.getManufacture())) {
            detail_import_lable.setImageResource(R.mipmap.icon_jin_kou);
        } else {
            detail_import_lable.setVisibility(View.GONE);
        }
        String exterior = mDetailSuccess.getExterior();
        if (exterior.equals("是")) {
            detail_nw_lable.setImageResource(R.mipmap.icon_drug_wai);
        } else if (exterior.equals("否")) {
            detail_nw_lable.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the saved address id; the response comes back to requestSuccess under the action
     * "智能推荐".
     */
    private void getApothecaryData() {
        showProgress();
        Apothecary apothecary = new Apothecary();
        apothecary.setAddressId(addressId);
        HttpUtils.post(this, getString(R.string.get_apothecary), apothecary, Apothecary.class, "智能推荐", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_drug_name_factory://厂家详情

                // A quick second tap is ignored, so two factory screens are not opened.
                if (!CommonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(SymDrugDetailActivity.this, SymDrugFactoryActivity.class);
                    // The factory screen receives the name and code from the drug info stored by
                    // the detail response.
                    intent.putExtra("factory_name", mDetailSuccess.getPharmaceutical_factory());
                    intent.putExtra("factory_code", mDetailSuccess.getFactory_code());
                    startActivity(intent);
                }
                break;
        }
    }
}
