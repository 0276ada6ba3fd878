/*
 * Robolectric tests of the favourites list screen. The server's favourites map is filled before
 * the activity is built, because the list is fetched as the screen starts. One test reads rows
 * from the RecyclerView and deletes one. The other checks the empty placeholder and the add
 * button.
 */
package com.dratetia.delivery.nav.member;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashSet;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApoCollectActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        StandIn.loggedInUser();
    }

    @Test
    public void favouritesListedAndDeleted() throws Exception {
        server.favourites.put("20001", new LinkedHashSet<>(Arrays.asList("YS100001", "YS100002")));
        // visible() attaches the window so the RecyclerView lays out and getChildAt returns real
        // row views.
        ApoCollectActivity activity = Robolectric.buildActivity(ApoCollectActivity.class).setup().visible().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.apo_collect_recyclerView);
        // Rows come in the set's insertion order: YS100001 first as 李明, YS100002 second as 王芳.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("李明", ((TextView) list.getChildAt(0).findViewById(R.id.tv_apo_name)).getText().toString());
        assertEquals("王芳", ((TextView) list.getChildAt(1).findViewById(R.id.tv_apo_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.ImDelete).performClick();
        // Deleting row 0 removes its code from the server set, leaving one item in the adapter and
        // one code on the server.
        StandIn.waitFor(() -> !server.favourites.get("20001").contains("YS100001"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, server.favourites.get("20001").size());
    }

    @Test
    public void placeholderWithoutFavouritesAndAddOpensAddScreen() throws Exception {
        ApoCollectActivity activity = Robolectric.buildActivity(ApoCollectActivity.class).setup().get();
        View placeholder = activity.findViewById(R.id.tv_nodata);
        StandIn.waitFor(() -> placeholder.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.apo_collect_recyclerView).getVisibility());

        // The add button must open the add screen while this screen stays open.
        StandIn.tap(activity.findViewById(R.id.tv_apo_add));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApoAddInfoActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
