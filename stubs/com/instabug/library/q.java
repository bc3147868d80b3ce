// Stand-in for the missing bug-report SDK resource class q (layouts), backed by the generated R.
package com.instabug.library;

public final class q {
    public static final int instabug_lyt_dialog_animation = R.layout.instabug_lyt_dialog_animation;
    public static final int instabug_lyt_invocation = R.layout.instabug_lyt_invocation;
}
