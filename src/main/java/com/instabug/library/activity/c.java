/*
 * An exit-animation listener that, when the animation ends, queues d to run the dialog's real
 * dismissal.
 */
package com.instabug.library.activity;

import android.os.Handler;
import android.view.animation.Animation;

final class c implements Animation.AnimationListener {
    final a a;

    c(a dialog) {
        this.a = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //在动画回调结束后再真正关闭对话框
        Handler handler=new Handler();
        // new Handler() binds to the calling thread's Looper. Animation callbacks run on the UI
        // thread, so the dismissal runs there in a later message.
        handler.post(new d(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
