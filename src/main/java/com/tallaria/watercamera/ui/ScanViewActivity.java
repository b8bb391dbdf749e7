/*
 * Pages horizontally through a list of photos passed in the intent, one full-width page at a time.
 * The title counter is kept in step with the page. onCreate checks the start index, scrolls to it
 * and writes the title once. After that, an idle-scroll listener reads which page is fully visible
 * and rewrites the title through showPosition. mPhotos is shared by the adapter and the counter,
 * so both always agree on the total.
 */
package com.tallaria.watercamera.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.ui.adapter.ScanAdapter;

import java.util.ArrayList;

/**
 * Pages through saved photos (extra "batch_photos"), one per page, starting at extra "index"
 * (1-based). The title shows "current/total".
 */
public class ScanViewActivity extends BaseActivity {

    private TextView mTitleText;
    private RecyclerView mRecyclerView;
    /**
     * Kept so the scroll listener can ask which page is fully on screen after a fling.
     */
    private LinearLayoutManager mLayoutManager;
    private ArrayList<Photo> mPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_view);
        mTitleText = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // A missing extra becomes an empty list, so the size checks and the "0/0" title below
        // never meet null.
        mPhotos = getIntent().getParcelableArrayListExtra("batch_photos");
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        // The index is 1-based. Anything outside 1..size falls back to 1. With 3 photos, 0 or 5
        // both become 1. With an empty list every value becomes 1, giving position 0 and the title
        // "0/0".
        int index = getIntent().getIntExtra("index", 1);
        if (index < 1 || index > mPhotos.size()) {
            index = 1;
        }
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The snap helper makes each fling settle on exactly one page. That is why the first
        // completely visible item below is the current page.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(new ScanAdapter(this, mPhotos));
        // Converts to 0-based. The title is written here directly because the scroll listener only
        // fires on scroll-state changes, not on this programmatic jump.
        mRecyclerView.scrollToPosition(index - 1);
        showPosition(index - 1);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // NO_POSITION comes back when no page is fully visible, and the old title is
                    // then kept.
                    int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        showPosition(position);
                    }
                }
            }
        });
    }

    /** Shows the page at position (0-based) in the title as "position+1/total". */
    private void showPosition(int position) {
        // Example: position 2 of 7 photos shows "3/7".
        mTitleText.setText(mPhotos.isEmpty() ? "0/0" : (position + 1) + "/" + mPhotos.size());
    }
}
