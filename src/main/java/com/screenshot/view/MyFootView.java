/*
 * Updates the footer's text and spinner in response to the callbacks of the pull-to-refresh
 * library's FooterView interface. loading sets a flag that finishing reads and normal clears, so
 * the text shown at the end of a pull depends on whether a load ran in between.
 */
package com.screenshot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.view.FooterView;
import com.tallaria.watercamera.R;

/**
 * Footer of the PullToRefreshLayout on the home screen: a hint that follows the pull ("上拉加载
 * 更多", then "松开加载更多" past the threshold) and a spinner while loading.
 */
public class MyFootView extends LinearLayout implements FooterView {
    private TextView tvTip;
    private ProgressBar pbLoading;
    /** Set while a load is running, so springing back afterwards reads "加载完成". */
    private boolean loaded;

    public MyFootView(Context context) {
        super(context);
        init(context);
    }

    public MyFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // attachToRoot true puts the layout's views inside this LinearLayout, so the findViewById
        // calls below find them. The layout must contain tv_foot_tip and pb_foot_loading.
        LayoutInflater.from(context).inflate(R.layout.view_my_foot, this, true);
        tvTip = findViewById(R.id.tv_foot_tip);
        pbLoading = findViewById(R.id.pb_foot_loading);
    }

    @Override
    public void begin() {
        pbLoading.setVisibility(View.GONE);
        tvTip.setText("上拉加载更多");
    }

    @Override
    public void progress(float progress, float all) {
        // Past the threshold, releasing starts loading.
        tvTip.setText(progress >= all ? "松开加载更多" : "上拉加载更多");
    }

    @Override
    public void finishing(float progress, float all) {
        pbLoading.setVisibility(View.GONE);
        // A pull released before the threshold never called loading, so loaded is still false and
        // the plain hint is shown.
        tvTip.setText(loaded ? "加载完成" : "上拉加载更多");
    }

    @Override
    public void loading() {
        loaded = true;
        pbLoading.setVisibility(View.VISIBLE);
        tvTip.setText("正在加载...");
    }

    @Override
    public void normal() {
        // Clearing the flag here lets the next finishing show the plain hint again.
        loaded = false;
        pbLoading.setVisibility(View.GONE);
        tvTip.setText("上拉加载更多");
    }

    @Override
    public View getView() {
        // The footer view is this layout itself.
        return this;
    }
}
