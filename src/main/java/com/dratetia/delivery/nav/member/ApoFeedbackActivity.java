/*
 * Lets a member type feedback and post it. A text watcher keeps feedbackContent, a
 * remaining-character count and the visibility of the send view drug_bk (against the alternate
 * drug_bk_sub) in step with the field. Tapping drug_bk posts the text through feedbackInterface.
 * On success the screen closes; on failure or an empty reply, isSending is cleared and drug_bk
 * shows again so the member can retry.
 */
package com.dratetia.delivery.nav.member;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.CheckVersion;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApoFeedbackActivity extends BaseActivity implements View.OnClickListener, HttpDoneListener {
    @InjectView(R.id.drug_editer_suggest)
    EditText drug_editer_suggest;
    @InjectView(R.id.drug_num_words)
    TextView drug_num_words;
    @InjectView(R.id.drug_bk)
    TextView drug_bk;
    @InjectView(R.id.drug_bk_sub)
    TextView drug_bk_sub;
    private String feedbackContent;
    /** Set while the feedback request is pending; an edit then keeps drug_bk hidden. */
    private boolean isSending = false;

    @Override
    protected int setLayoutID() {
        return R.layout.apo_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setToolbarTitle("意见反馈");
        drug_bk.setOnClickListener(this);
        drug_editer_suggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // feedbackContent stays null until the first edit, which is why onClick checks for
                // null as well as empty.
                feedbackContent = drug_editer_suggest.getText().toString();
                int lenth = drug_editer_suggest.getText().toString().length();
                // The remaining count is 200 minus the current length; for example, 37 characters
                // gives 163.
                String words = 200 - lenth + "";
                drug_num_words.setText("(还可以输入" + words + "字)");
                if ((feedbackContent == null) || "".equals(feedbackContent) || isSending) {
                    drug_bk.setVisibility(View.GONE);
                    drug_bk_sub.setVisibility(View.VISIBLE);
                } else {
                    drug_bk.setVisibility(View.VISIBLE);
                    drug_bk_sub.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drug_bk:
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd   hh:mm:ss");
                sDateFormat.format(new Date());
                if (feedbackContent == null || feedbackContent.equals("")) {
                    DialogUtils.showToastShort(this, "请输入投诉内容");
                } else {
                    // Hiding drug_bk and setting isSending before posting stops a second send, and
                    // the text watcher honours the same flag while the request is pending.
                    drug_bk.setVisibility(View.GONE);
                    drug_bk_sub.setVisibility(View.VISIBLE);
                    isSending = true;
                    feedbackInterface();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 投诉反馈
     */
    private void feedbackInterface() {
        CheckVersion mCheck = new CheckVersion();
        mCheck.setFeedback_content(feedbackContent);
        // The callbacks below never read the action tag; they treat any reply as this request's.
        HttpUtils.post(this, "1.0/member/feedback", mCheck, CheckVersion.class, "意见反馈", this);
    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        isSending = false;
        drug_bk.setVisibility(View.VISIBLE);
        drug_bk_sub.setVisibility(View.GONE);
        DialogUtils.showToastShort(this, failedMessage);
    }

    @Override
    public void requestSuccess(Object obj, String action) {
        // isSending is not cleared here because the activity finishes.
        DialogUtils.showToastShort(this, "反馈成功");
        finish();
    }

    @Override
    public void requestEmpty(String message, String action) {
        // Restores the send view as requestFailed does, then shows the server's message.
        isSending = false;
        drug_bk.setVisibility(View.VISIBLE);
        drug_bk_sub.setVisibility(View.GONE);
        DialogUtils.showToastShort(this, message);
    }
}
