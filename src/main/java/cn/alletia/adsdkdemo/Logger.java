/*
 * Writes an info log line under one fixed tag, only in debug mode; the first argument is the
 * format string for the rest.
 */
package cn.alletia.adsdkdemo;

import android.util.Log;

public class Logger {
    public static void i(String tag, Object... args) {
        if (AdQuickHelper.isDebugMode()) {
            Log.i("AdSdkDemoLogger", String.format(tag, args));
        }
    }
}
