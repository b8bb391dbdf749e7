/*
 * Builds a stacked editing surface and keeps stickers placed in proportion to the photo.
 * Construction adds the photo view and a brush layer pinned to it. addSticker records each
 * sticker's state in a map keyed by the view, sizes the sticker, adds it and applies its
 * transform. Every layout compares the current reference size with the last one, and only on a
 * change does it resize and reposition every recorded sticker. Removing a child by any route drops
 * its state through onViewRemoved.
 */
package com.tallaria.watercamera.picedit.marker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tallaria.watercamera.picedit.marker.models.MoveInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The editing surface of one photo: the photo ({@link PicImgView}) centred, a {@link BrushView}
 * covering exactly the photo, and above them the stickers, each centred and then moved by its
 * {@link MoveInfo}.
 * <p>
 * A sticker's place is kept relative to the photo's size (the "reference size"), so it is put
 * back in the same relative spot whenever the photo's size changes (picture loaded, new layout).
 * Until the photo is laid out, the reference size is this view's width (or the screen width) and
 * the height handed in with the sticker.
 */
public class PicEditView extends RelativeLayout {

    /**
     * Sets a sticker's content size for a reference (photo) width, so sticker sizes follow the
     * photo size.
     */
    public interface StickerSizer {
        void onReferenceWidth(int referenceWidth);
    }

    /**
     * Per-sticker data kept between layouts: the last stored MoveInfo, the fallback height passed
     * to getReferenceHeight, and the optional sizer that is run again when the reference width
     * changes.
     */
    private static class StickerState {
        MoveInfo moveInfo;
        int fitHeight;
        StickerSizer sizer;
    }

    private PicImgView mPicImgView;
    private BrushView mBrushView;
    /**
     * Keyed by the sticker view itself, and View keeps identity equality, so each added view has
     * its own entry. Entries are dropped in onViewRemoved, so only attached stickers are
     * repositioned.
     */
    private final Map<View, StickerState> mStickers = new HashMap<>();
    /**
     * Reference size used at the last repositioning. Both start at 0, so the first layout with a
     * nonzero reference size always repositions every sticker.
     */
    private int mLastRefWidth;
    private int mLastRefHeight;

    public PicEditView(Context context) {
        super(context);
        init(context);
    }

    public PicEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PicEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPicImgView = new PicImgView(context);
        // RelativeLayout rules refer to siblings by id, so the photo needs one before the brush
        // layer can align to it.
        mPicImgView.setId(View.generateViewId());
        // With adjustViewBounds on, PicImgView's own onMeasure sizes it to the picture's aspect
        // ratio inside the width that MATCH_PARENT allows, instead of filling the parent.
        mPicImgView.setAdjustViewBounds(true);
        mPicImgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams imgParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParams.addRule(CENTER_IN_PARENT, TRUE);
        addView(mPicImgView, imgParams);

        // The brush layer takes the photo's bounds, so strokes line up with the picture.
        mBrushView = new BrushView(context);
        // Aligning all four edges to the photo overrides WRAP_CONTENT, so the brush layer always
        // gets the photo's exact size as well as its position.
        LayoutParams brushParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        brushParams.addRule(ALIGN_LEFT, mPicImgView.getId());
        brushParams.addRule(ALIGN_TOP, mPicImgView.getId());
        brushParams.addRule(ALIGN_RIGHT, mPicImgView.getId());
        brushParams.addRule(ALIGN_BOTTOM, mPicImgView.getId());
        addView(mBrushView, brushParams);
    }

    public PicImgView getPicImgView() {
        return mPicImgView;
    }

    public BrushView getBrushView() {
        return mBrushView;
    }

    /**
     * Adds a sticker above the photo and brush layer, centred, then moved to moveInfo.
     *
     * @param moveInfo  where it goes, or null for the centre at its own size
     * @param fitHeight the photo's display height to use until the photo is laid out (0 if unknown)
     * @param sizer     sets the sticker's content size for a reference width, or null
     */
    public void addSticker(View sticker, MoveInfo moveInfo, int fitHeight, StickerSizer sizer) {
        // Centring is the origin: MoveInfo translations are offsets from this centred spot, not
        // from the top-left corner.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT, TRUE);
        StickerState state = new StickerState();
        state.moveInfo = moveInfo;
        state.fitHeight = fitHeight;
        state.sizer = sizer;
        mStickers.put(sticker, state);
        // The sizer runs before addView so the sticker's first measure already uses content sized
        // for the reference width. Before layout, that width is this view's or the screen's.
        if (sizer != null) {
            sizer.onReferenceWidth(getReferenceWidth());
        }
        addView(sticker, params);
        // Applied after addView. Before the first layout the translation uses the fallback
        // reference size, and onLayout recomputes it once the photo has a real size.
        applyMoveInfo(sticker, state);
    }

    /** Remembers a sticker's new place after the user moved it (the view is already there). */
    public void updateMoveInfo(View sticker, MoveInfo moveInfo) {
        // Views not added through addSticker, or already removed, have no state and are ignored.
        // The new value is only read at the next reference-size change; this call does not move
        // the view.
        StickerState state = mStickers.get(sticker);
        if (state != null) {
            state.moveInfo = moveInfo;
        }
    }

    /** Takes every view but the photo and the brush layer away. */
    public void removeAllStickers() {
        // Walks from the last index down so that removing a child doesn't shift the indices still
        // to visit. Each removal also fires onViewRemoved.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != mPicImgView && child != mBrushView) {
                removeViewAt(i);
            }
        }
        mStickers.clear();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Keeps the map in step with the children whatever route removed the view. For the photo
        // or the brush layer there is no entry, so nothing changes.
        mStickers.remove(child);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Stickers are only resized and moved when the reference size changed, for example when a
        // picture loads and the photo takes its real size. Otherwise their current transforms,
        // including any made by dragging, are left as they are.
        int refWidth = getReferenceWidth();
        if (refWidth != mLastRefWidth || getReferenceHeight(0) != mLastRefHeight) {
            mLastRefWidth = refWidth;
            // Taken with no fitHeight fallback, so no sticker's own fitHeight takes part in the
            // change test.
            mLastRefHeight = getReferenceHeight(0);
            for (Map.Entry<View, StickerState> entry : mStickers.entrySet()) {
                StickerState state = entry.getValue();
                if (state.sizer != null) {
                    state.sizer.onReferenceWidth(refWidth);
                }
                applyMoveInfo(entry.getKey(), state);
            }
        }
    }

    /** The width sticker sizes and horizontal offsets refer to: the photo's, else this view's, else the screen's. */
    public int getReferenceWidth() {
        // The drawable check matters because without a picture the MATCH_PARENT photo view can
        // still have a width that is not a picture's width.
        if (mPicImgView.getWidth() > 0 && mPicImgView.getDrawable() != null) {
            return mPicImgView.getWidth();
        }
        if (getWidth() > 0) {
            return getWidth();
        }
        // Used before this view is laid out, while its own width is still 0.
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** The height vertical offsets refer to: the photo's, else fitHeight, else this view's. */
    public int getReferenceHeight(int fitHeight) {
        if (mPicImgView.getHeight() > 0 && mPicImgView.getDrawable() != null) {
            return mPicImgView.getHeight();
        }
        // A fitHeight of 0 or less falls through to this view's height, which is 0 before the
        // first layout.
        if (fitHeight > 0) {
            return fitHeight;
        }
        return getHeight();
    }

    /**
     * Translation ratios are multiplied by the current reference size. For example, a
     * TranslationXRatio of 0.25 with an 800 px photo moves the sticker 200 px right of centre.
     * Scale and rotation are applied as stored and do not follow the reference size.
     */
    private void applyMoveInfo(View sticker, StickerState state) {
        MoveInfo info = state.moveInfo;
        // Null puts the sticker back at the centre with no scale or rotation, which undoes any
        // earlier transform on a reused view.
        if (info == null) {
            sticker.setTranslationX(0);
            sticker.setTranslationY(0);
            sticker.setScaleX(1);
            sticker.setScaleY(1);
            sticker.setRotation(0);
            return;
        }
        sticker.setTranslationX(info.getTranslationXRatio() * getReferenceWidth());
        sticker.setTranslationY(info.getTranslationYRatio() * getReferenceHeight(state.fitHeight));
        sticker.setScaleX(info.getScale());
        sticker.setScaleY(info.getScale());
        sticker.setRotation(info.getRotation());
    }
}
