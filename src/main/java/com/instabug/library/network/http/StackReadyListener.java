/*
 * Callback that receives the HttpStack once network setup has produced it.
 */
package com.instabug.library.network.http;

import com.android.volley.toolbox.HttpStack;

public abstract interface StackReadyListener
{
  public abstract void onStackReady(HttpStack stack);
}
