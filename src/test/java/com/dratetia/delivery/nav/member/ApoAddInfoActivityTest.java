/*
 * Robolectric tests of the screen that adds a pharmacist to the user's favourites by code. setUp
 * gets the BackendServer and a logged-in user before the activity is built. Each test types a
 * code, presses confirm to look it up, then saves. Results are read from the server's favourites
 * map, here under the key 20001, and from toasts.
 */
package com.dratetia.delivery.nav.member;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.github.johnpersano.supertoasts.SuperToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashSet;
import java.util.Set;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApoAddInfoActivityTest {

    private BackendServer server;
    private ApoAddInfoActivity activity;

    @Before
    public void setUp() {
        server = StandIn.server();
        StandIn.loggedInUser();
        activity = Robolectric.buildActivity(ApoAddInfoActivity.class).setup().get();
    }

    @Test
    public void lookUpAndCollectByCode() throws Exception {
        EditText code = (EditText) activity.findViewById(R.id.et_apo_order);
        View sure = activity.findViewById(R.id.tv_apo_sure);
        code.setText("YS100");
        // A 5-character code leaves the confirm button hidden and the 8-character code shows it,
        // so the button follows the typed text.
        assertEquals(View.GONE, sure.getVisibility());
        code.setText("YS100002");
        assertEquals(View.VISIBLE, sure.getVisibility());

        sure.performClick();
        // The lookup answers asynchronously; the detail panel turning visible marks that name,
        // phone and store are filled in.
        StandIn.waitFor(() -> activity.findViewById(R.id.relative_add_info).getVisibility() == View.VISIBLE);
        assertEquals("王芳", text(R.id.tv_apo_addname));
        assertEquals("13800000002", text(R.id.tv_addphone));
        assertEquals("惠民药房（解放路店）", text(R.id.tv_addstore_name));

        activity.findViewById(R.id.tv_saving).performClick();
        // A successful save closes the screen, so finishing is the signal that the save came back.
        StandIn.waitFor(() -> activity.isFinishing());
        assertTrue(server.favourites.get("20001").contains("YS100002"));
    }

    @Test
    public void unknownOrCollectedCodeIsNotAdded() throws Exception {
        ((EditText) activity.findViewById(R.id.et_apo_order)).setText("YS999999");
        activity.findViewById(R.id.tv_apo_sure).performClick();
        StandIn.waitFor(() -> StandIn.toasted("未找到该药剂师"));
        assertEquals(View.GONE, activity.findViewById(R.id.relative_add_info).getVisibility());

        // Putting this code in the user's set before saving makes the save a duplicate, which must
        // toast and keep the screen open.
        Set<String> fav = new LinkedHashSet<>();
        fav.add("YS100001");
        server.favourites.put("20001", fav);
        // Clearing earlier toasts keeps the not-found message from the first half out of the later
        // toasted check.
        SuperToast.cancelAllSuperToasts();
        ((EditText) activity.findViewById(R.id.et_apo_order)).setText("YS100001");
        activity.findViewById(R.id.tv_apo_sure).performClick();
        StandIn.waitFor(() -> activity.findViewById(R.id.relative_add_info).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_saving).performClick();
        StandIn.waitFor(() -> StandIn.toasted("该药剂师已收藏"));
        assertFalse(activity.isFinishing());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
