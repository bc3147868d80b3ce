/*
 * Holds int menu identifiers as constants; main alone is assigned in the static block, so it is
 * not a compile-time constant.
 */
package com.example.res;

public final class MenuIds {
	
    public static final int instabug_annotation_bottom_menu = 2131689472;
    public static final int instabug_annotation_top_menu = 2131689473;
    public static final int instabug_dummy_menu = 2131689474;
    public static final int instabug_support_activity_menu = 2131689475;
    public static final int main;

    static {
        main = 2131689476;
    }

}
