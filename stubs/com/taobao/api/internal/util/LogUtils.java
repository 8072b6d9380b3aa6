/*
 * Stand-in for the Taobao API client's log helper, outside code that can't be had here: it hands
 * on to android.util.Log.
 */
package com.taobao.api.internal.util;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
