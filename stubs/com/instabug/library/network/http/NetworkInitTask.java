// Stand-in for the missing bug-report SDK class NetworkInitTask: builds the Volley HTTP stack and hands
// it to the listener on the main thread, where the request queue is then created.
package com.instabug.library.network.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

public class NetworkInitTask implements Runnable {
    private final StackReadyListener listener;

    public NetworkInitTask(Context context, StackReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        final HttpStack stack = new HurlStack();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStackReady(stack);
            }
        });
    }
}
