/*
 * Runs a timed push of the user's delivery to nearby pharmacists, or to one pharmacist named by
 * the apoCode extra, and lets the user cancel it. At launch the screen either pushes at once (the
 * autoStart extra) or first asks the server for the push status, and a successful status reply
 * leads straight into pushOtherOrder. Every HTTP reply returns through requestSuccess,
 * requestFailed or requestEmpty, which tell the replies apart by their action label. A successful
 * push stores pushId and starts the CircleTimerView countdown from the remaining time the server
 * sends. A stored user_name longer than five characters sends pushing through a surname dialog
 * instead.
 */
package com.dratetia.delivery.nav.pharmacist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.NoticeEvent;
import com.dratetia.delivery.bean.Recommend;
import com.dratetia.delivery.bean.User;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.nav.member.LoginActivity;
import com.dratetia.delivery.utils.AppUtils;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;
import com.dratetia.delivery.utils.Remember;
import com.dratetia.delivery.views.CircleTimerView;

/**
 * 一键推送药剂师Activity
 *
 */
public class OneKeyPushActivity extends BaseActivity implements View.OnClickListener, HttpDoneListener, Handler.Callback {

    @InjectView(R.id.tv_apo_text)
    TextView apoTextTv;
    @InjectView(R.id.arc_progress)
    CircleTimerView progress;
    @InjectView(R.id.recommend_cancel)
    Button btnCancel;
    @InjectView(R.id.recommend_cancel_disable)
    Button btnCancelDisable;
    @InjectView(R.id.recommend_start)
    Button btnStart;
    @InjectView(R.id.recommend_start_disable)
    Button btnStartDisable;
    /**
     * 剩余推送时间
     */
    private int pushTime = 300;
    /**
     * 确认推送的推送id
     */
    private String pushId;
    /**
     * 药剂师编号（指定的药剂师才传该参数）
     */
    private String apoCode = "";
    private Context mContext;
    private HttpDoneListener httpDoneListener;
    /**
     * Holds the cancel-confirmation dialog so that the 取消推送 success reply can close it.
     */
    private MaterialDialog currentDialog;
    private boolean hasCalled = false;
    /**
     * Points at the most recently created instance until it is destroyed, so other code can reach
     * the running push screen.
     */
    public static OneKeyPushActivity instance;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_onekey_push;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.main_push);
        ButterKnife.inject(this);
        httpDoneListener = this;
        mContext = this;
        instance = this;

        btnCancel.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        Intent intent = getIntent();
        // getString gives null when the extras exist but have no apoCode key, which is why
        // pushOtherOrder checks for null as well as for empty.
        if (intent != null) {
            if (intent.getExtras() != null) {
                apoCode = intent.getExtras().getString("apoCode");
            }
            if (getIntent().getBooleanExtra("autoStart", false)) {
                //直接开始推送
                pushOtherOrder();
            } else {
                //获取推送状态
                hasOtherOrder();
            }
        }
    }

    /**
     * 获取是否有正在进行的推送
     */
    private void hasOtherOrder() {
        // The reply sets the start state. A success goes straight into pushOtherOrder, while an
        // empty reply only enables the start button.
        showProgress();
        HttpUtils.post(this, "1.0/disMember/hasDisOrder", new Recommend(), Recommend.class, "推送状态", httpDoneListener);
    }

    /**
     * Both are reread from Remember each time a push starts. user_name also feeds the length test
     * in onResume.
     */
    private String user_name = "";
    private String recom = "";

    /**
     * 请求后台推送（点击立即推送按钮）
     */
    private void pushOtherOrder() {
        user_name = Remember.getString("user_name", "");
        recom = Remember.getString("recommend", "");
        // A name longer than five characters opens the surname dialog and sends no push request.
        // For example, a six-character user_name stops here.
        if (user_name.length() > 5) {
            showDialog();
        } else {
            apoTextTv.setText("正在推送附近的药剂师...");
            showProgress();
            Recommend recommend = new Recommend();
            if (apoCode != null && !"".equals(apoCode)) {
                //指定药剂师
                recommend.setApoCode(apoCode);
            }
            // The start button is swapped for its disabled version before the request is sent, so
            // it cannot be pressed again while the push is pending.
            btnStart.setVisibility(View.GONE);
            btnStartDisable.setVisibility(View.VISIBLE);
            //地址id
            recommend.setAddressId(Remember.getString("address", ""));
            HttpUtils.post(this, getString(R.string.get_apothecaryOther), recommend, Recommend.class, "推送药剂师", httpDoneListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        //取消推送
            case R.id.recommend_cancel:
            // With no pushId, no push has succeeded on this screen, so cancel simply closes it.
            // Otherwise the user must first confirm in a dialog.
            if (pushId != null && pushId.length() != 0) {
                DialogUtils.showSimpleDialog(this, "取消推送", "药剂师正在积极抢单中，请稍作等待...", "继续等待", "残忍拒绝", new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        // The dialog is kept so the success reply can close it before finishing.
                        // This is the only path that sends the 取消推送 action.
                        currentDialog = dialog;
                        Recommend recommend = new Recommend();
                        recommend.setPushId(pushId);
                        recommend.setType("1");
                        showProgress();
                        HttpUtils.post(mContext, getString(R.string.get_cancelDis), recommend, Recommend.class, "取消推送", httpDoneListener);
                    }
                });

            } else {
                finish();
            }
            break;
            //立即推送
            case R.id.recommend_start:
            // When not logged in, login is set to empty, which keeps the surname-dialog test in
            // onResume false until that value is set again.
            if (Remember.getBoolean("hasLogin", false)) {
                hasCalled = true;
                pushOtherOrder();
            } else {
                AppUtils.startActivity(this, LoginActivity.class);
                Remember.putString("login", "");
            }
            break;
        }
    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        // A failed push shows the message and leaves start disabled. A failed cancel shows the
        // enabled cancel button again.
        hideProgress();
        if ("推送药剂师".equals(action)) {
            apoTextTv.setText(failedMessage);
            btnStart.setVisibility(View.GONE);
            btnStartDisable.setVisibility(View.VISIBLE);
            DialogUtils.showToastShort(mContext, failedMessage);
        } else if (action.equals("取消推送")) {
            DialogUtils.showToastShort(mContext, failedMessage);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancelDisable.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestSuccess(Object obj, String action) {
        hideProgress();
        if (action.equals("推送状态")) {
            //判断是否可以推送订单
            pushOtherOrder();
        } else if (action.equals("推送药剂师")) {
            Recommend recommend = (Recommend) obj;
            pushId = recommend.getPushId();
            // remainTime arrives as text, and Integer.valueOf throws NumberFormatException if it
            // is not a plain integer. For example, "120" starts the countdown at 120.
            pushTime = Integer.valueOf(recommend.getRemainTime());
            //开启推送倒计时
            progress.setCurrentTime(pushTime);
            // The stop listener is attached after startTimer. When the countdown ends it shows a
            // notice, and that notice's confirm button closes the screen.
            progress.startTimer();
            //倒计时结束事件
            progress.setCircleTimerListener(new CircleTimerView.CircleTimerListener() {
                @Override
                public void onTimerStart(int time) {

                }

                @Override
                public void onTimerPause(int time) {

                }

                @Override
                public void onTimerStop() {
                    DialogUtils.showSimpleDialog(OneKeyPushActivity.this, "推送取消", "附近药剂师暂时全忙，请稍后再试。", "确定", new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            dialog.cancel();
                            finish();
                        }

                    });
                }
            });

            //已获取药剂师人数
            apoTextTv.setText(recommend.getTotalApothecary());
            btnCancel.setVisibility(View.VISIBLE);
            btnCancelDisable.setVisibility(View.GONE);
        } else if (action.equals("取消推送")) {
            // currentDialog is always set at this point, because the confirm path that sends this
            // action stores it first.
            currentDialog.cancel();
            DialogUtils.showToastShort(mContext, "已取消");
            finish();
        } else if ("完善资料".equals(action)) {
            // userName here already has its title, such as a surname followed by 先生, and it is
            // saved as user_name after the surname dialog is dismissed.
            Remember.putBoolean("hasLogin",true);
            DialogUtils.showToastLong(this, "登陆成功");
            dialog.dismiss();
            Remember.putString("user_name", userName);
            Remember.putString("hasInfo", "");
        }
    }

    @Override
    public void requestEmpty(String message, String action) {
        hideProgress();
        if (action.equals("推送状态")) {
            //可以开始推送
            btnStart.setVisibility(View.VISIBLE);
            btnStartDisable.setVisibility(View.GONE);
        } else if (action.equals("推送药剂师")) {
            apoTextTv.setText(message);
            btnStart.setVisibility(View.GONE);
            btnStartDisable.setVisibility(View.VISIBLE);
        } else if (action.equals("取消推送")) {
            DialogUtils.showToastShort(mContext, message);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancelDisable.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Handles no messages. Returning false lets a Handler fall back to its own handleMessage.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog appears only when the name is longer than five characters and both login and
        // hasInfo are non-empty. hasInfo is cleared afterwards, so each setting triggers the
        // dialog once.
        user_name = Remember.getString("user_name", "");
         if (user_name.length() > 5 && !"".equals(Remember.getString("login", "")) && !"".equals(Remember.getString("hasInfo", ""))) {
            showDialog();
        }
        Remember.putString("hasInfo", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progress.pauseTimer();
        // instance is cleared only while it still points here, so a newer instance that has
        // replaced it is left alone.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * close_push closes the screen. 订单已抢成功 cancels notification 105 and pauses the countdown.
     */
    public void onEventMainThread(NoticeEvent event) {
        if (event.getAction().equals("close_push")) {
            finish();
        }
        else if(event.getAction().equals("订单已抢成功")){
            AppUtils.cancelNotification(this, 105);
            progress.pauseTimer();
        }
    }

    private MaterialDialog dialog;
    private String userName;

    /**
     * Builds the surname dialog from a custom layout and keeps it in dialog, which the cancel
     * button and the 完善资料 success reply both dismiss.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_username_edit, null);
        final EditText nameEditText = (EditText) view.findViewById(R.id.dialog_username_edittext);
        Button cancleBtn = (Button) view.findViewById(R.id.dialog_username_cancle);
        Button confirmBtn = (Button) view.findViewById(R.id.dialog_username_ok);
        final RadioButton manBtn = (RadioButton) view.findViewById(R.id.dialog_username_man);
        final RadioButton womenBtn = (RadioButton) view.findViewById(R.id.dialog_username_women);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(view, false);
        builder.backgroundColor(Color.parseColor("#ffffff"));

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling writes the old name back, marks the user as logged in and clears
                // hasInfo and login, so onResume will not open the dialog again.
                Remember.putString("user_name", user_name);
                Remember.putBoolean("hasLogin", true);
                Remember.putString("hasInfo", "");
                Remember.putString("recommend", "1");
                Remember.putString("login", "");
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After trimming, the surname must be one or two characters long. For example, a
                // three-character entry is rejected with an error.
                userName = nameEditText.getText().toString().trim();
                if ("".equals(userName)) {
                    nameEditText.setError("请输入您的姓氏！");
                } else if (userName.length() > 2) {
                    nameEditText.setError("请输入2字以内的姓氏！");
                } else {
                    User user = new User();
                    Remember.putString("user_firstName", userName);
                    // If neither box is checked, the User is sent with no sex or name, and
                    // userName stays as the bare surname.
                    if (manBtn.isChecked()) {
                        user.setSex("男");
                        user.setName(userName);
                        userName = userName + "先生";
                    } else if (womenBtn.isChecked()) {
                        user.setSex("女");
                        user.setName(userName);
                        userName = userName + "女士";
                    }
                    // The reply returns to requestSuccess under 完善资料, which saves userName and
                    // dismisses this dialog.
                    HttpUtils.put(OneKeyPushActivity.this, getString(R.string.get_perfectUser), user, User.class, "完善资料", httpDoneListener);
                }
            }
        });
        dialog = builder.show();

    }
}
