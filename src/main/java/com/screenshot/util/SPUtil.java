/*
 * Wraps one private SharedPreferences file as a loosely typed key-value store. put chooses the
 * editor method from the runtime type of the value and writes with apply. get reads the raw map
 * and converts the stored object to the type of the default, and it hands numbers saved as text to
 * parseOr. A key may be written with one type and read with another, so put and get agree only
 * through these conversions, not through matching typed getters.
 */
package com.screenshot.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings kept in one SharedPreferences file. put picks the stored type from the value;
 * get returns a value of the default's type, so callers cast it to that type.
 */
public class SPUtil {

    /**
     * Every method reads and writes this one file, so renaming it leaves earlier settings behind
     * in the old file.
     */
    private static final String FILE_NAME = "screenshot_share_data";

    private static SharedPreferences getSp(Context context) {
        // MODE_PRIVATE limits the file to this app. The preferences object is fetched on every
        // call rather than cached in a field.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores String, Integer, Long, Boolean and Float as such, a Double as a Float, a null value
     * removes the key, and anything else is stored as its toString().
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // Preferences have no double type, so precision is cut: 0.1 comes back as the float
            // nearest to 0.1.
            editor.putFloat(key, ((Double) value).floatValue());
        } else {
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after already sees the new value.
        editor.apply();
    }

    /**
     * The stored value converted to the type of defaultValue (String, Integer, Long, Boolean or
     * Float); defaultValue when the key is missing or cannot be converted. A number stored as an
     * int and read with a Long default comes back as a Long. A null default returns whatever is
     * stored.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        // Reading through getAll avoids the typed getters, which throw ClassCastException when the
        // key holds another type; here a mismatch is converted instead.
        Object stored = getSp(context).getAll().get(key);
        if (stored == null) {
            return defaultValue;
        }
        if (defaultValue == null) {
            return stored;
        }
        if (defaultValue instanceof String) {
            return stored.toString();
        }
        if (defaultValue instanceof Integer) {
            if (stored instanceof Number) {
                // Narrowing truncates: a stored 3.7f read with an Integer default gives 3, and a
                // long outside the int range wraps.
                return ((Number) stored).intValue();
            }
            // Only a String gets parsed here: "42" with default 0 gives 42, and any other type
            // gives the default.
            return parseOr(stored, defaultValue);
        }
        if (defaultValue instanceof Long) {
            if (stored instanceof Number) {
                return ((Number) stored).longValue();
            }
            return parseOr(stored, defaultValue);
        }
        if (defaultValue instanceof Float) {
            if (stored instanceof Number) {
                return ((Number) stored).floatValue();
            }
            return parseOr(stored, defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            if (stored instanceof Boolean) {
                return stored;
            }
            if (stored instanceof String) {
                String s = (String) stored;
                // Only the words true and false, in any letter case, are accepted; "1" or "yes"
                // fall through to the default.
                if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) {
                    return Boolean.valueOf(s);
                }
            }
            return defaultValue;
        }
        // For any other default type, the stored object is returned only when it is already of
        // that class.
        return defaultValue.getClass().isInstance(stored) ? stored : defaultValue;
    }

    private static Object parseOr(Object stored, Object defaultValue) {
        if (!(stored instanceof String)) {
            return defaultValue;
        }
        // Trimming lets " 12 " parse as 12.
        String s = ((String) stored).trim();
        try {
            if (defaultValue instanceof Integer) {
                return Integer.valueOf(s);
            } else if (defaultValue instanceof Long) {
                return Long.valueOf(s);
            } else if (defaultValue instanceof Float) {
                return Float.valueOf(s);
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        // Reached only when the default is not an Integer, Long or Float.
        return defaultValue;
    }
}
