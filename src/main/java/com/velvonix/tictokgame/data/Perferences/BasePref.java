/*
 * Typed read and write helpers over a SharedPreferences store that a subclass supplies through
 * getPrefs. Each setter opens a fresh editor and applies asynchronously, while clearing and key
 * removal commit synchronously. Objects are stored as JSON strings and read back with Gson. The
 * one-argument getters fall back to null, 0, 0L, false or 0.0f.
 */
package com.velvonix.tictokgame.data.Perferences;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.velvonix.tictokgame.util.Utils;

public abstract class BasePref {

    /**
     * Log tag used when getObject cannot convert a stored value.
     */
    private static final String logTag = BasePref.class.getSimpleName();

    private SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    /**
     * Called on every read and write, so each helper works on whatever store this returns.
     */
    protected abstract SharedPreferences getPrefs();

    protected  void clearPrefs() {
        SharedPreferences.Editor editor = getEditor();
        // commit writes to disk before returning, unlike apply in the setters. Its boolean result
        // is ignored.
        editor.clear();
        editor.commit();
    }

    protected void removeKey(String key) {
        // Also committed synchronously. Removing a key that is not present changes nothing.
        getPrefs().edit().remove(key).commit();
    }

    protected boolean containsKey(String key) {
        return getPrefs().contains(key);
    }

    /**
     * The typed getters throw ClassCastException when the key holds another type, for example
     * getInt on a key that was written by setString.
     */
    protected String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    protected String getString(String key) {
        return getString(key, null);
    }

    protected void setString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        // apply updates the in-memory map at once, so an immediate get sees the new value, while
        // the disk write happens in the background.
        editor.apply();
    }

    protected int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    protected int getInt(String key) {
        return getInt(key, 0);
    }

    protected void setInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    protected long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    protected long getLong(String key) {
        return getLong(key, 0L);
    }

    protected void setLong(String key, long value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    protected boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    protected void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    protected float getFloat(String key) {
        return getFloat(key, 0.0f);
    }

    protected float getFloat(String key, float value) {
        return getPrefs().getFloat(key, value);
    }

    /**
     * The boxed Float is unboxed for putFloat, so passing null throws NullPointerException.
     */
    protected void  setFloat(String key, Float value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    protected <M> void setObject(String key, M modelObject) {
        // Serialization is handled by Utils, and the resulting string is stored like any other
        // string value.
        String jsonObject = Utils.createJSONStringFromObject(modelObject);
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, jsonObject);
        editor.apply();
    }

    protected <M> M getObject(String key, Class<M> classOfModelObject) {
        M modelObject;

        // The null default separates an absent key from stored JSON.
        String jsonString = getPrefs().getString(key, null);

        if (jsonString != null) {
            try {
                // This is an unchecked cast of the object Gson builds for the requested class.
                modelObject = (M) new Gson().fromJson(jsonString, classOfModelObject);
            } catch (ClassCastException e) {
                // Only ClassCastException is handled: it is logged and the caller receives null.
                Log.e(logTag, "Cannot convert string obtained from prefs into collection of type " +
                        classOfModelObject.getName(), e);
                modelObject = null;
            }
        } else {
            modelObject = null;
        }

        return modelObject;
    }
}
