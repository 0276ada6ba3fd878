/*
 * Shows the member menu, where most rows open another screen. Logged-in users also get a logout
 * button and a dialog for editing their surname and sex. Login state and profile values are read
 * from and written to Remember keys such as hasLogin, user_name, user_firstName and user_sex. The
 * dialog's confirm button sends a profile update through HttpUtils.put with the action tag "完善资料".
 * The activity then receives the result as the HttpDoneListener and updates the shown name only on
 * success.
 */
package com.dratetia.delivery.nav;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.User;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.main.WebViewActivity;
import com.dratetia.delivery.nav.member.ApoAboutUsActivity;
import com.dratetia.delivery.nav.member.ApoCollectActivity;
import com.dratetia.delivery.nav.member.LoginActivity;
import com.dratetia.delivery.nav.member.NewActivity;
import com.dratetia.delivery.utils.AppUtils;
import com.dratetia.delivery.utils.CommonUtils;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;
import com.dratetia.delivery.utils.Remember;

/**
 * Handles its own row clicks and its own HTTP callbacks, so one instance is both the click
 * listener and the response listener.
 */
public class MemberActivity extends BaseActivity implements View.OnClickListener,HttpDoneListener {

    @InjectView(R.id.member_profile)
    RelativeLayout memberProfile;
    @InjectView(R.id.member_message)
    LinearLayout memberMessage;
    @InjectView(R.id.member_fav_pha)
    LinearLayout memberFavPha;
    @InjectView(R.id.member_alert)
    LinearLayout memberAlert;
    @InjectView(R.id.member_guide)
    LinearLayout memberGuide;
    @InjectView(R.id.member_about)
    LinearLayout memberAbout;
    @InjectView(R.id.member_name)
    TextView memberName;
    @InjectView(R.id.member_btn_logout)
    Button btnLogout;
    @InjectView(R.id.member_basc)
    TextView member_basc;

    /**
     * Set only when the profile dialog is shown. The cancel button and requestSuccess both dismiss
     * it through this field.
     */
    private MaterialDialog dialog;
    /**
     * Holds the validated surname plus its title suffix between the confirm click and
     * requestSuccess, which saves it as user_name.
     */
    private String userName;

    private HttpDoneListener httpDoneListener;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_member;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before the listener calls below, otherwise the view fields are still
        // null.
        ButterKnife.inject(this);
        setToolbarTitle(R.string.nav_member);

        memberProfile.setOnClickListener(this);
        memberMessage.setOnClickListener(this);
        memberFavPha.setOnClickListener(this);
        memberAlert.setOnClickListener(this);
        memberGuide.setOnClickListener(this);
        memberAbout.setOnClickListener(this);

        // Nothing in this class hides the logout button, so it only ever changes from its layout
        // state to visible, here and in onResume.
        if (Remember.getBoolean("hasLogin", false)){
            btnLogout.setVisibility(View.VISIBLE);
            btnLogout.setOnClickListener(this);
            member_basc.setVisibility(View.VISIBLE);
        }

        memberName.setText(Remember.getString("user_name",""));

        httpDoneListener = this;
    }

    @Override
    public void onClick(View v) {
        // Drops a click that comes too soon after the previous one, so a quick double tap cannot
        // open two screens or two dialogs.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.member_profile:
                boolean hasLogin = Remember.getBoolean("hasLogin", false);
                // A logged-out user is sent to login and this screen is closed. The menu is
                // rebuilt from Remember values when it is opened again.
                if (!hasLogin) {
                    AppUtils.startActivity(MemberActivity.this, LoginActivity.class);
                    this.finish();
                } else {
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_username_edit, null);
                    final EditText nameEditText = (EditText) dialogView.findViewById(R.id.dialog_username_edittext);
                    nameEditText.setText(Remember.getString("user_firstName", ""));
                    // Puts the cursor after the prefilled surname so typing appends to it.
                    nameEditText.setSelection(nameEditText.getText().length());

                    Button cancleBtn = (Button) dialogView.findViewById(R.id.dialog_username_cancle);
                    Button confirmBtn = (Button) dialogView.findViewById(R.id.dialog_username_ok);

                    final RadioButton manBtn = (RadioButton) dialogView.findViewById(R.id.dialog_username_man);
                    final RadioButton womenBtn = (RadioButton) dialogView.findViewById(R.id.dialog_username_women);

                    // Only the stored female value preselects the women button. Any other value
                    // leaves the layout's default choice.
                    if (Remember.getString("user_sex", "").equals("女")){
                        womenBtn.setChecked(true);
                    }

                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.customView(dialogView, false);
                    builder.backgroundColor(Color.parseColor("#ffffff"));

                    cancleBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The trimmed input must have 1 or 2 characters. For example, an empty
                            // string or a three-character entry gets an inline error and no
                            // request is sent.
                            userName = nameEditText.getText().toString().trim();
                            if ("".equals(userName)) {
                                nameEditText.setError("请输入您的姓氏！");
                            } else if (userName.length() > 2) {
                                nameEditText.setError("请输入2字以内的姓氏！");
                            } else {
                                User u = new User();
                                Remember.putString("user_firstName", userName);

                                // The title suffix goes only onto the shown name, not onto the
                                // stored first name. For example, input "王" with the man button
                                // gives firstName "王" and display name "王先生".
                                if (manBtn.isChecked()) {
                                    u.setSex("男");
                                    u.setName(userName);
                                    userName = userName + "先生";
                                } else if (womenBtn.isChecked()) {
                                    u.setSex("女");
                                    u.setName(userName);
                                    userName = userName + "女士";
                                }

                                Remember.putString("user_sex", u.getSex());

                                // The "完善资料" tag is how the three callbacks below recognise this
                                // request.
                                HttpUtils.put(MemberActivity.this, getString(R.string.get_perfectUser), u, User.class, "完善资料", httpDoneListener);
                            }
                        }
                    });
                    // The dialog stays open during the request and is closed only by cancel or by
                    // a successful response.
                    dialog = builder.show();
                }
                break;
            case R.id.member_message:
                AppUtils.startActivity(MemberActivity.this, NewActivity.class);
                break;
            case R.id.member_fav_pha:
                boolean bhasLogin = Remember.getBoolean("hasLogin", false);
                if (!bhasLogin) {
                    AppUtils.startActivity(MemberActivity.this, LoginActivity.class);
                    this.finish();
                } else {
                    AppUtils.startActivity(MemberActivity.this, ApoCollectActivity.class);

                }

                break;
            case R.id.member_guide:

                Intent guideIntent = new Intent(MemberActivity.this, WebViewActivity.class);
                // The guide page is served from HttpUtils.HOST and opened in the in-app
                // WebViewActivity through the "url" extra.
                guideIntent.putExtra("url", HttpUtils.HOST + "/medicine/app/member_use.html");
                startActivity(guideIntent);
                break;
            case R.id.member_about:

                Intent aboutIntent = new Intent(MemberActivity.this, ApoAboutUsActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.member_btn_logout:
                // Clears the login flag and the stored name and id keys, then closes the screen,
                // so the next visit starts logged out.
                Remember.putBoolean("hasLogin", false);
                Remember.putString("user_name", "");
                Remember.putString("user_firstName", "");
                Remember.putString("user_id", "");
                Remember.putString("hasInfo", "");


                this.finish();
                break;
        }
    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        // A failure only shows a toast and leaves the dialog open so the user can retry.
        if (action.equals("完善资料")) {
            DialogUtils.showToastShort(this, failedMessage);
        }
    }

    @Override
    public void requestSuccess(Object obj, String action) {
        if (action.equals("完善资料")) {
            // Saves and shows the suffixed name only after the server accepts it, so a failed
            // request leaves the stored name unchanged.
            dialog.dismiss();
            Remember.putString("user_name", userName);
            memberName.setText(userName);
        }
    }

    @Override
    public void requestEmpty(String message, String action) {
        if (action.equals("完善资料")) {
            DialogUtils.showToastShort(this, message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the onCreate refresh, so returning from another screen shows the current login
        // state and name.
        if (Remember.getBoolean("hasLogin", false)){
            btnLogout.setVisibility(View.VISIBLE);
            btnLogout.setOnClickListener(this);
            member_basc.setVisibility(View.VISIBLE);
        }
        String userName  = Remember.getString("user_name","");
        memberName.setText(userName);
        httpDoneListener = this;
    }
}
