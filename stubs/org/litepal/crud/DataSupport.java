// Stand-in for LitePal's org.litepal.crud.DataSupport (LitePal 1.x CRUD base class).
// Models extend it to be stored in SQLite (database litepal.db, see org.litepal.LitePal): save()
// inserts or updates the object's row, delete() removes it, and the static where/findAll/deleteAll
// query the table named after the model class (simple name lower-cased, created on first use).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

public class DataSupport {

    private static final String TAG = "LitePal";

    /** Row id of this object in its table; 0 while it has not been saved. */
    protected long baseObjId;

    protected DataSupport() {
    }

    /** Row id of this object, 0 when it has not been saved. */
    protected long getBaseObjId() {
        return baseObjId;
    }

    /**
     * Inserts this object as a new row (and remembers its id), or updates its row when it was
     * saved before. Returns false when the database refuses.
     */
    public synchronized boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            // Here the table is created from the class on first save; LitePal only maps models
            // listed in litepal.xml.
            String table = TableSupport.ensureTable(db, getClass());
            ContentValues values = TableSupport.toValues(this);
            if (baseObjId > 0) {
                int updated = db.update(table, values, TableSupport.ID + " = ?",
                        new String[]{String.valueOf(baseObjId)});
                if (updated > 0) {
                    return true;
                }
                // the row was deleted meanwhile: store it again under a new id
            }
            long id = db.insert(table, TableSupport.ID, values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            TableSupport.setIdField(this, id);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "save failed for " + getClass().getName(), e);
            return false;
        }
    }

    /** Deletes this object's row; returns the number of rows deleted (0 if it was never saved). */
    public synchronized int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        // This stub removes only this row; LitePal's delete() also deletes associated data.
        int deleted = TableSupport.delete(LitePal.getDatabase(), getClass(), TableSupport.ID + " = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return deleted;
    }

    /**
     * Starts a query: conditions[0] is a SQL where clause with ? placeholders, the remaining
     * strings are bound to them in order, e.g. where("stickerType = ?", "2").
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** All rows of modelClass ordered by id, or only those whose id is in ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (ids == null || ids.length == 0) {
            return TableSupport.select(db, modelClass, null, null);
        }
        StringBuilder where = new StringBuilder(TableSupport.ID + " IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids[i]);
        }
        where.append(')');
        return TableSupport.select(db, modelClass, where.toString(), args);
    }

    /**
     * Deletes the rows of modelClass matching conditions (same form as where()); with no
     * conditions deletes every row. Returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return TableSupport.delete(LitePal.getDatabase(), modelClass, conditions);
    }

    /** Package access for ClusterQuery. */
    static <T> List<T> findWhere(Class<T> modelClass, String[] conditions) {
        List<T> rows = TableSupport.select(LitePal.getDatabase(), modelClass, conditions);
        return rows != null ? rows : new ArrayList<T>();
    }
}
