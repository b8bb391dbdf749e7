/*
 * Shows a web page in the app, with the title and URL taken from the intent. JavaScript is on and
 * pages load inside the view. Both the back key and the back icon step back through the page
 * history before leaving the screen.
 */
package com.tallaria.watercamera.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;

/**
 * A web page in the app: extras "title" (shown in the title bar) and "url".
 */
public class WebActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        // Goes through onBackPressed so the icon behaves like the back key and walks the page
        // history first.
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links open inside this WebView instead of going to an
        // outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Steps back a page while there is history, and only closes the screen once it is used up.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
