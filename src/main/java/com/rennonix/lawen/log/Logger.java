/*
 * Static wrappers over android.util.Log. Every method reads the shared enabled flag before writing
 * anything. Calls without a tag use TAG. The two JSON helpers pretty-print their input and fall
 * back to the raw text when it cannot be parsed or indented.
 */
package com.rennonix.lawen.log;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-wide log calls; all of them are silent once setEnabled(false) is called.
 */
public class Logger {

    private static final String TAG = "lawen";

    /**
     * Starts true, so logging is on from class load until setEnabled(false) runs.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void log(Object msg) {
        if (enabled) Log.v(TAG, String.valueOf(msg));
    }

    public static void log(String tag, Object... args) {
        // TextUtils.join calls toString on each argument and puts one space between them, so
        // log("Net", "code", 200) writes "code 200" under tag Net. With no arguments, an empty
        // line is written.
        if (enabled) Log.v(tag, TextUtils.join(" ", args));
    }

    public static void d(Object msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        if (enabled) Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.d.
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void print(Object msg) {
        if (enabled) Log.i(TAG, String.valueOf(msg));
    }

    public static void json(String json) {
        if (!enabled) return;
        try {
            // fastjson parses the text and writes it back out with pretty formatting, which the
            // true flag selects. Text that fails to parse throws a RuntimeException, caught below.
            Log.d(TAG, JSON.toJSONString(JSON.parse(json), true));
        } catch (RuntimeException e) {
            // Unparseable text is logged exactly as given, or as "null" when the argument itself
            // is null.
            Log.d(TAG, String.valueOf(json));
        }
    }

    public static void printJson(JSONObject json) {
        if (!enabled) return;
        try {
            // toString(4) indents each nesting level by four spaces. A null object is logged as
            // the word null rather than throwing.
            Log.d(TAG, json == null ? "null" : json.toString(4));
        } catch (JSONException e) {
            // When indenting fails, the compact one-line form of the same object is logged.
            Log.d(TAG, json.toString());
        }
    }
}
