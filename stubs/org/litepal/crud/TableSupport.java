// Internal helper of the LitePal stand-in (org.litepal.crud); no public LitePal class corresponds.
// Maps a DataSupport subclass to its table by reflection: table = simple class name lower-cased,
// one column per non-static, non-transient field of a supported type, plus an "id" primary key.
// Creates the table on first use, adds missing columns, converts objects to rows and back, and
// runs parameterised selects/deletes (arguments are always bound, never concatenated).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Model classes need no registration here: a class's table is created or widened the first time
 * ensureTable sees it on a given database, and columns are only ever added, never dropped or
 * retyped. LitePal instead builds its tables from the classes listed in litepal.xml and, when the
 * database version is raised, also removes the columns of fields that were deleted from a model.
 */
final class TableSupport {

    static final String ID = "id";

    private enum Kind {
        INT, LONG, SHORT, BYTE, BOOLEAN, FLOAT, DOUBLE, CHAR, STRING, BLOB
    }

    /** One persisted field. */
    private static final class Column {
        final Field field;
        final String name;
        final Kind kind;
        final boolean boxed;

        Column(Field field, Kind kind, boolean boxed) {
            this.field = field;
            this.name = field.getName();
            this.kind = kind;
            this.boxed = boxed;
        }

        String sqlType() {
            switch (kind) {
                case FLOAT:
                case DOUBLE:
                    return "REAL";
                case CHAR:
                case STRING:
                    return "TEXT";
                case BLOB:
                    return "BLOB";
                default:
                    return "INTEGER";
            }
        }
    }

    /** Column layout of one model class. */
    private static final class Model {
        final String table;
        final List<Column> columns;
        /** A field of the model itself named "id" (any case), mirrored from the id column; may be null. */
        final Column idField;

        Model(String table, List<Column> columns, Column idField) {
            this.table = table;
            this.columns = columns;
            this.idField = idField;
        }
    }

    private static final Map<Class<?>, Model> MODELS = new HashMap<>();
    /** Tables already created/checked in CHECKED_DB. */
    private static final Set<String> CHECKED = new HashSet<>();
    private static SQLiteDatabase sCheckedDb;

    private TableSupport() {
    }

    // ---------------------------------------------------------------- mapping

    private static synchronized Model model(Class<?> cls) {
        Model model = MODELS.get(cls);
        if (model != null) {
            return model;
        }
        List<Column> columns = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        Column idField = null;
        for (Class<?> c = cls; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                Column column = toColumn(field);
                if (column == null) {
                    continue;
                }
                String key = column.name.toLowerCase(Locale.US);
                if (!seen.add(key)) {
                    continue;
                }
                field.setAccessible(true);
                if (key.equals(ID)) {
                    if (column.kind == Kind.INT || column.kind == Kind.LONG) {
                        idField = column;
                    }
                    continue;
                }
                columns.add(column);
            }
        }
        model = new Model(cls.getSimpleName().toLowerCase(Locale.US), columns, idField);
        MODELS.put(cls, model);
        return model;
    }

    private static Column toColumn(Field field) {
        Class<?> t = field.getType();
        if (t == int.class) return new Column(field, Kind.INT, false);
        if (t == Integer.class) return new Column(field, Kind.INT, true);
        if (t == long.class) return new Column(field, Kind.LONG, false);
        if (t == Long.class) return new Column(field, Kind.LONG, true);
        if (t == short.class) return new Column(field, Kind.SHORT, false);
        if (t == Short.class) return new Column(field, Kind.SHORT, true);
        if (t == byte.class) return new Column(field, Kind.BYTE, false);
        if (t == Byte.class) return new Column(field, Kind.BYTE, true);
        if (t == boolean.class) return new Column(field, Kind.BOOLEAN, false);
        if (t == Boolean.class) return new Column(field, Kind.BOOLEAN, true);
        if (t == float.class) return new Column(field, Kind.FLOAT, false);
        if (t == Float.class) return new Column(field, Kind.FLOAT, true);
        if (t == double.class) return new Column(field, Kind.DOUBLE, false);
        if (t == Double.class) return new Column(field, Kind.DOUBLE, true);
        if (t == char.class) return new Column(field, Kind.CHAR, false);
        if (t == Character.class) return new Column(field, Kind.CHAR, true);
        if (t == String.class) return new Column(field, Kind.STRING, true);
        if (t == byte[].class) return new Column(field, Kind.BLOB, true);
        return null; // other types are not persisted
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /** Creates the table of cls if needed, adds missing columns, and returns the quoted table name. */
    static synchronized String ensureTable(SQLiteDatabase db, Class<?> cls) {
        Model model = model(cls);
        if (db != sCheckedDb) {
            CHECKED.clear();
            sCheckedDb = db;
        }
        String table = quote(model.table);
        if (CHECKED.contains(model.table)) {
            return table;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Column column : model.columns) {
            sql.append(", ").append(quote(column.name)).append(' ').append(column.sqlType());
        }
        sql.append(')');
        db.execSQL(sql.toString());

        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.US));
            }
        } finally {
            cursor.close();
        }
        for (Column column : model.columns) {
            if (!existing.contains(column.name.toLowerCase(Locale.US))) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(column.name) + ' ' + column.sqlType());
            }
        }
        CHECKED.add(model.table);
        return table;
    }

    // ---------------------------------------------------------------- object <-> row

    static ContentValues toValues(Object obj) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Column column : model(obj.getClass()).columns) {
            Object value = column.field.get(obj);
            String name = column.name;
            if (value == null) {
                values.putNull(name);
                continue;
            }
            switch (column.kind) {
                case INT: values.put(name, (Integer) value); break;
                case LONG: values.put(name, (Long) value); break;
                case SHORT: values.put(name, (Short) value); break;
                case BYTE: values.put(name, (Byte) value); break;
                case BOOLEAN: values.put(name, ((Boolean) value) ? 1 : 0); break;
                case FLOAT: values.put(name, (Float) value); break;
                case DOUBLE: values.put(name, (Double) value); break;
                case CHAR: values.put(name, String.valueOf((Character) value)); break;
                case STRING: values.put(name, (String) value); break;
                case BLOB: values.put(name, (byte[]) value); break;
                default: break;
            }
        }
        return values;
    }

    /** Copies a freshly assigned row id into the model's own "id" field, if it has one. */
    static void setIdField(Object obj, long id) throws IllegalAccessException {
        Column idField = model(obj.getClass()).idField;
        if (idField == null) {
            return;
        }
        if (idField.kind == Kind.INT) {
            idField.field.set(obj, (int) id);
        } else {
            idField.field.set(obj, id);
        }
    }

    private static <T> T newInstance(Class<T> cls) throws ReflectiveOperationException {
        Constructor<T> ctor = cls.getDeclaredConstructor();
        ctor.setAccessible(true);
        return ctor.newInstance();
    }

    private static <T> List<T> readAll(Cursor cursor, Class<T> cls) throws ReflectiveOperationException {
        Model model = model(cls);
        Map<String, Integer> index = new HashMap<>();
        String[] names = cursor.getColumnNames();
        for (int i = 0; i < names.length; i++) {
            index.put(names[i].toLowerCase(Locale.US), i);
        }
        Integer idIndex = index.get(ID);
        List<T> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            T obj = newInstance(cls);
            if (idIndex != null && !cursor.isNull(idIndex)) {
                long id = cursor.getLong(idIndex);
                if (obj instanceof DataSupport) {
                    ((DataSupport) obj).baseObjId = id;
                }
                setIdField(obj, id);
            }
            for (Column column : model.columns) {
                Integer i = index.get(column.name.toLowerCase(Locale.US));
                if (i == null) {
                    continue;
                }
                readColumn(cursor, i, column, obj);
            }
            result.add(obj);
        }
        return result;
    }

    private static void readColumn(Cursor cursor, int i, Column column, Object obj) throws IllegalAccessException {
        Field f = column.field;
        if (cursor.isNull(i)) {
            if (column.boxed) {
                f.set(obj, null);
            }
            return; // primitives keep their default
        }
        switch (column.kind) {
            case INT: f.set(obj, cursor.getInt(i)); break;
            case LONG: f.set(obj, cursor.getLong(i)); break;
            case SHORT: f.set(obj, cursor.getShort(i)); break;
            case BYTE: f.set(obj, (byte) cursor.getInt(i)); break;
            case BOOLEAN: f.set(obj, cursor.getInt(i) != 0); break;
            case FLOAT: f.set(obj, cursor.getFloat(i)); break;
            case DOUBLE: f.set(obj, cursor.getDouble(i)); break;
            case CHAR: {
                String s = cursor.getString(i);
                if (s != null && !s.isEmpty()) {
                    f.set(obj, s.charAt(0));
                }
                break;
            }
            case STRING: f.set(obj, cursor.getString(i)); break;
            case BLOB: f.set(obj, cursor.getBlob(i)); break;
            default: break;
        }
    }

    // ---------------------------------------------------------------- queries

    /** Splits LitePal-style conditions: [0] is the where clause, the rest its ? arguments. */
    private static String whereOf(String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null || conditions[0].trim().isEmpty()) {
            return null;
        }
        return conditions[0];
    }

    private static String[] argsOf(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return new String[0];
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** SELECT * FROM the table of cls [WHERE where] ORDER BY id, with args bound (null args bound as NULL). */
    static <T> List<T> select(SQLiteDatabase db, Class<T> cls, String where, final String[] args) {
        String table = ensureTable(db, cls);
        String sql = "SELECT * FROM " + table + (where != null ? " WHERE " + where : "") + " ORDER BY " + ID;
        final String[] bind = args == null ? new String[0] : args;
        Cursor cursor = db.rawQueryWithFactory((database, driver, editTable, query) -> {
            for (int i = 0; i < bind.length; i++) {
                if (bind[i] == null) {
                    query.bindNull(i + 1);
                } else {
                    query.bindString(i + 1, bind[i]);
                }
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
        try {
            return readAll(cursor, cls);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + cls.getName() + " rows: " + e, e);
        } finally {
            cursor.close();
        }
    }

    static <T> List<T> select(SQLiteDatabase db, Class<T> cls, String[] conditions) {
        return select(db, cls, whereOf(conditions), argsOf(conditions));
    }

    /** DELETE FROM the table of cls [WHERE where], args bound; returns the number of rows deleted. */
    static int delete(SQLiteDatabase db, Class<?> cls, String where, String[] args) {
        String table = ensureTable(db, cls);
        SQLiteStatement statement = db.compileStatement(
                "DELETE FROM " + table + (where != null ? " WHERE " + where : ""));
        try {
            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    if (args[i] == null) {
                        statement.bindNull(i + 1);
                    } else {
                        statement.bindString(i + 1, args[i]);
                    }
                }
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    static int delete(SQLiteDatabase db, Class<?> cls, String[] conditions) {
        return delete(db, cls, whereOf(conditions), argsOf(conditions));
    }
}
