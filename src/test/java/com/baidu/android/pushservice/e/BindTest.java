/*
 * These Robolectric tests check the four calls that the test names describe as bind, unbind,
 * channel bind and user unbind, run against a local PushServer. Each test starts the server on a
 * free port, sets the pushservice.host property to it and builds a new manager; tearDown stops the
 * server and clears the property. Replies reach Listener, which records the callback name, the
 * code and the parsed JSON. The tests then check the reply fields, the manager's bindings map and
 * rows in the app and user tables.
 */
package com.baidu.android.pushservice.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dratetia.delivery.StandIn;

import standin.PushServer;

@RunWith(RobolectricTestRunner.class)
public class BindTest {
    private PushServer server;
    private e manager;
    private final Listener listener = new Listener();

    /** Records the last call: which callback, its code and its result. */
    static class Listener implements a {
        /**
         * The tests reset this to null before each call they await, because awaitCall only waits
         * for a non-null value.
         */
        String call;
        int code;
        JSONObject result;

        /**
         * Every result is parsed as JSON, and text that does not parse raises an AssertionError
         * carrying the raw text.
         */
        private void on(String which, int rspCode, String text) {
            call = which;
            code = rspCode;
            try {
                result = new JSONObject(text);
            } catch (Exception ex) {
                throw new AssertionError(text, ex);
            }
        }

        public void a(int rspCode, String result) { on("a", rspCode, result); }
        public void b(int rspCode, String result) { on("b", rspCode, result); }
        public void c(int rspCode, String result) { on("c", rspCode, result); }
        public void d(int rspCode, String result) { on("d", rspCode, result); }
    }

    @Before
    public void setUp() throws Exception {
        server = PushServer.start(0);
        // The property is set before new e(...) runs, so it is already in place when the manager
        // is created.
        System.setProperty("pushservice.host", "http://127.0.0.1:" + server.port());
        manager = new e(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("pushservice.host");
    }

    private void awaitCall() throws Exception {
        // StandIn.waitFor idles the main looper and checks again every 50 ms for about 10 s, so a
        // callback posted to the main thread runs here.
        StandIn.waitFor(() -> listener.call != null);
    }

    private static int rows(String sql, String... args) {
        // The cursor is closed even when getCount throws.
        Cursor c = com.baidu.android.pushservice.db.a.a().getReadableDatabase().rawQuery(sql, args);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private void bind(String apiKey) throws Exception {
        manager.a(apiKey, 0, "app-one", false, listener);
        awaitCall();
        // The helper also waits for the app row to get a non-empty token, then clears call so the
        // next awaitCall waits for a fresh callback.
        StandIn.waitFor(() -> rows("SELECT * FROM app WHERE app_id = ? AND token <> ''", apiKey) == 1);
        listener.call = null;
    }

    private void channelBind(String apiKey, String userId) throws Exception {
        manager.c(apiKey, true, listener, userId, "app-one");
        awaitCall();
        listener.call = null;
    }

    @Test
    public void bindReportsTheTokenAndStoresTheApp() throws Exception {
        manager.a("key1", 0, "app-one", false, listener);
        awaitCall();
        assertEquals("a", listener.call);
        assertEquals(0, listener.code);
        assertEquals("bind_light", listener.result.getString("type"));
        assertEquals("key1", listener.result.getString("api_key"));
        String token = listener.result.getString("pushToken");
        assertTrue(manager.bindings.containsKey("key1"));
        // The row may be written after the callback, so it is polled until it holds the token from
        // the reply.
        StandIn.waitFor(() -> rows("SELECT * FROM app WHERE app_id = ? AND token = ?", "key1", token) == 1);
    }

    @Test
    public void unbindClearsTheApp() throws Exception {
        bind("key1");
        manager.b("key1", true, listener);
        awaitCall();
        assertEquals("b", listener.call);
        assertEquals(0, listener.code);
        assertEquals("key1", listener.result.getString("app_id"));
        // After unbind, the key must be gone from bindings and the app row deleted, and both are
        // checked without polling.
        assertFalse(manager.bindings.containsKey("key1"));
        assertEquals(0, rows("SELECT * FROM app WHERE app_id = ?", "key1"));
    }

    @Test
    public void channelBindStoresTheUser() throws Exception {
        bind("key1");
        manager.c("key1", true, listener, "u1", "app-one");
        awaitCall();
        assertEquals("c", listener.call);
        assertEquals(0, listener.code);
        assertEquals("u1", listener.result.getString("user_id"));
        assertEquals("app-one", listener.result.getString("app_id"));
        assertTrue(listener.result.has("channel_id"));
        assertEquals(0, listener.result.getInt("bind_status"));
        assertTrue(manager.bindings.get("key1").contains("u1"));
        assertEquals(1, rows("SELECT * FROM user WHERE app_id = ? AND user_id = ?", "key1", "u1"));
    }

    @Test
    public void userUnbindRemovesTheUser() throws Exception {
        bind("key1");
        // The app and the user are bound first, and each helper leaves call null, so awaitCall
        // sees only the result of d.
        channelBind("key1", "u1");
        manager.d(true, "key1", "u1", listener);
        awaitCall();
        assertEquals("d", listener.call);
        assertEquals(0, listener.code);
        assertEquals("u1", listener.result.getString("user_id"));
        assertFalse(manager.bindings.get("key1").contains("u1"));
        assertEquals(0, rows("SELECT * FROM user WHERE app_id = ?", "key1"));
    }

    @Test
    public void failuresReachTheListenerAndStoreNothing() throws Exception {
        // bind: no data is not reported; an error code is, with the server's message
        new f(manager, listener, "key1", 0, "app-one", false).a(0, null);
        // After f.a(0, null), the listener must not have been called and nothing may be bound.
        assertEquals(null, listener.call);
        assertTrue(manager.bindings.isEmpty());
        // An empty api key must reach the listener with a non-zero code and the server's
        // error_msg, and with no pushToken.
        manager.a("", 0, "app-one", false, listener);
        awaitCall();
        assertEquals("a", listener.call);
        assertNotEquals(0, listener.code);
        assertEquals("api_key missing", listener.result.getString("error_msg"));
        assertFalse(listener.result.has("pushToken"));
        assertTrue(manager.bindings.isEmpty());

        // unbind of an app never bound
        listener.call = null;
        manager.b("key2", true, listener);
        awaitCall();
        assertEquals("b", listener.call);
        assertNotEquals(0, listener.code);
        assertEquals("app not bound", listener.result.getString("error_msg"));

        // channel bind of an api key never bound
        listener.call = null;
        // Channel bind for a key that was never bound must add nothing to bindings or to the user
        // table.
        manager.c("key2", true, listener, "u1", "app-one");
        awaitCall();
        assertEquals("c", listener.call);
        assertNotEquals(0, listener.code);
        assertEquals("api_key not bound", listener.result.getString("error_msg"));
        assertTrue(manager.bindings.isEmpty());
        assertEquals(0, rows("SELECT * FROM user"));

        // user unbind of a user never bound: the bound one stays
        bind("key1");
        channelBind("key1", "u1");
        // u2 was never bound under key1, so the error must leave u1 in bindings and its row in
        // place.
        manager.d(true, "key1", "u2", listener);
        awaitCall();
        assertEquals("d", listener.call);
        assertNotEquals(0, listener.code);
        assertEquals("user not bound", listener.result.getString("error_msg"));
        assertTrue(manager.bindings.get("key1").contains("u1"));
        assertEquals(1, rows("SELECT * FROM user WHERE app_id = ?", "key1"));

        // user unbind with no reply (server gone): reported as -1, the user stays
        listener.call = null;
        // With the server stopped, the request gets no reply, and the test expects code -1 through
        // d with u1 still bound.
        server.stop();
        manager.d(true, "key1", "u1", listener);
        awaitCall();
        assertEquals("d", listener.call);
        assertEquals(-1, listener.code);
        assertTrue(manager.bindings.get("key1").contains("u1"));
    }
}
