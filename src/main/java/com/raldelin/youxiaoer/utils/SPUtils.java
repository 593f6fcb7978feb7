/*
 * Every call opens the private preferences file "share_data". get picks the typed getter from the
 * class of the default, and put picks the typed setter from the class of the value; anything else
 * falls back to strings. Writes use apply, so they return at once and reach disk later, but a get
 * straight after already sees the new value.
 */
package com.raldelin.youxiaoer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's single preferences file. A value is read with the type of the given
 * default; a Double is stored as its String form.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void clear(Context context) {
        // This removes every key in the file, not only the ones this class wrote.
        getPreferences(context).edit().clear().apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getPreferences(context);
        // Dispatch is on the default's type, not on the stored type: reading a key stored as an
        // int with a String default throws ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Every other default, including a Double, becomes its string form, and a null default
        // returns null for a missing key. So get(ctx, k, 1.5) returns the String "1.5" or the
        // stored text, never a Double.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Doubles and other types are stored through toString. A null value goes to putString
            // as null, which the editor treats as removing the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }
}
