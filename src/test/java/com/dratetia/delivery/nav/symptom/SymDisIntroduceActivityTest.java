/*
 * A test of the illness introduction screen, reached the way the app reaches it. A
 * SymDrugListActivity is opened for a type, its header is clicked, and the intent that click
 * started is used to build SymDisIntroduceActivity. The test checks the section texts and that
 * each section title shows or hides its content. It also checks that the mixed illness entry opens
 * a drug list with that illness's code and name.
 */
package com.dratetia.delivery.nav.symptom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SymDisIntroduceActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
        // Both are set before either screen opens, so they are in place for the requests each
        // screen makes.
        StandIn.token();
    }

    @Test
    public void sectionsFillFromTheDrugListsTypeAndToggle() throws Exception {
        // the drug list's header passes its type through ACache
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SymDrugListActivity.class)
                .putExtra("typeName", "感冒").putExtra("typeCode", "OTCH01").putExtra("priority", "0");
        SymDrugListActivity list = Robolectric.buildActivity(SymDrugListActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.sym_recyclerView);
        // The adapter being set shows the list's data has loaded, so the header has a type to pass
        // on when clicked.
        StandIn.waitFor(() -> rows.getAdapter() != null);
        list.findViewById(R.id.sym_drug_list_head).performClick();
        // Built from the intent the list actually started, so the extras are exactly those the
        // list sent.
        SymDisIntroduceActivity activity = Robolectric.buildActivity(SymDisIntroduceActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        assertEquals("感冒", text(activity, R.id.toolbar_title));
        assertEquals("感冒是常见的上呼吸道感染，多由病毒引起。", text(activity, R.id.sym_dis_content));
        assertEquals("以缓解症状为主，注意休息，多饮水。", text(activity, R.id.sym_guidelines_content));
        ViewGroup cures = (ViewGroup) activity.findViewById(R.id.layout_guidelines_content);
        assertEquals("【对症用药】", ((TextView) cures.findViewById(R.id.sym_introduce_title)).getText().toString());

        View one = activity.findViewById(R.id.sym_dis_content);
        assertEquals(View.GONE, one.getVisibility());
        activity.findViewById(R.id.layout_one_title).performClick();
        assertEquals(View.VISIBLE, one.getVisibility());
        activity.findViewById(R.id.layout_one_title).performClick();
        // The first section starts hidden, and each click on its title flips it.
        assertEquals(View.GONE, one.getVisibility());
        activity.findViewById(R.id.layout_three_title).performClick();
        // The third section starts shown, and one click on its title hides it.
        assertEquals(View.GONE, cures.getVisibility());

        // the mixed illness opens its drug list
        View mixed = activity.findViewById(R.id.layout_identify_content);
        assertEquals(View.GONE, mixed.getVisibility());
        activity.findViewById(R.id.layout_four_title).performClick();
        assertEquals(View.VISIBLE, mixed.getVisibility());
        TextView title = (TextView) mixed.findViewById(R.id.sym_mix_title);
        assertEquals("高血压", title.getText().toString());
        title.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SymDrugListActivity.class.getName(), next.getComponent().getClassName());
        // The code "1" and the name come from the mixed illness entry in the reply, not from the
        // list that opened this screen.
        assertEquals("1", next.getStringExtra("typeCode"));
        assertEquals("高血压", next.getStringExtra("typeName"));
    }

    private static String text(SymDisIntroduceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
