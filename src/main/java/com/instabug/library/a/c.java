/*
 * Supplies the tutorial frame list to the base dialog j. The j constructor calls a() and passes
 * the array to its AnimatedImageView. c has no fields of its own, so calling a() during
 * construction is safe here.
 */
package com.instabug.library.a;

import android.content.Context;

import com.instabug.library.R;

/**
 * <p> An animation dialog that plays the tutorial frames.
 */
public final class c extends j {

    public c(Context context, int descriptionResId) {
        super(context, descriptionResId);
    }

    @Override
    public com.instabug.library.internal.view.a[] a() {
        // The list has seventeen entries. Frames 1 to 16 come in order, each with 50. Frame 1 then
        // repeats with 400, so the sequence ends on its first image held longer than the rest. The
        // 16 short entries add up to 800, plus 400 for the closing one, 1200 in total. Any new
        // override must likewise avoid subclass fields, because it runs before the subclass
        // constructor body.
        return new com.instabug.library.internal.view.a[]{
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_1, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_2, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_3, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_4, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_5, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_6, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_7, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_8, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_9, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_10, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_11, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_12, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_13, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_14, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_15, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_16, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_tutorial_frame_1, 400)
        };
    }
}
