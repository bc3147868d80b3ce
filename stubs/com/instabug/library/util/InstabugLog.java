// Stand-in for the missing bug-report SDK class InstabugLog: writes to the Android log.
package com.instabug.library.util;

import android.util.Log;

public final class InstabugLog {
    public static void log(String message) {
        Log.i("Instabug", message);
    }

    public static void logDetail(String message) {
        Log.d("Instabug", message);
    }
}
