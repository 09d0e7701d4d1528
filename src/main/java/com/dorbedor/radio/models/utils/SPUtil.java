/*
 * Wraps one private SharedPreferences file named "settings" in static helpers. init must run
 * first, because the preferences and editor fields stay null until it does. put and get choose a
 * typed call from the runtime class of the value they are given, and writes commit synchronously.
 */
package com.dorbedor.radio.models.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil
{
    private static SharedPreferences preferences;
    /**
     * One editor is reused by every put and delete.
     */
    private static SharedPreferences.Editor editor;

    public static void init(Context context)
    {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Picks the typed setter from the value's class, so put("vol", 5) calls putInt. Any other type
     * writes nothing, but commit still runs and its result is returned.
     */
    public static boolean put(String key, Object value)
    {
        if (value instanceof Integer)
            editor.putInt(key, ((Integer) value).intValue());
        else if (value instanceof Boolean)
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        else if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Float)
            editor.putFloat(key, ((Float) value).floatValue());
        else if (value instanceof Long)
            editor.putLong(key, ((Long) value).longValue());
        return editor.commit();
    }

    /**
     * The second argument is both the default and the type selector, so get("vol", 3) returns the
     * stored int or Integer 3. A null or unsupported value is returned unchanged.
     */
    public static Object get(String key, Object value)
    {
        if (value instanceof String)
            value = preferences.getString(key, (String) value);
        else if (value instanceof Integer)
            value = Integer.valueOf(preferences.getInt(key, ((Integer) value).intValue()));
        else if (value instanceof Boolean)
            value = Boolean.valueOf(preferences.getBoolean(key, ((Boolean) value).booleanValue()));
        else if (value instanceof Float)
            value = Float.valueOf(preferences.getFloat(key, ((Float) value).floatValue()));
        else if (value instanceof Long)
            value = Long.valueOf(preferences.getLong(key, ((Long) value).longValue()));
        return value;
    }

    public static boolean delete(String key)
    {
        editor.remove(key);
        return editor.commit();
    }

    public static SharedPreferences getSharePreferences()
    {
        return preferences;
    }
}
