// Stand-in for the missing bug-report SDK class library.a.d: a dialog showing what a JSON file holds
// (read by f); cancelled, it hands back to its owner activity through i and g.a.
package com.instabug.library.a;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import com.instabug.library.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class d extends Dialog {
    private final TextView a;

    public d(Activity activity, File file) {
        super(activity, R.style.InstabugBorderlessDialog);
        setOwnerActivity(activity);
        a = new TextView(activity);
        a.setBackgroundColor(Color.WHITE);
        a.setTextColor(Color.BLACK);
        a.setPadding(24, 24, 24, 24);
        setContentView(a);
        setOnCancelListener(new i(this));
        new f((byte) 0).execute(file, this);
    }

    /**
     * Shows the file's JSON; a file f could not read (null) leaves the text empty.
     */
    static void access$100(d dialog, JSONObject json) {
        try {
            dialog.a.setText(json == null ? "" : json.toString(2));
        } catch (JSONException ignored) {
        }
    }
}
