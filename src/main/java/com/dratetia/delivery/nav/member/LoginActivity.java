/*
 * Phone-number login screen. The code button validates the number, starts a 60-second resend
 * countdown and posts a verification-code request. The submit button posts the number, the entered
 * code, the invite code and the stored push IDs as a login request. Both requests report back
 * through the HttpDoneListener methods, each tagged with the action string given when posting, so
 * the callbacks can tell them apart and undo the countdown when the code request fails or comes
 * back empty. A successful login caches the user with Paper, writes the display name and login
 * flags to the Remember store, and closes the activity. The countDownTimer field is shared by the
 * click handler, the callbacks and onDestroy.
 */
package com.dratetia.delivery.nav.member;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.Code;
import com.dratetia.delivery.bean.User;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;
import com.dratetia.delivery.utils.NetworkUtils;
import com.dratetia.delivery.utils.Remember;

import io.paperdb.Paper;

/*
* 用户登录
* */
public class LoginActivity extends BaseActivity implements View.OnClickListener, HttpDoneListener {
    @InjectView(R.id.login_btn_code)
    Button btnCode;
    @InjectView(R.id.login_edit_phone)
    EditText editPhone;
    @InjectView(R.id.login_edit_code)
    EditText editCode;
    @InjectView(R.id.login_edit_rec_code)
    EditText editRecCode;
    @InjectView(R.id.login_btn_submit)
    Button btnSubmit;

    /**
     * Points at this activity and is passed to every HttpUtils call, so results come back to the
     * request methods below.
     */
    private HttpDoneListener httpDoneListener;
    private Code code = null;
    /**
     * phoneStr is refreshed on every click, and the login callback and the dialog's cancel button
     * later store it as the display name.
     */
    private String userName, phoneStr="";   //手机号
    private MaterialDialog dialog;
    /**
     * Non-null only while a resend countdown is running; null means the code button may send a new
     * request.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

        setToolbarTitle(R.string.member_login);

        this.httpDoneListener = this;
        
        btnSubmit.setOnClickListener(this);
        btnCode.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // A countdown still running must not outlive the screen it updates.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Both buttons go through the same phone check first, so even requesting a code needs an
        // 11-character number that also passes HttpUtils.isMobileNO.
        phoneStr = editPhone.getText().toString();
        String codeStr = editCode.getText().toString();
        if (TextUtils.isEmpty(phoneStr)||phoneStr.length()!=11) {
            editPhone.setError(getString(R.string.error_invalid_phone));
            DialogUtils.showToastShort(LoginActivity.this, getString(R.string.error_invalid_phone));
        }else if(!HttpUtils.isMobileNO(phoneStr)){
            DialogUtils.showToastShort(LoginActivity.this,"输入的电话号码格式不正确");
        } else {
            if (v.getId() == R.id.login_btn_code){
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogUtils.showToastShort(this,"当前暂无网络");
                }else {
                    // A running countdown blocks a second code request; onFinish or a failed or
                    // empty response clears the field.
                    if (countDownTimer == null){
                        countDownTimer = new CountDownTimer(60*1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Integer division truncates, so 59000 ms left shows 59 and 58400
                                // ms shows 58.
                                btnCode.setText(millisUntilFinished / 1000 + "秒后重发");
                                btnCode.setClickable(false);
                            }

                            @Override
                            public void onFinish() {
                                btnCode.setText("获取验证码");
                                btnCode.setClickable(true);
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                        }.start();
                        Code code = new Code();
                        code.setPhone_number(phoneStr);
                        // The action tag here must match the one tested in requestSuccess,
                        // requestFailed and requestEmpty.
                        HttpUtils.post(this, "1.1/member/register", code, Code.class, "获取验证码", httpDoneListener);
                    }
                }
            }else if (v.getId() == R.id.login_btn_submit) {
                if (TextUtils.isEmpty(codeStr) || codeStr.length() == 0) {
                    editCode.setError(getString(R.string.error_invalid_code));
                    DialogUtils.showToastShort(LoginActivity.this, getString(R.string.error_invalid_code));
                } else {
                    User user = new User();
                    user.setPhone_number(phoneStr);
                    user.setNew_val_number(codeStr);
                    user.setInvite_code(String.valueOf(editRecCode.getText()));
                    // Push registration IDs come from the Remember store and default to empty
                    // strings when never saved.
                    user.setBaidu_id(Remember.getString("baidu_id", ""));
                    user.setChannel_id(Remember.getString("channel_id", ""));
                    // The progress indicator shown here is hidden on success or in either failure
                    // callback.
                    showProgress();
                    HttpUtils.post(this, "1.1/member/login", user, User.class, "登录", httpDoneListener);
                }
            }
        }
    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        // Only a failed code request resets the countdown, so the user can ask for a new code at
        // once instead of waiting out the 60 seconds.
        if ("获取验证码".equals(action) && countDownTimer != null){
            btnCode.setText("获取验证码");
            btnCode.setClickable(true);
            countDownTimer.cancel();
            countDownTimer = null;
        }
        DialogUtils.showToastLong(this, failedMessage);
        hideProgress();
    }

    @Override
    public void requestSuccess(Object obj, String action) {
        if ("获取验证码".equals(action)) {
            this.code = (Code) obj;
        }else if("登录".equals(action)){
            hideProgress();
            Remember.putBoolean("shouldRefreshMainOrder", true);
            User user = (User) obj;
            // Paper keeps the whole user object under the key user, while individual fields go to
            // the Remember store.
            Paper.put("user", user); //用户详细信息
            Remember.putString("user_id",user.getUser_id());
            userName = user.getName();
            // A non-empty name yields a titled display name: for example, name 王 with sex 男
            // becomes 王先生 while user_firstName stays 王, and any other sex value gets 女士. An empty
            // name falls back to the phone number as user_name and sets hasInfo to its non-empty
            // value.
            if (userName.length() > 0) { //已有则直接登陆
                Remember.putString("user_firstName", userName);
                if (user.getSex().equals("男")) {
                    userName = userName + "先生";
                } else {
                    userName = userName + "女士";
                }
                Remember.putString("user_sex", user.getSex());
                Remember.putString("user_name", userName);
                Remember.putString("hasInfo", "");  //保存登录信息
            } else {
                Remember.putString("user_name", phoneStr);
                Remember.putString("hasInfo", "hasInfo");
            }
            Remember.putBoolean("hasLogin", true);
            Remember.putString("login", "1");
            finish();
        }else if (action.equals("完善资料")) {
            Remember.putBoolean("hasLogin", true);
            DialogUtils.showToastLong(this, "登陆成功");
            dialog.dismiss();
            Remember.putString("user_name", userName);
            finish();
        }
    }

    //填写姓氏与性别
    private void showDialog() {
        // Builds a name-and-sex dialog. Cancel stores the phone number as the display name and
        // closes the screen. Confirm validates the surname and sends it in a PUT tagged with the
        // action string handled at the end of requestSuccess.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_username_edit, null);
        final EditText nameEditText = (EditText) view.findViewById(R.id.dialog_username_edittext);
        Button cancelBtn = (Button) view.findViewById(R.id.dialog_username_cancle);
        Button confirmBtn = (Button) view.findViewById(R.id.dialog_username_ok);
        final RadioButton manBtn = (RadioButton) view.findViewById(R.id.dialog_username_man);
        final RadioButton womenBtn = (RadioButton) view.findViewById(R.id.dialog_username_women);

        MaterialDialog.Builder b = new MaterialDialog.Builder(this);
        b.customView(view, false);
        b.backgroundColor(Color.parseColor("#ffffff"));
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Remember.putString("user_name", phoneStr);
                Remember.putString("hasInfo", "hasInfo");
                dialog.dismiss();
                finish();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The surname must be one or two characters after trimming; empty or longer input
                // sets an error on the field and sends nothing.
                userName = nameEditText.getText().toString().trim();
                if ("".equals(userName)) {
                    nameEditText.setError("请输入您的姓氏！");
                } else if (userName.length()>2){
                    nameEditText.setError("请输入2字以内的姓氏！");
                } else {
                    User user = new User();
                    Remember.putString("user_firstName", userName);
                    if (manBtn.isChecked()) {
                        user.setSex("男");
                        user.setName(userName);
                        // The title is appended only after setName, so the request carries the
                        // bare surname while userName keeps the titled form, for example 李 becomes
                        // 李先生.
                        userName = userName + "先生";
                    } else if (womenBtn.isChecked()) {
                        user.setSex("女");
                        user.setName(userName);
                        userName = userName + "女士";
                    }

                    HttpUtils.put(LoginActivity.this, getString(R.string.get_perfectUser), user, User.class, "完善资料", httpDoneListener);
                }
            }
        });
        // The dialog is kept in a field so the cancel button and the profile callback can dismiss
        // it.
        dialog = b.show();
    }

    @Override
    public void requestEmpty(String message, String action) {
        // This is the same reset as in requestFailed: an empty response to the code request also
        // frees the button.
        if ("获取验证码".equals(action) && countDownTimer != null){
            btnCode.setText("获取验证码");
            btnCode.setClickable(true);
            countDownTimer.cancel();
            countDownTimer = null;
        }
        DialogUtils.showToastLong(this, message);
        hideProgress();
    }
}
