/*
 * Tests of the health product list screen and its row adapter. The screen is opened with typeName
 * and typeCode extras and loads its rows page by page from the BackendServer. The server's
 * requests list records each request's parameters, and the tests read its last entry to see what
 * was asked. The paging test shrinks the page size so two products take two pages, and the empty
 * third page ends with a toast. The adapter test binds rows directly to check the label and
 * factory logo images, including a row bound again for an item with no logo.
 */
package com.dratetia.delivery.nav.symptom;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.adapter.DrugBJPListAdapter;
import com.dratetia.delivery.bean.DrugListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SymDrugBJPListActivityTest {

    @Test
    public void listsTheChosenTypesHealthProducts() throws Exception {
        BackendServer server = StandIn.server();
        StandIn.token();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SymDrugBJPListActivity.class)
                .putExtra("typeName", "复合维生素").putExtra("typeCode", "BJPW01");
        // visible() attaches the list to a window so it lays out rows, and the child count can
        // grow.
        SymDrugBJPListActivity activity = Robolectric.buildActivity(SymDrugBJPListActivity.class, intent).setup().visible().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.sym_bjp_recyclerView);
        StandIn.waitFor(() -> list.getChildCount() > 0);

        assertEquals("复合维生素", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("多种维生素矿物质片", ((TextView) list.getChildAt(0).findViewById(R.id.item_drugbjp_Names)).getText().toString());
        Map<String, String> asked = server.requests.get(server.requests.size() - 1);
        assertEquals("BJPW01", asked.get("type_code"));
        // The type code comes from the intent extra; traditiona_chinese_medicine is sent as "保健品"
        // for this screen.
        assertEquals("保健品", asked.get("traditiona_chinese_medicine"));
    }

    @Test
    public void scrollingToTheEndAddsTheNextPageUntilAnEmptyOne() throws Exception {
        BackendServer server = StandIn.server();
        StandIn.token();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SymDrugBJPListActivity.class)
                .putExtra("typeName", "维生素C").putExtra("typeCode", "BJPW02");
        ActivityController<SymDrugBJPListActivity> controller = Robolectric.buildActivity(SymDrugBJPListActivity.class, intent);
        // Set before setup(), because the first request is sent while the activity is being
        // created.
        ReflectionHelpers.setField(controller.get(), "dataNumber", "1");   // pages of one: BJPW02's two drugs run past the first
        RecyclerView list = (RecyclerView) controller.setup().visible().get().findViewById(R.id.sym_bjp_recyclerView);
        StandIn.waitFor(() -> list.getChildCount() > 0);

        // StandIn.scroll repeats the small scroll until the condition holds; the second row
        // appears only after the request for page "2".
        StandIn.scroll(() -> list.smoothScrollBy(0, 10), () -> list.getChildCount() == 2);
        assertEquals("2", server.requests.get(server.requests.size() - 1).get("data_sign"));
        assertEquals("维生素C咀嚼片", ((TextView) list.getChildAt(1).findViewById(R.id.item_drugbjp_Names)).getText().toString());
        StandIn.scroll(() -> list.smoothScrollBy(0, 10), () -> StandIn.toasted("暂无更多"));
        assertEquals("3", server.requests.get(server.requests.size() - 1).get("data_sign"));
        // Page "3" is empty, so the toast shows and the list keeps its two rows.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void rowsShowItemsWithoutManufactureCompanyNatureOrLogo() throws Exception {
        BackendServer server = StandIn.server();
        DrugListItem famous = new DrugListItem();
        famous.setFamous("1");
        // The logo URL points at the local server's port, so the image is fetched over HTTP during
        // the test.
        famous.setLogo_factory("http://127.0.0.1:" + server.port() + "/standin/img/logo_huakang.png");
        Context context = RuntimeEnvironment.getApplication();
        DrugBJPListAdapter adapter = new DrugBJPListAdapter(context, new ArrayList<>(Arrays.asList(famous, new DrugListItem())), "BJPW01");
        DrugBJPListAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);

        adapter.onBindViewHolder(row, 0);
        // The first item has no manufacture value, so the import label stays hidden.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.icon_importbjp_lable).getVisibility());
        // An item with famous set to "1" gets the icon_logo_moren border.
        assertEquals(R.mipmap.icon_logo_moren, resId(row, R.id.item_drugBjp_factory_border));
        // A wait is needed because the logo loads asynchronously after the bind.
        StandIn.waitFor(() -> resId(row, R.id.item_Bjp_factory) == -1);   // the logo has loaded (a drawable from no resource)

        adapter.onBindViewHolder(row, 1);   // the row again, for a drug without a logo
        // The no-data icon must replace the logo loaded for the earlier bind, or a reused row
        // would show the wrong factory.
        assertEquals(R.mipmap.icon_logo_no_data, resId(row, R.id.item_Bjp_factory));
    }

    private static int resId(DrugBJPListAdapter.ViewHolder row, int id) {
        // getCreatedFromResId returns -1 for a drawable that did not come from a resource, which
        // is how a loaded image is told apart from a placeholder.
        return shadowOf(((ImageView) row.itemView.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
