// Stand-in for the vendor SDK AliOssAdvanceTool: "uploads" a local file by copying it into the
// app's local object store <files dir>/gt_oss/<bucket>/<objectName> on a background thread, then
// reports on the main looper. onSuccess gets the URL in the form the app builds itself
// ("http://" + bucket + "." + endpoint + "/" + objectName).
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gtdev5.geetolsdk.mylibrary.GTSdk;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AliOssAdvanceTool {
    private static final AliOssAdvanceTool INSTANCE = new AliOssAdvanceTool();

    public interface OssCallBack {
        void onSuccess(String url);

        void onFailure(String message);
    }

    public static AliOssAdvanceTool getInstance(Context context) {
        return INSTANCE;
    }

    /** Where an object of the local store lives. */
    public static File getLocalFile(String bucket, String objectName) {
        return new File(new File(new File(GTSdk.getContext().getFilesDir(), "gt_oss"), bucket), objectName);
    }

    /** progress: the vendor's progress-callback slot; the app passes null and it is ignored here. */
    public void uploadFile(final String bucket, final String objectName, final String localFilePath,
                           Object progress, final OssCallBack callBack) {
        new Thread(() -> {
            try {
                File target = getLocalFile(bucket, objectName);
                File parent = target.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    throw new java.io.IOException("cannot create " + parent);
                }
                try (InputStream in = new FileInputStream(localFilePath);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                AliOssBean oss = Utils.getAliOssParam();
                String endpoint = oss == null ? "localhost" : oss.getEndpoint();
                String url = "http://" + bucket + "." + endpoint + "/" + objectName;
                main().post(() -> callBack.onSuccess(url));
            } catch (Exception e) {
                String msg = String.valueOf(e.getMessage());
                main().post(() -> callBack.onFailure(msg));
            }
        }, "GTOssUpload").start();
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
