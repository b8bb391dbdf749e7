/*
 * Binds the water-mark editing screen's layout views into fields of a WaterMarkActivity and routes
 * their clicks to it. The constructor looks up each view by id, casts it to the field's type and
 * stores it on the target. Clickable views get a debouncing listener that forwards to the target's
 * onClick or onPaintClick. unbind reverses this: it nulls the target's view fields and detaches
 * every listener, and it may run only once per binding.
 */
package com.tallaria.watercamera.picedit.marker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WaterMarkActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
     * detected.
     */
    private WaterMarkActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set, or the required lookups below find nothing.
     */
    public WaterMarkActivity_ViewBinding(WaterMarkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing from source, and the quoted field or method
     * text names what failed in that error.
     */
    public WaterMarkActivity_ViewBinding(final WaterMarkActivity target, View source) {
        this.target = target;

        // Views with a field but no click handler are found and cast in one call.
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mTitleLayout'", RelativeLayout.class);
        View view;
        // Views with both a field and a handler are found once as a plain View, then cast for the
        // field, while the raw reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_batch, "field 'mBatchText' and method 'onClick'");
        target.mBatchText = Utils.castView(view, R.id.tv_batch, "field 'mBatchText'", TextView.class);
        mBatchView = view;
        // The debouncing listener drops rapid repeat clicks before they reach the activity; every
        // listener here forwards the clicked view, so onClick must tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_single, "field 'mSingleText' and method 'onClick'");
        target.mSingleText = Utils.castView(view, R.id.tv_single, "field 'mSingleText'", TextView.class);
        mSingleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mPhotosCountText = Utils.findRequiredViewAsType(source, R.id.tv_photos_count, "field 'mPhotosCountText'", TextView.class);
        target.mPhotosRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mPhotosRecyclerView'", RecyclerView.class);
        target.mTextLibLayout = Utils.findRequiredViewAsType(source, R.id.layout_lib_text, "field 'mTextLibLayout'", LinearLayout.class);
        target.mStickerLibLayout = Utils.findRequiredViewAsType(source, R.id.layout_lib_sticker, "field 'mStickerLibLayout'", LinearLayout.class);
        target.mStickerRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sticker, "field 'mStickerRecyclerView'", RecyclerView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRootLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'mAddText' and method 'onClick'");
        target.mAddText = Utils.castView(view, R.id.tv_add, "field 'mAddText'", TextView.class);
        mAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mBottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_recycler, "field 'mBottomRecyclerView'", RecyclerView.class);
        target.mFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_recycler, "field 'mFilterRecyclerView'", RecyclerView.class);
        target.mBrushLayout = Utils.findRequiredViewAsType(source, R.id.layout_brush, "field 'mBrushLayout'", LinearLayout.class);
        // Paint and eraser share onPaintClick with the undo view below, separate from the onClick
        // group.
        view = Utils.findRequiredView(source, R.id.iv_paint, "field 'mPaintImage' and method 'onPaintClick'");
        target.mPaintImage = Utils.castView(view, R.id.iv_paint, "field 'mPaintImage'", ImageView.class);
        mPaintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaintClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_eraser, "field 'mEraserImage' and method 'onPaintClick'");
        target.mEraserImage = Utils.castView(view, R.id.iv_eraser, "field 'mEraserImage'", ImageView.class);
        mEraserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaintClick(p0);
            }
        });
        target.mSizeSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_eraser_size, "field 'mSizeSeekBar'", SeekBar.class);
        target.mOpacityLayout = Utils.findRequiredViewAsType(source, R.id.ll_opacity, "field 'mOpacityLayout'", LinearLayout.class);
        target.mOpacitySeekBar = Utils.findRequiredViewAsType(source, R.id.seek_paint_opacity, "field 'mOpacitySeekBar'", SeekBar.class);
        target.mCheckColorLayout = Utils.findRequiredViewAsType(source, R.id.ll_check_color, "field 'mCheckColorLayout'", LinearLayout.class);
        target.mColorRecyclerView = Utils.findRequiredViewAsType(source, R.id.color_recycler, "field 'mColorRecyclerView'", RecyclerView.class);
        // From here on, views have a handler but no field on the activity, so the private field is
        // the only reference unbind can use to remove the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        mBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClick'");
        mDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_heng, "method 'onClick'");
        mHengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shu, "method 'onClick'");
        mShuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Undo goes to onPaintClick, not onClick, so it joins the paint and eraser group.
        view = Utils.findRequiredView(source, R.id.tv_undo, "method 'onPaintClick'");
        mUndoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaintClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local before clearing the field lets the rest of the method still
        // reach the activity.
        WaterMarkActivity target = this.target;
        // A second unbind finds target already null and throws rather than acting on cleared
        // state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleLayout = null;
        target.mBatchText = null;
        target.mSingleText = null;
        target.mPhotosCountText = null;
        target.mPhotosRecyclerView = null;
        target.mTextLibLayout = null;
        target.mStickerLibLayout = null;
        target.mStickerRecyclerView = null;
        target.mRootLayout = null;
        target.mAddText = null;
        target.mBottomRecyclerView = null;
        target.mFilterRecyclerView = null;
        target.mBrushLayout = null;
        target.mPaintImage = null;
        target.mEraserImage = null;
        target.mSizeSeekBar = null;
        target.mOpacityLayout = null;
        target.mOpacitySeekBar = null;
        target.mCheckColorLayout = null;
        target.mColorRecyclerView = null;

        // Removing each listener drops the anonymous listener's hold on the activity; the view
        // field is then nulled too.
        mBatchView.setOnClickListener(null);
        mBatchView = null;
        mSingleView.setOnClickListener(null);
        mSingleView = null;
        mAddView.setOnClickListener(null);
        mAddView = null;
        mPaintView.setOnClickListener(null);
        mPaintView = null;
        mEraserView.setOnClickListener(null);
        mEraserView = null;
        mBackView.setOnClickListener(null);
        mBackView = null;
        mDoneView.setOnClickListener(null);
        mDoneView = null;
        mHengView.setOnClickListener(null);
        mHengView = null;
        mShuView.setOnClickListener(null);
        mShuView = null;
        mUndoView.setOnClickListener(null);
        mUndoView = null;
    }

    /**
     * One kept reference per clicked view, filled in the constructor and cleared in unbind; the
     * five without an activity field rely on these alone.
     */
    private View mBatchView;
    private View mSingleView;
    private View mAddView;
    private View mPaintView;
    private View mEraserView;
    private View mBackView;
    private View mDoneView;
    private View mHengView;
    private View mShuView;
    private View mUndoView;
}
