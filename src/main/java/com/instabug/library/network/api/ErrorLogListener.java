package com.instabug.library.network.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.instabug.library.callback.RequestCallback;

/**
 * On error, builds the message from the failure. Nothing else happens here.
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
    this.networkErrors.getErrorMessage(error);
  }
}
