/*
 * Tests of the symptom drug list. The screen is opened with typeName, typeCode and priority
 * extras, and shows a header for the type and a RecyclerView of drugs loaded page by page. It also
 * offers kind and tag filter dialogs and shows a distance on each row. last() returns the
 * parameters of the most recent request the server recorded. server.refuse maps a request path to
 * a code the server replies with instead. names() forces a layout at a fixed size, so the children
 * match the adapter's current data before their names are read.
 */
package com.dratetia.delivery.nav.symptom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.bean.Symptom;
import com.dratetia.delivery.utils.ACache;
import com.dratetia.delivery.utils.Remember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SymDrugListActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // Each test gets a fresh server and token before open() builds the screen.
        server = StandIn.server();
        StandIn.token();
    }

    @Test
    public void listPagesOnScrollAndOpensDetailAndIntroduction() throws Exception {
        SymDrugListActivity activity = open("口腔溃疡", "OTCK01", "0");
        TextView head = (TextView) activity.findViewById(R.id.sym_drug_list_head_content);
        assertEquals("口腔溃疡、咽喉肿痛等口腔常见问题。", head.getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.sym_recyclerView);
        // The first page holds 15 drugs.
        assertEquals(15, list.getAdapter().getItemCount());

        // scrolling to the end asks for page 2, which adds the 16th drug (laid out first: a smooth
        // scroll stops at once on a list without rows)
        scrollToEnd(list, () -> list.getAdapter().getItemCount() == 16);
        // The request for the second page carries data_sign "2".
        assertEquals("2", last().get("data_sign"));

        list.scrollToPosition(0);
        StandIn.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The screen is scrolled back to the top and row 0 has to be laid out again before it can
        // be tapped; the detail intent carries that drug's norm_id and the list's type code.
        StandIn.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SymDrugDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("N0006", detail.getStringExtra("norm_id"));
        assertEquals("OTCK01", detail.getStringExtra("type_code"));

        activity.findViewById(R.id.sym_drug_list_head).performClick();
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(SymDisIntroduceActivity.class.getName(), intro.getComponent().getClassName());
        Symptom kept = (Symptom) ACache.get(activity).getAsObject("symIntroduce");
        // The header click stores the Symptom under "symIntroduce" in ACache, which is how the
        // type reaches the introduction screen.
        assertEquals("口腔溃疡", kept.getDruginfoType().getDrugType_name());
    }

    @Test
    public void kindAndTagFiltersAskAgain() throws Exception {
        SymDrugListActivity activity = open("感冒", "OTCH01", "0");
        assertEquals("[复方氨酚烷胺片, 小儿氨酚黄那敏颗粒]", names(activity).toString());

        // 清空 with no tag applied only closes the dialog
        int asked = server.requests.size();
        // dialog() clicks the filter row and returns the dialog that click opened.
        MaterialDialog tags = dialog(activity, R.id.relative_feature);
        assertEquals("退热", tags.getListView().getAdapter().getItem(0).toString());
        tags.getActionButton(DialogAction.NEUTRAL).performClick();
        assertFalse(tags.isShowing());
        // With no tag applied, NEUTRAL only closes the dialog, and the request count does not
        // change.
        assertEquals(asked, server.requests.size());

        // a tag narrows the list
        tags = dialog(activity, R.id.relative_feature);
        tags.setSelectedIndices(new Integer[]{1});
        tags.getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.waitFor(() -> names(activity).size() == 1);
        // The chosen tag is sent in nolosogy followed by a comma: choosing index 1 sends "鼻塞,".
        // The funnel icon then turns to ic_check.
        assertEquals("鼻塞,", last().get("nolosogy"));
        assertEquals("[复方氨酚烷胺片]", names(activity).toString());
        assertEquals(R.mipmap.ic_check, resId(activity, R.id.ic_check_funnel));

        // 清空 unchecks the applied tag; confirming asks without tags
        tags = dialog(activity, R.id.relative_feature);
        // The dialog reopens with the applied tag already selected.
        assertEquals(1, tags.getSelectedIndices().length);
        tags.getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals(0, tags.getSelectedIndices().length);
        tags.getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.waitFor(() -> names(activity).size() == 2);
        // NEUTRAL clears the selection and POSITIVE asks again with an empty nolosogy, so the list
        // returns to both drugs and the funnel icon is reset.
        assertEquals("", last().get("nolosogy"));
        assertEquals(R.mipmap.ic_no_check, resId(activity, R.id.ic_check_funnel));

        // 中成药 asks again with that kind and offers its own tags
        MaterialDialog kind = dialog(activity, R.id.relative_drug);
        kind.setSelectedIndex(1);
        kind.getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.waitFor(() -> names(activity).size() == 1);
        // The chosen kind's name is sent as traditiona_chinese_medicine and is shown on the kind
        // button.
        assertEquals("中成药", last().get("traditiona_chinese_medicine"));
        assertEquals("[感冒清热颗粒]", names(activity).toString());
        assertEquals("中成药", ((TextView) activity.findViewById(R.id.btn_drug)).getText().toString());

        // a tag no drug has empties the list
        tags = dialog(activity, R.id.relative_feature);
        // After the kind changes, the tag dialog offers that kind's own tags.
        assertEquals("风热", tags.getListView().getAdapter().getItem(1).toString());
        tags.setSelectedIndices(new Integer[]{1});
        tags.getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.waitFor(() -> names(activity).isEmpty());
        // A tag that no drug of this kind has gives an empty list.
        assertEquals("风热,", last().get("nolosogy"));
    }

    @Test
    public void aFailedNextPageIsAskedAgainAndAnEmptyOneKeepsTheListShown() throws Exception {
        RecyclerView list = (RecyclerView) open("口腔溃疡", "OTCK01", "0").findViewById(R.id.sym_recyclerView);
        server.refuse.put("1.1/medicine/symptom", "100");
        // With "100" refused for the symptom path, the next-page request fails with the
        // service-unavailable toast.
        scrollToEnd(list, () -> StandIn.toasted("服务暂不可用"));
        server.refuse.put("1.1/medicine/symptom", "201");
        scrollToEnd(list, () -> StandIn.toasted("暂无更多"));
        // The reply "201" ends paging with the no-more toast, and the last request still asks for
        // page "2", so the failed page was asked for again rather than skipped.
        assertEquals("2", last().get("data_sign"));
        // Neither the failure nor the empty page removes the 15 rows already shown.
        assertEquals(15, list.getAdapter().getItemCount());
    }

    @Test
    public void aRowUsedAgainForADrugThreeKilometresAwayShowsNoDistance() throws Exception {
        Remember.putString("latitude", "30.29");
        // Stored before open() so the rows can work out distances from this position.
        Remember.putString("longitude", "120.16");
        RecyclerView list = (RecyclerView) open("感冒", "OTCH01", "0").findViewById(R.id.sym_recyclerView);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        TextView distance = (TextView) row.itemView.findViewById(R.id.item_drug_distance);
        // Binding the second drug into the same holder must clear the earlier distance text, not
        // leave "2.2km" behind.
        assertEquals("2.2km", distance.getText().toString());
        list.getAdapter().bindViewHolder(row, 1);   // 小儿氨酚黄那敏颗粒, 3430 m away
        assertEquals("", distance.getText().toString());
    }

    private static void scrollToEnd(RecyclerView list, Callable<Boolean> until) throws Exception {
        // Jumping to the top first gives the smooth scroll to row 14 a distance to travel, so it
        // reaches the end and triggers the next page.
        list.scrollToPosition(0);
        StandIn.scroll(() -> list.smoothScrollToPosition(14), until);
    }

    private SymDrugListActivity open(String name, String code, String priority) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SymDrugListActivity.class)
                .putExtra("typeName", name).putExtra("typeCode", code).putExtra("priority", priority);
        // visible() attaches the list to a window, so rows are laid out and getChildCount() can
        // become non-zero.
        SymDrugListActivity activity = Robolectric.buildActivity(SymDrugListActivity.class, intent).setup().visible().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.sym_recyclerView);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    private static MaterialDialog dialog(SymDrugListActivity activity, int id) {
        activity.findViewById(id).performClick();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> names(SymDrugListActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.sym_recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // A fixed 480 by 2000 layout lays out all current rows at once, so the names read below
        // match the adapter's data without waiting for a layout pass.
        list.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_drugName)).getText().toString());
        }
        return names;
    }

    private static int resId(SymDrugListActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Map<String, String> last() {
        return server.requests.get(server.requests.size() - 1);
    }
}
