// Stand-in for LitePal's org.litepal.LitePal (LitePal 1.x).
// Remembers the application Context given to initialize() and opens the stand-in's SQLite
// database "litepal.db" (in the app's databases folder) on which org.litepal.crud.DataSupport works.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Method;

public class LitePal {

    /**
     * The name and version are fixed here; LitePal reads the database name, version and model list
     * from assets/litepal.xml and creates and upgrades the tables from it.
     */
    static final String DATABASE_NAME = "litepal.db";
    private static final int DATABASE_VERSION = 1;

    private static Context sContext;
    private static Context sHelperContext;
    private static SQLiteOpenHelper sHelper;

    protected LitePal() {
    }

    /** Call once from Application.onCreate; the database itself is opened lazily. */
    public static synchronized void initialize(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /**
     * The open, writable database. Uses the running Application when it can be found (so a new
     * Application, as in each Robolectric test, gets its own database), otherwise the Context
     * given to initialize().
     */
    public static synchronized SQLiteDatabase getDatabase() {
        // Preferring the running Application and reopening the helper whenever the Context changes
        // exist only in this stub; LitePal works on the context it was initialised with.
        Context context = currentApplication();
        if (context == null) {
            context = sContext;
        }
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (sHelper == null || sHelperContext != context) {
            if (sHelper != null) {
                try {
                    sHelper.close();
                } catch (RuntimeException ignored) {
                    // the previous database may already be gone
                }
            }
            sHelper = new Helper(context);
            sHelperContext = context;
        }
        return sHelper.getWritableDatabase();
    }

    private static Context currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            Object app = method.invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Tables are created on first use by DataSupport, so creation and upgrades do nothing here. */
    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
