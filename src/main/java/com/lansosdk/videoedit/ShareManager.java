/*
 * Shares a local video or image file through the Android system chooser, and copies a video into
 * external storage. A process-wide singleton holds three things: the application context, a
 * single-thread executor that runs share jobs one after another, and a main-thread Handler that
 * delivers every listener call and starts the chooser. Each share job checks the path and turns it
 * into a FileProvider or file URI. It swaps in a MediaStore content URI when the path is indexed,
 * then sends an ACTION_SEND intent. The success callback reports completePath, which is the path
 * from the most recent save call, or null if save has not run.
 */
package com.lansosdk.videoedit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShareManager {

    /**
     * Application context taken from the first getInstance call; it is used for queries,
     * broadcasts, toasts and starting the chooser.
     */
    private Context mContext;
    /**
     * Set only by save; both share methods pass it to OnShareCopySuccese, so it is null until save
     * has run once.
     */
    private String completePath;

    private static String TAG = ShareManager.class.getName();
    /**
     * Overwritten by each share call, but the jobs call the listener parameter they captured, not
     * this field.
     */
    private ShareListener listener;

    private static ShareManager instance = null;

    private ExecutorService executorService;
    private Handler handler;

    private ShareManager(Context context) {
        // One worker thread, so share jobs run one at a time in the order they were submitted.
        executorService = Executors.newSingleThreadExecutor();
        // Bound to the main looper; every listener call and the chooser launch are posted through
        // it.
        handler = new Handler(Looper.getMainLooper());
        mContext = context.getApplicationContext();
    }

    /**
     * Both methods are always invoked on the main thread through the handler.
     */
    public interface ShareListener {

        void OnShareCopySuccese(String filepath);

        void OnShareFail(String msg);
    }

    /**
     * Double-checked creation under the class lock. The application context of the context passed
     * on the first call is kept for the life of the singleton, and contexts passed later are ignored.
     */
    public static ShareManager getInstance(Context context) {
        if (null == instance) {
            synchronized (ShareManager.class) {
                if (null == instance) {
                    instance = new ShareManager(context);
                }

            }
        }
        return instance;
    }

    /**
     * 通过系统分享选择器分享视频
     */
    public void shareVideo2Friends(String filepath, final ShareListener listener) {
        this.listener = listener;
        executorService.execute(() -> {

            // Probes the file with a MediaPlayer. getDuration is in milliseconds and integer
            // division rejects anything under 1000 ms: 999 / 1000 = 0 fails, while 1500 / 1000 = 1
            // passes.
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(filepath);
                mp.prepare();
                if (mp.getDuration() / 1000 == 0) {
                    handler.post(() -> listener.OnShareFail("此视频文件不支持转发"));
                    return;
                }
            } catch (Exception e2) {
                // Any exception from setDataSource or prepare, such as an unreadable path, is
                // reported as the same unsupported-file failure.
                handler.post(() -> listener.OnShareFail("此视频文件不支持转发"));
                return;
            } finally {
                // Runs on every path, including the early returns, so the player is released
                // before the job goes on or ends.
                mp.release();
            }

            if (filepath.equals("")) {
                handler.post(() -> listener.OnShareFail("Can't write file"));
                return;
            }

            Cursor cursor = null;
            Uri resultUri;
            // From API 24 a file URI cannot be handed to another app, so the path goes through
            // FileProvider with authority <package>.fileprovider. getUriForFile throws
            // IllegalArgumentException when the file lies outside the provider's configured paths.
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    resultUri = FileProvider.getUriForFile(mContext, mContext.getApplicationInfo().packageName + ".fileprovider", new File(filepath));
                } catch (IllegalArgumentException e) {
                    handler.post(() -> listener.OnShareFail("此视频文件不支持转发"));
                    return;
                }
            } else {
                resultUri = Uri.fromFile(new File(filepath));
            }

            try {
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // Looks for a MediaStore video row whose DATA column equals the path. If one
                // exists, its id replaces the URI, so id 42 gives EXTERNAL_CONTENT_URI/42;
                // otherwise the URI from above is kept.
                cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{filepath}, null);
                if (null != cursor && cursor.moveToNext()) {
                    resultUri = Uri.withAppendedPath(uri, String.valueOf(cursor.getInt(0)));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (null == resultUri) {
                    handler.post(() -> listener.OnShareFail("存入MediaStore失败！"));
                }
            }

            Intent startSystem = new Intent();
            startSystem.setAction(Intent.ACTION_SEND);
            // Grants the receiving app read and write access to the shared content URI.
            startSystem.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startSystem.putExtra(Intent.EXTRA_STREAM, resultUri);
            startSystem.setType("video/*");
            // FLAG_ACTIVITY_NEW_TASK is required because mContext is an application context rather
            // than an Activity.
            handler.post(() -> {
                Intent chooser = Intent.createChooser(startSystem, "分享到");
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(chooser);
                // Reports completePath from the last save, not the filepath that was shared.
                listener.OnShareCopySuccese(completePath);
            });
        });

    }

    /**
     * 通过系统分享选择器分享图片
     */
    public void shareImg2Friends(String filepath, final ShareListener listener) {
        this.listener = listener;
        executorService.execute(() -> {

            if (filepath.equals("")) {
                handler.post(() -> listener.OnShareFail("Can't write file"));
                return;
            }

            Cursor cursor = null;
            Uri resultUri;
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    resultUri = FileProvider.getUriForFile(mContext, mContext.getApplicationInfo().packageName + ".fileprovider", new File(filepath));
                } catch (IllegalArgumentException e) {
                    handler.post(() -> listener.OnShareFail("此图片文件不支持转发"));
                    return;
                }
            } else {
                resultUri = Uri.fromFile(new File(filepath));
            }

            try {
                // Uses the same video-table lookup as the video method; when no row matches, the
                // FileProvider or file URI is shared as is.
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{filepath}, null);
                if (null != cursor && cursor.moveToNext()) {
                    resultUri = Uri.withAppendedPath(uri, String.valueOf(cursor.getInt(0)));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (null == resultUri) {
                    handler.post(() -> listener.OnShareFail("存入MediaStore失败！"));
                }
            }

            Intent startSystem = new Intent();
            startSystem.setAction(Intent.ACTION_SEND);
            startSystem.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startSystem.putExtra(Intent.EXTRA_STREAM, resultUri);
            startSystem.setType("image/*");
            handler.post(() -> {
                Intent chooser = Intent.createChooser(startSystem, "分享到");
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(chooser);
                listener.OnShareCopySuccese(completePath);
            });
        });

    }

    /**
     * 检测应用是否已安装
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // Null or empty names return false without asking PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package;
            // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept.
            context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String save(String filecontent) {
        // The output name keeps the text before the first dot and then gains .mp4, so
        // /x/clip.v2.mov becomes clip.mp4.
        String name = new File(filecontent).getName();

        if (!canWriteInExternalStorage()) {
            // Toast needs a thread with a Looper, so on this path save must be called from such a
            // thread; it returns an empty string when storage is not writable.
            Toast.makeText(mContext, "Can't write file", Toast.LENGTH_SHORT).show();
            return "";
        }

        if (name.contains(".")) {
            String[] nameArr = name.split("\\.");
            if (null != nameArr && nameArr.length > 0) {
                name = nameArr[0];
            }

        }

        name += ".mp4";

        MediaUtils.saveRaw(filecontent, name);
        // The path is built as the external storage root plus /spzf/ plus the derived name; the
        // scan broadcast and the return value both use it.
        completePath = Environment.getExternalStorageDirectory() + "/spzf/" + name;
        Uri uri = Uri.parse("file://" + completePath);
        File contentFile = new File(completePath);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= 24) {
            contentUri = FileProvider.getUriForFile(mContext, mContext.getApplicationInfo().packageName + ".fileprovider", contentFile);
        } else {
            contentUri = Uri.fromFile(contentFile);
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        mContext.sendBroadcast(intent);
        try {
            // Blocks the calling thread for 800 ms before returning; an interrupt only ends the
            // wait early.
            Thread.sleep(800);
        } catch (Exception e) {

        }

        return completePath;
    }


    /**
     * True only for MEDIA_MOUNTED; read-only mounts and every other state give false.
     */
    private boolean canWriteInExternalStorage() {

        // External Storage available?
        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            //Ext Storage available & writable
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            //Ext Storage available but read only
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            //Ext Storage not available
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }

        return mExternalStorageAvailable && mExternalStorageWriteable;
    }

}
