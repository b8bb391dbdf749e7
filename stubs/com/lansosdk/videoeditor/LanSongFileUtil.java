// Stand-in for LanSoSdk's com.lansosdk.videoeditor.LanSongFileUtil.
// Plain java.io file helpers: delete a file or a whole folder, test whether a file exists, and
// keep the folder set for generated (temporary) media files.
package com.lansosdk.videoeditor;

import java.io.File;

public final class LanSongFileUtil {

    /** Folder for generated files; changed with setTempDIR. */
    private static volatile String sTempDir = new File(System.getProperty("java.io.tmpdir", "/tmp"), "lansongBox").getAbsolutePath();

    private LanSongFileUtil() {
    }

    /** Sets the folder later generated files go to (created when needed). Null or empty is ignored. */
    public static void setTempDIR(String dir) {
        if (dir == null || dir.trim().isEmpty()) {
            return;
        }
        sTempDir = dir.endsWith("/") && dir.length() > 1 ? dir.substring(0, dir.length() - 1) : dir;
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
