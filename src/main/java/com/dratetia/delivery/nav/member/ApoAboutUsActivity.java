/*
 * Shows the about screen: a version label read from package info, plus four clickable rows.
 * onCreate binds the views and sends every click to onClick, which either opens another screen or
 * starts a version check. checkUpgrade posts a CheckVersion request and shows progress. The
 * HttpDoneListener callbacks hide that progress, and on success for the version-check action they
 * hand the reply to update. In update, UpdateManager decides whether to offer an update.
 */
package com.dratetia.delivery.nav.member;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.CheckVersion;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.main.NavigatorActivity;
import com.dratetia.delivery.main.WebViewActivity;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;
import com.dratetia.delivery.views.UpdateManager;

public class ApoAboutUsActivity extends BaseActivity implements View.OnClickListener, HttpDoneListener {


    @InjectView(R.id.apo_feedback)
    TextView apo_feedback;
    @InjectView(R.id.apo_welcome_page)
    TextView apo_welcome_page;
    @InjectView(R.id.apo_service_terms)
    TextView apo_service_terms;
    @InjectView(R.id.apo_version)
    TextView apo_version;
    @InjectView(R.id.apo_version_updating)
    TextView apo_version_updating;
    private int version;


    @Override
    protected int setLayoutID() {
        return R.layout.apo_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The injected fields stay null until this call runs, so the listener and text calls below
        // must come after it.
        ButterKnife.inject(this);
        setToolbarTitle(R.string.sym_about_us);
        apo_feedback.setOnClickListener(this);
        apo_welcome_page.setOnClickListener(this);
        apo_service_terms.setOnClickListener(this);
        apo_version_updating.setOnClickListener(this);
        // The label is computed once here and is not refreshed while the screen stays open.
        apo_version.setText(getVersion());
    }

    /*************************** 版本升级接口 ********************************/

    /**
     * 版本升级
     */
    private void checkUpgrade(String checkversion) {
        // Each of the three listener callbacks calls hideProgress, so this spinner is cleared on
        // failure, on an empty reply and on success.
        showProgress();
        CheckVersion mCheckVersion = new CheckVersion();
        // The action string passed last must match the literal that requestSuccess compares
        // against, or the reply is ignored.
        HttpUtils.post(this, "1.0/disMember/checkVersion",
                mCheckVersion, CheckVersion.class, "版本升级", this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apo_welcome_page:
                Intent welcomeIntent = new Intent(this, NavigatorActivity.class);
                welcomeIntent.putExtra("text", "two");
                startActivity(welcomeIntent);
                break;
            case R.id.apo_feedback:
                Intent intent = new Intent(this, ApoFeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.apo_service_terms:
                Intent aboutIntent = new Intent(this, WebViewActivity.class);
                // The terms page URL is HttpUtils.HOST plus a fixed path, and WebViewActivity
                // receives it in the "url" extra.
                aboutIntent.putExtra("url", HttpUtils.HOST + "/medicine/app/terms_member.html");
                startActivity(aboutIntent);
                break;
            case R.id.apo_version_updating:
                checkUpgrade("checkversion");
                break;
            default:
                break;

        }
    }

    /**
     * Reads versionName of this app's own package and puts the drug_version string in front of it.
     * For example, a versionName of "1.2" yields that label followed by "1.2". If the lookup
     * throws, the stack trace is printed and the can_not_find_version_name string is returned
     * instead.
     */
    public String getVersion() {
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            String version = packInfo.versionName;
            return getString(R.string.drug_version) + version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getString(R.string.can_not_find_version_name);
    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        // Progress is hidden before the server message is toasted, so the screen does not stay
        // blocked after a failure.
        hideProgress();
        DialogUtils.showToastShort(this, failedMessage);
    }

    @Override
    public void requestSuccess(Object obj, String action) {
        hideProgress();
        // Only the version-check action is acted on. Any other action just ends with the progress
        // hidden.
        if ("版本升级".equals(action)) {

            CheckVersion cv = (CheckVersion) obj;
            String version = cv.getVersion();
            String name = cv.getName();
            String url = cv.getUrl();
            String instructions = cv.getInstructions();
            cv.setVersion(version);
            cv.setName(name);
            cv.setUrl(url);
            cv.setInstructions(instructions);
            update(cv);
        }
    }

    @Override
    public void requestEmpty(String message, String action) {
        hideProgress();
        DialogUtils.showToastShort(this, message);
    }

/****************************  更新 **************************************/

    private void update(CheckVersion mUpdateData) {

        // UpdateManager is built from the server's CheckVersion reply, and its isUpdate result
        // picks the branch below.
        final UpdateManager mUpdateManager = new UpdateManager(this, mUpdateData);

        if (mUpdateManager.isUpdate()) {

            mUpdateManager.checkUpdate();

        } else {
            // When no newer version is reported, the user only gets a short toast and stays on
            // this screen.
            DialogUtils.showToastShort(this, "已经是最新版本");
        }

        // The listener is registered after checkUpdate has already been called, in both branches.
        // onMyOver closes this activity, and onMyDismiss does nothing.
        mUpdateManager.setOnMyDismissListener(new UpdateManager.OnMyDismissListener() {
            @Override
            public void onMyDismiss() {

            }

            @Override
            public void onMyOver(int whichDown) {
                finish();
            }
        });

    }

}
