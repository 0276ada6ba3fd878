/*
 * Runs the startup sequence: it requests a token, records whether the app version changed, and
 * makes the download directory. A token success stores the token and starts a version check. That
 * result either shows an update through UpdateManager or schedules the screen to close. Both
 * requests report back through the same three callbacks, which tell them apart by action label.
 * Closing waits about two seconds on a background thread, then opens either the guide pages or
 * MainActivity, depending on the stored first-run flag.
 */
package com.dratetia.delivery.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import cn.jpush.android.api.InstrumentedActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.CheckVersion;
import com.dratetia.delivery.bean.Token;
import com.dratetia.delivery.nav.MainActivity;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;
import com.dratetia.delivery.utils.Remember;
import com.dratetia.delivery.utils.Update;
import com.dratetia.delivery.views.UpdateManager;

import java.io.File;

/**
 * 应用程序欢迎页面，获取token并检查版本更新
 */
public class WelcomeActivity extends InstrumentedActivity implements HttpDoneListener {

    private boolean fristTime;

    /**
     * Delay in milliseconds that closeActivity waits before leaving this screen.
     */
    private final int detatime = 2000;

    private int currentVersion;

    /**
     * Stays empty when external storage is not mounted, and no directory is created then.
     */
    private String basePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        getToken();
        /** 获取版本号和保存在Sp里的版本号进行对比 */
        currentVersion = versionCode(this);
        // A fresh install has no stored value, so the default 0 differs from the real versionCode
        // and marks a first run. An upgrade, say from 3 to 4, also sets fristTime back to true, so
        // the guide pages show again.
        int old = Remember.getInt("oldVersion", 0);
        if (old != currentVersion) {
            Remember.putBoolean("fristTime", true);
            Remember.putInt("oldVersion", currentVersion);
        }

        createSDCardDir();
    }

    /**
     * 创建SD卡目录
     */
    private void createSDCardDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            basePath = Update.BASE_SAVE_PATH;

            File dir = new File(basePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * 检查版本更新的接口
     */
    private void checkUpgradeInterface(String checkversion) {

        CheckVersion mCheckVersion = new CheckVersion();

        // The "版本升级" label sends this response to the non-initialisation branches of the
        // callbacks.
        HttpUtils.post(this, "1.0/disMember/checkVersion", mCheckVersion, CheckVersion.class, "版本升级", this);

    }

    /*获取当前程序的versionCode*/
    private int versionCode(Context context) {
        // Left at 0 when the package lookup throws, so the version comparison in onCreate then
        // uses 0.
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //用于初始化的接口
    private void getToken() {
        Token tk = new Token();
        tk.setAppid("YOUR_APP_ID");
        tk.setAppkey("YOUR_APP_KEY");
        // The "初始化" label is what the callbacks test to recognise the token request.
        HttpUtils.post(this, "1.0/member/getToken", tk, Token.class, "初始化", this);
    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {
        if ("初始化".equals(action)) {
            DialogUtils.showSimpleDialog(this, "初始化异常", failedMessage, "重试", "退出", new
                    MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            // Retry sends the token request again, and a success then carries on
                            // into the version check as usual.
                            getToken();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            finish();
                        }
                    });
        } else {
            DialogUtils.showToastShort(this, failedMessage);
            // A failed version check only shows the message, then continues into the delayed close
            // so startup is not blocked.
            closeActivity();
        }
    }

    @Override
    public void requestSuccess(Object obj, String action) {
        if ("初始化".equals(action)) {
            // The version check starts only after the token is stored, so the two requests always
            // run one after the other.
            Remember.putString("token", ((Token) obj).getToken());
            checkUpgradeInterface("checkversion");
        } else {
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

    private void update(CheckVersion mUpdateData) {
        //判断软件版本是否需要更新
        UpdateManager mUpdateManager = new UpdateManager(this, mUpdateData);
        // When an update exists, the screen stays open and leaving it is handed to the dismiss
        // listener set below.
        if (mUpdateManager.isUpdate()) {
            Remember.putBoolean("personal_open_update", true);
            mUpdateManager.checkUpdate();
        } else {
            Remember.putBoolean("personal_open_update", false);
            closeActivity();
        }
        // onMyDismiss goes through the normal delayed close. onMyOver finishes at once and sets
        // result code 10 only when result is 1.
        mUpdateManager.setOnMyDismissListener(new UpdateManager.OnMyDismissListener() {
            @Override
            public void onMyDismiss() {
                closeActivity();
            }

            @Override
            public void onMyOver(int result) {
                if (result == 1) {
                    setResult(10);
                }
                finish();
            }
        });
    }

    @Override
    public void requestEmpty(String message, String action) {
        if ("初始化".equals(action)) {
            // An empty token response only shows the message and does not close or retry, so the
            // screen stays open.
            DialogUtils.showToastShort(this, message);
        } else {
            // An empty version-check response is treated as "no update" and moves on to the
            // delayed close.
            closeActivity();
        }
    }

    /**
     * 2s 关闭欢迎页 加载相应的界面
     */
    private void closeActivity() {
        new Thread() {
            @Override
            public void run() {

                // Here this is the thread object, so wait just pauses this thread for up to
                // detatime ms on its own monitor, unless something notifies it first.
                synchronized (this) {
                    try {
                        wait(detatime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Runs on the background thread after the pause, not on the UI thread.
                    loadViewActivity();
                    return;
                }
            }
        }.start();
    }

    /**
     * 根据第一次启动应用加载相应界面
     */
    private void loadViewActivity() {
        // Defaults to true when the flag was never written, so a missing value also leads to the
        // guide pages.
        fristTime = Remember.getBoolean("fristTime", true);
        if (fristTime) {
            Intent intent = new Intent(this, NavigatorActivity.class);
            // The "one" extra tells NavigatorActivity to clear the first-run flag and open
            // MainActivity when its button is pressed.
            intent.putExtra("text", "one");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);

        }
        Remember.putString("hasInfo", "");
        finish();
    }
}
