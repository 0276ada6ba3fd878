/*
 * This Robolectric test serves images from a local PushServer and passes three uris, the middle
 * one a content uri, to e.a().a with a callback. It expects the first call to answer through the
 * callback within 10 s, with one bitmap per uri in input order and null for the content uri. After
 * the server stops, it expects a second call to hand the same bitmaps to the callback before the
 * call returns.
 */
package com.baidu.android.pushservice.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.PushServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {

    @Test
    public void downloadsInInputOrderThenAnswersFromTheCaches() throws Exception {
        // Port 0 lets the server pick a free port, which port() reads back to build the uris.
        PushServer server = PushServer.start(0);
        String host = "http://127.0.0.1:" + server.port() + "/img/";
        Uri[] uris = {Uri.parse(host + "ff0000.png"), Uri.parse("content://images/1"),
                Uri.parse(host + "0000ff.png")};
        // Array holders let the lambdas store results that the test thread reads after the latch
        // opens.
        final Bitmap[][] got = new Bitmap[1][];
        final CountDownLatch done = new CountDownLatch(1);
        try {
            e.a().a(RuntimeEnvironment.getApplication(), bitmaps -> {
                got[0] = bitmaps;
                done.countDown();
            }, uris);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop();
        }
        assertEquals(3, got[0].length);
        assertEquals(Color.RED, got[0][0].getPixel(0, 0));
        assertNull(got[0][1]);
        assertEquals(Color.BLUE, got[0][2].getPixel(0, 0));

        // the server is gone: a second call is answered from the caches, before a() returns
        got[0] = null;
        e.a().a(RuntimeEnvironment.getApplication(), bitmaps -> got[0] = bitmaps, uris);
        assertNotNull(got[0]);
        assertEquals(Color.RED, got[0][0].getPixel(0, 0));
        assertNull(got[0][1]);
        assertEquals(Color.BLUE, got[0][2].getPixel(0, 0));
    }
}
