/*
 * Checks TaskUtils' queue in three ways. Tasks added with addTask must reach the backend one after
 * another in the order added. A failed task is sent again only after TaskUtils.RESEND_DELAY has
 * passed on the main looper. An empty reply still lets the next queued task go. feedback builds a
 * Task that posts the given text to the feedback endpoint, and the BackendServer's recorded lists
 * show what arrived and in what order.
 */
package com.dratetia.delivery.utils;

import android.content.Context;
import android.os.Looper;

import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.bean.CheckVersion;
import com.dratetia.delivery.bean.Recommend;
import com.dratetia.delivery.bean.Task;
import com.dratetia.delivery.bean.Token;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskUtilsTest {

    private static Task feedback(String content) {
        CheckVersion body = new CheckVersion();
        body.setFeedback_content(content);
        Context context = RuntimeEnvironment.getApplication();
        return new Task(1, context, "1.0/member/feedback", body, CheckVersion.class, "意见反馈");
    }

    @Test
    public void queuedTasksReachBackendInOrder() throws Exception {
        BackendServer server = StandIn.server();
        StandIn.token();

        TaskUtils.addTask(feedback("第一条"));
        TaskUtils.addTask(feedback("第二条"));
        // Both tasks are queued before either is answered. The order in server.feedback shows the
        // queue kept the order they were added in.
        StandIn.waitFor(() -> server.feedback.size() == 2);
        assertEquals("第一条", server.feedback.get(0).get("feedback_content"));
        assertEquals("第二条", server.feedback.get(1).get("feedback_content"));
        StandIn.settle();
    }

    @Test
    public void failedTaskIsSentAgainAfterAPause() throws Exception {
        BackendServer server = StandIn.server();
        // failToken makes the backend fail the token request, so the first send fails and the task
        // must wait to be resent.
        server.failToken = true;
        Token token = new Token();
        token.setAppid("YOUR_APP_ID");
        token.setAppkey("YOUR_APP_KEY");

        TaskUtils.addTask(new Task(1, RuntimeEnvironment.getApplication(), "1.0/member/getToken",
                token, Token.class, "初始化"));
        StandIn.settle();
        StandIn.settle();   // a resend made at once would be answered here
        // A resend at once would have been answered by the second settle and shown up here as a
        // second request.
        assertEquals("not sent again at once", 1, server.requests.size());
        server.failToken = false;
        // Advancing the main looper by RESEND_DELAY lets the delayed resend run. With failToken
        // off it succeeds, and the server records one token.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TaskUtils.RESEND_DELAY));
        StandIn.waitFor(() -> server.tokens.size() == 1);
        StandIn.settle();
    }

    @Test
    public void emptyReplyLetsNextTaskGo() throws Exception {
        BackendServer server = StandIn.server();
        StandIn.token();

        // The test expects this task to get an empty reply. The feedback queued behind it must
        // still reach the backend.
        TaskUtils.addTask(new Task(1, RuntimeEnvironment.getApplication(), "1.0/disMember/hasDisOrder",
                new Recommend(), Recommend.class, "推送状态"));
        TaskUtils.addTask(feedback("第二条"));
        StandIn.waitFor(() -> server.feedback.size() == 1);
        StandIn.settle();
    }
}
