// Stand-in for the missing bug-report SDK class ActivityDelegate: tracks the activity on screen for
// InstabugManager (set on resume, cleared on pause and destroy).
package com.instabug.library;

import android.app.Activity;
import android.view.MotionEvent;

public class ActivityDelegate {
    private final Activity activity;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void onResume() {
        InstabugManager.getInstance().activity = activity;
    }

    public void onPause() {
        if (InstabugManager.getInstance().activity == activity) {
            InstabugManager.getInstance().activity = null;
        }
    }

    public void onDestroy() {
        onPause();
    }

    /**
     * The stand-in has no gesture invocation, so touches are only seen.
     */
    public void dispatchTouchEvent(MotionEvent event) {
    }
}
