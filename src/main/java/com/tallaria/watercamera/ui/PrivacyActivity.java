/*
 * Shows a titled web page taken from the launching intent. The "title" extra goes into the title
 * bar, the "path" extra is loaded into the WebView, and the back icon closes the screen.
 */
package com.tallaria.watercamera.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;

/**
 * The user agreement or privacy policy: extras "title" and "path" (the page to show).
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webView);
        // The WebView keeps its default settings and gets no WebViewClient here, unlike
        // WebActivity, which turns on JavaScript and sets a client.
        webView.loadUrl(getIntent().getStringExtra("path"));
    }
}
