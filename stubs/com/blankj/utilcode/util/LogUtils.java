// Stand-in for AndroidUtilCode's com.blankj.utilcode.util.LogUtils (thin over android.util.Log).
package com.blankj.utilcode.util;

import android.util.Log;

/** Logging with the calling class's simple name as tag. */
public final class LogUtils {

    private LogUtils() {
    }

    /** Logs the contents (joined by spaces) at info level. */
    public static void i(Object... contents) {
        // The contents are logged bare, joined by spaces, without the header, border and
        // per-argument layout the library's LogUtils adds, and no log switch is checked.
        StringBuilder sb = new StringBuilder();
        if (contents != null) {
            for (Object o : contents) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(o);
            }
        }
        Log.i(callerTag(), sb.toString());
    }

    private static String callerTag() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            String cls = e.getClassName();
            if (!cls.equals(LogUtils.class.getName())) {
                String simple = cls.substring(cls.lastIndexOf('.') + 1);
                int inner = simple.indexOf('$');
                return inner > 0 ? simple.substring(0, inner) : simple;
            }
        }
        return "LogUtils";
    }
}
