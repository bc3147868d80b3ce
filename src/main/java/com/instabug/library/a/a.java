/*
 * A borderless dialog with no title that shows the shake image with a shake animation above a hint
 * string. Everything is set up in the constructor. dismiss detaches the image's drawable callback
 * and drops the image view reference.
 */
package com.instabug.library.a;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.instabug.library.R;
import com.example.res.ViewIds;

/**
 * <p> A dialog that plays the <b>shake</b> animation above a hint text.
 */
public final class a extends Dialog {

    private ImageView a;
    private TextView b;

    public a(Context context) {

        super(context, R.style.InstabugBorderlessDialog);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.instabug_lyt_dialog_animation);

        a = findViewById(ViewIds.animation_frame);
        b = findViewById(ViewIds.animation_description);

        // set image and animation
        a.setImageResource(R.drawable.instabug_img_shake);
        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.instabug_anim_shake);
        // The listener b has empty callbacks, so the animation's start, end and repeat trigger
        // nothing.
        rotate.setAnimationListener(new b(this));
        a.startAnimation(rotate);

        // set description
        b.setText(getContext().getResources().getString(R.string.shakestartalerttext));
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // If getDrawable() returns null, or a is already null from an earlier dismiss, the
        // exception is swallowed. Either way a ends up null.
        try {
            a.getDrawable().setCallback(null);
            a = null;
        } catch (Exception ignored) {
            a = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
