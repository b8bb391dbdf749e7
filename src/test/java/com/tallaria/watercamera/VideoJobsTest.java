/*
 * Runs the video editing screens on real files. FfmpegRunner builds short clips and tones from
 * lavfi sources, and each file is inserted through the ContentResolver into MediaProvider, which
 * is registered for the media authority, so the screens list it from there. The AsyncTasks the
 * screens start are captured in tasks and run on a worker thread only when runNextTask is called,
 * after MediaExtractor has been given a track for each working copy. VideoView preparation is
 * triggered by hand with prepared. Results are checked by probing each saved file and by reading
 * pixel colours from its first frame.
 */
package com.tallaria.watercamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.gtdev5.geetolsdk.mylibrary.http.Backend;
import com.lansosdk.videoeditor.FfmpegRunner;
import com.tallaria.watercamera.constant.Key;
import com.tallaria.watercamera.easyphotos.models.sticker.view.EditFragment;
import com.tallaria.watercamera.videoedit.PuzzleLibActivity;
import com.tallaria.watercamera.videoedit.SelectMusicActivity;
import com.tallaria.watercamera.videoedit.VideoMarkActivity;
import com.tallaria.watercamera.videoedit.VideoMusicActivity;
import com.tallaria.watercamera.videoedit.VideoPreviewActivity;
import com.tallaria.watercamera.videoedit.VideoSelectActivity;
import com.tallaria.watercamera.videoedit.utils.MediaFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The video jobs (视频水印, 添加音乐, 视频拼接, the poster's video slot) on short videos made with
 * ffmpeg's lavfi source and registered in the media store, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoJobsTest {
    /** Red left half, blue right half. */
    private static final String RED_BLUE = "color=c=blue:s=160x120:r=10:d=2,drawbox=x=0:y=0:w=80:h=120:color=red:t=fill";

    /** The media store: rows kept per table (video, audio) as the app's ContentResolver inserts them. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static and keyed by URI path, so the video and audio tables are separate lists shared by
         * every provider instance; setUp clears it before each test.
         */
        static final Map<String, List<ContentValues>> ROWS = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Selection, arguments and sort order are ignored: every row stored under the path
            // comes back in insertion order, holding only the requested columns, with null for a
            // column the row lacks; a path never inserted into gives an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            List<ContentValues> rows = ROWS.get(uri.getPath());
            if (rows != null) {
                for (ContentValues row : rows) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = ROWS.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
            rows.add(values);
            // The id is the list size after adding, so the first row in a table gets 1 and the
            // second gets 2; rows are never removed, so ids stay distinct.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            // Only query and insert keep data; getType gives null, and delete and update change
            // nothing and report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** AsyncTasks the screens start, held until runNextTask. */
    private final List<Runnable> tasks = Collections.synchronizedList(new ArrayList<>());
    /**
     * A plain Activity that serves only as the caller starting the screens under test.
     */
    private Activity home;
    private File dcim;

    @Before
    public void setUp() {
        // ROWS is static, so it is cleared here or rows from an earlier test would appear in the
        // pickers.
        MediaProvider.ROWS.clear();
        // From here on AsyncTask work is added to tasks instead of being run, and it waits until
        // runNextTask starts it.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        // MediaStore content URIs use the media authority, so the app's queries and inserts reach
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        dcim = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dcim.mkdirs();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // ---------------------------------------------------------------- helpers

    private static void idle() {
        // Runs every task now due on the paused main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user takes a second between steps (file names carry the time in milliseconds). */
    private static void pause() {
        // idleFor moves the looper clock forward a second and runs anything that falls due, so the
        // next step's time-stamped file name differs from the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 120 second deadline measured with nanoTime; the condition is checked after each idle,
        // so a callback posted just now counts before the next sleep.
        long end = System.nanoTime() + 120_000_000_000L;
        while (System.nanoTime() < end) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static void ffmpeg(String... args) {
        // A failed run fails the test with ffmpeg's own output as the message.
        FfmpegRunner.Result result = FfmpegRunner.run(Arrays.asList(args), 0, null);
        assertTrue(result.output, result.isSuccess());
    }

    /** A 2 s video of the lavfi picture, with a tone when sound is true. */
    private String makeVideo(String name, String picture, boolean sound) {
        String out = new File(dcim, name).getAbsolutePath();
        // -y overwrites an earlier file of the same name in DCIM.
        List<String> args = new ArrayList<>(Arrays.asList("-y", "-f", "lavfi", "-i", picture));
        if (sound) {
            // The tone is a second lavfi input encoded as AAC, and -shortest ends the file at the
            // shorter of the two streams.
            args.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-c:a", "aac", "-shortest"));
        }
        args.addAll(Arrays.asList("-c:v", "libopenh264", "-pix_fmt", "yuv420p", out));
        ffmpeg(args.toArray(new String[0]));
        // The row's 2000 ms duration matches the 2 s lavfi source, and the modification date is
        // stored in seconds, hence the division by 1000.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, out);
        values.put(MediaStore.Video.Media.DURATION, 2000L);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return out;
    }

    private String makeMusic(String name, String title) {
        String out = new File(dcim, name).getAbsolutePath();
        // A 3 s tone, longer than the 2 s clips it is mixed into.
        ffmpeg("-y", "-f", "lavfi", "-i", "sine=frequency=880:duration=3", "-c:a", "aac", out);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, out);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.DURATION, 3000L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The path is registered with ShadowMediaPlayer with a 3000 ms duration and no preparation
        // delay, so a MediaPlayer given this file can prepare and report its length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(out), new ShadowMediaPlayer.MediaInfo(3000, 0));
        return out;
    }

    private static BufferedImage frame(String video) throws Exception {
        // ffmpeg writes only the first video frame to a temporary PNG, which ImageIO then reads
        // back.
        File png = File.createTempFile("frame", ".png");
        ffmpeg("-y", "-i", video, "-frames:v", "1", png.getAbsolutePath());
        return ImageIO.read(png);
    }

    private static boolean isRed(int rgb) {
        // Bits 16 to 23 hold red and bits 0 to 7 hold blue; pure red 0xFF0000 gives red 255 and
        // blue 0, so it passes, and the margins allow for shifts from encoding.
        return ((rgb >> 16) & 0xff) > 180 && (rgb & 0xff) < 90;
    }

    private static boolean isBlue(int rgb) {
        return (rgb & 0xff) > 180 && ((rgb >> 16) & 0xff) < 90;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        assertNotNull("nothing was started", intent);
        // The started intent must name exactly this class before the activity is built from it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void clickItem(RecyclerView recyclerView, int position) {
        // The list is scrolled and idled first, because findViewHolderForAdapterPosition gives
        // null for a row that has not been laid out.
        recyclerView.scrollToPosition(position);
        idle();
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Picks the videos at the given rows of the picker and taps 完成. */
    private static void pick(VideoSelectActivity select, int... rows) {
        // Rows are clicked in the given order, which can decide the order of the paths the picker
        // passes on, before tv_done.
        for (int row : rows) {
            clickItem(select.findViewById(R.id.rv_video), row);
        }
        click(select.findViewById(R.id.tv_done));
    }

    /** The VideoView's player reports it is ready, as the platform does once the file is opened. */
    private static void prepared(Activity activity) {
        VideoView videoView = activity.findViewById(R.id.videoView);
        // The player reports 160 by 120, the size of every generated clip, to the listener the
        // screen set on its VideoView.
        MediaPlayer player = new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 160;
            }

            @Override
            public int getVideoHeight() {
                return 120;
            }
        };
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        idle();
    }

    private static String videoPath(Activity activity) {
        // The last path set on the VideoView, so a change shows the screen has moved on to a new
        // output.
        return shadowOf((VideoView) activity.findViewById(R.id.videoView)).getVideoPath();
    }

    /**
     * Runs the AsyncTask the screen started (held back until now) on a worker thread, after giving
     * MediaExtractor a video track for each working copy in Key.TEMP_SAVE_PATH.
     */
    private void runNextTask() throws InterruptedException {
        // Waits for the screen to queue its task, then gives each .mp4 working copy a video/avc
        // track of 160 by 120 lasting 1,000,000 microseconds with a 16 byte sample, so the task's
        // MediaExtractor has a track to find.
        waitFor(() -> !tasks.isEmpty());
        File[] files = new File(Key.TEMP_SAVE_PATH).listFiles((dir, name) -> name.endsWith(".mp4"));
        if (files != null) {
            for (File file : files) {
                MediaFormat format = MediaFormat.createVideoFormat("video/avc", 160, 120);
                format.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
                ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getAbsolutePath()), format, new byte[16]);
            }
        }
        // The oldest task runs on its own thread so that waitFor can keep idling the main looper
        // while the work posts back to it.
        new Thread(tasks.remove(0)).start();
    }

    /** Waits for the "saved" dialog, taps 查看视频 and returns the video VideoPreviewActivity plays. */
    private static String viewSaved(Activity activity) throws InterruptedException {
        // The saved dialog is recognised by its tv_file view, which tells it apart from the
        // progress dialog shown during the work.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_file) != null;
        });
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_file));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        VideoPreviewActivity previewActivity = open(preview, VideoPreviewActivity.class);
        String path = videoPath(previewActivity);
        assertEquals(preview.getStringExtra("path"), path);
        // The preview must play a file under SAVE_PATH_VIDEO named with the video_ prefix, and
        // that file must exist.
        assertTrue(path, path.startsWith(Key.SAVE_PATH_VIDEO + "/video_"));
        assertTrue(new File(path).isFile());
        return path;
    }

    private static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---------------------------------------------------------------- jobs

    /** 视频水印: speed 2x, mirror left-right, reverse, a text marker; the saved video carries them all. */
    @Test
    public void videoWatermark() throws Exception {
        // VIP is switched on because speed, mirror and reverse otherwise stop at the VIP dialog,
        // as the rule test below shows.
        Backend.get().setVipForTest(true);
        // The app saved its data at start (MyApplication); refresh it as BaseActivity.updateVip does.
        com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils.getInstance().saveAppData(new com.google.gson.Gson().fromJson(
                Backend.get().appData(), com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean.class));
        String source = makeVideo("clip.mp4", RED_BLUE, true);

        VideoSelectActivity.start(home, 1, 2, 0);
        VideoSelectActivity select = open(shadowOf(home).getNextStartedActivity(), VideoSelectActivity.class);
        pick(select, 0);
        Intent markIntent = shadowOf(select).getNextStartedActivity();
        // Here the picker hands VideoMarkActivity the original path, whereas the music editor is
        // given a copy.
        assertEquals(source, markIntent.getStringExtra("path"));
        VideoMarkActivity mark = open(markIntent, VideoMarkActivity.class);
        prepared(mark);
        RecyclerView tools = mark.findViewById(R.id.bottom_recycler);

        // 变速 2x
        pause();
        // Tools are chosen by their position in bottom_recycler: 6 speed, 7 mirror, 8 reverse and
        // 4 text.
        clickItem(tools, 6);
        String before = videoPath(mark);
        click(mark.findViewById(R.id.speed_fast2));
        // The speed change needs no queued task; the new file shows only as a new VideoView path.
        waitFor(() -> !before.equals(videoPath(mark)));
        prepared(mark);

        // 镜像 水平
        pause();
        clickItem(tools, 7);
        String spedUp = videoPath(mark);
        click(mark.findViewById(R.id.mirror_hori));
        // Mirroring runs as a queued task, so it has to be released before the path can change.
        runNextTask();
        waitFor(() -> !spedUp.equals(videoPath(mark)));
        prepared(mark);

        // 倒放 画面
        pause();
        clickItem(tools, 8);
        VideoView videoView = mark.findViewById(R.id.videoView);
        // The reverse step is detected by the VideoView getting a new prepared listener rather
        // than by its path.
        MediaPlayer.OnPreparedListener mirrored = shadowOf(videoView).getOnPreparedListener();
        click(mark.findViewById(R.id.reverse_video));
        runNextTask();
        waitFor(() -> shadowOf(videoView).getOnPreparedListener() != mirrored);
        prepared(mark);

        // 文字: a horizontal text, edited to the user's words
        pause();
        clickItem(tools, 4);
        click(mark.findViewById(R.id.tv_heng));
        ViewGroup stickers = mark.findViewById(R.id.add_layout);
        assertEquals(1, stickers.getChildCount());
        click(stickers.getChildAt(0).findViewById(R.id.iv_picEdit));
        Fragment editor = mark.getSupportFragmentManager().findFragmentByTag(EditFragment.TAG);
        ((EditText) editor.getView().findViewById(R.id.et_text)).setText("MARK 88");
        click(editor.getView().findViewById(R.id.tv_done));
        assertEquals("MARK 88", ((TextView) stickers.getChildAt(0).findViewById(R.id.tv_picEditText)).getText().toString());

        // 生成
        pause();
        click(mark.findViewById(R.id.tv_done));
        runNextTask();
        String saved = viewSaved(mark);

        FfmpegRunner.Probe probe = FfmpegRunner.probe(saved);
        // A 2 s source played at 2x gives about 1000 ms; the window from 700 to 1400 allows for
        // rounding by the codec.
        assertTrue(probe.toString(), probe.durationMs > 700 && probe.durationMs < 1400);
        BufferedImage picture = frame(saved);
        int w = picture.getWidth(), h = picture.getHeight();
        // mirrored: blue on the left, red on the right
        assertTrue(isBlue(picture.getRGB(2, 2)));
        assertTrue(isRed(picture.getRGB(w - 3, 2)));
        // the dark text marker sits in the middle; the source has no dark pixel at all
        int dark = 0;
        // Scans the middle third of the height and the middle half of the width; a pixel counts as
        // dark only when all three channels are under 110, which neither the red nor the blue of
        // the source can meet.
        for (int y = h / 3; y < 2 * h / 3; y++) {
            for (int x = w / 4; x < 3 * w / 4; x++) {
                int rgb = picture.getRGB(x, y);
                if (((rgb >> 16) & 0xff) < 110 && ((rgb >> 8) & 0xff) < 110 && (rgb & 0xff) < 110) {
                    dark++;
                }
            }
        }
        assertTrue("marker pixels: " + dark, dark > 20);
    }

    /** 添加音乐: a silent video and a music at the user's volumes; the saved video has the music track. */
    @Test
    public void addMusic() throws Exception {
        String source = makeVideo("silent.mp4", RED_BLUE, false);
        String music = makeMusic("song.m4a", "测试音乐");

        VideoSelectActivity.start(home, 1, 100, 0);
        VideoSelectActivity select = open(shadowOf(home).getNextStartedActivity(), VideoSelectActivity.class);
        pick(select, 0);
        Intent musicIntent = shadowOf(select).getNextStartedActivity();
        String working = musicIntent.getStringExtra("path");
        // The music editor works on a copy, so the original clip is left untouched.
        assertFalse("the editor works on a copy", source.equals(working));
        VideoMusicActivity editor = open(musicIntent, VideoMusicActivity.class);
        prepared(editor);

        click(editor.findViewById(R.id.add_music));
        SelectMusicActivity picker = open(shadowOf(editor).getNextStartedActivity(), SelectMusicActivity.class);
        RecyclerView musics = picker.findViewById(R.id.rv_music);
        // Row 0 is the entry that removes the music, and the stored tracks follow it from row 1.
        assertEquals("无", ((TextView) musics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("测试音乐", ((TextView) musics.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString());
        clickItem(musics, 1);
        // Choosing a track finishes the picker and passes the choice back to the editor.
        assertTrue(picker.isFinishing());

        ((SeekBar) editor.findViewById(R.id.seek1)).setProgress(40);
        ((SeekBar) editor.findViewById(R.id.seek2)).setProgress(80);
        // Setting progress from code updates the percentage labels as dragging does.
        assertEquals("40%", ((TextView) editor.findViewById(R.id.per1)).getText().toString());
        assertEquals("80%", ((TextView) editor.findViewById(R.id.per2)).getText().toString());

        pause();
        click(editor.findViewById(R.id.tv_done));
        String saved = viewSaved(editor);
        FfmpegRunner.Probe probe = FfmpegRunner.probe(saved);
        assertTrue(probe.toString(), probe.hasVideo && probe.hasAudio);
        // About 2 s, the clip's length, not the 3 s of the music that was mixed in.
        assertTrue(probe.toString(), probe.durationMs > 1500 && probe.durationMs < 2500);
        assertTrue(new File(music).isFile());
    }

    /** 视频拼接: two videos side by side in one square video. */
    @Test
    public void videoPuzzle() throws Exception {
        makeVideo("red.mp4", "color=c=red:s=160x120:r=10:d=2", false);
        makeVideo("blue.mp4", "color=c=blue:s=160x120:r=10:d=2", false);

        PuzzleLibActivity puzzle = Robolectric.buildActivity(PuzzleLibActivity.class).setup().get();
        click(puzzle.findViewById(R.id.tv_add));
        // The puzzle screen starts the picker for a result, which the test passes back by hand
        // with the picker's own result code and intent.
        Intent pickIntent = shadowOf(puzzle).getNextStartedActivityForResult().intent;
        VideoSelectActivity select = open(pickIntent, VideoSelectActivity.class);
        pick(select, 0, 1);
        shadowOf(puzzle).receiveResult(pickIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        idle();
        assertEquals("已选择2个视频", ((TextView) puzzle.findViewById(R.id.tv_count)).getText().toString());
        RecyclerView layouts = puzzle.findViewById(R.id.rv_layout);
        // Two videos offer two layouts, and the first one is chosen.
        assertEquals(2, layouts.getAdapter().getItemCount());
        clickItem(layouts, 0);

        click(puzzle.findViewById(R.id.tv_done));
        runNextTask();
        String saved = viewSaved(puzzle);
        BufferedImage picture = frame(saved);
        // The joined video is a 600 by 600 square whatever the size of the 160 by 120 sources.
        assertEquals(600, picture.getWidth());
        assertEquals(600, picture.getHeight());
        List<String> picked = shadowOf(select).getResultIntent().getStringArrayListExtra("paths");
        // The side each clip lands on follows the order of the picked paths, so the test reads
        // that order instead of assuming it.
        boolean redFirst = picked.get(0).endsWith("red.mp4");
        // x 100 lies in the left half and x 500 in the right half of the 600 pixel frame, both at
        // mid height.
        assertEquals(redFirst, isRed(picture.getRGB(100, 300)));
        assertEquals(redFirst, isBlue(picture.getRGB(500, 300)));
    }

    /** The poster's video slot: PosterActivity is not in this branch, so the picker's result is checked. */
    @Test
    public void posterVideoSlotGetsPathsUnderRequest103() {
        String source = makeVideo("poster.mp4", RED_BLUE, false);
        // This start asks for a result under request code 103.
        VideoSelectActivity.startForResult(home, 1, 3);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(103, started.requestCode);
        VideoSelectActivity select = open(started.intent, VideoSelectActivity.class);
        pick(select, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The result carries the original path, not a working copy, and the picker finishes.
        assertEquals(Arrays.asList(source), shadowOf(select).getResultIntent().getStringArrayListExtra("paths"));
        assertTrue(select.isFinishing());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void pickerRefusesNothingAndTooMany() {
        makeVideo("a.mp4", RED_BLUE, false);
        makeVideo("b.mp4", RED_BLUE, false);
        VideoSelectActivity.start(home, 1, 2, 0);
        VideoSelectActivity select = open(shadowOf(home).getNextStartedActivity(), VideoSelectActivity.class);
        // Done with nothing picked shows a toast and starts no screen.
        click(select.findViewById(R.id.tv_done));
        assertEquals("请选择视频", latestToast());
        assertNull(shadowOf(select).getNextStartedActivity());

        clickItem(select.findViewById(R.id.rv_video), 0);
        // With a limit of one, the second pick is refused with a toast, and the button keeps
        // showing picked out of allowed.
        clickItem(select.findViewById(R.id.rv_video), 1);
        assertEquals("最多选择1个视频", latestToast());
        assertEquals("完成(1/1)", ((TextView) select.findViewById(R.id.tv_done)).getText().toString());
        // a tap on a picked video unpicks it
        clickItem(select.findViewById(R.id.rv_video), 0);
        assertEquals("完成(0/1)", ((TextView) select.findViewById(R.id.tv_done)).getText().toString());
    }

    /**
     * Each button is clicked directly, without opening its tool page first; for a non-VIP user
     * every one stops at the VIP dialog and the VideoView path stays the same.
     */
    @Test
    public void mirrorSpeedAndReverseStopAtTheVipDialogForNonVip() {
        String source = makeVideo("free.mp4", RED_BLUE, false);
        Intent intent = new Intent(home, VideoMarkActivity.class).putExtra("path", source);
        VideoMarkActivity mark = Robolectric.buildActivity(VideoMarkActivity.class, intent).setup().get();
        prepared(mark);
        String working = videoPath(mark);
        for (int id : new int[]{R.id.speed_fast1, R.id.mirror_verti, R.id.reverse_av}) {
            click(mark.findViewById(id));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("VIP方可使用该功能，是否开通？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            dialog.dismiss();
        }
        assertEquals(working, videoPath(mark));
    }

    /** Presses back and cancels the exit dialog, staying in the editor. */
    private static void stayInExitDialog(Activity editor) {
        // Back opens the exit dialog, and cancelling it leaves the editor open.
        editor.onBackPressed();
        idle();
        ShadowDialog.getLatestDialog().cancel();
        idle();
    }

    @Test
    public void videoWatermarkStillSavesAfterTheUserStaysInTheExitDialog() throws Exception {
        String source = makeVideo("stay.mp4", RED_BLUE, false);
        Intent intent = new Intent(home, VideoMarkActivity.class).putExtra("path", source);
        VideoMarkActivity mark = Robolectric.buildActivity(VideoMarkActivity.class, intent).setup().get();
        prepared(mark);
        stayInExitDialog(mark);
        // After staying in the editor, tv_done still shows its progress dialog and goes on to the
        // saved dialog.
        click(mark.findViewById(R.id.tv_done));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        viewSaved(mark);
    }

    @Test
    public void musicIsStillAddedAfterTheUserStaysInTheExitDialog() throws Exception {
        String source = makeVideo("stay_music.mp4", RED_BLUE, false);
        makeMusic("stay.m4a", "留下");
        VideoMusicActivity editor = Robolectric.buildActivity(VideoMusicActivity.class,
                new Intent(home, VideoMusicActivity.class).putExtra("path", source)).setup().get();
        prepared(editor);
        stayInExitDialog(editor);
        click(editor.findViewById(R.id.add_music));
        SelectMusicActivity picker = open(shadowOf(editor).getNextStartedActivity(), SelectMusicActivity.class);
        clickItem(picker.findViewById(R.id.rv_music), 1);
        click(editor.findViewById(R.id.tv_done));
        // Waits for whichever comes first, an error toast or the saved dialog; no toast means the
        // music was added without complaint.
        waitFor(() -> latestToast() != null || ShadowDialog.getLatestDialog().findViewById(R.id.tv_file) != null);
        assertNull(latestToast());
        assertTrue(FfmpegRunner.probe(viewSaved(editor)).hasAudio);
    }

    @Test
    public void musicEditorNeedsAMusicAndNoneTakesItOff() {
        String source = makeVideo("quiet.mp4", RED_BLUE, false);
        makeMusic("tune.m4a", "曲子");
        VideoMusicActivity editor = Robolectric.buildActivity(VideoMusicActivity.class,
                new Intent(home, VideoMusicActivity.class).putExtra("path", source)).setup().get();
        prepared(editor);
        click(editor.findViewById(R.id.tv_done));
        assertEquals("还没有添加音乐喔", latestToast());

        // Choosing row 1 and then row 0 removes the music again.
        for (int row : new int[]{1, 0}) {
            click(editor.findViewById(R.id.add_music));
            SelectMusicActivity picker = open(shadowOf(editor).getNextStartedActivity(), SelectMusicActivity.class);
            clickItem(picker.findViewById(R.id.rv_music), row);
        }
        // The toast record is cleared so the next check sees a toast shown by the second tap, not
        // the first one.
        ShadowToast.reset();
        click(editor.findViewById(R.id.tv_done));
        assertEquals("还没有添加音乐喔", latestToast());
    }

    @Test
    public void puzzleNeedsTwoVideosAndALayout() {
        makeVideo("one.mp4", RED_BLUE, false);
        PuzzleLibActivity puzzle = Robolectric.buildActivity(PuzzleLibActivity.class).setup().get();
        // Done with no videos asks for two to six.
        click(puzzle.findViewById(R.id.tv_done));
        assertEquals("请先选择2-6个视频", latestToast());

        // One returned path, which need not exist, is refused with a toast and leaves the layout
        // list empty.
        Intent data = new Intent().putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList("/x/one.mp4")));
        click(puzzle.findViewById(R.id.tv_add));
        shadowOf(puzzle).receiveResult(shadowOf(puzzle).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        idle();
        assertEquals("请至少选择2个视频", latestToast());
        assertEquals(0, ((RecyclerView) puzzle.findViewById(R.id.rv_layout)).getAdapter().getItemCount());
    }

    @Test
    public void mediaFilesAreToldApartByExtension() {
        // The extension decides, whatever its case; a dot inside a directory name does not count
        // as an extension, and null is neither a video nor an image.
        assertTrue(MediaFileUtil.isVideoFileType("/a/b/clip.MP4"));
        assertTrue(MediaFileUtil.isImageFileType("/a/b/pic.jpeg"));
        assertFalse(MediaFileUtil.isImageFileType("/a/b/clip.mp4"));
        assertFalse(MediaFileUtil.isVideoFileType("/a.mp4/noext"));
        assertFalse(MediaFileUtil.isVideoFileType(null));
    }
}
