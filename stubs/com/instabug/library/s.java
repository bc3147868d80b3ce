// Stand-in for the missing bug-report SDK resource class s (strings), backed by the generated R.
package com.instabug.library;

public final class s {
    public static final int shakestartalerttext = R.string.shakestartalerttext;
    public static final int instabug_str_report_bug = R.string.instabug_str_report_bug;
    public static final int instabug_str_send_feedback = R.string.instabug_str_send_feedback;
    public static final int instabug_str_report_sent = R.string.instabug_str_report_sent;
    public static final int instabug_str_tutorial_hint = R.string.instabug_str_tutorial_hint;
    public static final int instabug_str_swipe_hint = R.string.instabug_str_swipe_hint;
}
