package com.dratetia.delivery.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratetia.delivery.R;

/**
 * 网页展示：打开 extra "url" 的页面，标题取 extra "title_url"（没有则不设标题）
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int setLayoutID() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title_url");
        if (title != null) {
            setToolbarTitle(title);
        }
        WebView webView = (WebView) findViewById(R.id.web_view);
        // Links open inside this screen; the toolbar wheel turns while a page loads.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
