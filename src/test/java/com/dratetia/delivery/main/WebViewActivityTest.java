/*
 * Opens the web screen for both app pages under HttpUtils.HOST and checks each page in two ways.
 * It checks that the WebView's last loaded URL equals the "url" extra passed in the intent. It
 * also checks that a direct HTTP request to that URL returns status 200, an HTML content type and
 * a body containing <html>.
 */
package com.dratetia.delivery.main;

import android.content.Intent;
import android.webkit.WebView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.StandIn;
import com.dratetia.delivery.utils.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void guideAndTermsPagesLoadFromTheBackend() throws Exception {
        for (String page : new String[]{"member_use.html", "terms_member.html"}) {
            String url = HttpUtils.HOST + "/medicine/app/" + page;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            // The shadow only records the URL the activity loaded; that the page really exists is
            // checked by the separate HTTP request below.
            assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, connection.getResponseCode());
            // startsWith lets a parameter follow the media type, for example "text/html;
            // charset=utf-8".
            assertTrue(connection.getContentType().startsWith("text/html"));
            // try-with-resources closes the stream once the whole body has been read and decoded
            // as UTF-8.
            try (InputStream in = connection.getInputStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<html>"));
            }
        }
    }
}
