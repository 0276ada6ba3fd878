/*
 * Shows a cancelled-quote notice built from intent extras, with a store name, a pharmacist name
 * and the reason. The user can accept, which only dismisses the notice. They can also choose to
 * complain, which opens a second dialog with a text field. Non-empty complaint text is posted with
 * the pharmacist code, and the shared callbacks hide the progress indicator. On success the
 * complaint dialog is cancelled, a confirmation toast appears and the activity closes.
 */
package com.dratetia.delivery.nav;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.AddDisOrder;
import com.dratetia.delivery.bean.ApoComplain;
import com.dratetia.delivery.bean.Recommend;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;

import java.util.Timer;

public class DialogActivity extends BaseActivity implements HttpDoneListener {

    // 取消报价的内容
    private String content = "";
    // store_name
    private String storeName = "";
    // apo_name
    private String apoName = "";
    // 药剂师编号
    private String apoCode = "";
    //投诉内容
    private String rateContent;
    /**
     * Refers to this same activity, and is the listener passed by the two request helpers that
     * take it.
     */
    private HttpDoneListener httpDoneListener;
    private MaterialDialog.Builder builder;
    private MaterialDialog mMaterialDialog;
    private String orderNo;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builder = new MaterialDialog.Builder(this);
        httpDoneListener = this;
        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        storeName = intent.getStringExtra("store_name");
        apoName = intent.getStringExtra("apo_name");
        apoCode = intent.getStringExtra("apo_code");
        // The notice appears only if the content, store name and pharmacist name are all non-null
        // and non-empty; apoCode is not part of this check. Otherwise no dialog opens.
        if (null != content && !"".equals(content) && null != storeName && !"".equals(storeName) && null != apoName && !"".equals
                (apoName)) {
            simpleDialog();
        }
    }

    private void simpleDialog() {
        // Inflated with no parent, because the dialog becomes its container.
        View rateView = getLayoutInflater().inflate(R.layout.apo_cancel_price, null);
        TextView store_name = (TextView) rateView.findViewById(R.id.store_name);
        TextView apo_name = (TextView) rateView.findViewById(R.id.apo_name);
        TextView apo_content = (TextView) rateView.findViewById(R.id.apo_content);
        store_name.setText(storeName);
        apo_name.setText(apoName);
        apo_content.setText(content);
        // The negative button, labelled "投诉", opens the complaint dialog, and the positive button,
        // labelled "接受", closes the notice.
        DialogUtils.showDialogWithCustomView(this, "取消报价", rateView, "接受", "投诉", new MaterialDialog
                .ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                View rateViewCom = getLayoutInflater().inflate(R.layout.cancel_quote_complain, null);
                final EditText rate_edit = (EditText) rateViewCom.findViewById(R.id.rate_edit);
                DialogUtils.showDialogWithCustomView(DialogActivity.this, "投诉药剂师", rateViewCom, "投诉", "取消",
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                // Trimmed, so text made only of whitespace counts as empty and
                                // gets the prompt toast instead of a request.
                                rateContent = String.valueOf(rate_edit.getText()).trim();
                                if (rateContent.length() > 0) {
                                    // Kept so requestSuccess can cancel this dialog once the
                                    // server confirms the complaint.
                                    mMaterialDialog = dialog;
                                    complainDialogPort();
                                } else {
                                    DialogUtils.showToastShort(DialogActivity.this, "请输入您要投诉的内容");
                                }
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                            }
                        });
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                new Timer();
                dialog.dismiss();
            }
        });
    }

    private void complainDialogPort() {
        // Each of the three callbacks calls hideProgress first, so the indicator clears whatever
        // the outcome.
        showProgress();
        ApoComplain mApoComplain = new ApoComplain();
        // The pharmacist code comes straight from the intent extra; unlike the other extras,
        // onCreate does not check it.
        mApoComplain.setComplain_code(apoCode);
        mApoComplain.setComplain_content(rateContent);

        HttpUtils.post(this, getString(R.string.get_addComplain), mApoComplain, ApoComplain.class, "投诉",
                this);
    }


    /**
     * 请求服务器取消
     */
    private void getCancelDisPort(String reason) {
        showProgress();
        Recommend recommend = new Recommend();
        // Type "3" and the orderNo field form the cancel request, reported under the label
        // "会员取消服务".
        recommend.setPushId(orderNo);
        recommend.setType("3");

        HttpUtils.post(this, getString(R.string.get_cancelDis), recommend, Recommend.class, "会员取消服务", httpDoneListener);
    }

    /**
     * 会员接收报价接口
     */
    private void getAddDisOrderPort(String type) {
        AddDisOrder addDisOrder = new AddDisOrder();
        // The caller's type and orderNo form the accept-quote request, reported under the label
        // "会员接收报价".
        addDisOrder.setType(type);
        addDisOrder.setPushId(orderNo);
        HttpUtils.post(this, getString(R.string.get_operateOrder), addDisOrder, AddDisOrder.class, "会员接收报价",
                httpDoneListener);
    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        hideProgress();
        // Shows the server's failure message; the open dialog and the activity stay as they are,
        // so the user can try again.
        DialogUtils.showToastShort(this, failedMessage);
    }

    @Override
    public void requestSuccess(Object obj, String action) {
        hideProgress();
        // Relies on mMaterialDialog being set before the complaint request, which
        // complainDialogPort's only caller does.
        mMaterialDialog.cancel();
        DialogUtils.showToastShort(this, "投诉成功");
        finish();
    }

    @Override
    public void requestEmpty(String message, String action) {
        hideProgress();
        DialogUtils.showToastShort(this, message);
    }
}
