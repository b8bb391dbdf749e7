// Stand-in for LanSoSdk's com.lansosdk.videoeditor.LanSongFileUtil.
// Plain java.io file helpers: delete a file or a whole folder, test whether a file exists, and
// keep the folder set for generated (temporary) media files.
package com.lansosdk.videoeditor;

import java.io.File;

public final class LanSongFileUtil {

    /** Folder for generated files; changed with setTempDIR. */
    private static volatile String sTempDir = new File(System.getProperty("java.io.tmpdir", "/tmp"), "lansongBox").getAbsolutePath();

    private static final java.util.concurrent.atomic.AtomicInteger sFileCount = new java.util.concurrent.atomic.AtomicInteger();

    private LanSongFileUtil() {
    }

    /** Sets the folder later generated files go to (created when needed). Null or empty is ignored. */
    public static void setTempDIR(String dir) {
        if (dir == null || dir.trim().isEmpty()) {
            return;
        }
        sTempDir = dir.endsWith("/") && dir.length() > 1 ? dir.substring(0, dir.length() - 1) : dir;
    }

    /**
     * A new, not yet existing .mp4 path in the folder set by setTempDIR (the folder is created).
     * The editors write their results there.
     */
    public static String createMp4FileInBox() {
        File dir = new File(sTempDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        String stamp = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss_SSS", java.util.Locale.US).format(new java.util.Date());
        File file;
        do {
            // The counter keeps two calls in the same millisecond apart.
            file = new File(dir, "lansong_" + stamp + "_" + sFileCount.incrementAndGet() + ".mp4");
        } while (file.exists());
        return file.getAbsolutePath();
    }

    /** true when path names an existing file or folder. */
    public static boolean fileExist(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /** Deletes the file (or folder) at path; null, empty or missing paths are ignored. Returns whether something was deleted. */
    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            return deleteDir(file);
        }
        return file.delete();
    }

    /** Deletes dir with everything inside it (dir itself included). Returns false if it was missing or could not be deleted. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        deleteDir(child);
                    } else {
                        child.delete();
                    }
                }
            }
        }
        return dir.delete();
    }
}
