/*
 * An abstract borderless dialog. Its constructor inflates the animation layout and registers
 * itself as the show listener. It then asks the subclass for its frames through a() and hands them
 * to the AnimatedImageView with a.a(frames). onShow calls the view's no-argument a(). dismiss
 * calls its b(), then detaches the drawable callback and drops the view reference.
 */
package com.instabug.library.a;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.instabug.library.internal.view.AnimatedImageView;
import com.example.res.ViewIds;
import com.instabug.library.R;

/**
 * <p> A dialog that plays a frame animation above a description text. Subclasses supply the
 * frames ({@link c} and {@link k}).
 */
public abstract class j extends Dialog implements DialogInterface.OnShowListener {

    private AnimatedImageView a;
    private TextView b;
    private int c;

    public j(Context context, int descriptionResId) {
        super(context, R.style.InstabugBorderlessDialog);
        // The description resource id is stored before the layout is built, because the text is
        // set from it at the end of this constructor.
        this.c = descriptionResId;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.instabug_lyt_dialog_animation);
        setOnShowListener(this);

        getContext().getResources();
        getContext().getPackageName();

        a = findViewById(ViewIds.animation_frame);

        // set images of animation
        com.instabug.library.internal.view.a[] frames = a();
        a.a(frames);

        b = findViewById(ViewIds.animation_description);

        // set description
        b.setText(getContext().getResources().getString(this.c));
    }

    public abstract com.instabug.library.internal.view.a[] a();

    @Override
    public void dismiss() {
        super.dismiss();

        // On a second dismiss, a is already null. The exception is swallowed and a stays null.
        try {
            a.b();
            a.getDrawable().setCallback(null);
            a = null;
        } catch (Exception ignored) {
            a = null;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {

        a.a();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
