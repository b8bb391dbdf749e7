// Stand-in for the vendor SDK GTDownloadUtils: downloads a URL with okhttp (or copies a file: URL)
// on a background thread into <external files or files dir>/<dirName>/, reporting progress and the
// result through the listener on the main looper.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.gtdev5.geetolsdk.mylibrary.GTSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GTDownloadUtils {
    private static final GTDownloadUtils INSTANCE = new GTDownloadUtils();
    private OkHttpClient client;

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public static GTDownloadUtils get() {
        return INSTANCE;
    }

    public void download(final String url, final String dirName, final OnDownloadListener listener) {
        new Thread(() -> {
            try {
                File file = run(url, dirName, listener);
                main().post(() -> listener.onDownloadSuccess(file));
            } catch (Exception e) {
                main().post(listener::onDownloadFailed);
            }
        }, "GTDownload").start();
    }

    private File run(String url, String dirName, OnDownloadListener listener) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("empty url");
        }
        Context ctx = GTSdk.getContext();
        File base = ctx.getExternalFilesDir(null);
        if (base == null) {
            base = ctx.getFilesDir();
        }
        File dir = new File(base, dirName == null ? "" : dirName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Uri uri = Uri.parse(url);
        String name = uri.getLastPathSegment();
        File out = new File(dir, name == null || name.isEmpty() ? "download" : name);
        if ("file".equals(uri.getScheme())) {
            File src = new File(uri.getPath());
            try (InputStream in = new FileInputStream(src)) {
                copy(in, src.length(), out, listener);
            }
            return out;
        }
        if (client == null) {
            client = new OkHttpClient();
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            copy(body.byteStream(), body.contentLength(), out, listener);
        }
        return out;
    }

    private void copy(InputStream in, long total, File out, OnDownloadListener listener) throws IOException {
        byte[] buf = new byte[8192];
        long done = 0;
        int last = -1;
        try (OutputStream os = new FileOutputStream(out)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    final int p = (int) (done * 100 / total);
                    if (p != last) {
                        last = p;
                        main().post(() -> listener.onDownloading(p));
                    }
                }
            }
        }
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
