/*
 * The public entry checks the input, snapshots the list, shows the dialog and starts one worker
 * thread. For each photo the thread chains renderPhoto, which runs decode, filter, rotation, a
 * mutable copy, drawBrush and then drawText or drawImage through placeSticker, into writeJpeg, and
 * then recycles the bitmap. Progress and the final result return to the UI thread through
 * runOnUiThread. The dialog is the only object both threads touch.
 */
package com.tallaria.watercamera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.gtdev5.geetolsdk.mylibrary.base.BaseGTActivity;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.tallaria.watercamera.constant.Key;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.easyphotos.utils.bitmap.BitmapUtils;
import com.tallaria.watercamera.easyphotos.utils.media.MediaScannerConnectionUtils;
import com.tallaria.watercamera.picedit.marker.PicEditor;
import com.tallaria.watercamera.picedit.marker.models.MoveInfo;
import com.tallaria.watercamera.picedit.marker.models.PicEdit;
import com.tallaria.watercamera.picedit.marker.models.ViewType;
import com.tallaria.watercamera.ui.widget.HorizontalProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Renders edited photos into files: each photo is decoded, filtered, turned upright, and gets its
 * brush layer and then its stickers drawn on top at the same relative places, sizes and angles as
 * in the editor (see {@link PicEditor}). One JPEG per photo goes into {@link Key#SAVE_PATH}.
 * <p>
 * The work runs on a background thread behind a progress dialog; the listener hears on the UI
 * thread with the files written (photos that could not be read are left out).
 */
public class SavePhotoUtils {

    /** Longest side a photo is decoded at, to keep memory in bounds for big batches. */
    private static final int MAX_SIDE = 3072;
    /**
     * The quality passed to Bitmap.compress for every file.
     */
    private static final int JPEG_QUALITY = 95;

    /**
     * Called once, on the UI thread, and only when at least one file was written and the activity
     * is not finishing.
     */
    public interface OnSavePhotoListener {
        void onSaved(List<File> files);
    }

    /**
     * Saves photos (the list is copied, later changes to it do not matter).
     */
    public void SavePhotoUtils(BaseGTActivity activity, List<Photo> photos, OnSavePhotoListener listener) {
        // Null or empty input shows a toast and returns before any dialog or thread exists, so the
        // listener never fires.
        if (photos == null || photos.isEmpty()) {
            ToastUtils.showShortToast("没有可保存的图片");
            return;
        }
        final List<Photo> toSave = new ArrayList<>(photos);
        final HorizontalProgressDialog dialog = new HorizontalProgressDialog(activity, "图片保存中...");
        // The dialog's maximum is the photo count, and progress moves up by one per photo whether
        // or not that photo was saved.
        dialog.setProgress(0, toSave.size());

        new Thread(() -> {
            List<File> files = new ArrayList<>();
            // If the folder still cannot be made, opening each file fails in writeJpeg and that
            // photo is left out of the result.
            File dir = new File(Key.SAVE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // One stamp serves the whole batch and the 1-based index keeps the names apart, so the
            // third photo's file ends in _3.jpg.
            String stamp = TimeUtils.now();
            for (int i = 0; i < toSave.size(); i++) {
                Photo photo = toSave.get(i);
                try {
                    // renderPhoto gives null for a file that cannot be decoded, and that photo is
                    // skipped without a log line.
                    Bitmap bitmap = renderPhoto(activity, photo);
                    if (bitmap != null) {
                        File file = new File(dir, "water_" + stamp + "_" + (i + 1) + ".jpg");
                        if (writeJpeg(bitmap, file)) {
                            files.add(file);
                        }
                        // Recycled whether or not the write succeeded, so only one rendered bitmap
                        // is held across iterations.
                        BitmapUtils.recycle(bitmap);
                    }
                } catch (Exception | OutOfMemoryError e) {
                    // OutOfMemoryError is caught as well, so one oversized photo fails on its own
                    // and the loop moves on to the next.
                    LogUtils.e("SavePhotoUtils", "cannot save " + photo.path + ": " + e);
                }
                // A final copy of the count, because the lambda cannot capture the changing loop
                // variable.
                final int done = i + 1;
                activity.runOnUiThread(() -> {
                    // Once the dialog has been dismissed, later progress updates are dropped.
                    if (dialog.isDialogShow()) {
                        dialog.setProgress(done, toSave.size());
                    }
                });
            }
            if (!files.isEmpty()) {
                List<String> paths = new ArrayList<>();
                for (File f : files) {
                    paths.add(f.getAbsolutePath());
                }
                // Asks the media scanner to index the new files so that galleries list them.
                MediaScannerConnectionUtils.refresh(activity, paths);
            }
            // Runs once per call, on the UI thread, after every photo has been tried and scanned.
            activity.runOnUiThread(() -> {
                if (dialog.isDialogShow()) {
                    dialog.dismiss();
                }
                // The dialog is dismissed before this check, so it is closed even when the
                // activity is finishing.
                if (activity.isFinishing()) {
                    return;
                }
                // Empty when every photo failed to decode or write, and then the listener is not
                // called.
                if (files.isEmpty()) {
                    ToastUtils.showShortToast("保存失败");
                } else if (listener != null) {
                    listener.onSaved(files);
                }
            });
        }).start();
    }

    /**
     * The photo as it looks in the editor: filtered, upright, brush layer, then stickers in the
     * order they were added. null when the file cannot be decoded.
     */
    private static Bitmap renderPhoto(BaseGTActivity activity, Photo photo) {
        // Each stage that yields a new bitmap recycles the previous one, so at most two are alive
        // at any step.
        Bitmap bitmap = decode(photo.path);
        if (bitmap == null) {
            return null;
        }
        if (photo.getFilter() != null) {
            GPUImage gpuImage = new GPUImage(activity);
            gpuImage.setImage(bitmap);
            gpuImage.setFilter(photo.getFilter());
            Bitmap filtered = gpuImage.getBitmapWithFilterApplied();
            // GPUImage may return null or the same object, and only a distinct result replaces and
            // recycles the source.
            if (filtered != null && filtered != bitmap) {
                BitmapUtils.recycle(bitmap);
                bitmap = filtered;
            }
        }
        // Rotation follows the filter, so a 90 degree photo decoded at 3072x2304 becomes
        // 2304x3072, and stickers are placed against that upright size.
        if (photo.degree % 360 != 0) {
            Bitmap rotated = ImageHelper.rotateBitmap(bitmap, photo.degree);
            if (rotated != null && rotated != bitmap) {
                BitmapUtils.recycle(bitmap);
                bitmap = rotated;
            }
        }
        // Canvas needs a mutable bitmap, so an immutable or non-ARGB_8888 result is copied into a
        // mutable ARGB_8888 one before any drawing.
        if (!bitmap.isMutable() || bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            BitmapUtils.recycle(bitmap);
            bitmap = copy;
        }
        Canvas canvas = new Canvas(bitmap);
        // The brush layer goes first, so every sticker lands above it.
        drawBrush(canvas, photo.getBrushPicData(), bitmap.getWidth(), bitmap.getHeight());
        List<PicEdit> edits = photo.getPicEdits();
        if (edits != null) {
            // Iterates a snapshot of the list, skipping null entries and any view type other than
            // TEXT or IMAGE.
            for (PicEdit edit : new ArrayList<>(edits)) {
                if (edit == null) {
                    continue;
                }
                if (edit.getViewType() == ViewType.TEXT) {
                    drawText(canvas, edit, bitmap.getWidth(), bitmap.getHeight());
                } else if (edit.getViewType() == ViewType.IMAGE) {
                    drawImage(canvas, edit, bitmap.getWidth(), bitmap.getHeight());
                }
            }
        }
        return bitmap;
    }

    /** Decodes the file, halving its size until the longer side is at most MAX_SIDE. */
    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds fills only outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // When the bounds cannot be read, sample stays 1 and the full decode alone decides the
        // result.
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            // The sample doubles until the long side fits: an 8000x6000 photo tests 8000, then
            // 4000, then 2000, so sample is 4 and it decodes at about 2000x1500.
            while (longSide / sample > MAX_SIDE) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The brush layer was drawn over the whole photo, so it is stretched to the whole bitmap. */
    private static void drawBrush(Canvas canvas, byte[] brushData, int width, int height) {
        if (brushData == null || brushData.length == 0) {
            return;
        }
        Bitmap brush = BitmapFactory.decodeByteArray(brushData, 0, brushData.length);
        if (brush == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The source is the whole brush image and the destination the whole photo, so a 1080x1440
        // layer is scaled up to cover a 2304x3072 photo.
        canvas.drawBitmap(brush, new Rect(0, 0, brush.getWidth(), brush.getHeight()), new Rect(0, 0, width, height), paint);
        brush.recycle();
    }

    /**
     * Moves the canvas to the sticker's centre and applies its rotation and scale, the way the
     * editor's view transform does around the sticker's centre.
     */
    private static void placeSticker(Canvas canvas, MoveInfo info, int width, int height) {
        float cx = width / 2f;
        float cy = height / 2f;
        // Without move info the sticker sits at the photo centre, unrotated and unscaled.
        if (info == null) {
            canvas.translate(cx, cy);
            return;
        }
        // Offsets are fractions of the photo's size, so with width 3000 an x ratio of 0.1 moves
        // the centre 300 pixels right of the middle.
        canvas.translate(cx + info.getTranslationXRatio() * width, cy + info.getTranslationYRatio() * height);
        // Rotation and then scale both act about the new origin, so the sticker turns and grows
        // around its own centre.
        canvas.rotate(info.getRotation());
        canvas.scale(info.getScale(), info.getScale());
    }

    private static void drawText(Canvas canvas, PicEdit edit, int width, int height) {
        // The shown text depends on the text direction through PicEditor.displayText, and nothing
        // is drawn when the result is empty.
        String text = PicEditor.displayText(edit.getText(), edit.getTextDirection());
        if (text.isEmpty()) {
            return;
        }
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Text size comes from the photo width through PicEditor.textSizeFor, so it follows the
        // rendered resolution.
        paint.setTextSize(PicEditor.textSizeFor(width));
        int color = edit.getTextColor();
        // The edit's alpha is clamped to 0..1 and multiplied into the colour's own alpha, so
        // colour alpha 255 with alpha 0.5 gives 128.
        float alpha = Math.max(0f, Math.min(1f, edit.getAlpha()));
        paint.setColor(color);
        paint.setAlpha(Math.round(Color.alpha(color) * alpha));

        // As wide as the widest line, but never wider than the photo (the editor wraps there too).
        float maxLine = 0;
        // The -1 limit keeps trailing empty lines, and since they measure 0 they never widen the
        // layout.
        for (String line : text.split("\n", -1)) {
            maxLine = Math.max(maxLine, paint.measureText(line));
        }
        // Kept at least 1 so StaticLayout gets a positive width, and lines wider than the photo
        // wrap.
        int layoutWidth = Math.max(1, Math.min((int) Math.ceil(maxLine), width));
        StaticLayout layout = new StaticLayout(text, paint, layoutWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, true);

        // save and restoreToCount undo this sticker's transforms, so the next sticker starts from
        // the untransformed canvas.
        int save = canvas.save();
        placeSticker(canvas, edit.getMoveInfo(), width, height);
        // Shifts back by half the layout's size so the text block is centred on the sticker
        // origin.
        canvas.translate(-layoutWidth / 2f, -layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restoreToCount(save);
    }

    private static void drawImage(Canvas canvas, PicEdit edit, int width, int height) {
        byte[] data = edit.getPicData();
        if (data == null || data.length == 0) {
            return;
        }
        Bitmap sticker = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (sticker == null) {
            return;
        }
        // The drawn size comes from the photo width and the sticker's own pixels, with index 0
        // used as the width and 1 as the height.
        int[] size = PicEditor.imageStickerSize(width, sticker.getWidth(), sticker.getHeight());
        int save = canvas.save();
        placeSticker(canvas, edit.getMoveInfo(), width, height);
        // Centred on the origin, so the rotation and scale set by placeSticker act around the
        // sticker's centre.
        RectF dst = new RectF(-size[0] / 2f, -size[1] / 2f, size[0] / 2f, size[1] / 2f);
        canvas.drawBitmap(sticker, null, dst, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.restoreToCount(save);
        // The decoded sticker is needed only for this one draw.
        sticker.recycle();
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            // The boolean from compress decides whether the caller counts this file as written.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            // The stream has already been closed by try-with-resources when false is returned.
            LogUtils.e("SavePhotoUtils", "cannot write " + file + ": " + e);
            return false;
        }
    }
}
