/*
 * Tests the symptom screen's expandable category list, loaded from the backend and kept after the
 * first load. layout measures and places a view at width 480 and a given height so rows exist
 * without a window. clickFlat clicks a row by flat position and lays the list out again so new
 * rows appear. assertGroup checks a group row's title and icon resource, and touch sends one touch
 * event at (10, 2). The tests open drug lists from the medicine and health tabs, check that only
 * one group stays open, and check that a tap on the pinned header closes the open group.
 */
package com.dratetia.delivery.nav;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.nav.symptom.SymDrugBJPListActivity;
import com.dratetia.delivery.nav.symptom.SymDrugListActivity;
import com.dratetia.delivery.views.SymptomListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SymptomActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        StandIn.token();
    }

    @Test
    public void categoriesOpenTheirListsAndAreKeptAfterTheFirstLoad() throws Exception {
        SymptomActivity activity = Robolectric.buildActivity(SymptomActivity.class).setup().get();
        SymptomListView list = (SymptomListView) activity.findViewById(R.id.activity_symptom_list);
        // The list has an adapter once the category tree has arrived.
        StandIn.waitFor(() -> list.getExpandableListAdapter() != null);
        // 800 px is tall enough for all the group rows and grids the test reads.
        layout(list, 800);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertGroup(list.getChildAt(0), "呼吸科", R.mipmap.ic_sym_huxike);
        assertGroup(list.getChildAt(1), "消化科", R.mipmap.ic_sym_xiaohuake);

        // 呼吸科 opens to its grid; 感冒 opens the drug list
        clickFlat(list, 0);
        // Group 0 is at flat 0, so its grid is the row at flat 1.
        assertTrue(list.isGroupExpanded(0));
        View grid = list.getChildAt(1).findViewById(R.id.symptom_gridview);
        TextView cold = (TextView) ((ViewGroup) grid).getChildAt(0).findViewById(R.id.item_text);
        assertEquals("感冒", cold.getText().toString());
        StandIn.tap(cold);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SymDrugListActivity.class.getName(), next.getComponent().getClassName());
        // The extras carry the clicked item's code and priority to the drug list.
        assertEquals("OTCH01", next.getStringExtra("typeCode"));
        assertEquals("0", next.getStringExtra("priority"));

        // 口腔科 opens to its grid; 口腔溃疡 opens the drug list that runs past one page
        assertGroup(list.getChildAt(3), "口腔科", R.mipmap.ic_sym_kqk);
        // With group 0 open the flat rows are group 0, its grid, group 1 and group 2, so flat 3 is
        // group 2; opening it closes group 0.
        clickFlat(list, 3);
        assertTrue(list.isGroupExpanded(2));
        // The grid's flat position is computed from the packed child position, and subtracting the
        // first visible position turns it into an index among the list's children.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0));
        grid = list.getChildAt(flat - list.getFirstVisiblePosition()).findViewById(R.id.symptom_gridview);
        StandIn.tap(((ViewGroup) grid).getChildAt(0).findViewById(R.id.item_text));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals("OTCK01", next.getStringExtra("typeCode"));

        // the health tab lists BJP; its items open the health-product list
        ((android.support.design.widget.TabLayout) activity.findViewById(R.id.symptom_type_tab)).getTabAt(1).select();
        // Switching tabs rebuilds the rows, so the list is laid out again before they are read.
        layout(list, 800);
        assertGroup(list.getChildAt(0), "维生素", R.mipmap.ic_sym_wss);
        clickFlat(list, 0);
        StandIn.tap(((ViewGroup) list.getChildAt(1).findViewById(R.id.symptom_gridview)).getChildAt(0).findViewById(R.id.item_text));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SymDrugBJPListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BJPW01", next.getStringExtra("typeCode"));

        // the next visit shows the kept tree and asks the backend nothing
        int asked = server.requests.size();
        // The count is taken before the second screen is built, so any request it made would
        // change the size.
        SymptomActivity again = Robolectric.buildActivity(SymptomActivity.class).setup().get();
        StandIn.waitFor(() -> true);
        assertEquals(3, ((SymptomListView) again.findViewById(R.id.activity_symptom_list)).getExpandableListAdapter().getGroupCount());
        assertEquals(asked, server.requests.size());
        // The whole test, both tabs included, made one request, so the health tab comes from the
        // same loaded tree.
        assertEquals(1, asked);
    }

    @Test
    public void oneGroupStaysOpenAndThePinnedHeaderClosesIt() throws Exception {
        SymptomActivity activity = Robolectric.buildActivity(SymptomActivity.class).setup().get();
        SymptomListView list = (SymptomListView) activity.findViewById(R.id.activity_symptom_list);
        StandIn.waitFor(() -> list.getExpandableListAdapter() != null);
        layout(list, 800);
        clickFlat(list, 0);
        // With group 0 open, flat 2 is group 1; opening it closes group 0.
        clickFlat(list, 2);
        assertTrue(list.isGroupExpanded(1));
        assertFalse(list.isGroupExpanded(0));

        // with 消化科's grid at the top of a short list, a tap there lands on the pinned header
        layout(list, 50);
        // Only group 1 is open, so flat 2 is its grid; at 50 px that grid fills the top, and the
        // second layout applies the selection.
        list.setSelectionFromTop(2, 0);
        layout(list, 50);
        assertEquals(2, list.getFirstVisiblePosition());
        // A down then up at y = 2 falls where the pinned group header is drawn; it closes group 1
        // and starts no activity.
        touch(list, MotionEvent.ACTION_DOWN);
        touch(list, MotionEvent.ACTION_UP);
        StandIn.waitFor(() -> true);
        assertFalse(list.isGroupExpanded(1));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the closed group opens again with one tap
        layout(list, 800);
        // With every group closed, group 1 is back at flat 1.
        clickFlat(list, 1);
        assertTrue(list.isGroupExpanded(1));
    }

    private static void assertGroup(View row, String title, int icon) {
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_listTitle)).getText().toString());
        ImageView image = (ImageView) row.findViewById(R.id.im_left_icon);
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private static void clickFlat(SymptomListView list, int flat) {
        // getChildAt takes an index among the visible rows, so the first visible position is
        // subtracted from the flat position; the row id passed is 0.
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
        // Laying out again at the same height creates the rows the expansion added.
        layout(list, list.getHeight());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment, at (10, 2) near the list's top left, with
        // metastate 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 2, 0));
    }

    private static void layout(View view, int height) {
        // Width is fixed at exactly 480 px; only the height comes from the caller.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }
}
