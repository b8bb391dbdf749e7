/*
 * Takes up to nine photos passed in through startWithPhotos, draws them into one bitmap off the
 * main thread, shows it, and on a tap writes it out and returns it as the activity result.
 * onCreate reads the extras and fills in defaults. compose then runs createPuzzle, which uses
 * columnsFor, decodeUpright and centerCrop, on a worker thread and hands the bitmap back on the UI
 * thread. save passes that bitmap to BitmapUtils.saveBitmapToDir. mPuzzleBitmap and mSaving are
 * the shared state: save does nothing until compose has set the bitmap, and onDestroy must not
 * recycle the bitmap while mSaving says the writer thread may still read it.
 */
package com.tallaria.watercamera.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.easyphotos.EasyPhotos;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.easyphotos.utils.bitmap.BitmapUtils;
import com.tallaria.watercamera.easyphotos.utils.bitmap.SaveBitmapCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays the given pictures out in a grid (up to 9, at most 3 columns), shows the result, and saves
 * it as a PNG into the given folder. The result holds the saved file.
 */
public class PuzzleActivity extends AppCompatActivity {

    /**
     * Intent extra keys, written only by startWithPhotos and read only by onCreate, so both sides
     * must change together.
     */
    private static final String EXTRA_PHOTOS = "keyOfPuzzlePhotos";
    private static final String EXTRA_SAVE_DIR = "keyOfPuzzleSaveDir";
    private static final String EXTRA_NAME_PREFIX = "keyOfPuzzleNamePrefix";

    /**
     * onCreate keeps only the first this many pictures, so the grid has at most three rows of
     * three.
     */
    private static final int MAX_PHOTOS = 9;
    /** Width of the saved puzzle, in pixels. */
    private static final int PUZZLE_WIDTH = 1080;
    /** Gap between the pictures and around them, in pixels. */
    private static final int PUZZLE_GAP = 8;

    private ImageView mPuzzleImage;
    private TextView mSaveText;
    private ProgressBar mLoadingBar;

    /**
     * The pictures in drawing order, left to right and top to bottom, trimmed to MAX_PHOTOS in
     * onCreate.
     */
    private ArrayList<Photo> mPhotos;
    /**
     * Folder and name prefix handed to saveBitmapToDir; onCreate replaces a missing folder and a
     * null prefix with defaults.
     */
    private String mSaveDir;
    private String mNamePrefix;
    /**
     * The composed puzzle, null until compose's UI-thread step runs; this is what keeps save from
     * doing anything earlier.
     */
    private Bitmap mPuzzleBitmap;
    /**
     * True from a save tap until a save callback arrives; it blocks a second save and stops
     * onDestroy from recycling the bitmap while the writer thread uses it.
     */
    private boolean mSaving;

    /**
     * @param replaceCustom kept for the caller's sake; this screen offers no replacing of single
     *                      pictures
     */
    public static void startWithPhotos(Activity activity, ArrayList<Photo> photos, String saveDir,
                                       String namePrefix, int requestCode, boolean replaceCustom) {
        // The list travels as a parcelable extra, so Photo must stay Parcelable; the caller gets
        // the outcome in onActivityResult under requestCode.
        Intent intent = new Intent(activity, PuzzleActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PHOTOS, photos);
        intent.putExtra(EXTRA_SAVE_DIR, saveDir);
        intent.putExtra(EXTRA_NAME_PREFIX, namePrefix);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_easy_photos);
        mPuzzleImage = findViewById(R.id.iv_puzzle);
        mSaveText = findViewById(R.id.tv_save);
        mLoadingBar = findViewById(R.id.pb_loading);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mSaveText.setOnClickListener(v -> save());

        Intent intent = getIntent();
        mPhotos = intent.getParcelableArrayListExtra(EXTRA_PHOTOS);
        mSaveDir = intent.getStringExtra(EXTRA_SAVE_DIR);
        mNamePrefix = intent.getStringExtra(EXTRA_NAME_PREFIX);
        // With no folder given, the app's own external Pictures folder is used;
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files folder is the fallback.
        if (TextUtils.isEmpty(mSaveDir)) {
            File pictures = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            mSaveDir = pictures != null ? pictures.getAbsolutePath() : getFilesDir().getAbsolutePath();
        }
        // Only null gets the default; an empty prefix is kept, which gives file names that start
        // with an underscore.
        if (mNamePrefix == null) {
            mNamePrefix = "puzzle";
        }
        // With nothing to draw, the screen toasts and finishes without calling setResult, so the
        // caller sees RESULT_CANCELED.
        if (mPhotos == null || mPhotos.isEmpty()) {
            Toast.makeText(this, "没有可拼接的图片", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // subList is only a view of the passed list, so it is copied into a list of its own; for
        // 12 pictures the first 9 are kept.
        if (mPhotos.size() > MAX_PHOTOS) {
            mPhotos = new ArrayList<>(mPhotos.subList(0, MAX_PHOTOS));
        }
        compose();
    }

    /** Draws the puzzle on a background thread, then shows it. */
    private void compose() {
        // The save button stays off until the bitmap exists, and the spinner covers the wait.
        mSaveText.setEnabled(false);
        mLoadingBar.setVisibility(View.VISIBLE);
        // The worker thread gets its own copy of the list, so it never reads mPhotos from another
        // thread.
        final List<Photo> photos = new ArrayList<>(mPhotos);
        new Thread(() -> {
            final Bitmap puzzle = createPuzzle(photos, PUZZLE_WIDTH, PUZZLE_GAP);
            runOnUiThread(() -> {
                // If the screen closed while drawing, onDestroy found mPuzzleBitmap still null, so
                // this is the only place left to free the bitmap.
                if (isDestroyed()) {
                    BitmapUtils.recycle(puzzle);
                    return;
                }
                mLoadingBar.setVisibility(View.GONE);
                mPuzzleBitmap = puzzle;
                mPuzzleImage.setImageBitmap(puzzle);
                mSaveText.setEnabled(true);
            });
        }, "EasyPhotos-puzzle").start();
    }

    /** Columns for n pictures: 1 to 3 in one row, 4 as 2 x 2, 5 and more in rows of 3. */
    static int columnsFor(int n) {
        // The rule below would give 3 columns for 4 pictures (rows of 3 and 1), so 4 gets a 2 x 2
        // square instead.
        if (n == 4) {
            return 2;
        }
        // Clamped to 1..3: n = 2 gives 2 and n = 7 gives 3 (rows of 3, 3, 1); n = 0 still gives 1,
        // so the callers never divide by zero.
        return Math.max(1, Math.min(n, 3));
    }

    /**
     * The pictures in rows of {@link #columnsFor} square cells, in order, on white; a last row
     * that is not full shares the whole width among its pictures. Each picture is turned upright
     * and cropped to the middle of its cell. A picture that cannot be read leaves its cell grey.
     */
    static Bitmap createPuzzle(List<Photo> photos, int width, int gap) {
        int n = photos.size();
        int columns = columnsFor(n);
        // Ceiling division: 5 pictures in 3 columns give 2 rows, and 9 give 3.
        int rows = (n + columns - 1) / columns;
        // Every row takes the height of a full-row square cell, even a short last row. With width
        // 1080, gap 8 and 3 columns: (1080 - 32) / 3 = 349, and the pixel left over stays at the
        // right edge.
        int cellHeight = (width - gap * (columns + 1)) / columns;
        // Rows plus the gaps above, between and below them: 2 rows of 349 give 2 * 349 + 3 * 8 =
        // 722.
        int height = rows * cellHeight + (rows + 1) * gap;
        Bitmap puzzle = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(puzzle);
        canvas.drawColor(Color.WHITE);
        // Bitmap filtering smooths the scaling from the decoded picture into its cell.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        Paint emptyPaint = new Paint();
        // Opaque light grey for a cell whose picture could not be decoded.
        emptyPaint.setColor(0xFFE5E5E5);
        for (int row = 0; row < rows; row++) {
            // Pictures in this row: columns for full rows and the remainder for the last row, so 5
            // pictures give 3 then 2.
            int inRow = Math.min(columns, n - row * columns);
            // Cell width is worked out again for each row, so a short last row stretches: 2
            // pictures give (1080 - 24) / 2 = 528 wide cells, still 349 high.
            int cellWidth = (width - gap * (inRow + 1)) / inRow;
            int top = gap + row * (cellHeight + gap);
            for (int i = 0; i < inRow; i++) {
                int left = gap + i * (cellWidth + gap);
                Rect dst = new Rect(left, top, left + cellWidth, top + cellHeight);
                // row * columns + i is the picture's index in the list; decodeUpright gets the
                // cell size so it can sample the file down close to it.
                Bitmap picture = decodeUpright(photos.get(row * columns + i), cellWidth, cellHeight);
                if (picture == null) {
                    canvas.drawRect(dst, emptyPaint);
                    continue;
                }
                // Only the cropped source rectangle is scaled into dst, so each picture fills its
                // cell without distortion.
                canvas.drawBitmap(picture, centerCrop(picture.getWidth(), picture.getHeight(),
                        cellWidth, cellHeight), dst, paint);
                // Each decoded picture is freed as soon as it is drawn, so at most one is held
                // besides the puzzle.
                picture.recycle();
            }
        }
        return puzzle;
    }

    /** The middle part of a srcWidth x srcHeight picture with the aspect ratio of the cell. */
    static Rect centerCrop(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        // A cross-multiplied ratio test done in long, so large sizes cannot overflow int. It is
        // true when the picture is wider than the cell: 4000 x 3000 into 349 x 349 gives 1,396,000
        // > 1,047,000.
        if ((long) srcWidth * dstHeight > (long) srcHeight * dstWidth) {
            // Keeps the full height and trims the sides: 3000 * 349 / 349 = 3000 wide, starting at
            // (4000 - 3000) / 2 = 500.
            int cropWidth = (int) ((long) srcHeight * dstWidth / dstHeight);
            int left = (srcWidth - cropWidth) / 2;
            return new Rect(left, 0, left + cropWidth, srcHeight);
        }
        // Otherwise keeps the full width and trims top and bottom: 4000 x 3000 into 528 x 349
        // gives 4000 * 349 / 528 = 2643 high, starting at (3000 - 2643) / 2 = 178.
        int cropHeight = (int) ((long) srcWidth * dstHeight / dstWidth);
        int top = (srcHeight - cropHeight) / 2;
        return new Rect(0, top, srcWidth, top + cropHeight);
    }

    /**
     * Decodes the file scaled down to no less than the cell, turned by the photo's degree (or, when
     * that is 0, by its EXIF orientation).
     */
    private static Bitmap decodeUpright(Photo photo, int reqWidth, int reqHeight) {
        // A photo without a path counts as unreadable, so its cell stays grey.
        if (photo == null || TextUtils.isEmpty(photo.path)) {
            return null;
        }
        // A non-zero degree on the photo wins; the file's EXIF tag is read only when that degree
        // is 0.
        int degree = photo.degree != 0 ? photo.degree : exifDegree(photo.path);
        // The bitmap is turned after decoding, so on a quarter turn the decoded width becomes the
        // cell height; swapping the request keeps the sampling right.
        if (degree == 90 || degree == 270) {
            int swap = reqWidth;
            reqWidth = reqHeight;
            reqHeight = swap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.path, options);
        // The size stays non-positive when the file is missing or is not an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size while the next halving still covers the cell in both directions.
        // For a 4000 x 3000 file and a 349 x 349 cell it goes 2, 4, 8 and stops at 8, since 4000 /
        // 16 = 250 < 349; the decode is then about 500 x 375.
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(photo.path, options);
        // A null decode is passed on as unreadable; 0 and 360 degrees need no turn.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // createBitmap turns the pixels with filtering; it may return the source bitmap itself,
        // and that one must then not be recycled.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Maps the EXIF orientation tag to a turn in degrees; mirrored orientations, a missing tag and
     * an unreadable file all give 0.
     */
    private static int exifDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Writes the puzzle (the saver also adds it to the media store) and returns it as the result. */
    private void save() {
        // Taps before compose has finished, or while a save is running, are ignored.
        if (mPuzzleBitmap == null || mSaving) {
            return;
        }
        mSaving = true;
        mSaveText.setEnabled(false);
        mLoadingBar.setVisibility(View.VISIBLE);
        // The size is read now, on the UI thread, for the result photo built later.
        final int width = mPuzzleBitmap.getWidth();
        final int height = mPuzzleBitmap.getHeight();
        // The bitmap itself is handed to the writer thread, which is why onDestroy checks mSaving
        // before recycling.
        BitmapUtils.saveBitmapToDir(this, mSaveDir, mNamePrefix, mPuzzleBitmap, true, new SaveBitmapCallBack() {
            @Override
            public void onSuccess(File file) {
                mSaving = false;
                String path = file.getAbsolutePath();
                // The one saved file goes into the result twice under EasyPhotos' keys: as a
                // Photo, built from the file's name, path, time and length plus the bitmap size,
                // and as a plain path list.
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(new Photo(file.getName(), path, file.lastModified(), width, height,
                        file.length(), "image/png", 0));
                ArrayList<String> paths = new ArrayList<>();
                paths.add(path);
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos);
                intent.putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths);
                setResult(RESULT_OK, intent);
                Toast.makeText(PuzzleActivity.this, "拼图已保存", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onIOFailed(IOException exception) {
                saveFailed();
            }

            @Override
            public void onCreateDirFailed() {
                saveFailed();
            }
        });
    }

    /**
     * Both failure kinds end here; the flag, button and spinner are reset so the user can tap save
     * again.
     */
    private void saveFailed() {
        mSaving = false;
        mSaveText.setEnabled(true);
        mLoadingBar.setVisibility(View.GONE);
        Toast.makeText(this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPuzzleBitmap != null) {
            // The view drops the bitmap first, so it never draws a freed one.
            mPuzzleImage.setImageDrawable(null);
            // A save still running on its thread keeps writing from this bitmap.
            if (!mSaving) {
                BitmapUtils.recycle(mPuzzleBitmap);
            }
            // Nulled in both cases; while a save runs, the bitmap is not recycled and the writer
            // thread's reference keeps it alive.
            mPuzzleBitmap = null;
        }
    }
}
