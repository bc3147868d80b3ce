/*
 * A full-screen translucent dialog with an options sheet. show() makes the window full-size, wires
 * click handling, slides the sheet in, and applies colors and labels. The labels come from
 * a_2.a().l().m() at indexes 0 and 1. A click on the main area cancels. The two options call the
 * listener's b() or c(). dismiss() does not close at once. It plays the exit animation, and on its
 * end listener c posts d, which calls access$000 and super$dismiss to reach Dialog.dismiss.
 */
package com.instabug.library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.instabug.library.a_2;
import com.instabug.library.R;
import com.example.res.ViewIds;

public final class a extends Dialog implements View.OnClickListener {
    private final Activity a;
    private final b b;
    private com.instabug.library.network.b.b c;

    public a(Activity activity, com.instabug.library.network.b.b colors, b listener) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.a = activity;
        this.b = listener;
        setContentView(R.layout.instabug_lyt_invocation);
        this.c = colors;
    }

    /**
     * This static accessor lets d, another class, reach the private super$dismiss.
     */
    static void access$000(a dialog) {
        dialog.super$dismiss();
    }

    @Override
    public void cancel() {

        // Dismiss, then notify listener for cancelling
        dismiss();
        // The listener is told right away, while the exit animation is still playing, not after
        // the window closes.
        b.a();
    }

    @Override
    public void dismiss() {

        // Hide options layout, and then dismiss
        Animation animation = AnimationUtils.loadAnimation(a, R.anim.instabug_anim_options_sheet_dismiss);
        // fillAfter holds the sheet in its final animated state until the real dismissal, so it
        // does not snap back.
        animation.setFillAfter(true);
        animation.setAnimationListener(new c(this));
        findViewById(ViewIds.instabug_options_invocation).startAnimation(animation);
    }

    @Override
    public void onClick(View view) {

        // A click on the options container matches no branch, so it is consumed without any
        // effect.
        int id = view.getId();
        if (id == ViewIds.instabug_main_invocation) {
            cancel();
        } else if (id == ViewIds.instabug_option_report_bug) {
            b.b();
        } else if (id == ViewIds.instabug_option_send_feedback) {
            b.c();
        }
    }

    @Override
    public void show() {

        // Set full screen
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The params are copied from the current window attributes and applied only after
        // super.show().
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        super.show();
        getWindow().setAttributes(params);

        // Add click listeners.
        findViewById(ViewIds.instabug_main_invocation).setOnClickListener(this);
        findViewById(ViewIds.instabug_options_invocation).setOnClickListener(this);
        findViewById(ViewIds.instabug_option_report_bug).setOnClickListener(this);
        findViewById(ViewIds.instabug_option_send_feedback).setOnClickListener(this);

        // Show options layout
        Animation animation = AnimationUtils.loadAnimation(a, R.anim.instabug_anim_options_sheet);
        findViewById(ViewIds.instabug_options_invocation).startAnimation(animation);

        // When no colors are given, the layout's own colors stay. Field a sets the sheet
        // background and field b sets both option text colors.
        if (c != null) {
            findViewById(ViewIds.instabug_options_invocation).setBackgroundColor(c.a);

            ((TextView) findViewById(ViewIds.instabug_option_report_bug)).setTextColor(c.b);
            ((TextView) findViewById(ViewIds.instabug_option_send_feedback)).setTextColor(c.b);
        }

        ((TextView) findViewById(ViewIds.instabug_option_report_bug)).setText(a_2.a().l().m()[0]);
        ((TextView) findViewById(ViewIds.instabug_option_send_feedback)).setText(a_2.a().l().m()[1]);
    }

    /**
     * This bypasses the animated dismiss override and goes straight to Dialog.dismiss.
     */
    private void super$dismiss() {
        super.dismiss();
    }
}
