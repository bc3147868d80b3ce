/*
 * An animation listener that ignores the dialog it is given and whose three callbacks all do
 * nothing.
 */
package com.instabug.library.a;

import android.view.animation.Animation;

final class b implements Animation.AnimationListener {
    b(a dialog) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
