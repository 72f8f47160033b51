/*
 * Singleton wrapper over the app's private "lawen" SharedPreferences that writes and reads values
 * by their runtime type. preferences and editor are static and are fetched again on each
 * getInstance call, not in the constructor. So getInstance must run before any other method is
 * used. Writes go through one shared editor and are flushed after every put or remove by
 * EditorCommitter, which uses apply when it can and commit otherwise.
 */
package com.rennonix.lawen.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.lawen.App;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsHelper {

    static SharedPreferences preferences;
    static SharedPreferences.Editor editor;
    static PrefsHelper instance;

    public static PrefsHelper getInstance() {
        if (null == instance) {
            instance = new PrefsHelper();
        }
        // Refreshed on every call, so callers get the current SharedPreferences and a new editor
        // each time.
        preferences = App.getInstance()
                .getSharedPreferences("lawen", Context.MODE_PRIVATE);
        editor = preferences.edit();
        return instance;
    }

    public void putValue(String key, Object value) {
        // A null value writes nothing; use removeValue to clear a key. A type not listed below,
        // such as Double, changes nothing, but the editor is still committed.
        if (null == value) return;
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof JSONObject) {
            // Stored as a JSON string, so it has to be read back with a String default.
            editor.putString(key, JSON.toJSONString(value));
        }
        EditorCommitter.commitEditor(editor);
    }

    /**
     * The default's type picks the getter, so getValue(key, 0) reads an int. A null or other-typed
     * default returns null. A stored value of another type makes the SharedPreferences getter
     * throw ClassCastException.
     */
    public Object getValue(String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        return null;
    }

    public void removeValue(String key) {
        editor.remove(key);
        EditorCommitter.commitEditor(editor);
    }

    private static class EditorCommitter {

        /**
         * Looked up once, when the nested class is first used.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                // apply writes to disk in the background, while commit writes at once and blocks
                // until done.
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            return null;
        }

        public static void commitEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            // Reached when apply was not found or invoking it threw one of the caught exceptions.
            editor.commit();
        }
    }
}
