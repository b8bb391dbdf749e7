/*
 * Lists every image of the external media store in a four-column grid, lets the user tick up to
 * mCount of them, and returns the ticked Photos and their paths as the activity result. onCreate
 * reads the extras and the shared image engine, then loads at once if storage permission is held,
 * or otherwise asks for it. Both the permission result and the return from the settings screen
 * lead either to loadPhotos or to the tappable hint. loadPhotos queries on a worker thread and
 * swaps in the list on the UI thread.
 */
package com.tallaria.watercamera.easyphotos.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.easyphotos.EasyPhotos;
import com.tallaria.watercamera.easyphotos.engine.ImageEngine;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.easyphotos.utils.settings.SettingsUtils;

import java.util.ArrayList;

/**
 * The album: every picture in the device's media store, newest first, in a grid where up to
 * "count" of them are ticked; "完成" returns them in ticking order.
 */
public class EasyPhotosActivity extends AppCompatActivity {

    /**
     * Keys shared only between start and onCreate.
     */
    private static final String EXTRA_COUNT = "keyOfEasyPhotosCount";
    private static final String EXTRA_NEED_COUNT = "keyOfEasyPhotosNeedCount";

    private static final int SPAN_COUNT = 4;
    private static final int REQUEST_PERMISSION = 11;
    /** The request code SettingsUtils opens the app's settings screen with. */
    private static final int REQUEST_SETTINGS = 14;
    private static final String PERMISSION_HINT = "需要存储权限才能读取相册\n点击此处授权";
    /**
     * Both must be granted: hasPermissions fails if either is missing, and shouldShowRationale is
     * true if either may still be explained.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private RecyclerView mRecyclerView;
    private TextView mDoneText;
    private TextView mHintText;
    private ProgressBar mLoadingBar;

    private final ArrayList<Photo> mAlbumPhotos = new ArrayList<>();
    /** Ticked pictures in ticking order; the same objects as in mAlbumPhotos. */
    private final ArrayList<Photo> mSelectedPhotos = new ArrayList<>();
    private int mCount;
    private boolean mNeedCount;
    private ImageEngine mImageEngine;
    private PhotosAdapter mAdapter;
    /**
     * Prevents a second query while one is running, for example when a grant is reported twice;
     * only the UI thread reads or writes it.
     */
    private boolean mLoading;

    public static void start(Activity activity, int requestCode, int count, boolean needCount) {
        Intent intent = new Intent(activity, EasyPhotosActivity.class);
        intent.putExtra(EXTRA_COUNT, count);
        intent.putExtra(EXTRA_NEED_COUNT, needCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_photos);
        // A missing or non-positive count becomes 1, matching AlbumBuilder.setCount.
        mCount = Math.max(1, getIntent().getIntExtra(EXTRA_COUNT, 1));
        mNeedCount = getIntent().getBooleanExtra(EXTRA_NEED_COUNT, false);
        // Read once here, so an engine stored later does not reach this screen.
        mImageEngine = EasyPhotos.getImageEngine();

        mRecyclerView = findViewById(R.id.rv_photos);
        mDoneText = findViewById(R.id.tv_done);
        mHintText = findViewById(R.id.tv_hint);
        mLoadingBar = findViewById(R.id.pb_loading);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mDoneText.setOnClickListener(v -> done());
        mHintText.setOnClickListener(v -> {
            if (hasPermissions()) {
                return;
            }
            // Asked again while the system still shows its dialog; after "don't ask again" only
            // the settings screen can grant it.
            if (shouldShowRationale()) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION);
            } else {
                SettingsUtils.startMyApplicationDetailsForResult(this, getPackageName());
            }
        });

        // Cells are square: each is a quarter of the screen width, such as 270 px on a 1080 px
        // wide screen, and onCreateViewHolder uses that as the height.
        int itemSize = getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
        mAdapter = new PhotosAdapter(itemSize);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mRecyclerView.setAdapter(mAdapter);
        // Starts disabled and faded, since nothing is ticked yet.
        updateDoneText();

        if (hasPermissions()) {
            loadPhotos();
        } else {
            // A refusal comes back through onRequestPermissionsResult, which shows the hint
            // instead of an empty grid.
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION);
        }
    }

    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private boolean shouldShowRationale() {
        // Also false before any request and after a denial with "don't ask again", which is when
        // the hint sends the user to the settings screen.
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // Checks the current grant state rather than grantResults, so loading happens only when
        // every permission in PERMISSIONS is held.
        if (hasPermissions()) {
            loadPhotos();
        } else {
            showHint(PERMISSION_HINT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the settings screen: the permission may have been granted there.
        if (requestCode == REQUEST_SETTINGS) {
            if (hasPermissions()) {
                loadPhotos();
            } else {
                showHint(PERMISSION_HINT);
            }
        }
    }

    /**
     * The hint stays clickable; its tap acts only while a permission is missing.
     */
    private void showHint(String hint) {
        mHintText.setText(hint);
        mHintText.setVisibility(View.VISIBLE);
    }

    /** Reads the media store on a background thread and shows the result on the UI thread. */
    private void loadPhotos() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mHintText.setVisibility(View.GONE);
        mLoadingBar.setVisibility(View.VISIBLE);
        final Context appContext = getApplicationContext();
        new Thread(() -> {
            final ArrayList<Photo> photos = queryPhotos(appContext);
            runOnUiThread(() -> {
                // Cleared before the destroyed check, so the flag is reset even when the result is
                // dropped.
                mLoading = false;
                if (isDestroyed()) {
                    return;
                }
                mLoadingBar.setVisibility(View.GONE);
                mAlbumPhotos.clear();
                mAlbumPhotos.addAll(photos);
                // Old ticks are dropped, because the new list holds new Photo objects and ticks
                // are matched by identity.
                mSelectedPhotos.clear();
                mAdapter.notifyDataSetChanged();
                updateDoneText();
                // An empty result, including a refused or failed query, shows a hint instead of a
                // blank grid.
                if (mAlbumPhotos.isEmpty()) {
                    showHint("没有找到图片");
                }
            });
        }, "EasyPhotos-album").start();
    }

    /**
     * All pictures of the external media store, newest change first. Rows without a file path are
     * left out; a provider that lacks a column gives its default (0 or "").
     */
    static ArrayList<Photo> queryPhotos(Context context) {
        ArrayList<Photo> photos = new ArrayList<>();
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.ORIENTATION};
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor;
        try {
            // A refused query returns the empty list, and a null cursor does the same below.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } catch (SecurityException e) {
            return photos;
        }
        if (cursor == null) {
            return photos;
        }
        try {
            int pathCol = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int nameCol = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int dateCol = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            int widthCol = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            int heightCol = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
            int sizeCol = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            int typeCol = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
            int orientationCol = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
            while (cursor.moveToNext()) {
                String path = getString(cursor, pathCol);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                String name = getString(cursor, nameCol);
                if (TextUtils.isEmpty(name)) {
                    // Falls back to the part after the last slash, so dir/a.jpg gives a.jpg; a
                    // path without any slash is kept whole, because lastIndexOf returns -1.
                    name = path.substring(path.lastIndexOf('/') + 1);
                }
                // DATE_MODIFIED is in seconds.
                long time = getLong(cursor, dateCol) * 1000L;
                // Width, height and orientation are read as long and narrowed to int, and the MIME
                // type goes into Photo.type.
                photos.add(new Photo(name, path, time, (int) getLong(cursor, widthCol),
                        (int) getLong(cursor, heightCol), getLong(cursor, sizeCol), getString(cursor, typeCol),
                        (int) getLong(cursor, orientationCol)));
            }
        } finally {
            // Closed in finally, so a failing row read still releases the cursor.
            cursor.close();
        }
        return photos;
    }

    private static String getString(Cursor cursor, int column) {
        // A negative index means the provider lacks the column; a null value gives the same
        // default.
        if (column < 0 || cursor.isNull(column)) {
            return "";
        }
        return cursor.getString(column);
    }

    private static long getLong(Cursor cursor, int column) {
        if (column < 0 || cursor.isNull(column)) {
            return 0;
        }
        return cursor.getLong(column);
    }

    /**
     * A linear search by identity rather than equals, taking up to mCount steps for each bound
     * cell.
     */
    private int indexOfSelected(Photo photo) {
        for (int i = 0; i < mSelectedPhotos.size(); i++) {
            if (mSelectedPhotos.get(i) == photo) {
                return i;
            }
        }
        return -1;
    }

    /** Ticks or unticks the picture; a tick past the count is refused with a toast. */
    private void toggle(int position) {
        Photo photo = mAlbumPhotos.get(position);
        int index = indexOfSelected(photo);
        if (index >= 0) {
            mSelectedPhotos.remove(index);
            // The whole grid is refreshed only when order numbers are shown; a plain tick changes
            // just this cell.
            if (mNeedCount) {
                // The later picks move up one number.
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemChanged(position);
            }
        } else {
            // With a count of 3 and three already ticked, a fourth tap only shows the toast and
            // changes nothing.
            if (mSelectedPhotos.size() >= mCount) {
                Toast.makeText(this, "最多只能选择" + mCount + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            mSelectedPhotos.add(photo);
            // A new pick goes last, so its number is the new size and no other cell needs
            // redrawing.
            mAdapter.notifyItemChanged(position);
        }
        updateDoneText();
    }

    private void updateDoneText() {
        if (mSelectedPhotos.isEmpty()) {
            mDoneText.setText("完成");
            mDoneText.setEnabled(false);
            mDoneText.setAlpha(0.5f);
        } else {
            // With two of five ticked, the label ends in (2/5).
            mDoneText.setText("完成(" + mSelectedPhotos.size() + "/" + mCount + ")");
            mDoneText.setEnabled(true);
            mDoneText.setAlpha(1f);
        }
    }

    private void done() {
        if (mSelectedPhotos.isEmpty()) {
            return;
        }
        // Copies the list of references, so the result holds the same Photo objects in a separate
        // list.
        ArrayList<Photo> photos = new ArrayList<>(mSelectedPhotos);
        ArrayList<String> paths = new ArrayList<>();
        for (Photo photo : photos) {
            paths.add(photo.path);
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos);
        intent.putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotoHolder> {

        private final int mItemSize;

        PhotosAdapter(int itemSize) {
            mItemSize = itemSize;
        }

        @NonNull
        @Override
        public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_easy_photos_photo, parent, false);
            // Sets the height in pixels to mItemSize, while the grid span decides the width.
            view.getLayoutParams().height = mItemSize;
            return new PhotoHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
            Photo photo = mAlbumPhotos.get(position);
            // Loading is left to the engine; with the fallback engine the file is decoded on the
            // UI thread during binding.
            mImageEngine.loadPhoto(EasyPhotosActivity.this, photo.path, holder.photoImage);
            // The cell's index among the picks gives its label, so index 0 shows 1 when numbers
            // are on.
            int index = indexOfSelected(photo);
            boolean selected = index >= 0;
            holder.shadeView.setVisibility(selected ? View.VISIBLE : View.GONE);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // A 1.5 dp ring, rounded to pixels: 4.5 becomes 5 at density 3.
            int stroke = Math.round(getResources().getDisplayMetrics().density * 1.5f);
            circle.setStroke(stroke, ContextCompat.getColor(EasyPhotosActivity.this, R.color.white));
            if (selected) {
                circle.setColor(ContextCompat.getColor(EasyPhotosActivity.this, R.color.main_color));
                holder.selectorText.setText(mNeedCount ? String.valueOf(index + 1) : "✓");
            } else {
                circle.setColor(0x33000000);
                holder.selectorText.setText("");
            }
            holder.selectorText.setBackground(circle);
            // The position is read at click time, because the cell may have moved since it was
            // bound; NO_POSITION is ignored.
            holder.itemView.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    toggle(adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAlbumPhotos.size();
        }

        class PhotoHolder extends RecyclerView.ViewHolder {
            final ImageView photoImage;
            final View shadeView;
            final TextView selectorText;

            PhotoHolder(View itemView) {
                super(itemView);
                photoImage = itemView.findViewById(R.id.iv_photo);
                shadeView = itemView.findViewById(R.id.v_selector);
                selectorText = itemView.findViewById(R.id.tv_selector);
            }
        }
    }
}
