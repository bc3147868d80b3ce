// Stand-in for the missing bug-report SDK resource class o (drawables), backed by the generated R.
package com.instabug.library;

public final class o {
    public static final int instabug_img_shake = R.drawable.instabug_img_shake;
    public static final int instabug_tutorial_frame_1 = R.drawable.instabug_tutorial_frame_1;
    public static final int instabug_tutorial_frame_2 = R.drawable.instabug_tutorial_frame_2;
    public static final int instabug_tutorial_frame_3 = R.drawable.instabug_tutorial_frame_3;
    public static final int instabug_tutorial_frame_4 = R.drawable.instabug_tutorial_frame_4;
    public static final int instabug_tutorial_frame_5 = R.drawable.instabug_tutorial_frame_5;
    public static final int instabug_tutorial_frame_6 = R.drawable.instabug_tutorial_frame_6;
    public static final int instabug_tutorial_frame_7 = R.drawable.instabug_tutorial_frame_7;
    public static final int instabug_tutorial_frame_8 = R.drawable.instabug_tutorial_frame_8;
    public static final int instabug_tutorial_frame_9 = R.drawable.instabug_tutorial_frame_9;
    public static final int instabug_tutorial_frame_10 = R.drawable.instabug_tutorial_frame_10;
    public static final int instabug_tutorial_frame_11 = R.drawable.instabug_tutorial_frame_11;
    public static final int instabug_tutorial_frame_12 = R.drawable.instabug_tutorial_frame_12;
    public static final int instabug_tutorial_frame_13 = R.drawable.instabug_tutorial_frame_13;
    public static final int instabug_tutorial_frame_14 = R.drawable.instabug_tutorial_frame_14;
    public static final int instabug_tutorial_frame_15 = R.drawable.instabug_tutorial_frame_15;
    public static final int instabug_tutorial_frame_16 = R.drawable.instabug_tutorial_frame_16;
    public static final int instabug_twoswipeleft_frame_1 = R.drawable.instabug_twoswipeleft_frame_1;
    public static final int instabug_twoswipeleft_frame_2 = R.drawable.instabug_twoswipeleft_frame_2;
    public static final int instabug_twoswipeleft_frame_3 = R.drawable.instabug_twoswipeleft_frame_3;
    public static final int instabug_twoswipeleft_frame_4 = R.drawable.instabug_twoswipeleft_frame_4;
    public static final int instabug_twoswipeleft_frame_5 = R.drawable.instabug_twoswipeleft_frame_5;
    public static final int instabug_twoswipeleft_frame_6 = R.drawable.instabug_twoswipeleft_frame_6;
    public static final int instabug_twoswipeleft_frame_7 = R.drawable.instabug_twoswipeleft_frame_7;
    public static final int instabug_twoswipeleft_frame_8 = R.drawable.instabug_twoswipeleft_frame_8;
    public static final int instabug_twoswipeleft_frame_9 = R.drawable.instabug_twoswipeleft_frame_9;
    public static final int instabug_twoswipeleft_frame_10 = R.drawable.instabug_twoswipeleft_frame_10;
    public static final int instabug_twoswipeleft_frame_11 = R.drawable.instabug_twoswipeleft_frame_11;
    public static final int instabug_twoswipeleft_frame_12 = R.drawable.instabug_twoswipeleft_frame_12;
    public static final int instabug_twoswipeleft_frame_13 = R.drawable.instabug_twoswipeleft_frame_13;
    public static final int instabug_twoswipeleft_frame_14 = R.drawable.instabug_twoswipeleft_frame_14;
    public static final int instabug_twoswipeleft_frame_15 = R.drawable.instabug_twoswipeleft_frame_15;
    public static final int instabug_twoswipeleft_frame_16 = R.drawable.instabug_twoswipeleft_frame_16;
    public static final int instabug_twoswipeleft_frame_17 = R.drawable.instabug_twoswipeleft_frame_17;
    public static final int instabug_twoswipeleft_frame_18 = R.drawable.instabug_twoswipeleft_frame_18;
    public static final int instabug_twoswipeleft_frame_19 = R.drawable.instabug_twoswipeleft_frame_19;
    public static final int instabug_twoswipeleft_frame_20 = R.drawable.instabug_twoswipeleft_frame_20;
    public static final int instabug_twoswipeleft_frame_21 = R.drawable.instabug_twoswipeleft_frame_21;
    public static final int instabug_twoswipeleft_frame_22 = R.drawable.instabug_twoswipeleft_frame_22;
}
