/*
 * Manages the sticker layer and the brush layer over a photo in a PicEditView. The add methods
 * build a frame through buildFrame, attach a MultiTouchListener and pass the frame to
 * PicEditView.addSticker with a sizer that sizes the content from a reference width. mAddedViews
 * keeps the stickers in the order they were added and supplies the index used by every callback.
 * Selection is a single shared mSelectedView: a touch selects, and a tap on an already selected
 * sticker asks the listener to edit it. Brush calls go straight to BrushView, whose changes come
 * back through the BVChangeListener methods.
 */
package com.tallaria.watercamera.picedit.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallaria.watercamera.picedit.marker.models.MoveInfo;
import com.tallaria.watercamera.picedit.marker.models.PicEdit;
import com.tallaria.watercamera.picedit.marker.models.ViewType;
import com.tallaria.watercamera.picedit.marker.widget.BrushView;
import com.tallaria.watercamera.picedit.marker.widget.PicEditView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts text and image stickers on a {@link PicEditView} above its photo and drives its brush
 * layer. Each sticker is a small frame holding the text or picture, with a close control shown
 * while the sticker is selected; it is dragged, pinched and turned with a
 * {@link MultiTouchListener}. Everything that happens is reported through
 * {@link OnPicEditListener}.
 * <p>
 * Sizes and places are relative to the photo: text height is {@link #TEXT_SIZE_RATIO} of the
 * photo width, an image sticker's longer side {@link #IMAGE_SIZE_RATIO} of it, and a
 * {@link MoveInfo} gives the offset as a fraction of the photo size. So
 * {@link #addTextSticker}/{@link #addImageSticker} put a sticker moved on one photo at the same
 * relative place on any other, and SavePhotoUtils can draw it the same way at full resolution.
 * <p>
 * Touching a sticker selects it (through onUseViewListener / {@link #onUse}); tapping a selected
 * sticker asks for it to be edited (onEditChangeListener).
 */
public class PicEditor implements BVChangeListener {

    /** Text size as a fraction of the photo width. */
    public static final float TEXT_SIZE_RATIO = 1f / 16f;
    /** Longer side of an image sticker as a fraction of the photo width. */
    public static final float IMAGE_SIZE_RATIO = 1f / 3f;

    /**
     * Size of the close control in dp; half of it becomes the frame margin.
     */
    private static final int CLOSE_SIZE_DP = 20;
    private static final int BORDER_COLOR = Color.WHITE;

    /** What a sticker frame holds, kept as its tag. */
    private static class StickerInfo {
        ViewType viewType;
        String text;
        int textColor;
        /**
         * Defaults to full opacity. Image stickers keep this value, since only text stickers set
         * it.
         */
        float alpha = 1f;
        int direction;
        Bitmap bitmap;
        View content;
        View closeView;
        /**
         * Whether the sticker was already selected before the current touch selected it. onClick
         * reads it to tell a first tap (select) from a second tap (edit).
         */
        boolean wasSelectedOnDown;
    }

    private final Context mContext;
    private final PicEditView mPicEditView;
    private final BrushView mBrushView;
    /**
     * Stickers in the order they were added. An index into this list is the position every
     * OnPicEditListener callback reports.
     */
    private final List<View> mAddedViews = new ArrayList<>();
    /**
     * At most one selected sticker: always one of mAddedViews, or null.
     */
    private View mSelectedView;
    private OnPicEditListener mOnPicEditListener;

    public PicEditor(Context context, PicEditView picEditView) {
        mContext = context;
        mPicEditView = picEditView;
        mBrushView = picEditView.getBrushView();
        // The editor listens to its own brush layer so that strokes reach OnPicEditListener.
        mBrushView.setBrushViewChangeListener(this);
        // A touch on the photo outside every sticker clears the selection.
        mPicEditView.setOnClickListener(v -> onUse(null));
    }

    public void setOnPicEditListener(OnPicEditListener onPicEditListener) {
        mOnPicEditListener = onPicEditListener;
    }

    /** The text as shown: vertical text (direction 1) gets one character per line. */
    public static String displayText(String text, int direction) {
        if (text == null) {
            return "";
        }
        if (direction != PicEdit.DIRECTION_VERTICAL) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Walks by code point, so a surrogate pair such as an emoji stays on one line; existing
        // line breaks are dropped. Example: "AB\nC" becomes "A\nB\nC".
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            int len = Character.charCount(cp);
            if (cp != '\n' && cp != '\r') {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(text, i, i + len);
            }
            i += len;
        }
        return sb.toString();
    }

    /** Text size in px for a photo shown (or drawn) this many pixels wide. */
    public static float textSizeFor(int photoWidth) {
        // Example: a photo 1080 px wide gives 67.5 px text. A width of 0 before layout still gives
        // 1 px, never 0.
        return Math.max(1f, photoWidth * TEXT_SIZE_RATIO);
    }

    /** Width and height in px of an image sticker of this picture on a photo this wide. */
    public static int[] imageStickerSize(int photoWidth, int bitmapWidth, int bitmapHeight) {
        // Example: a photo 900 wide and a 200×100 bitmap give a long side of 300 and a 300×150
        // sticker. An unknown bitmap size gives a 300×300 square.
        float longSide = Math.max(1f, photoWidth * IMAGE_SIZE_RATIO);
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            return new int[]{Math.round(longSide), Math.round(longSide)};
        }
        float w;
        float h;
        if (bitmapWidth >= bitmapHeight) {
            w = longSide;
            h = longSide * bitmapHeight / bitmapWidth;
        } else {
            h = longSide;
            w = longSide * bitmapWidth / bitmapHeight;
        }
        // Each side is kept at 1 px or more, so a very thin picture still gets a usable size.
        return new int[]{Math.max(1, Math.round(w)), Math.max(1, Math.round(h))};
    }

    /**
     * Adds a text sticker.
     *
     * @param direction 0 horizontal, 1 vertical (one character per line)
     * @param alpha     opacity 0 to 1
     * @param moveInfo  where it was moved to, or null for the centre
     * @param fitHeight the photo's display height, used until the photo is laid out
     */
    public void addTextSticker(String text, int color, int direction, float alpha, MoveInfo moveInfo, int fitHeight) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText(displayText(text, direction));
        textView.setTextColor(color);
        // Alpha is clamped once for the view and once for the info, so both hold the same 0–1
        // value.
        textView.setAlpha(clampAlpha(alpha));

        StickerInfo info = new StickerInfo();
        info.viewType = ViewType.TEXT;
        // The raw text is kept, not the display form, so editText can redo the vertical layout.
        info.text = text;
        info.textColor = color;
        info.alpha = clampAlpha(alpha);
        info.direction = direction;
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View frame = buildFrame(textView, contentParams, info);
        // The sizer receives the reference width and sets the text size in px, bypassing sp
        // scaling, so the text stays a fixed fraction of that width.
        addViewToParent(frame, moveInfo, fitHeight,
                refWidth -> textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeFor(refWidth)));
    }

    /**
     * Adds an image sticker.
     *
     * @param moveInfo  where it was moved to, or null for the centre
     * @param fitHeight the photo's display height, used until the photo is laid out
     */
    public void addImageSticker(Bitmap bitmap, MoveInfo moveInfo, int fitHeight) {
        // A null bitmap adds nothing and reports nothing.
        if (bitmap == null) {
            return;
        }
        ImageView imageView = new ImageView(mContext);
        // FIT_XY does not distort here, because the sizer keeps the view at the bitmap's aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);

        StickerInfo info = new StickerInfo();
        info.viewType = ViewType.IMAGE;
        info.bitmap = bitmap;
        // A 1×1 placeholder until the sizer sets the real size.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(1, 1);
        View frame = buildFrame(imageView, contentParams, info);
        addViewToParent(frame, moveInfo, fitHeight, refWidth -> {
            int[] size = imageStickerSize(refWidth, bitmap.getWidth(), bitmap.getHeight());
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // Layout params are reset only when the size changes, since each setLayoutParams call
            // requests a new layout.
            if (lp.width != size[0] || lp.height != size[1]) {
                lp.width = size[0];
                lp.height = size[1];
                imageView.setLayoutParams(lp);
            }
        });
    }

    /** Changes a text sticker's text, colour and opacity. */
    public void editText(View view, String text, int color, float alpha) {
        StickerInfo info = getInfo(view);
        // Image stickers, and views that are not stickers, are ignored.
        if (info == null || info.viewType != ViewType.TEXT) {
            return;
        }
        info.text = text;
        info.textColor = color;
        info.alpha = clampAlpha(alpha);
        TextView textView = (TextView) info.content;
        // The direction stays the one given when the sticker was added; editing cannot change it.
        textView.setText(displayText(text, info.direction));
        textView.setTextColor(color);
        textView.setAlpha(info.alpha);
    }

    /** Takes every sticker off the photo (the brush layer stays) and reports onRemoveAllViewListener. */
    public void clearAllViews() {
        // Both the index list and the selection are reset, so indexes of later stickers start
        // again at 0.
        mAddedViews.clear();
        mSelectedView = null;
        mPicEditView.removeAllStickers();
        if (mOnPicEditListener != null) {
            mOnPicEditListener.onRemoveAllViewListener();
        }
    }

    /** Whether the brush layer has a stroke to undo. */
    public boolean canUndo() {
        return mBrushView.canUndo();
    }

    /**
     * Makes view the selected sticker: its border and close control show, every other sticker's
     * hide. null clears the selection.
     */
    public void onUse(View view) {
        // A view not in mAddedViews, such as one already removed, clears the selection just as
        // null does.
        mSelectedView = view != null && mAddedViews.contains(view) ? view : null;
        for (View v : mAddedViews) {
            setSelected(v, v == mSelectedView);
        }
    }

    /** In paint draw mode the brush layer takes the touches on the photo. */
    public void setPaintDrawMode(boolean drawMode) {
        mBrushView.setBrushDrawingMode(drawMode);
    }

    /** Brush width in dp; switches from eraser back to the brush. */
    public void setPaintSize(int size) {
        mBrushView.setBrushSize(size);
    }

    public void setPaintColor(int color) {
        mBrushView.setBrushColor(color);
    }

    /** Brush opacity 0-100. */
    public void setOpacity(int opacity) {
        mBrushView.setOpacity(opacity);
    }

    /** Eraser width in dp. */
    public void setEraserSize(int size) {
        mBrushView.setBrushEraserSize(size);
    }

    /** Later strokes erase. */
    public void brushEraser() {
        mBrushView.brushEraser();
    }

    /**
     * Undoes the last brush stroke.
     *
     * @return false when there was none
     */
    public boolean undoBrush() {
        return mBrushView.undo();
    }

    // ---- BVChangeListener ----

    @Override
    public void onViewAdd(BrushView brushView) {
    }

    /**
     * A stroke was undone: the brush layer changed as after a stroke, so it is reported the same
     * way (the listener may keep the new drawing).
     */
    @Override
    public void onViewRemoved(BrushView brushView) {
        if (mOnPicEditListener != null) {
            mOnPicEditListener.onStopViewChangeListener(ViewType.BRUSH_DRAWING, brushView);
        }
    }

    @Override
    public void onStartDrawing() {
        if (mOnPicEditListener != null) {
            mOnPicEditListener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
        }
    }

    @Override
    public void onStopDrawing() {
        if (mOnPicEditListener != null) {
            mOnPicEditListener.onStopViewChangeListener(ViewType.BRUSH_DRAWING, mBrushView);
        }
    }

    // ---- stickers ----

    /**
     * Wraps content in a frame: the content centred with an even margin all round (so the frame's
     * centre is the content's centre, as SavePhotoUtils assumes), a border, and a close control
     * in the top left corner.
     */
    private View buildFrame(View content, FrameLayout.LayoutParams contentParams, StickerInfo info) {
        int closeSize = dp(CLOSE_SIZE_DP);
        // Example: 20 dp at density 3 gives a 60 px control and a 30 px margin, so the control's
        // centre sits on the content's top-left corner.
        int margin = closeSize / 2;
        FrameLayout frame = new FrameLayout(mContext);
        frame.setClipChildren(false);

        contentParams.gravity = Gravity.CENTER;
        contentParams.setMargins(margin, margin, margin, margin);
        if (content instanceof TextView) {
            // The padding keeps the dashed border away from the glyphs.
            content.setPadding(dp(4), dp(2), dp(4), dp(2));
        }
        frame.addView(content, contentParams);

        ImageView closeView = new ImageView(mContext);
        closeView.setImageDrawable(new CloseDrawable());
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.TOP | Gravity.START;
        frame.addView(closeView, closeParams);
        // The close control removes the whole frame, not just its content.
        closeView.setOnClickListener(v -> removeSticker(frame));

        info.content = content;
        info.closeView = closeView;
        frame.setTag(info);
        // Every new sticker starts unselected, with its close control hidden.
        setSelected(frame, false);
        return frame;
    }

    private void addViewToParent(View frame, MoveInfo moveInfo, int fitHeight, PicEditView.StickerSizer sizer) {
        // Scaling and turning are on, and moves are measured against the photo image view, so
        // MoveInfo offsets are fractions of the photo size.
        frame.setOnTouchListener(new MultiTouchListener(mAddedViews.size(), mPicEditView.getPicImgView(), true,
                new MultiTouchListener.OnMultiTouchListener() {
                    @Override
                    public void onStartMove(View view) {
                        StickerInfo info = getInfo(view);
                        if (info == null) {
                            return;
                        }
                        // This is read before the selection changes below; otherwise every tap
                        // would look like a tap on an already selected sticker.
                        info.wasSelectedOnDown = view == mSelectedView;
                        if (mOnPicEditListener != null) {
                            mOnPicEditListener.onStartViewChangeListener(info.viewType);
                            mOnPicEditListener.onUseViewListener(view);
                        } else {
                            onUse(view);
                        }
                    }

                    @Override
                    public void onMoved(int position, View view, MoveInfo info) {
                        // The index may have shifted since the listener was made.
                        int index = mAddedViews.indexOf(view);
                        if (index < 0) {
                            return;
                        }
                        // The new place is handed to PicEditView before the listener hears of it.
                        mPicEditView.updateMoveInfo(view, info);
                        if (mOnPicEditListener != null) {
                            mOnPicEditListener.onViewMoveListener(index, view, info);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        StickerInfo info = getInfo(view);
                        if (info != null && info.wasSelectedOnDown && mOnPicEditListener != null) {
                            // Only image stickers send picture bytes, encoded to PNG here on every
                            // edit tap.
                            byte[] picData = info.viewType == ViewType.IMAGE ? toPng(info.bitmap) : null;
                            // The listener gets a copy of the list, so it cannot change
                            // mAddedViews through it.
                            mOnPicEditListener.onEditChangeListener(view, new ArrayList<>(mAddedViews), info.viewType,
                                    info.text, info.textColor, picData);
                        }
                    }

                    @Override
                    public void onStopMove(View view) {
                        StickerInfo info = getInfo(view);
                        if (info != null && mOnPicEditListener != null) {
                            mOnPicEditListener.onStopViewChangeListener(info.viewType, null);
                        }
                    }
                }));
        // The frame goes into the view before it joins mAddedViews, and the count reported is the
        // size after adding; for example, the third sticker reports 3.
        mPicEditView.addSticker(frame, moveInfo, fitHeight, sizer);
        mAddedViews.add(frame);
        if (mOnPicEditListener != null) {
            mOnPicEditListener.onAddViewListener(mAddedViews.size());
        }
    }

    private void removeSticker(View frame) {
        // A frame that was already removed is ignored, so a removal is never reported twice.
        int index = mAddedViews.indexOf(frame);
        if (index < 0) {
            return;
        }
        mAddedViews.remove(index);
        if (frame == mSelectedView) {
            mSelectedView = null;
        }
        mPicEditView.removeView(frame);
        if (mOnPicEditListener != null) {
            // Reports the index the frame had, so a listener keeping a parallel list can drop the
            // same slot.
            mOnPicEditListener.onRemoveViewListener(index);
        }
    }

    private void setSelected(View frame, boolean selected) {
        StickerInfo info = getInfo(frame);
        if (info == null) {
            return;
        }
        // INVISIBLE also stops the close control from receiving taps, so a sticker can be deleted
        // only while it is selected.
        info.closeView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        if (selected) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.TRANSPARENT);
            // The dashed border is at least 1 px wide, with 4 dp dashes and 3 dp gaps; a new
            // drawable is made on each selection.
            border.setStroke(Math.max(1, dp(1)), BORDER_COLOR, dp(4), dp(3));
            info.content.setBackground(border);
        } else {
            info.content.setBackground(null);
        }
    }

    private static StickerInfo getInfo(View view) {
        if (view != null && view.getTag() instanceof StickerInfo) {
            return (StickerInfo) view.getTag();
        }
        return null;
    }

    private static float clampAlpha(float alpha) {
        return Math.max(0f, Math.min(1f, alpha));
    }

    private static byte[] toPng(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private int dp(int value) {
        // Example: 20 dp at density 2.75 is 55 px.
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }

    /** A dark round button with a white cross, drawn without any image resource. */
    private static class CloseDrawable extends Drawable {
        private final Paint mCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mCross = new Paint(Paint.ANTI_ALIAS_FLAG);

        CloseDrawable() {
            mCircle.setColor(0xCC333333);
            mCross.setColor(Color.WHITE);
            mCross.setStyle(Paint.Style.STROKE);
            mCross.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            float cx = getBounds().left + w / 2f;
            float cy = getBounds().top + h / 2f;
            // The circle's radius is half the shorter side. The cross arms reach 0.4 of that
            // radius from the centre, and the stroke is 0.18 of it, at least 1 px.
            float r = Math.min(w, h) / 2f;
            canvas.drawCircle(cx, cy, r, mCircle);
            float arm = r * 0.4f;
            mCross.setStrokeWidth(Math.max(1f, r * 0.18f));
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, mCross);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, mCross);
        }

        @Override
        public void setAlpha(int alpha) {
            mCircle.setAlpha(alpha);
            mCross.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mCircle.setColorFilter(colorFilter);
            mCross.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as TRANSLUCENT because the corners outside the circle stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
