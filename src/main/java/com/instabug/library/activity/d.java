/*
 * A Runnable that closes the dialog for real by calling a.access$000.
 */
package com.instabug.library.activity;

final class d implements Runnable {
    private c a_3;

    d(c listener) {
        this.a_3 = listener;
    }

    @Override
    public void run() {
        a.access$000(a_3.a);
    }
}
