/*
 * Once an HTTP stack is ready, this listener builds the Volley request queue on it and stores the
 * queue in the RequestManager, then submits the requests held in the manager's pending list.
 */
package com.instabug.library.network.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;
import com.instabug.library.network.http.StackReadyListener;

import java.util.Iterator;

final class QueueInitListener
  implements StackReadyListener
{
  private RequestManager requestManager;
  private Context context;

  QueueInitListener(RequestManager requestManager, Context context)
  {
    this.requestManager = requestManager;
    this.context = context;
  }

  public final void onStackReady(HttpStack stack)
  {
    this.requestManager.requestQueue = Volley.newRequestQueue(this.context, stack);
    // Requests go in the list's iteration order, and the list is not cleared here.
    for (Iterator<Request> iterator = this.requestManager.pendingRequests.iterator(); iterator.hasNext(); )
    {
      Request request = iterator.next();
      this.requestManager.requestQueue.add(request);
    }
  }
}
