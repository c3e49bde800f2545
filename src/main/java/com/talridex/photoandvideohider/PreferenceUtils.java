/*
 * Reads and writes int and boolean values in the app's default SharedPreferences through static
 * overloads chosen by the value type. Writes use commit, which stores the value before returning.
 * Reading a key with the overload of the other type throws ClassCastException.
 */
package com.talridex.photoandvideohider;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

    public static void setPreference(Context context,String key,int value) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        // commit writes synchronously, unlike apply, and its boolean result is discarded.
        editor.commit();
    }
    public static void setPreference(Context context,String key,boolean value) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static int getPreference(Context context,String key,int defaultValue) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // defaultValue is returned only when the key is absent; a key holding a boolean throws
        // ClassCastException here.
        return pref.getInt(key, defaultValue);
    }

    public static boolean getPreference(Context context,String key,boolean defaultValue) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(key, defaultValue);
    }
}
