// Stand-in for the missing bug-report SDK class AnimatedImageView: an ImageView playing frames
// (a(frames) sets them up, a() starts, b() stops).
package com.instabug.library.internal.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimatedImageView extends ImageView {
    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(a[] frames) {
        AnimationDrawable animation = new AnimationDrawable();
        for (a frame : frames) {
            animation.addFrame(getResources().getDrawable(frame.a), frame.b);
        }
        setImageDrawable(animation);
    }

    public void a() {
        ((AnimationDrawable) getDrawable()).start();
    }

    public void b() {
        ((AnimationDrawable) getDrawable()).stop();
    }
}
