/*
 * Drives the app's photo screens end to end under Robolectric with native graphics, checking the
 * images they write. A content provider registered under the media store authority serves two
 * generated solid-colour PNGs, red then blue, to the album. Each test walks the screens by
 * clicking views, following the intent each screen starts and idling the main looper. pickBoth
 * opens the album and returns the picked Photo list, which later tests hand to the puzzle,
 * watermark and poster screens. Results are checked on the files under Key.SAVE_PATH and on
 * LitePal rows; work on other threads is awaited with waitFor.
 */
package com.tallaria.watercamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tallaria.watercamera.constant.Key;
import com.tallaria.watercamera.easyphotos.EasyPhotos;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.easyphotos.ui.EasyPhotosActivity;
import com.tallaria.watercamera.easyphotos.ui.PuzzleActivity;
import com.tallaria.watercamera.picedit.marker.AddQRCodeActivity;
import com.tallaria.watercamera.picedit.marker.WaterMarkActivity;
import com.tallaria.watercamera.picedit.marker.models.Sticker;
import com.tallaria.watercamera.ui.ScanViewActivity;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.tallaria.watercamera.utils.GlideEngine;
import android.widget.EditText;
import android.widget.TextView;
import org.litepal.crud.DataSupport;
import com.gtdev5.geetolsdk.mylibrary.http.Backend;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.google.gson.Gson;
import com.tallaria.watercamera.picedit.marker.AddStickerActivity;
import com.tallaria.watercamera.picedit.marker.MyMarkerActivity;
import com.tallaria.watercamera.picedit.marker.WaterEditActivity;
import com.tallaria.watercamera.picedit.poster.PosterActivity;
import com.tallaria.watercamera.picedit.poster.PosterListActivity;
import android.widget.ListView;
import android.view.ViewGroup;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobsTest {

    /** The device's media store, as far as the album reads it: rows inserted are listed back. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Rows are kept in insertion order. The id insert hands back is the row's 1-based
         * position, so the red photo gets 1 and the blue photo gets 2.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor carries only the columns the caller asked for. A projected column that a
            // row lacks comes back as null from ContentValues.get.
            MatrixCursor c = new MatrixCursor(projection);
            // Walks from the last inserted row back to the first, so the newest photo comes first:
            // blue is cursor row 0 and red is row 1. Every row is returned whatever selection,
            // args or sort are passed.
            for (int i = rows.size() - 1; i >= 0; i--) {
                // One array per row, sized to the projection, filled column by column in
                // projection order.
                Object[] row = new Object[projection.length];
                for (int j = 0; j < projection.length; j++) {
                    row[j] = rows.get(i).get(projection[j]);
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Builds the new row's uri from the table uri plus its position, the uri with 1
            // appended for the first photo.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any uri.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is removed; zero rows are always reported.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Rows are never changed; zero is always reported.
            return 0;
        }
    }

    private Application app;
    private File red;
    private File blue;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before any screen is built, so screens that read
        // the album or write under SAVE_PATH find them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Must come before insertPhoto: the inserts go through the content resolver and reach the
        // rows list only once the provider is registered.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // the app data (OSS settings, VIP state) as the start screen saves it
        DataSaveUtils.getInstance().saveAppData(new Gson().fromJson(new Gson().toJson(Backend.get().appData()), UpdateBean.class));
        // The insert order decides the album order: the provider lists newest first, so blue is
        // shown before red.
        red = insertPhoto("red.png", Color.RED);
        blue = insertPhoto("blue.png", Color.BLUE);
    }

    /** Writes a small PNG and adds it to the media store as the camera would. */
    private File insertPhoto(String name, int color) throws Exception {
        // The photos live in a DCIM folder under the app's external files directory; mkdirs does
        // nothing when the folder already exists.
        File dir = new File(app.getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File f = new File(dir, name);
        // A 120×90 bitmap filled with one colour by eraseColor, so any pixel later sampled from a
        // copy of this photo should be that colour.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the file keeps the exact colour; the quality argument has no
            // effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The columns describe the written file: WIDTH and HEIGHT match the bitmap, and SIZE is
        // read only after the stream closes so it is the final length.
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        v.put(MediaStore.Images.Media.WIDTH, 120);
        v.put(MediaStore.Images.Media.HEIGHT, 90);
        v.put(MediaStore.Images.Media.SIZE, f.length());
        // DATE_MODIFIED is in seconds, hence the division of the millisecond clock by 1000.
        v.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return f;
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, such as clicks' follow-up work and
        // results posted from other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (work started on other threads posts back). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of a 25 ms sleep plus idle, about five seconds of real time. The
        // condition is checked before each sleep, so one that already holds costs nothing.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // Checked once more after the loop, so running out of rounds fails with "timed out"
        // instead of returning quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // activity sees the next activity it started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The target is built from the very intent that was started, so its extras reach it. setup
        // runs create, start and resume before the screen is read.
        T activity = Robolectric.buildActivity(cls, next).setup().get();
        idle();
        return activity;
    }

    private static void clickItem(RecyclerView rv, int position) {
        item(rv, position).performClick();
        idle();
    }

    private static View item(RecyclerView rv, int position) {
        // Measures and lays out at an exact 1080×1920 so the adapter binds view holders. Without a
        // layout pass, findViewHolderForAdapterPosition finds no holder for the position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private Activity host() {
        // A bare Activity as the launch point: its shadow records what the album helper starts
        // from it.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The album as the 批量水印 tile opens it, with the two photos picked; returns their result. */
    private ArrayList<Photo> pickBoth(Activity host) throws Exception {
        // Opens the album with the settings the tile uses. Request code 102 plays no part here
        // because the result is read straight from the album's shadow.
        EasyPhotos.createAlbum(host, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.evsatec.watercamera.fileprovider")
                .setCount(100)
                .setNeedCount(false)
                .setPuzzleMenu(false)
                .start(102);
        EasyPhotosActivity album = follow(host, EasyPhotosActivity.class);
        RecyclerView rv = album.findViewById(R.id.rv_photos);
        // The album fills its adapter off the main thread. Two items matches the two rows setUp
        // inserted.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Position 0 is clicked before position 1, so the returned list is in picked order: blue
        // then red, given the provider's newest-first order. The puzzle test relies on that order.
        clickItem(rv, 0);
        clickItem(rv, 1);
        album.findViewById(R.id.tv_done).performClick();
        idle();
        // tv_done must finish the album with RESULT_OK; the photos are then read from the result
        // intent it set.
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        return shadowOf(album).getResultIntent().getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
    }

    @Test
    public void albumReturnsThePickedPhotos() throws Exception {
        // Only membership is checked here, not order: two paths, one for each inserted file.
        ArrayList<Photo> photos = pickBoth(host());
        List<String> paths = new ArrayList<>();
        for (Photo p : photos) {
            paths.add(p.path);
        }
        assertEquals(2, paths.size());
        assertTrue(paths.contains(red.getAbsolutePath()));
        assertTrue(paths.contains(blue.getAbsolutePath()));
    }

    @Test
    public void puzzleOfTwoPhotosIsSavedInSavePath() throws Exception {
        Activity host = host();
        ArrayList<Photo> photos = pickBoth(host);
        // Asks for the puzzle to be saved under Key.SAVE_PATH with names starting "puzzle", using
        // request code 103.
        EasyPhotos.startPuzzleWithPhotos(host, photos, Key.SAVE_PATH, "puzzle", 103, false, GlideEngine.getInstance());
        PuzzleActivity puzzle = follow(host, PuzzleActivity.class);
        View save = puzzle.findViewById(R.id.tv_save);
        // The save button is disabled until the puzzle screen has loaded both photos.
        waitFor(save::isEnabled);
        save.performClick();
        waitFor(puzzle::isFinishing);
        // Filters on the "puzzle" name prefix so that other files in SAVE_PATH are not counted.
        File[] saved = new File(Key.SAVE_PATH).listFiles((d, n) -> n.startsWith("puzzle"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        Bitmap b = android.graphics.BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        assertNotNull(b);
        // both photos are in it, side by side, in the order picked
        assertEquals(photos.get(0).path.equals(red.getAbsolutePath()) ? Color.RED : Color.BLUE,
                b.getPixel(b.getWidth() / 4, b.getHeight() / 2));
        assertEquals(photos.get(1).path.equals(red.getAbsolutePath()) ? Color.RED : Color.BLUE,
                b.getPixel(b.getWidth() * 3 / 4, b.getHeight() / 2));
    }

    /** The screen the 批量水印 tile opens with the photos the album gave. */
    private WaterMarkActivity openWaterMark(ArrayList<Photo> photos) {
        // The album's list is passed under "batch_photos", as the tile hands it over.
        Intent intent = new Intent(app, WaterMarkActivity.class);
        intent.putParcelableArrayListExtra("batch_photos", photos);
        // visible() also attaches the activity's window, as it would be for a screen on show.
        WaterMarkActivity w = Robolectric.buildActivity(WaterMarkActivity.class, intent).setup().visible().get();
        idle();
        return w;
    }

    private static void tab(WaterMarkActivity w, int position) {
        // Selects a bottom tab by its position in bottom_recycler. Each tab is clicked like an
        // album item, after a layout pass.
        clickItem(w.findViewById(R.id.bottom_recycler), position);
    }

    private static void clickDialog(int id) {
        // Acts on whichever dialog was shown last, so the call must follow the click that opens
        // that dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    @Test
    public void batchWatermarkSavesOneImagePerPhoto() throws Exception {
        ArrayList<Photo> photos = pickBoth(host());
        WaterMarkActivity w = openWaterMark(photos);
        // Switches the screen to batch mode before any marker is added.
        w.findViewById(R.id.tv_batch).performClick();
        idle();
        // text marker
        tab(w, 3);
        w.findViewById(R.id.tv_heng).performClick();
        idle();
        // QR marker from the user's text
        tab(w, 4);
        w.findViewById(R.id.tv_add).performClick();
        idle();
        // tv_add on the QR tab opens AddQRCodeActivity; the typed text becomes the code's content.
        AddQRCodeActivity qr = follow(w, AddQRCodeActivity.class);
        ((EditText) qr.findViewById(R.id.et_code)).setText("https://shop.example/1");
        qr.findViewById(R.id.tv_done).performClick();
        idle();
        assertTrue(qr.isFinishing());
        // Finishing the QR screen stores exactly one row of type STICKER_CODE.
        assertEquals(1, DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_CODE)).find(Sticker.class).size());
        // filter
        tab(w, 6);
        // Filter item 2 is applied off the main thread. The fixed 300 ms sleep and idle let its
        // result be posted back before the next tab.
        clickItem(w.findViewById(R.id.filter_recycler), 2);
        Thread.sleep(300);
        idle();
        // brush, then undo
        tab(w, 5);
        w.findViewById(R.id.iv_paint).performClick();
        idle();
        // Paint then undo, so the brush should leave nothing on the saved images.
        w.findViewById(R.id.tv_undo).performClick();
        idle();
        // Back to tab 3 before saving.
        tab(w, 3);
        File[] saved = save(w);
        // One file per picked photo: two photos, two files.
        assertEquals(2, saved.length);
        // each file keeps its photo's colour at the edge and has the QR marker (black modules on
        // white, over the centred text) in the middle
        List<Integer> edges = new ArrayList<>();
        for (File f : saved) {
            Bitmap out = android.graphics.BitmapFactory.decodeFile(f.getAbsolutePath());
            // Classifies the near-corner pixel (2, 2) as RED, BLUE or 0 for neither; the QR marker
            // sits in the middle and does not reach it.
            edges.add(near(Color.RED, out.getPixel(2, 2)) ? Color.RED : near(Color.BLUE, out.getPixel(2, 2)) ? Color.BLUE : 0);
            // The middle square must hold more than 20 near-black and more than 20 near-white
            // pixels. The file name is the failure message.
            assertTrue(f.getName(), inMiddle(out, Color.BLACK) > 20 && inMiddle(out, Color.WHITE) > 20);
        }
        // Seeing both colours across the two files shows that each photo got its own output, not
        // one photo saved twice.
        assertTrue(edges.contains(Color.RED) && edges.contains(Color.BLUE));
        // tv_file in the saved dialog opens the viewer, which titles itself "1/2": the first of
        // the two files.
        clickDialog(R.id.tv_file);
        ScanViewActivity scan = follow(w, ScanViewActivity.class);
        assertEquals("1/2", ((TextView) scan.findViewById(R.id.tv_title)).getText().toString());
    }

    /** True when the two colours differ by at most 24 in each channel (the saved files are JPEG). */
    private static boolean near(int expected, int actual) {
        // Each RGB channel may differ by up to 24, and alpha is not compared. For example, RED
        // (255, 0, 0) matches (240, 10, 5) but not (200, 0, 0).
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 24
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 24;
    }

    /** How many pixels of the middle square (a third of the width, as a marker is drawn) are near the colour. */
    private static int inMiddle(Bitmap b, int colour) {
        // For a 120×90 image, side is 40. x then runs 40 to 79, and y runs from (90−40)/2 = 25 up
        // to, but not including, (90+40)/2 = 65. That scans 40×40 = 1600 pixels.
        int side = b.getWidth() / 3;
        int n = 0;
        for (int y = (b.getHeight() - side) / 2; y < (b.getHeight() + side) / 2; y++) {
            for (int x = side; x < 2 * side; x++) {
                n += near(colour, b.getPixel(x, y)) ? 1 : 0;
            }
        }
        return n;
    }

    /** Saves the photos through 完成 and returns the files written. */
    private static File[] save(WaterMarkActivity w) throws Exception {
        w.findViewById(R.id.tv_done).performClick();
        // The dialog that has a tv_file view appears only once saving is done. Waiting for it
        // keeps the directory listing from running before the files exist.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_file) != null);
        // Lists every file in SAVE_PATH with no name filter, so only files written during this
        // test are expected there.
        File[] saved = new File(Key.SAVE_PATH).listFiles();
        assertNotNull(saved);
        return saved;
    }

    @Test
    public void pickedStickerIsDownloadedAndDrawnOnEveryPhoto() throws Exception {
        WaterMarkActivity w = openWaterMark(pickBoth(host()));
        // Tab 1's tv_add opens the sticker library.
        tab(w, 1);
        w.findViewById(R.id.tv_add).performClick();
        idle();
        AddStickerActivity lib = follow(w, AddStickerActivity.class);
        RecyclerView items = lib.findViewById(R.id.sticker_recycler);
        // The library loads its two items off the main thread.
        waitFor(() -> items.getAdapter().getItemCount() == 2);
        clickItem(items, 0);
        // Picking an item downloads its picture, and the library finishes once the download is
        // stored.
        waitFor(lib::isFinishing);
        // the picture came from the OSS stand-in: seed/sticker_575_1_thumb.png (#4BD8A4), fitted to the 300x300 asked
        List<Sticker> rows = DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_IMAGE)).find(Sticker.class);
        // Exactly one STICKER_IMAGE row; its stored bytes decode to the 300×300 size asked for.
        assertEquals(1, rows.size());
        byte[] pic = rows.get(0).getPicData();
        Bitmap b = android.graphics.BitmapFactory.decodeByteArray(pic, 0, pic.length);
        assertEquals(300, b.getWidth());
        assertEquals(300, b.getHeight());
        // Compared exactly, unlike the saved JPEGs, which are checked with near.
        assertEquals(0xFF4BD8A4, b.getPixel(150, 150));
        // The fixed 300 ms sleep and idle give the screen time to place the new sticker on the
        // photos before saving.
        Thread.sleep(300);
        idle();
        for (File f : save(w)) {
            Bitmap out = android.graphics.BitmapFactory.decodeFile(f.getAbsolutePath());
            // The sticker is expected over the centre of every saved photo.
            assertTrue(f.getName(), near(0xFF4BD8A4, out.getPixel(out.getWidth() / 2, out.getHeight() / 2)));
        }
    }

    /** 水印 -> 添加 -> the first template -> 完成. */
    private static void makeMarker(WaterMarkActivity w) throws Exception {
        // Tab 0's tv_add opens the library. Picking the first template opens WaterEditActivity
        // from the library, not from the watermark screen, so follow reads the library's shadow.
        tab(w, 0);
        w.findViewById(R.id.tv_add).performClick();
        idle();
        AddStickerActivity lib = follow(w, AddStickerActivity.class);
        RecyclerView items = lib.findViewById(R.id.sticker_recycler);
        waitFor(() -> items.getAdapter().getItemCount() == 2);
        clickItem(items, 0);
        WaterEditActivity edit = follow(lib, WaterEditActivity.class);
        edit.findViewById(R.id.tv_done).performClick();
        idle();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void markerDeletedInWatermarkScreenLeavesItsTwin() throws Exception {
        WaterMarkActivity w = openWaterMark(pickBoth(host()));
        // The same template is made twice, giving two stored markers from one source.
        makeMarker(w);
        makeMarker(w);
        tab(w, 0);
        RecyclerView saved = w.findViewById(R.id.rv_sticker);
        assertEquals(2, saved.getAdapter().getItemCount());
        // A long click on the first saved marker asks for confirmation, and tv_continue deletes
        // it.
        item(saved, 0).performLongClick();
        clickDialog(R.id.tv_continue);
        // One item stays in the list and one STICKER_WATER_MARKER row stays in the store. Deleting
        // one twin must not take the other with it.
        assertEquals(1, saved.getAdapter().getItemCount());
        assertEquals(1, DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_WATER_MARKER)).find(Sticker.class).size());
    }

    @Test
    public void savedMarkerIsListedAndDeleted() throws Exception {
        WaterMarkActivity w = openWaterMark(pickBoth(host()));
        makeMarker(w);

        // A fresh MyMarkerActivity reads the stored markers, so the one makeMarker saved must be
        // listed.
        MyMarkerActivity mine = Robolectric.buildActivity(MyMarkerActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // A plain click here opens the delete confirmation; continuing empties both the list and
        // the store.
        clickItem(list, 0);
        clickDialog(R.id.tv_continue);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_WATER_MARKER)).find(Sticker.class).size());
    }

    /**
     * Looks only at the direct children of parent, not nested views, and returns the first
     * TextView whose text matches, or null when none does.
     */
    private static TextView findText(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
        }
        return null;
    }

    /** The poster list with the poster at position clicked. */
    private PosterListActivity clickPoster(int position) throws Exception {
        // The poster list loads its two posters off the main thread before any can be clicked.
        PosterListActivity list = Robolectric.buildActivity(PosterListActivity.class).setup().get();
        RecyclerView posters = list.findViewById(R.id.sticker_recycler);
        waitFor(() -> posters.getAdapter().getItemCount() == 2);
        clickItem(posters, position);
        return list;
    }

    private PosterActivity openPoster(int position) throws Exception {
        // Clicking a poster the user may use starts PosterActivity from the list.
        return follow(clickPoster(position), PosterActivity.class);
    }

    @Test
    public void posterWithUserPhotoAndTextIsSaved() throws Exception {
        Activity host = host();
        PosterActivity poster = openPoster(0);
        ViewGroup layout = poster.findViewById(R.id.layout_poster);
        // the user's text over the template's title
        findText(layout, "新品上市").performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_code)).setText("春季新款");
        clickDialog(R.id.tv_create);
        assertNotNull(findText(layout, "春季新款"));
        // the user's photo into the image slot: menu 图片 -> album
        poster.findViewById(R.id.iv_photo).performClick();
        idle();
        // The popup's content view holds the menu ListView as its child at index 1; item 0 must be
        // titled 图片.
        ListView menu = (ListView) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(1);
        assertEquals("图片", ((com.tallaria.watercamera.picedit.poster.popmenu.MenuItem) menu.getAdapter().getItem(0)).getItemTitle());
        // Menu item 0 starts the album for a result from the poster screen.
        menu.performItemClick(null, 0, 0);
        idle();
        // Peeked, not taken, so follow can still consume it. The same intent is kept for
        // receiveResult to match the pending request.
        Intent albumIntent = shadowOf(poster).peekNextStartedActivity();
        EasyPhotosActivity album = follow(poster, EasyPhotosActivity.class);
        RecyclerView rv = album.findViewById(R.id.rv_photos);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        clickItem(rv, 0);
        album.findViewById(R.id.tv_done).performClick();
        idle();
        // The album and the poster run under separate controllers, so the album's result intent is
        // handed to the poster by hand.
        shadowOf(poster).receiveResult(albumIntent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        idle();
        poster.findViewById(R.id.tv_done).performClick();
        // the saved dialog comes once the file is written
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_file) != null);
        // Exactly one file is written, with a name starting "POSTER", and it decodes as an image.
        assertEquals(1, new File(Key.SAVE_PATH).listFiles().length);
        File saved = new File(Key.SAVE_PATH).listFiles()[0];
        assertTrue(saved.getName().startsWith("POSTER"));
        assertNotNull(android.graphics.BitmapFactory.decodeFile(saved.getAbsolutePath()));
    }

    @Test
    public void vipLimitsStopAtTheVipPage() throws Exception {
        // a VIP poster (every one but the first of a group) for a non-VIP user
        PosterListActivity list = clickPoster(1);
        // Poster 1 is a VIP poster and the user is not VIP, so nothing is started and a dialog
        // explains why instead.
        assertEquals(null, shadowOf(list).peekNextStartedActivity());
        assertEquals("需要开通会员才能使用vip海报", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        clickDialog(R.id.tv_continue);
        // Continuing from that dialog opens the pay page.
        assertEquals(VipPayActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // more than five photos in batch mode
        ArrayList<Photo> six = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Six entries that all point at the red file, one more than the batch allows without
            // VIP.
            six.add(new Photo("", red.getAbsolutePath(), 0, 120, 90, 0, "image/png", 0));
        }
        WaterMarkActivity w = openWaterMark(six);
        w.findViewById(R.id.tv_batch).performClick();
        idle();
        w.findViewById(R.id.tv_done).performClick();
        idle();
        // Pressing done in batch mode shows a dialog whose tv_continue reads 开通会员; continuing
        // opens the pay page.
        assertEquals("开通会员", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue)).getText().toString());
        clickDialog(R.id.tv_continue);
        assertEquals(VipPayActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        // The expression is null when SAVE_PATH does not exist or is empty, and "saved" otherwise,
        // so the assert means no file was written.
        assertEquals(null, new File(Key.SAVE_PATH).listFiles() == null ? null : (new File(Key.SAVE_PATH).listFiles().length == 0 ? null : "saved"));
    }
}
