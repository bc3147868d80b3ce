/*
 * Volley error listener that reports a failed artifact upload to a RequestCallback.
 */
package com.instabug.library.network.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.instabug.library.callback.RequestCallback;

final class ArtifactErrorListener
  implements Response.ErrorListener
{
  private NetworkErrors networkErrors;
  private RequestCallback callback;

  ArtifactErrorListener(NetworkErrors networkErrors, RequestCallback callback)
  {
    this.networkErrors = networkErrors;
    this.callback = callback;
  }

  public final void onErrorResponse(VolleyError error)
  {
    // NetworkErrors turns the failure into text: the status code and body when the server replied,
    // otherwise the error's own string.
    this.callback.onError(this.networkErrors.getErrorMessage(error));
  }
}
