package com.dratetia.delivery.nav.symptom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SymDrugBJPListActivityTest {

    @Test
    public void listsTheChosenTypesHealthProducts() throws Exception {
        BackendServer server = StandIn.server();
        StandIn.token();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SymDrugBJPListActivity.class)
                .putExtra("typeName", "复合维生素").putExtra("typeCode", "BJPW01");
        SymDrugBJPListActivity activity = Robolectric.buildActivity(SymDrugBJPListActivity.class, intent).setup().visible().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.sym_bjp_recyclerView);
        StandIn.waitFor(() -> list.getChildCount() > 0);

        assertEquals("复合维生素", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("多种维生素矿物质片", ((TextView) list.getChildAt(0).findViewById(R.id.item_drugbjp_Names)).getText().toString());
        Map<String, String> asked = server.requests.get(server.requests.size() - 1);
        assertEquals("BJPW01", asked.get("type_code"));
        assertEquals("保健品", asked.get("traditiona_chinese_medicine"));
    }
}
