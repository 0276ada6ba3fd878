/*
 * Checks how HttpUtils.post turns a request bean into a request and reports the outcome. Each test
 * posts to the feedback endpoint through a listener that records one string per outcome, then
 * waits for exactly one. The BackendServer records the fields it received, and its errorPage and
 * the stored token decide which failure the listener sees.
 */
package com.dratetia.delivery.utils;

import android.content.Context;

import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.bean.CheckVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /** What the listener heard: "success", "empty msg" or "code msg". */
    private final List<String> heard = new ArrayList<>();
    /**
     * The three callbacks share the heard list, so the text of an entry shows which callback ran.
     */
    private final HttpDoneListener listener = new HttpDoneListener() {
        public void requestSuccess(Object result, String action) { heard.add("success"); }
        public void requestFailed(String code, String msg, String action) { heard.add(code + " " + msg); }
        public void requestEmpty(String msg, String action) { heard.add("empty " + msg); }
    };

    /**
     * Waits until heard holds one entry, so each call must start with heard empty. The failure
     * test removes each entry after checking it.
     */
    private void feedback(Object body) throws Exception {
        HttpUtils.post(context, "1.0/member/feedback", body, CheckVersion.class, "意见反馈", listener);
        StandIn.waitFor(() -> heard.size() == 1);
    }

    /** A request bean with a field that has no getter before one that has. */
    static class Feedback {
        private static final long serialVersionUID = 1L;
        private String feedback_content = "好用";

        public String getFeedback_content() { return feedback_content; }
    }

    @Test
    public void fieldWithoutGetterIsLeftOut() throws Exception {
        BackendServer server = StandIn.server();
        StandIn.token();
        feedback(new Feedback());
        assertEquals("success", heard.get(0));
        assertEquals("好用", server.feedback.get(0).get("feedback_content"));
    }

    @Test
    public void failuresReachTheListener() throws Exception {
        BackendServer server = StandIn.server();
        StandIn.token();
        CheckVersion body = new CheckVersion();
        body.setFeedback_content("好用");

        // A non-JSON error page and an empty body both reach requestFailed as code -9, with the
        // action name in the message.
        server.errorPage = "<html><body>502 Bad Gateway</body></html>";
        feedback(body);
        assertEquals("-9 意见反馈连接失败", heard.remove(0));
        server.errorPage = "";
        feedback(body);
        assertEquals("-9 意见反馈连接失败", heard.remove(0));
        server.errorPage = null;

        // A token the backend rejects yields code 102 and the backend's message.
        Remember.putString("token", "expired");
        feedback(body);
        assertEquals("102 token已过期", heard.remove(0));

        // A null body ends in the same -9 failure as a broken reply.
        feedback(null);
        assertEquals("-9 意见反馈连接失败", heard.remove(0));
    }
}
