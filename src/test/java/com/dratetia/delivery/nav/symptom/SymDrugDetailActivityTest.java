/*
 * Tests of the drug detail screen and of the two adapters that show its leaflet. open() sets up a
 * fresh server and token and opens the screen with norm_id and type_code extras, as a list row
 * does. The first test checks the name, the feature text, the label icons by resource id and the
 * first leaflet section. It also checks that tapping the factory name opens SymDrugFactoryActivity
 * with the factory's code and name. The second test passes a parsed DrugDetail to requestSuccess
 * directly to cover a drug with blank fields. The third binds one row for a titled entry and then
 * an untitled one in each adapter, and expects an empty title afterwards.
 */
package com.dratetia.delivery.nav.symptom;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.adapter.DetailDirectionAdapter;
import com.dratetia.delivery.adapter.DirectionAdapter;
import com.dratetia.delivery.bean.DrugDetail;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SymDrugDetailActivityTest {

    @Test
    public void showsTheDrugWithLabelsAndLeafletAndOpensItsFactory() throws Exception {
        SymDrugDetailActivity activity = open();
        ListView leaflet = (ListView) activity.findViewById(R.id.detail_recyclerView);
        // The leaflet adapter is set only after the detail reply has been handled, so waiting for
        // it means every field is filled.
        StandIn.waitFor(() -> leaflet.getAdapter() != null);

        assertEquals("多潘立酮片", text(activity, R.id.detail_drug_name));
        assertEquals("促进胃排空", text(activity, R.id.detail_feature_content));
        assertEquals(R.mipmap.icon_drug_otc, resId(activity, R.id.detail_rx_lable));
        assertEquals(R.mipmap.icon_drug_western, resId(activity, R.id.detail_pat_lable));
        assertEquals(R.mipmap.icon_jin_kou, resId(activity, R.id.detail_import_lable));
        assertEquals(View.GONE, activity.findViewById(R.id.detail_son_lable).getVisibility());
        // This drug has no child or exterior marking, so those two labels are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.detail_nw_lable).getVisibility());
        // A null convertView makes the adapter build a fresh row for section 0.
        View section = leaflet.getAdapter().getView(0, null, leaflet);
        assertEquals("【用法用量】", ((TextView) section.findViewById(R.id.drug_detail_leaflet_name)).getText().toString());
        assertEquals("饭前15至30分钟服用。", ((TextView) section.findViewById(R.id.drug_detail_leaflet_explain)).getText().toString());

        StandIn.tap(activity.findViewById(R.id.detail_drug_name_factory));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SymDrugFactoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CJ001", next.getStringExtra("factory_code"));
        assertEquals("华康制药有限公司", next.getStringExtra("factory_name"));
    }

    @Test
    public void aDrugWithoutManufactureShowsNoImportLabel() throws Exception {
        SymDrugDetailActivity activity = open();
        // Gson parses leniently, so unquoted keys and single quotes are accepted; the keys left
        // out give a DrugDetail with no manufacture value.
        activity.requestSuccess(new Gson().fromJson("{drugInfo: {drug_name: '维生素C咀嚼片', sign: '', prescription: '',"
                + " traditiona_chinese_medicine: '保健品', is_child: '', exterior: ''}}", DrugDetail.class), "药品详情");
        assertEquals("维生素C咀嚼片", text(activity, R.id.detail_drug_name));
        // With no manufacture value the import label is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.detail_import_lable).getVisibility());
        // Lets pending work run out before the test ends.
        StandIn.settle();
    }

    @Test
    public void aLeafletRowUsedAgainForAnEntryWithoutTitleShowsThatEntry() throws Exception {
        StandIn.server();
        DrugDetail titled = new DrugDetail();
        titled.setLeaflet_title("成份");
        titled.setLeaflet_content("含对乙酰氨基酚。");
        DrugDetail untitled = new DrugDetail();
        untitled.setLeaflet_content("遮光，密封保存。");
        ArrayList<DrugDetail> entries = new ArrayList<>(Arrays.asList(titled, untitled));
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);

        DirectionAdapter list = new DirectionAdapter(context, entries);
        // The row built for the titled entry 0 is passed back as convertView for entry 1, so a
        // title left over from the earlier bind would fail the check.
        assertLeaflet(list.getView(1, list.getView(0, null, parent), parent));
        DetailDirectionAdapter recycler = new DetailDirectionAdapter(context, entries);
        DetailDirectionAdapter.ViewHolder row = recycler.onCreateViewHolder(parent, 0);
        recycler.onBindViewHolder(row, 0);
        recycler.onBindViewHolder(row, 1);
        // The same reuse through the RecyclerView adapter: one holder is bound to entry 0 and then
        // to entry 1.
        assertLeaflet(row.itemView);
    }

    private static void assertLeaflet(View row) {
        // The title must be cleared to empty, not left over from the earlier bind.
        assertEquals("", ((TextView) row.findViewById(R.id.drug_detail_leaflet_name)).getText().toString());
        assertEquals("遮光，密封保存。", ((TextView) row.findViewById(R.id.drug_detail_leaflet_explain)).getText().toString());
    }

    /** The detail screen of 多潘立酮片, opened as its list row opens it, with a fresh backend. */
    private static SymDrugDetailActivity open() {
        StandIn.server();
        StandIn.token();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SymDrugDetailActivity.class)
                .putExtra("norm_id", "N0005").putExtra("type_code", "OTCX01");
        return Robolectric.buildActivity(SymDrugDetailActivity.class, intent).setup().get();
    }

    private static String text(SymDrugDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int resId(SymDrugDetailActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
