// Stand-in for the missing bug-report SDK resource class t (styles), backed by the generated R.
package com.instabug.library;

public final class t {
    public static final int InstabugBorderlessDialog = R.style.InstabugBorderlessDialog;
}
