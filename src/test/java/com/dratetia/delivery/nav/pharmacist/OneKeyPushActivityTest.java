/*
 * Robolectric tests of the one-key push screen. Each test opens OneKeyPushActivity against the
 * BackendServer from StandIn, starts or resumes a push, and then moves the main looper's clock
 * forward. It checks the countdown kept in the arc progress view, the dialogs the screen raises
 * and whether the screen finishes. setUp gives the logged-in user a surname and sex, stores a
 * display name and first name in Remember, and sets a position, so the start button gets past its
 * login and surname checks. The tests read server.pushes directly to confirm what the screen sent
 * and the state each push ends in.
 */
package com.dratetia.delivery.nav.pharmacist;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.bean.NoticeEvent;
import com.dratetia.delivery.nav.member.LoginActivity;
import com.dratetia.delivery.utils.Remember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import de.greenrobot.event.EventBus;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneKeyPushActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // Kept in a field because the tests read its pushes map after clicks.
        server = StandIn.server();
        BackendServer.User user = StandIn.loggedInUser();
        user.name = "赵";
        user.sex = "男";
        Remember.putString("user_name", "赵先生");
        Remember.putString("user_firstName", "赵");
        // Called before any screen is built, so whatever it stores is in place when the activity
        // is created.
        StandIn.position();
    }

    private ActivityController<OneKeyPushActivity> open() {
        // setup() runs the lifecycle through resume and makes the activity visible, so views can
        // be clicked as soon as this returns.
        return Robolectric.buildActivity(OneKeyPushActivity.class).setup();
    }

    /** Opens the screen and starts a push with its start button. */
    private OneKeyPushActivity startPush() throws Exception {
        OneKeyPushActivity activity = open().get();
        View start = activity.findViewById(R.id.recommend_start);
        // The start button only becomes visible once the screen has loaded, so a click before that
        // would be lost.
        StandIn.waitFor(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        // The cancel button appearing is the sign that the push is running, so callers can read
        // the countdown straight away.
        StandIn.waitFor(() -> activity.findViewById(R.id.recommend_cancel).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static int secondsLeft(OneKeyPushActivity activity) {
        // Reads the private currentTime field of the arc progress view, where the countdown keeps
        // the seconds left, so no text has to be parsed.
        return ReflectionHelpers.getField(activity.findViewById(R.id.arc_progress), "currentTime");
    }

    private static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pushCountsDownAndIsCancelled() throws Exception {
        OneKeyPushActivity activity = startPush();
        assertEquals(1, server.pushes.size());
        BackendServer.Push push = server.pushes.values().iterator().next();
        assertEquals("1", push.state);
        assertEquals("已为您推送附近2位药剂师", ((TextView) activity.findViewById(R.id.tv_apo_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.recommend_cancel_disable).getVisibility());
        int total = secondsLeft(activity);
        // A range rather than an exact value, because some time may already have counted down
        // before the first read.
        assertTrue(total > 100 && total <= BackendServer.PUSH_SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // idleFor moves the paused main looper's clock, and the countdown drops once per second: a
        // total of 118 reads 108 after 10 seconds.
        assertEquals(total - 10, secondsLeft(activity));

        activity.findViewById(R.id.recommend_cancel).performClick();
        MaterialDialog dialog = latestDialog();
        assertEquals("取消推送", dialog.getTitleView().getText().toString());
        // In this dialog the negative button is the one that carries out the cancel: the screen
        // finishes and the push's state becomes "2".
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        StandIn.waitFor(() -> activity.isFinishing());
        // push is the object held in the server's map, so it shows the update without being
        // fetched again.
        assertEquals("2", push.state);
    }

    @Test
    public void reopenedScreenResumesPushUntilItRunsOut() throws Exception {
        ActivityController<OneKeyPushActivity> first = open();
        View start = first.get().findViewById(R.id.recommend_start);
        StandIn.waitFor(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        StandIn.waitFor(() -> server.pushes.size() == 1);
        // The first screen is torn down after its push has reached the server, so the second open
        // has to pick up that push.
        first.pause().stop().destroy();

        OneKeyPushActivity activity = open().get();
        StandIn.waitFor(() -> activity.findViewById(R.id.recommend_cancel).getVisibility() == View.VISIBLE);
        // Still one push: reopening resumes the running push and does not start another.
        assertEquals(1, server.pushes.size());
        int left = secondsLeft(activity);
        assertTrue(left > 100);

        // Runs one second short of the end: with 115 left, nothing shows after 114 seconds and the
        // timeout dialog appears at 115.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(left - 1));
        // instanceof is false for a null result too, so this passes whether no dialog or some
        // other dialog was shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("推送取消", latestDialog().getTitleView().getText().toString());
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grabbedPushPausesAndClosePushCloses() throws Exception {
        OneKeyPushActivity activity = startPush();
        int left = secondsLeft(activity);

        // The grab notice stops the countdown: even after left+10 seconds the time has not moved,
        // the notice is shown as a dialog title, and the screen stays open.
        EventBus.getDefault().post(new NoticeEvent("订单已抢成功", "药剂师李明已接单"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(left + 10));
        assertEquals(left, secondsLeft(activity));
        assertEquals("订单已抢成功", latestDialog().getTitleView().getText().toString());
        assertFalse(activity.isFinishing());

        EventBus.getDefault().post(new NoticeEvent("close_push"));
        // Checked straight after post with no idling, so the close_push event has to finish the
        // screen during delivery.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startNeedsLoginAndSurname() throws Exception {
        Remember.putBoolean("hasLogin", false);
        // Logged out with an empty user id, the start button sends the user to LoginActivity
        // instead of pushing.
        Remember.putString("user_id", "");
        OneKeyPushActivity activity = open().get();
        View start = activity.findViewById(R.id.recommend_start);
        StandIn.waitFor(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Remember.putBoolean("hasLogin", true);
        Remember.putString("user_id", "20001");
        // Logged in, but with a user name made only of digits, so the surname check fails and a
        // dialog asking for a name appears; no push reaches the server.
        Remember.putString("user_name", "13900000001");
        start.performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_username_edittext) != null);
        assertTrue(server.pushes.isEmpty());
    }
}
