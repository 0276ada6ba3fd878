/*
 * Runs an in-app update: a dialog shows the server's version notes, the APK named by the
 * CheckVersion bean is downloaded on a worker thread into Update.BASE_SAVE_PATH, and the Android
 * package installer is opened on it. checkUpdate shows the dialog. Its update button either reuses
 * a saved APK whose versionCode matches the server version, or posts a notification and starts
 * DownloadApkThread. The thread shares count, length and progress with mHandler and reports only
 * through message codes, so notification changes and installs happen on the handler's thread. The
 * bean's getCoerce value decides whether the user may close the dialog and whether installing
 * starts without a tap.
 */
package com.dratetia.delivery.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.CheckVersion;
import com.dratetia.delivery.utils.Update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Must be constructed on a thread with a Looper, because mHandler uses the no-argument Handler
 * constructor and binds to the constructing thread's looper.
 */
public class UpdateManager {
    private Context mContext;
    private RelativeLayout relaUpdate, relaShaodate;
    private TextView tvText;
    // 下载
    private static final int DOWNLOAD = 1;
    // 下载完成
    private static final int DOWNLOADING_FINISH = 2;
    /**
     * Sent when a matching APK is already on disk, so the handler installs it at once;
     * DOWNLOADING_FINISH instead marks a download that has just ended and first rebuilds the
     * notification.
     */
    private static final int DOWNLOAD_FINISH = 3;
    // 下载失败
    private static final int DOWNLOAD_FAILED = 4;
    //bean类
    private CheckVersion mUpdateAndroidInterface;
    // 安装包大小
    private int length;

    /**
     * Null until setOnMyDismissListener is called; every callback site checks for null, so the
     * manager also works without a listener.
     */
    private OnMyDismissListener onDismissListener;
    // 保存安装包路径
    private String mSavePath;
    // 已下载字节数
    private int count = 0;
    // 是否取消更新
    private boolean cancelUpdate;

    /**
     * Percentage from 0 to 100, written by the download thread and read by the handler for the
     * notification's progress bar.
     */
    private int progress;

    /**
     * One id for the progress, finished and failed states, so each post replaces the previous
     * entry instead of adding another.
     */
    private int downNotiID = 100;

    public void checkUpdate() {
        showNoticeDialog();
    }

    /**
     * Compares the installed versionCode with the server version parsed as an integer: installed
     * 12 and server "13" gives true, while "12" or "11" gives false. A non-numeric server version
     * throws NumberFormatException, since nothing here catches it.
     */
    public boolean isUpdate() {
        int versionCode = getVersionCode(mContext);
        int serviceCode = Integer.valueOf(mUpdateAndroidInterface.getVersion());
        return serviceCode > versionCode ? true : false;
    }


    /**
     * 获取更新文件
     *
     * @return 是否存在 或版本号是否一样
     */
    @SuppressWarnings("deprecation")
    private boolean getCheckApkFile() {
        boolean ters = false;
        try {

            // getApkFile builds its path from mSavePath, so the field must be set before that
            // call; the download thread sets it again for the same reason.
            mSavePath = Update.BASE_SAVE_PATH;

            File apkFile = getApkFile();
            if (apkFile == null) {
                return false;
            }
            String apk_path = apkFile.getAbsolutePath();
            PackageManager pm = mContext.getPackageManager();
            // getPackageArchiveInfo returns null for a missing or unparsable file; the
            // NullPointerException on the next line is caught below and yields false, which leads
            // to a fresh download.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apk_path, PackageManager.GET_ACTIVITIES);
            if (packageInfo.packageName.equals("com.dratetia.delivery")) {
                int versionCode = packageInfo.versionCode;
                int serviceCode = Integer.valueOf(mUpdateAndroidInterface.getVersion());
                // Only an exact version match counts, so an older or newer APK under the same name
                // is ignored and then overwritten by the download.
                if (versionCode == serviceCode) {
                    ters = true;
                } else {
                    ters = false;
                }
            } else {
                ters = false;

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ters = false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            ters = false;
        }
        return ters;
    }

    /**
     * 安装包文件，文件名不能包含目录
     */
    private File getApkFile() {
        String fileName = mUpdateAndroidInterface.getName() + ".apk";
        // File.getName keeps only the last path segment, so a server name with a separator makes
        // the strings differ: "a/b" gives "a/b.apk" against "b.apk", and null is returned, which
        // every caller treats as no usable file.
        if (!fileName.equals(new File(fileName).getName())) {
            return null;
        }
        return new File(mSavePath, fileName);
    }

    /**
     * 获取程序的版本号
     */
    private int getVersionCode(Context context) {
        // Stays 0 if the lookup fails, which makes any positive server version look newer in
        // isUpdate.
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageManager pacMan = context.getPackageManager();
            PackageInfo pacInfo = pacMan.getPackageInfo(context.getPackageName(), 0);
            versionCode = pacInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public UpdateManager(Context context, CheckVersion mUpdateAndroidInterface) {
        mContext = context;
        this.mUpdateAndroidInterface = mUpdateAndroidInterface;
    }

    /**
     * 显示提示更新对话框
     */
    private void showNoticeDialog() {

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();

        View view = inflater.inflate(R.layout.update_version, null);

        final AlertDialog alert = new AlertDialog.Builder(mContext)
                .create();

        // Turns off the framework's back and outside-touch cancelling, so only the key listener
        // below decides whether the back key closes the dialog.
        alert.setCancelable(false);
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only a coerce value of "否" lets the back key close the dialog; the key is
                // consumed in every case, so with "是" or any other value the dialog stays.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 返回键如同"以后再说"：强制更新时不关闭
                    if (mUpdateAndroidInterface.getCoerce().equals("否")) {
                        alert.cancel();
                        if (onDismissListener != null) {
                            onDismissListener.onMyDismiss();
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        alert.show();
        // AlertDialog installs its own window content when first shown, so setting the inflated
        // view afterwards replaces that content.
        alert.getWindow().setContentView(view);

        relaUpdate = (RelativeLayout) view.findViewById(R.id.rela_update);
        tvText = (TextView) view.findViewById(R.id.tv_message1);
        tvText.setText(mUpdateAndroidInterface.getInstructions());

        relaUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before either path, even for a forced update.
                alert.dismiss();
                // A matching saved APK is installed through the handler without a network request;
                // otherwise a notification is posted and the download begins.
                if (getCheckApkFile()) {
                    mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                } else {
                    showDownloadDialog();
                }
                // For "否" the caller is released at once while the download continues; for "是" the
                // caller hears back only through onMyOver from the handler.
                if (!mUpdateAndroidInterface.getCoerce().equals(
                        "是")) {
                    if (mUpdateAndroidInterface.getCoerce().equals(
                            "否")) {
                        if (onDismissListener != null) {
                            onDismissListener.onMyDismiss();
                        }

                    }
                }
            }
        });

        relaShaodate = (RelativeLayout) view
                .findViewById(R.id.rela_Shaodate);

        relaShaodate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The later button acts only for "否"; with "是" or any other value a tap does
                // nothing, so the update button is the only way on.
                if (!mUpdateAndroidInterface.getCoerce().equals("是")) {
                    if (mUpdateAndroidInterface.getCoerce().equals(
                            "否")) {
                        alert.dismiss();
                        if (onDismissListener != null) {
                            onDismissListener.onMyDismiss();
                        }
                    }
                }
            }
        });
        // With "是" the later button gets the update_sure background; the "否" branch changes
        // nothing.
        if (mUpdateAndroidInterface.getCoerce().equals("是")) {
            relaShaodate.setBackgroundResource(R.drawable.update_sure);
        } else {
            if (mUpdateAndroidInterface.getCoerce().equals(
                    "否")) {
            }
        }

    }

	  /*显示下载的状态栏*/

    private NotificationManager mNotificationManager;

    private Notification notification;

    /**
     * Builds a notification with a 0-of-100 progress bar and a connecting text, then starts the
     * download. The handler's DOWNLOAD and DOWNLOAD_FAILED cases use notification and
     * mNotificationManager, so both are assigned before the thread starts.
     */
    private void showDownloadDialog() {
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence tickerText = "版本升级";
        long when = System.currentTimeMillis();
        notification = new Notification(R.mipmap.ic_apo_log, tickerText, when);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.ledARGB = Color.GREEN;
        notification.ledOnMS = 300;
        notification.ledOffMS = 1000;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.check_version);
        contentView.setTextViewText(R.id.update_text, "连接中...");
        contentView.setProgressBar(R.id.update_progress, 100, 0, false);
        notification.contentView = contentView;
        mNotificationManager.notify(downNotiID, notification);
        downloadApk();
    }

    /**
     * 下载apk，不能放在主线程，否则报异常android.os.NetworkOnMainThreadException
     */
    private void downloadApk() {
        // The network read runs on its own thread, because network access on the main thread
        // throws NetworkOnMainThreadException; results return only as messages to mHandler.
        new DownloadApkThread().start();

    }

    /**
     * 下载文件线程
     */
    private class DownloadApkThread extends Thread {

        @Override
        public void run() {
            int i = 0;

            try {
                // Without mounted external storage nothing is downloaded and the failure message
                // is sent at once.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    mSavePath = Update.BASE_SAVE_PATH;
                    File apkFile = getApkFile();
                    if (apkFile == null) {
                        throw new IOException("Invalid apk file name");
                    }
                    URL url = new URL(mUpdateAndroidInterface.getUrl());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // HttpURLConnection reports -1 when the server sends no content length; length
                    // is the divisor for both progress and the handler's percent.
                    length = conn.getContentLength();
                    InputStream is = conn.getInputStream();

                    File file = new File(mSavePath);
                    // Creates the save directory if absent before the output stream opens the APK
                    // file inside it.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // FileOutputStream truncates an existing file, so a partial or mismatched APK
                    // under the same name is replaced.
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    byte[] buf = new byte[1024];
                    while (true) {
                        int numread = is.read(buf);
                        count += numread;
                        // Float division gives the percentage, e.g. 524288 of 1048576 bytes gives
                        // 50.
                        progress = (int) (((float) count / length) * 100);
                        // Progress is posted only every 512 reads, at most 512 KiB with this
                        // 1024-byte buffer, or when progress reaches 100, which keeps the handler
                        // from being flooded; the counter resets after each post.
                        if (i == 512 || progress == 100) {
                            mHandler.sendEmptyMessage(DOWNLOAD);
                            i = 0;
                            // End of stream is checked only inside this branch, and on that read
                            // the finish message follows the progress message.
                            if (numread <= 0) {
                                mHandler.sendEmptyMessage(DOWNLOADING_FINISH);
                                // 下载完毕
                                break;
                            }
                        }
                        fos.write(buf, 0, numread);
                        i++;
                        if (cancelUpdate) {
                            break;
                        }
                    }
                    fos.close();
                    is.close();

                } else {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                }
            } catch (IndexOutOfBoundsException e) {
                // FileOutputStream.write throws IndexOutOfBoundsException for a negative length
                // such as the -1 read at end of stream; this case is reported as a finished
                // download, not a failure.
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWNLOADING_FINISH);
            } catch (MalformedURLException e) {
                // A malformed URL or any other IOException, including the invalid-name one thrown
                // above, is reported as a failed download.
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
            }

        }

    }

    /**
     * 安装APK文件
     */
    private void installApk() {
        // Returns without opening anything when the name was rejected or the file does not exist.
        File apkfile = getApkFile();
        if (apkfile == null || !apkfile.exists()) {

            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    /**
     * Handles the download thread's message codes on the looper of the thread that built this
     * object.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    // The long multiplication avoids int overflow: 30000000 bytes times 100 is
                    // 3000000000, beyond Integer.MAX_VALUE.
                    int percent = (int) (count * 100L / length);
                    notification.contentView.setProgressBar(R.id.update_progress, 100, progress, false);
                    notification.contentView.setTextViewText(R.id.update_text, "正在更新      " + percent + "%");
                    mNotificationManager.notify(downNotiID, notification);
                    break;
                case DOWNLOADING_FINISH:
                    // A fresh notification with the done layout, sound, vibration and a green
                    // light is posted under the same id, so it replaces the progress entry.
                    mNotificationManager = (NotificationManager) (mContext
                            .getSystemService(Context.NOTIFICATION_SERVICE));
                    CharSequence tickerText = "下载完成";
                    long when = System.currentTimeMillis();
                    notification = new Notification(R.mipmap.ic_apo_log, tickerText, when);

                    // 此处灯光,声音,震动
                    // 全部叠加形式加在Defaults上面
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.defaults |= Notification.DEFAULT_SOUND;// 好吧,在来个声音
                    notification.defaults |= Notification.DEFAULT_VIBRATE;// 给他加上震动,一起来吧.
                    long[] vibrate = {0, 100, 200, 300};
                    // Entries alternate a wait and a vibration in milliseconds, starting with a 0
                    // ms wait.
                    notification.vibrate = vibrate;// 震动
                    // 加灯光
                    notification.defaults |= Notification.DEFAULT_LIGHTS;
                    notification.ledARGB = Color.GREEN;
                    notification.ledOnMS = 300;
                    notification.ledOffMS = 1000;
                    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                    RemoteViews contentView = new RemoteViews(mContext.getPackageName(),
                            R.layout.check_version_done);
                    notification.contentView = contentView;
                    File apkfile = getApkFile();
                    // If the file is gone, the handler returns before reposting, so the progress
                    // notification stays and nothing installs.
                    if (apkfile == null || !apkfile.exists()) {
                        return;
                    }
                    Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationIntent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                            "application/vnd.android.package-archive");
                    // Tapping the finished notification opens the installer on the downloaded
                    // file.
                    PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.contentIntent = contentIntent;
                    mNotificationManager.notify(downNotiID, notification);
                    // Only "是" installs immediately and reports onMyOver(1); with "否" the user
                    // installs by tapping the notification.
                    if (mUpdateAndroidInterface.getCoerce().equals(
                            "是")) {
                        installApk();
                        if (onDismissListener != null) {
                            onDismissListener.onMyOver(1);
                        }

                    } else if (mUpdateAndroidInterface.getCoerce().equals(
                            "否")) {
                    }

                    break;
                // Reached when the update button found a matching saved APK; it installs without
                // any notification and reports onMyOver(1) whatever the coerce value.
                case DOWNLOAD_FINISH:
                    installApk();
                    if (onDismissListener != null) {
                        onDismissListener.onMyOver(1);
                    }
                    break;
                // Relabels the existing progress notification and reposts it under the same id.
                case DOWNLOAD_FAILED:
                    notification.contentView.setTextViewText(R.id.update_text, "下载失败");
                    mNotificationManager.notify(downNotiID, notification);
                    // 强制更新无法完成，告知调用方（不安装）
                    if (mUpdateAndroidInterface.getCoerce().equals("是")) {
                        if (onDismissListener != null) {
                            onDismissListener.onMyOver(0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * onMyDismiss fires when the user closes the dialog or starts an update in the "否" case.
     */
    public interface OnMyDismissListener {
        void onMyDismiss();

        /**
         * In the code above, flag is 1 once the installer has been opened and 0 when a download
         * fails with coerce set to "是".
         */
        void onMyOver(int flag);
    }

    /**
     * The field is read when each callback fires, so a listener set after checkUpdate still
     * receives later events.
     */
    public void setOnMyDismissListener(OnMyDismissListener listener) {
        onDismissListener = listener;
    }

}
