// Stand-in for the missing bug-report SDK class g: a(activity) hands the SDK back to that activity,
// which becomes the one the options sheet opens over.
package com.instabug.library;

import android.app.Activity;

public final class g {
    public static void a(Activity activity) {
        InstabugManager.getInstance().activity = activity;
    }
}
