package com.instabug.library.activity;

/**
 * a() fires when dismissal starts, before the window is gone.
 */
public interface b {

    /**
     * Called when click option "Send Feedback"
     */
    void c();

    /**
     * Called when click option "Report Bug"
     */
    void b();

    /**
     * Called when cancel
     */
    void a();
}
