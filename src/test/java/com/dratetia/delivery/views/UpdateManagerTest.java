/*
 * Checks UpdateManager's update dialog and download against the version data the BackendServer
 * serves. setUp mounts external storage and deletes any delivery.apk an earlier test left, because
 * a download must leave a file of exactly 8192 bytes. updateDialog waits for the latest
 * AlertDialog and checks its instructions. checkDownload presses update and follows notification
 * 100 from its progress layout to its done layout, whose intent opens the installer on the saved
 * file. The tests cover optional and forced updates from WelcomeActivity, a failed download, and
 * an update started from ApoAboutUsActivity.
 */
package com.dratetia.delivery.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.bean.CheckVersion;
import com.dratetia.delivery.main.NavigatorActivity;
import com.dratetia.delivery.main.WelcomeActivity;
import com.dratetia.delivery.nav.member.ApoAboutUsActivity;
import com.dratetia.delivery.utils.HttpUtils;
import com.dratetia.delivery.utils.Update;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private static final String APK = "application/vnd.android.package-archive";

    private BackendServer server;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        server = StandIn.server();
        // The update code is run with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Update.BASE_SAVE_PATH is fixed when the class first loads: drop an earlier test's package.
        new File(Update.BASE_SAVE_PATH, "delivery.apk").delete();
        // Kept for checkDownload and the failed-download test, which read notification 100 from
        // it.
        notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Waits for the update dialog and checks it shows the backend's instructions. */
    private static AlertDialog updateDialog() throws Exception {
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题，提升稳定性。",
                ((TextView) dialog.findViewById(R.id.tv_message1)).getText().toString());
        return dialog;
    }

    /** After 更新: the progress notification, then the finished one opening the installer on the package. */
    private void checkDownload(AlertDialog dialog) throws Exception {
        // The update button closes the dialog and first posts notification 100 with the progress
        // layout.
        dialog.findViewById(R.id.rela_update).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(R.layout.check_version, notifications.getNotification(100).contentView.getLayoutId());
        // Polls until the download ends and the same notification id switches to the done layout.
        StandIn.waitFor(() -> notifications.getNotification(100).contentView.getLayoutId() == R.layout.check_version_done);
        Intent install = shadowOf(notifications.getNotification(100).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
        // The saved file must be 8192 bytes. That is why setUp deletes any file left from an
        // earlier test.
        assertEquals(8192, new File(Update.BASE_SAVE_PATH, "delivery.apk").length());
        assertEquals(new File(Update.BASE_SAVE_PATH, "delivery.apk").getPath(), install.getData().getPath());
    }

    @Test
    public void optionalUpdateFromStartDownloadsAndStartGoesOn() throws Exception {
        // With "否" as the second argument, these tests expect an update the user may put off.
        server.setVersion("2", "否");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        checkDownload(updateDialog());
        // After the download starts, the start screen still goes on to NavigatorActivity and
        // finishes.
        StandIn.waitFor(welcome::isFinishing);
        assertEquals(NavigatorActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionalUpdatePutOffByBackStartGoesOn() throws Exception {
        server.setVersion("2", "否");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog dialog = updateDialog();
        // Back dismisses the optional update's dialog, and the start continues.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        StandIn.waitFor(welcome::isFinishing);
        assertEquals(NavigatorActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateFromStartInstallsAndFinishes() throws Exception {
        server.setVersion("2", "是");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog dialog = updateDialog();
        // rela_Shaodate is the dialog's other button. For a forced update it leaves the dialog up,
        // and so does Back.
        dialog.findViewById(R.id.rela_Shaodate).performClick();
        assertTrue("a forced update cannot be put off", dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("nor closed by Back", dialog.isShowing());

        // Updating ends the start screen: it finishes with result code 10, and the next activity
        // it starts is the installer view intent.
        dialog.findViewById(R.id.rela_update).performClick();
        StandIn.waitFor(welcome::isFinishing);
        Intent install = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
        assertEquals(10, shadowOf(welcome).getResultCode());
    }

    @Test
    public void failedDownloadOfForcedUpdateEnds() throws Exception {
        // Gson reads the lenient single-quoted JSON into a CheckVersion. Its url is a path under
        // HttpUtils.HOST whose download this test expects to fail.
        CheckVersion version = new Gson().fromJson("{version: '2', name: 'delivery', coerce: '是', url: '"
                + HttpUtils.HOST + "/standin/update/gone', instructions: '修复已知问题，提升稳定性。'}", CheckVersion.class);
        // A plain Activity hosts the manager directly, outside the start flow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateManager manager = new UpdateManager(activity, version);
        // Holds -1 until onMyOver is called. The failed download is expected to report flag 0.
        int[] over = {-1};
        manager.setOnMyDismissListener(new UpdateManager.OnMyDismissListener() {
            public void onMyDismiss() { }
            public void onMyOver(int flag) { over[0] = flag; }
        });
        manager.checkUpdate();
        updateDialog().findViewById(R.id.rela_update).performClick();
        StandIn.waitFor(() -> over[0] == 0);
        // The notification's RemoteViews is inflated into a FrameLayout so its status text can be
        // read.
        View shown = notifications.getNotification(100).contentView.apply(activity, new FrameLayout(activity));
        assertEquals("下载失败", ((TextView) shown.findViewById(R.id.update_text)).getText().toString());
    }

    @Test
    public void newerVersionFromAboutDownloads() throws Exception {
        server.setVersion("2", "否");
        StandIn.token();
        // The start made the folder (WelcomeActivity.createSDCardDir).
        new File(Update.BASE_SAVE_PATH).mkdirs();
        ApoAboutUsActivity about = Robolectric.buildActivity(ApoAboutUsActivity.class).setup().visible().get();
        // The version button runs the same check and download. The about screen stays open
        // afterwards.
        about.findViewById(R.id.apo_version_updating).performClick();
        checkDownload(updateDialog());
        assertFalse(about.isFinishing());
    }
}
