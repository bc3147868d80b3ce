/*
 * When dialog d is cancelled, passes its owner activity to com.instabug.library.g.a.
 */
package com.instabug.library.a;

import android.content.DialogInterface;

final class i implements DialogInterface.OnCancelListener {
    private d a;

    i(d dialog) {
        this.a = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        com.instabug.library.g.a(this.a.getOwnerActivity());
    }
}
