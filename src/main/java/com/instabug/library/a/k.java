/*
 * Supplies the two-finger swipe-left frame list to the base dialog j. The j constructor calls a()
 * during construction and passes the array to its AnimatedImageView, and j's show listener later
 * calls that view's a(). k has no fields, so building the frames in a() before k's constructor
 * body runs is safe.
 */
package com.instabug.library.a;

import android.content.Context;

import com.instabug.library.R;

/**
 * <p> An animation dialog that plays the two swipe left frames.
 */
public final class k extends j {

    public k(Context context, int descriptionResId) {
        super(context, descriptionResId);
    }

    @Override
    public com.instabug.library.internal.view.a[] a() {
        // The list has twenty-two entries, frames 1 to 22 in order, each with the same value of
        // 50, so the values add up to 1100. Unlike the tutorial list in c, no frame repeats at the
        // end with a larger value. Adding a frame means adding its drawable and one more entry
        // here.
        return new com.instabug.library.internal.view.a[]{
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_1, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_2, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_3, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_4, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_5, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_6, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_7, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_8, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_9, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_10, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_11, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_12, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_13, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_14, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_15, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_16, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_17, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_18, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_19, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_20, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_21, 50),
                new com.instabug.library.internal.view.a(R.drawable.instabug_twoswipeleft_frame_22, 50)
        };
    }
}
