// Stand-in for the missing bug-report SDK class internal.view.a: one animation frame
// (a: drawable id, b: duration in ms).
package com.instabug.library.internal.view;

public final class a {
    final int a;
    final int b;

    public a(int drawableResId, int duration) {
        this.a = drawableResId;
        this.b = duration;
    }
}
