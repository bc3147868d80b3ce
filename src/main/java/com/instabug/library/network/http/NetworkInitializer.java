/*
 * Starts a NetworkInitTask on a new named thread, passing the listener that is given the ready
 * HTTP stack.
 */
package com.instabug.library.network.http;

import android.content.Context;

public class NetworkInitializer
{
  public int connectTimeout;
  public int readTimeout;

  public static void start2(Context context, StackReadyListener stackReady)
  {
	  new Thread(new NetworkInitTask(context, stackReady), "InstabugNetInit").start();
  }
}
