/*
 * Lets the user type a pharmacist code, look that pharmacist up, and add them to favourites. A
 * TextWatcher tracks the trimmed code and only shows the confirm label once it has six or more
 * characters. Confirm posts a lookup, and requestSuccess stores the reply in apothecary and fills
 * in the detail rows. The save button reads that stored reply to check the collect status and the
 * code, then posts a collect request. Any successful reply other than the lookup shows a toast and
 * closes the screen, so a collect is meant to follow a successful lookup.
 */
package com.dratetia.delivery.nav.member;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.Apothecary;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;

public class ApoAddInfoActivity extends BaseActivity implements HttpDoneListener, View.OnClickListener {
    @InjectView(R.id.toolbar_title)
    TextView toolbarTitle;
    @InjectView(R.id.et_apo_order)
    EditText etApoOrder;
    @InjectView(R.id.tv_apo_sure)
    TextView tvApoSure;
    @InjectView(R.id.line3)
    View line3;
    @InjectView(R.id.relative_add_info)
    LinearLayout linearAddInfo;
    @InjectView(R.id.apocode_info)
    TextView apocodeInfo;
    @InjectView(R.id.tv_apo_addname)
    TextView tvApoAddname;
    @InjectView(R.id.tv_addphone)
    TextView tvAddphone;
    @InjectView(R.id.tv_addstore_name)
    TextView tvAddstoreName;
    @InjectView(R.id.tv_addstore_address)//店铺地址
            TextView tvStoreAddress;
    @InjectView(R.id.line5)
    View line5;
    @InjectView(R.id.linear_saving)
    RelativeLayout linearSaving;
    @InjectView(R.id.tv_saving)//收藏
            Button tvSaving;
    @InjectView(R.id.tv_apo_dissure)
    TextView tv_apo_dissure;


    /**
     * Holds the trimmed contents of the code field, updated on every edit. It stays null until the
     * user first types.
     */
    private String apoThecaryOrder;
    /**
     * Holds the last successful reply. Every requestSuccess overwrites it, the collect reply
     * included.
     */
    private Apothecary apothecary;
    private Boolean isCollecting = false;
    private int lent;

    @Override
    protected int setLayoutID() {
        return R.layout.member_apoadd_info;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        toolbarTitle.setText(R.string.apo_sure_order);

        tvApoSure.setOnClickListener(this);//确定
        tvSaving.setOnClickListener(this);//收藏

        etApoOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The threshold uses the trimmed length. For example, "  12345 " trims to five
                // characters and keeps confirm hidden, while "123456" shows it.
                apoThecaryOrder = etApoOrder.getText().toString().trim();
                lent = etApoOrder.getText().length();
                // Exactly one of the two labels is visible at a time. tv_apo_dissure shows below
                // six characters, and tvApoSure shows at six or more.
                if (apoThecaryOrder.length() >= 6) {
                    tv_apo_dissure.setVisibility(View.GONE);
                    tvApoSure.setVisibility(View.VISIBLE);
                } else {
                    tv_apo_dissure.setVisibility(View.VISIBLE);
                    tvApoSure.setVisibility(View.GONE);

                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apo_sure:
                getPharmacistPort();
                break;

            case R.id.tv_saving://收藏
                // The collect status comes from the lookup reply already stored in apothecary, and
                // a value of "是" means the pharmacist is already collected, so no request is sent.
                String apoCollect = apothecary.getApothecary().getApoCollect();
                // The null check covers a field that has never been edited, and the empty check
                // covers one cleared back to nothing.
                if (apoThecaryOrder == null || "".equals(apoThecaryOrder)) {
                    DialogUtils.showToastShort(this, "药剂师编号不能为空");
                } else if ("是".equals(apoCollect)) {
                    DialogUtils.showToastShort(this, "该药剂师已收藏");
                } else {
                    Apothecary apoAddCollect = new Apothecary();
                    // The pharmacist shown, not the code field, which may have been edited since.
                    apoAddCollect.setApoCode(apothecary.getApothecary().getApoCode());
                    apoAddCollect.setCollection_behavior("0");//成为收藏
                    HttpUtils.post(this, "1.0/disMember/operateCollect",
                            apoAddCollect, Apothecary.class, "收藏", this);

                }

                break;
            default:
                break;
        }

    }

    /**
     * 获取该药剂师信息
     */
    private void getPharmacistPort() {

        // The matching hideProgress runs in whichever listener callback answers this request.
        showProgress();
        Apothecary apoAddInfo = new Apothecary();
        // The trimmed code is sent, and the confirm label that triggers this call is only visible
        // when that code has at least six characters.
        apoAddInfo.setApoCode(apoThecaryOrder);
        HttpUtils.post(this, "1.0/disMember/getPharmacist",
                apoAddInfo, Apothecary.class, "查找药剂师", this);


    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        hideProgress();
        DialogUtils.showToastShort(this, failedMessage);

    }

    @Override
    public void requestSuccess(Object obj, String action) {
        hideProgress();
        // The reply is stored before the action is checked, so a collect reply also replaces the
        // earlier lookup result.
        apothecary = (Apothecary) obj;
        if ("查找药剂师".equals(action)) {

            // The detail rows are revealed only when a reply object came back. Each text comes
            // from the nested record returned by getApothecary().
            if (apothecary != null && !"".equals(apothecary)) {

                line3.setVisibility(View.VISIBLE);
                linearAddInfo.setVisibility(View.VISIBLE);
                line5.setVisibility(View.VISIBLE);
                linearSaving.setVisibility(View.VISIBLE);
                apocodeInfo.setText(apothecary.getApothecary().getApoCode());
                tvApoAddname.setText(apothecary.getApothecary().getApoName());
                tvAddphone.setText(apothecary.getApothecary().getApoTelephone());
                tvAddstoreName.setText(apothecary.getApothecary().getStore_name());
                tvStoreAddress.setText(apothecary.getApothecary().getAddress());
            }
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        } else {
            // Every successful reply that is not the lookup is treated as a finished collect, and
            // the screen closes.
            DialogUtils.showToastShort(this, "收藏成功");
            finish();
        }

    }

    @Override
    public void requestEmpty(String message, String action) {
        // An empty reply only hides progress and shows the server's message. The detail rows keep
        // whatever they showed before.
        hideProgress();
        DialogUtils.showToastShort(this, message);

    }
}
