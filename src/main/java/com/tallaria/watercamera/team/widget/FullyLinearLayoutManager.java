/*
 * Only forwards the context to LinearLayoutManager, which gives a vertical, non-reversed list; it
 * adds no measuring of its own.
 */
package com.tallaria.watercamera.team.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a RecyclerView inside a scrolling parent. The list takes the
 * full height of its items: LinearLayoutManager's auto-measure does that for a wrap_content
 * RecyclerView.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
