package com.instabug.library.network.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.instabug.library.callback.RequestCallback;

/**
 * Reports a failed request to the callback, using the message built by NetworkErrors.
 */
final class ErrorLogListener
  implements Response.ErrorListener
{
  private NetworkErrors networkErrors;
  private RequestCallback callback;

  ErrorLogListener(NetworkErrors networkErrors, RequestCallback callback)
  {
    this.networkErrors = networkErrors;
    this.callback = callback;
  }

  public final void onErrorResponse(VolleyError error)
  {
    this.callback.onError(this.networkErrors.getErrorMessage(error));
  }
}
