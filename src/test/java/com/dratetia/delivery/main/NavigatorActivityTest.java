/*
 * Drives the three-page intro pager, whose final button depends on the "text" extra it is opened
 * with. open builds the screen visible; finishPages jumps straight to page index 2 and clicks the
 * view labelled 立即体验, found by a depth-first text search; dot reads which mipmap each indicator
 * image came from. With "one", finishing leads to home and clears "fristTime". With "two",
 * finishing only closes the screen and leaves the flag set.
 */
package com.dratetia.delivery.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.nav.MainActivity;
import com.dratetia.delivery.utils.Remember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigatorActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    /**
     * The "text" extra decides what the last page's button does; the tests use "one" and "two".
     */
    private static NavigatorActivity open(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigatorActivity.class);
        intent.putExtra("text", text);
        return Robolectric.buildActivity(NavigatorActivity.class, intent).setup().visible().get();
    }

    /** Turns to the last page and taps its button. */
    private static void finishPages(NavigatorActivity navigator) {
        ((ViewPager) navigator.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        find(navigator.getWindow().getDecorView(), "立即体验").performClick();
    }

    /**
     * Depth-first search returning the first TextView whose text equals the string exactly, or
     * null when none does; for a view that is not a ViewGroup the instanceof check in the loop
     * condition ends the loop at once.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the resource id the indicator's drawable was inflated from, which tells the big
     * arrow of the current page from the small ones.
     */
    private static int dot(NavigatorActivity navigator, int id) {
        return shadowOf(((ImageView) navigator.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void threePagesWithDotsThenHomeOnFirstStart() {
        // Stored as true first so the run counts as a first start.
        Remember.putBoolean("fristTime", true);
        NavigatorActivity navigator = open("one");
        ViewPager pager = (ViewPager) navigator.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        // Page 1 selected without animation: only the middle of the three dots is big.
        pager.setCurrentItem(1, false);
        assertEquals(R.mipmap.ic_arrow_small, dot(navigator, R.id.v_dot1));
        assertEquals(R.mipmap.ic_arrow_big, dot(navigator, R.id.v_dot2));
        assertEquals(R.mipmap.ic_arrow_small, dot(navigator, R.id.v_dot3));

        finishPages(navigator);
        // After finishPages the current page is index 2, so the third dot is the big one.
        assertEquals(R.mipmap.ic_arrow_big, dot(navigator, R.id.v_dot3));
        assertEquals(MainActivity.class.getName(),
                shadowOf(navigator).getNextStartedActivity().getComponent().getClassName());
        // Finishing from "one" writes false, so the next launch is not a first start.
        assertFalse(Remember.getBoolean("fristTime", true));
        assertTrue(navigator.isFinishing());
    }

    @Test
    public void fromAboutOnlyCloses() {
        Remember.putBoolean("fristTime", true);
        NavigatorActivity navigator = open("two");
        finishPages(navigator);
        assertTrue(navigator.isFinishing());
        assertNull(shadowOf(navigator).getNextStartedActivity());
        // From "two" the flag keeps the true stored at the start of the test.
        assertTrue(Remember.getBoolean("fristTime", false));
    }
}
