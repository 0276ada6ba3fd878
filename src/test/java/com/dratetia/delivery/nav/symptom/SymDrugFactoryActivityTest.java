/*
 * Tests of the factory screen. It is opened with a factory_code extra, and sometimes a
 * factory_name as well. It fills the name, profile, honor and border image from the server's
 * reply, and opens the web address in a browser when that address is clicked. The second test uses
 * codes whose replies either lack a web address or give one without a scheme.
 */
package com.dratetia.delivery.nav.symptom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SymDrugFactoryActivityTest {

    @Test
    public void showsTheFactoryAndOpensItsWebAddress() throws Exception {
        StandIn.server();
        StandIn.token();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SymDrugFactoryActivity.class)
                .putExtra("factory_name", "华康制药有限公司").putExtra("factory_code", "CJ001");
        SymDrugFactoryActivity activity = Robolectric.buildActivity(SymDrugFactoryActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.sym_factory_name);
        // The name is filled only once the reply arrives, so an empty name means loading is not
        // done.
        StandIn.waitFor(() -> name.getText().length() > 0);

        assertEquals("华康制药有限公司", name.getText().toString());
        assertEquals("一家生产常用非处方药的制药企业。", text(activity, R.id.sym_profile_content));
        assertEquals("多次获得省级质量奖。", text(activity, R.id.sym_honor_content));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_info).getVisibility());
        ImageView border = (ImageView) activity.findViewById(R.id.ic_factory_border);
        // The border drawable is made from the icon_gold_c resource.
        assertEquals(R.mipmap.icon_gold_c, shadowOf(border.getDrawable()).getCreatedFromResId());
        // the border is a frame: the logo beneath shows through its middle
        Bitmap frame = ((BitmapDrawable) border.getDrawable()).getBitmap();
        // The centre pixel is fully transparent, which is how the frame lets the logo beneath show
        // through.
        assertEquals(0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));

        activity.findViewById(R.id.sym_factory_web).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The click starts ACTION_VIEW with the address from the reply as its data.
        assertEquals("http://www.huakang.example/", browser.getDataString());
    }

    @Test
    public void aWebAddressMissingFromTheReplyIsNotOpenedAndOneWithoutSchemeOpensAsHttp() throws Exception {
        StandIn.server();
        StandIn.token();
        SymDrugFactoryActivity activity = open("CJ004");
        assertEquals("白河制药厂", text(activity, R.id.sym_factory_name));
        activity.findViewById(R.id.sym_factory_web).performClick();
        // The reply for this code has no web address, so the click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = open("CJ003");
        assertEquals("www.qingshan.example", text(activity, R.id.sym_factory_web));
        activity.findViewById(R.id.sym_factory_web).performClick();
        assertEquals("http://www.qingshan.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static SymDrugFactoryActivity open(String code) throws Exception {
        // Only factory_code is passed, so the name shown has to come from the reply.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SymDrugFactoryActivity.class).putExtra("factory_code", code);
        SymDrugFactoryActivity activity = Robolectric.buildActivity(SymDrugFactoryActivity.class, intent).setup().get();
        // Waits for the name, which appears once the reply has been handled.
        StandIn.waitFor(() -> text(activity, R.id.sym_factory_name).length() > 0);
        return activity;
    }

    private static String text(SymDrugFactoryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
