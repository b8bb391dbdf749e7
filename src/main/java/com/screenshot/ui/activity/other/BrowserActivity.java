/*
 * Simple in-app browser: a WebView inside a pull-to-refresh layout, opened with a title and URL
 * taken from the intent. A missing URL shows a toast instead of loading. Pulling down reloads the
 * current page with an extra time parameter. The WebView client shows the progress bar when a load
 * starts and hides it, along with the refresh spinner, when a page finishes. Back steps through
 * WebView history before leaving the activity.
 */
package com.screenshot.ui.activity.other;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;

import java.util.Date;

public class BrowserActivity extends BaseActivity {

    WebView wvHelp;
    ProgressBar progressBar;
    PullToRefreshLayout pullToRefreshLayout;

    private boolean isFistIn = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_browcer;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);//绑定
        initStatuBar();

        initWebView();
        // Only pull-down refresh is used; load-more stays disabled, and its callback is left
        // empty.
        pullToRefreshLayout.setCanLoadMore(false);
        pullToRefreshLayout.setCanRefresh(true);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                String url = wvHelp.getUrl();
                String time = new Date().toString();
                // 已带查询参数时用&拼接
                String separator = url != null && url.contains("?") ? "&" : "?";
                // Adding the current time makes each reload a new URL, so the cache-first mode set
                // in initWebView cannot serve the old copy; for example, "page" becomes
                // "page?time=…" and "page?x=1" becomes "page?x=1&time=…".
                wvHelp.loadUrl(url + separator + "time=" + time);
            }

            @Override
            public void loadMore() {

            }
        });

        String title = getIntent().getStringExtra(FunctionCons.BROWSER_TITLE);
        // A missing or empty title falls back to "其他".
        setTitle(Utils.isEmpty(title) ? "其他" : title);

        String url = getIntent().getStringExtra(FunctionCons.BROWSER_URL);
        // A missing or empty URL shows a toast and leaves the page blank; the progress bar is only
        // shown when something is actually loaded.
        if (Utils.isEmpty(url)) {
            showToastShort("无效地址");
        } else {
            wvHelp.loadUrl(url);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
    }


    private void initWebView() {
        WebSettings webSettings = wvHelp.getSettings();//得到WebSetting对象

        webSettings.setJavaScriptEnabled(true);// 设置与Js交互的权限

        webSettings.setUseWideViewPort(true);// 支持viewport属性
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Cached copies are used when present, even if stale, and the network only when nothing is
        // cached; this is why refresh changes the URL.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 设置缓存机制

        webSettings.setAllowFileAccess(true);// 设置允许访问文件
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadsImagesAutomatically(true);// 让WebView支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式

        webSettings.setBuiltInZoomControls(true);

        webSettings.setJavaScriptEnabled(false);


        wvHelp.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Finishing a page also ends a pull-to-refresh gesture in progress, so the spinner
                // stops whether the load came from a link or from refresh.
                progressBar.setVisibility(View.GONE);
                pullToRefreshLayout.finishRefresh();
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {

                return super.shouldOverrideKeyEvent(view, event);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Shows the progress bar for link navigation, then leaves the decision to the
                // default handling, which lets the WebView load the link itself.
                progressBar.setVisibility(View.VISIBLE);
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The string-based variant loads the link in this same WebView and reports the URL
                // as handled, so links stay inside the app.
                wvHelp.loadUrl(url);
                return true;
            }
        });
    }

    private void loadUrl(String url) {
        wvHelp.loadUrl(url);
    }

    //重写返回事件
    @Override
    public void onBackPressed() {
        // Back steps back through pages visited inside the WebView first, and only closes the
        // activity when there is no history left.
        if (wvHelp.canGoBack()) {
            wvHelp.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
