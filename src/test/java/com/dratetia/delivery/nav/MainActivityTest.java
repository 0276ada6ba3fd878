package com.dratetia.delivery.nav;

import android.app.Dialog;
import android.widget.EditText;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.nav.member.LoginActivity;
import com.dratetia.delivery.utils.Remember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String PHONE = "13812345678";

    private BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        server.reset();
        server.tokens.add("t");
        Remember.putString("token", "t");
    }

    @Test
    public void surnameDialogAfterLoginWithoutNameKeepsNameAndTitle() throws Exception {
        login();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText name = (EditText) dialog.findViewById(R.id.dialog_username_edittext);

        name.setText("");
        dialog.findViewById(R.id.dialog_username_ok).performClick();
        assertEquals("请输入您的姓氏！", String.valueOf(name.getError()));
        name.setText("欧阳修");
        dialog.findViewById(R.id.dialog_username_ok).performClick();
        assertEquals("请输入2字以内的姓氏！", String.valueOf(name.getError()));
        assertEquals("", server.users.get(PHONE).name);

        name.setText("王");
        dialog.findViewById(R.id.dialog_username_ok).performClick();
        StandIn.waitFor(() -> !dialog.isShowing());
        assertEquals("王", server.users.get(PHONE).name);
        assertEquals("男", server.users.get(PHONE).sex);
        assertEquals("王先生", Remember.getString("user_name", ""));
        assertEquals("", Remember.getString("hasInfo", ""));

        // the next login takes the kept name and title from the backend
        login();
        assertEquals("王先生", Remember.getString("user_name", ""));
    }

    private void login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_phone)).setText(PHONE);
        login.findViewById(R.id.login_btn_code).performClick();
        StandIn.waitFor(() -> server.codes.containsKey(PHONE));
        ((EditText) login.findViewById(R.id.login_edit_code)).setText(server.codes.get(PHONE));
        login.findViewById(R.id.login_btn_submit).performClick();
        StandIn.waitFor(login::isFinishing);
    }
}
