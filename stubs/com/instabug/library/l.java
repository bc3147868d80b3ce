// Stand-in for the missing bug-report SDK resource class l (anims), backed by the generated R.
package com.instabug.library;

public final class l {
    public static final int instabug_anim_shake = R.anim.instabug_anim_shake;
    public static final int instabug_anim_options_sheet = R.anim.instabug_anim_options_sheet;
    public static final int instabug_anim_options_sheet_dismiss = R.anim.instabug_anim_options_sheet_dismiss;
}
