/*
 * Robolectric test of the feedback screen. A counter shows how many of 200 characters remain, and
 * two views swap visibility so that the active submit view shows only while the text is non-empty.
 * Submitting closes the screen, and the backend keeps one entry under feedback_content.
 */
package com.dratetia.delivery.nav.member;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApoFeedbackActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        StandIn.token();
    }

    @Test
    public void counterAndSubmitFollowTextAndBackendKeepsFeedback() throws Exception {
        ApoFeedbackActivity feedback = Robolectric.buildActivity(ApoFeedbackActivity.class).setup().get();
        EditText text = (EditText) feedback.findViewById(R.id.drug_editer_suggest);
        TextView counter = (TextView) feedback.findViewById(R.id.drug_num_words);
        View submit = feedback.findViewById(R.id.drug_bk);
        View disabled = feedback.findViewById(R.id.drug_bk_sub);
        assertEquals(View.GONE, submit.getVisibility());

        text.setText("送药很快，谢谢");
        // The 7-character text leaves 200 − 7 = 193.
        assertEquals("(还可以输入193字)", counter.getText().toString());
        assertEquals(View.VISIBLE, submit.getVisibility());
        assertEquals(View.GONE, disabled.getVisibility());
        text.setText("");
        // Clearing the text restores 200 and swaps back to the disabled view.
        assertEquals("(还可以输入200字)", counter.getText().toString());
        assertEquals(View.GONE, submit.getVisibility());
        assertEquals(View.VISIBLE, disabled.getVisibility());

        text.setText("药师很耐心");
        submit.performClick();
        // Finishing marks that the submit reply came back; the server list then holds exactly this
        // one entry.
        StandIn.waitFor(feedback::isFinishing);
        assertEquals(1, server.feedback.size());
        assertEquals("药师很耐心", server.feedback.get(0).get("feedback_content"));
    }
}
