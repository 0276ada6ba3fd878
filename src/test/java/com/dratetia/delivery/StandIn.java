package com.dratetia.delivery;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.delivery.nav.member.LoginActivity;
import com.dratetia.delivery.nav.order.ApoOrderDetailsActivity;
import com.dratetia.delivery.utils.HttpUtils;
import com.dratetia.delivery.utils.Remember;
import com.github.johnpersano.supertoasts.ManagerSuperToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

import de.greenrobot.event.EventBus;
import io.paperdb.Paper;
import standin.BackendServer;

/**
 * Test support: one stand-in backend per JVM, with the app pointed at it and reset for each test;
 * the state a test starts from (token, logged-in user, position); steps several tests take (log in,
 * open and accept an order); waits, taps and toasts.
 */
public class StandIn {

    private static BackendServer server;

    /**
     * A new app start for the test: call it first in each @Before, before any HttpUtils use
     * (HttpUtils reads delivery.host once). Gives the backend reset, and empties what the app keeps
     * in statics of the JVM that a new process would have fresh: the default EventBus, SuperToast's
     * queue and Paper's book (Paper keeps its first book and folder for the whole JVM). Requests an
     * earlier test left unanswered are let finish first, and their replies dropped: HttpUtils' client
     * outlives the test, and Robolectric empties the main looper only when a test ends, so a later
     * reply would run in this test (a token from the last test's getToken, say, stored over this one's).
     * The main thread's animation clock starts anew too: Robolectric sets SystemClock back for each
     * test but keeps AnimationUtils' per-thread state, whose last time read outside a frame (kept so
     * that animation time never goes back) would stay at the last test's later time. A smooth scroll
     * then starts at that time, and once something reads the clock outside a frame (the banner slider
     * of an earlier test's home screen does, moved on by its real-time timer) the next frame is
     * earlier than the start: the list moves backwards and the scroll ends there.
     */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("delivery.host", "http://127.0.0.1:" + server.port());
        }
        for (int i = 0; i < 200 && !answered(); i++) {
            LockSupport.parkNanos(50_000_000L);
        }
        Set<Handler> replies = new HashSet<>();
        MessageQueue queue = Looper.getMainLooper().getQueue();
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                if (m.getTarget() != null && m.getTarget().getClass().getEnclosingClass() == AsyncHttpResponseHandler.class) {
                    replies.add(m.getTarget());
                }
            }
        }
        for (Handler handler : replies) {
            handler.removeCallbacksAndMessages(null);
        }
        server.reset();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        SuperToast.cancelAllSuperToasts();
        Paper.book().destroy();
        ((ThreadLocal<?>) ReflectionHelpers.getStaticField(AnimationUtils.class, "sAnimationState")).remove();
        return server;
    }

    /** As WelcomeActivity leaves the app: a token from the backend, kept in Remember. */
    public static void token() {
        server.tokens.add("t1");
        Remember.putString("token", "t1");
    }

    /** A user the backend knows, logged in on this phone as LoginActivity leaves it, and a token. */
    public static BackendServer.User loggedInUser() {
        token();
        BackendServer.User user = new BackendServer.User();
        user.user_id = "20001";
        user.phone_number = "13900000001";
        server.users.put(user.phone_number, user);
        Remember.putBoolean("hasLogin", true);
        Remember.putString("user_id", user.user_id);
        return user;
    }

    /** The position MainActivity stores from a location fix near the catalogue's stores. */
    public static void position() {
        Remember.putFloat("radius", 30f);
        Remember.putString("latitude", "30.27");
        Remember.putString("longitude", "120.16");
        Remember.putString("location", "120.16,30.27");
        Remember.putString("address", "中山路");
    }

    /** Logs in on LoginActivity (started by the intent, or on its own) as the user does. */
    public static void logIn(Intent intent, String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_phone)).setText(phone);
        login.findViewById(R.id.login_btn_code).performClick();
        waitFor(() -> server.codes.containsKey(phone));
        ((EditText) login.findViewById(R.id.login_edit_code)).setText(server.codes.get(phone));
        login.findViewById(R.id.login_btn_submit).performClick();
        waitFor(login::isFinishing);
    }

    /** Opens the order's details screen and waits until it shows the order. */
    public static ApoOrderDetailsActivity details(String orderNo) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApoOrderDetailsActivity.class);
        intent.putExtra("order_no", orderNo);
        ApoOrderDetailsActivity details = Robolectric.buildActivity(ApoOrderDetailsActivity.class, intent).setup().get();
        TextView number = details.findViewById(R.id.apo_order_number);
        waitFor(() -> server.orders.get(orderNo).order_id.equals(number.getText().toString()));
        return details;
    }

    /** The user accepts a quoted order on its details screen. */
    public static void accept(String orderNo) throws Exception {
        details(orderNo).findViewById(R.id.apo_accept).performClick();
        waitFor(() -> "1".equals(server.orders.get(orderNo).order_state));
    }

    /**
     * Whether every request HttpUtils' client has sent is done: answered, with its reply posted to the
     * main looper (a request marks itself finished after its last post).
     */
    private static boolean answered() {
        Map<Context, List<RequestHandle>> sent = ReflectionHelpers.getField(
                ReflectionHelpers.getStaticField(HttpUtils.class, "httpClient"), "requestMap");
        synchronized (sent) {
            for (List<RequestHandle> handles : sent.values()) {
                synchronized (handles) {
                    for (RequestHandle handle : handles) {
                        if (!handle.isFinished()) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Waits until the requests sent so far are answered and their replies handled: before a step
     * that changes the backend, so that a late reply can't put back what was there before it.
     */
    public static void settle() throws Exception {
        waitFor(StandIn::answered);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the pending frame first (a smooth scroll stops at once on a list not laid out yet), then
     * starts the scroll and runs its frames until the condition holds.
     */
    public static void scroll(Runnable start, Callable<Boolean> until) throws Exception {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        start.run();
        waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return until.call();
        });
    }

    /** Idles the main looper until the condition holds, for about 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met within 10 s");
    }

    /**
     * Clicks a view guarded by CommonUtils.isFastDoubleClick, which counts real time across
     * tests: waits past its interval first.
     */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Whether a SuperToast (what DialogUtils shows) with the text is up: SuperToast keeps each toast
     * in its queue from show() until it is dismissed, and shows the queue one toast after another.
     */
    public static boolean toasted(String text) {
        Queue<SuperToast> queue = ReflectionHelpers.getField(
                ReflectionHelpers.callStaticMethod(ManagerSuperToast.class, "getInstance"), "mQueue");
        for (SuperToast toast : queue) {
            if (text.contentEquals(toast.getText())) {
                return true;
            }
        }
        return false;
    }
}
