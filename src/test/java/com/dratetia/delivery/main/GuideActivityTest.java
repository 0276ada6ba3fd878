/*
 * Checks that a first home screen starts the guide, and that the guide's theme is translucent so
 * home stays visible beneath it. It then checks that a click on the guide's content view finishes
 * the guide and stores true under "guideInfo" in Remember. After that, a freshly built home screen
 * starts nothing.
 */
package com.dratetia.delivery.main;

import android.content.Intent;
import android.content.res.TypedArray;
import android.view.ViewGroup;

import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.nav.MainActivity;
import com.dratetia.delivery.utils.Remember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Before
    public void setUp() {
        // Runs before each test so the backend is in place before any activity is built.
        StandIn.server();
    }

    @Test
    public void guideShowsOverHomeUntilDismissed() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().visible().get();
        // Reads windowIsTranslucent from the guide's own theme, with false as the default if the
        // attribute is absent; the TypedArray is recycled after its one read.
        TypedArray a = guide.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        assertTrue("the home screen shows through", a.getBoolean(0, false));
        a.recycle();

        ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(Remember.getBoolean("guideInfo", false));

        // A second home screen reads the stored flag, so no guide is started this time.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
