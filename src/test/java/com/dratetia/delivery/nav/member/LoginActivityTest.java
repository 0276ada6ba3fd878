/*
 * Robolectric tests of phone login. A valid number asks the backend for a code, and the code
 * button counts down 60 seconds. Submitting the received code logs the user in and stores the
 * login state in Remember. Time is driven through the main Looper, so the countdown is checked
 * without real waiting. Refused numbers, no network and wrong codes must leave the server's codes
 * or users empty.
 */
package com.dratetia.delivery.nav.member;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.utils.Remember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * An 11-digit number that passes the format check; 12345678901, also 11 digits, does not.
     */
    private static final String PHONE = "13812345678";

    private BackendServer server;
    private LoginActivity login;
    private EditText phone;
    private EditText code;
    private Button codeButton;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        StandIn.token();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        phone = (EditText) login.findViewById(R.id.login_edit_phone);
        code = (EditText) login.findViewById(R.id.login_edit_code);
        codeButton = (Button) login.findViewById(R.id.login_btn_code);
    }

    @Test
    public void codeCountsDownAndLoginStoresStateAndSendsChannelId() throws Exception {
        // Running pending main-thread tasks first lets the channel id be stored before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String channel = Remember.getString("channel_id", "");
        assertFalse("JPush registration id stored at app start", channel.isEmpty());

        phone.setText(PHONE);
        codeButton.performClick();
        StandIn.waitFor(() -> server.codes.containsKey(PHONE));
        // The countdown starts at 60 with the button unclickable. After 15 seconds of Looper time
        // it reads 45, and after the other 45 the idle text and clickability return.
        assertEquals("60秒后重发", codeButton.getText().toString());
        assertFalse(codeButton.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("45秒后重发", codeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());

        // The code is read back from the server map, so no fixed code is needed.
        code.setText(server.codes.get(PHONE));
        login.findViewById(R.id.login_btn_submit).performClick();
        StandIn.waitFor(login::isFinishing);

        BackendServer.User user = server.users.get(PHONE);
        assertTrue(Remember.getBoolean("hasLogin", false));
        assertEquals(user.user_id, Remember.getString("user_id", ""));
        assertEquals(PHONE, Remember.getString("user_name", ""));
        assertEquals("hasInfo", Remember.getString("hasInfo", ""));
        // The channel id stored at start travels with the login and is kept on the created user.
        assertEquals(channel, user.channel_id);
    }

    @Test
    public void badNumbersAreRefusedBeforeAnyRequest() throws Exception {
        // An empty number and a 10-digit one get a field error. The error is cleared each pass so
        // that each assertion sees only its own pass's error.
        for (String bad : new String[]{"", "1381234567"}) {
            phone.setText(bad);
            phone.setError(null);
            codeButton.performClick();
            assertEquals(login.getString(R.string.error_invalid_phone), String.valueOf(phone.getError()));
        }
        // A well-sized but badly formed number gets a toast rather than a field error. A second
        // later the button still shows its idle text, so no countdown started.
        phone.setText("12345678901");
        codeButton.performClick();
        assertTrue(StandIn.toasted("输入的电话号码格式不正确"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(server.codes.isEmpty());
    }

    @Test
    public void noNetworkSendsNoCodeRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the click is refused by toast and no code is stored.
        shadowOf(cm).setActiveNetworkInfo(null);
        phone.setText(PHONE);
        codeButton.performClick();
        assertTrue(StandIn.toasted("当前暂无网络"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(server.codes.isEmpty());
    }

    @Test
    public void emptyOrWrongCodeDoesNotLogIn() throws Exception {
        phone.setText(PHONE);
        codeButton.performClick();
        StandIn.waitFor(() -> server.codes.containsKey(PHONE));

        login.findViewById(R.id.login_btn_submit).performClick();
        // Submitting with the code field empty sets a field error.
        assertEquals(login.getString(R.string.error_invalid_code), String.valueOf(code.getError()));

        // Picking whichever of 000000 and 111111 differs from the sent code guarantees a wrong
        // code.
        code.setText(server.codes.get(PHONE).equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_btn_submit).performClick();
        StandIn.waitFor(() -> StandIn.toasted("验证码错误"));
        assertFalse(login.isFinishing());
        assertFalse(Remember.getBoolean("hasLogin", false));
        assertTrue(server.users.isEmpty());
    }
}
