// Stand-in for the missing bug-report SDK class a_2: a().l().m() gives the two option labels of the
// options sheet (report a bug, send feedback) from the string resources.
package com.instabug.library;

import android.content.res.Resources;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    /**
     * The settings; the stand-in holds them itself.
     */
    public a_2 l() {
        return this;
    }

    public String[] m() {
        Resources res = InstabugManager.getInstance().activity.getResources();
        return new String[]{res.getString(R.string.instabug_str_report_bug), res.getString(R.string.instabug_str_send_feedback)};
    }
}
