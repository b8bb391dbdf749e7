/*
 * Lays out a post's pictures as a grid of equal square cells, three per row and nine at most.
 * setImageUrls rebuilds one ImageView child per url and starts loading each one. onMeasure sizes
 * every cell from the available width and stacks as many rows as needed, and onLayout places child
 * i at column i % 3 and row i / 3. A tap on an image reports the whole url list together with that
 * image's index.
 */
package com.tallaria.watercamera.team.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tallaria.watercamera.utils.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to 9 images of a post in a grid of square cells, three to a row. A tap on an image
 * calls the OnItemClickListener with all the urls and the tapped image's position.
 */
public class DynamicImageLayout extends ViewGroup {

    private static final int MAX_IMAGES = 9;
    private static final int COLUMNS = 3;

    /**
     * A 4dp spacing converted to pixels, used both between columns and between rows.
     */
    private final int mGap;
    private List<String> mImageUrls = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(List<String> urls, int position);
    }

    public DynamicImageLayout(Context context) {
        this(context, null);
    }

    public DynamicImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
    }

    /**
     * Replaces the images with the first 9 of urls.
     */
    public void setImageUrls(List<String> urls) {
        removeAllViews();
        // Keeps the caller's list itself, so the click callback reports that same list, including
        // any urls past the ninth.
        mImageUrls = urls == null ? new ArrayList<>() : urls;
        // For example, 12 urls give 9 images, and 2 urls give 2.
        int count = Math.min(MAX_IMAGES, mImageUrls.size());
        for (int i = 0; i < count; i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after setImageUrls still takes
                // effect.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mImageUrls, position);
                }
            });
            addView(imageView);
            GlideEngine.getInstance().loadPhoto(getContext(), mImageUrls.get(i), imageView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private int cellSize(int width) {
        // Subtracts the horizontal padding and the two gaps, splits the rest in three and rounds
        // down. For example, width 330 with no padding and a gap of 12 gives (330 - 24) / 3 = 102.
        // The result is clamped at 0 when the width is too narrow.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * mGap) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec's size whatever its mode, so the grid relies on a definite width from its
        // parent.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int count = getChildCount();
        // Ceiling division: 1 to 3 children give 1 row, 4 give 2, and 9 give 3.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // No children means a height of only the padding. For example, 5 images with a cell of 102
        // and a gap of 12 give 2 * 102 + 12 = 216.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mGap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputes the cell from the final width, which matches onMeasure as long as the parent
        // grants the measured width.
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The pixels lost when the cell size was rounded down remain at the right edge.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + mGap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + mGap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
