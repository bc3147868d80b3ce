/*
 * Volley error listener for saving an issue: it passes the NetworkErrors message for the failure
 * to the IssueCallback's onError.
 */
package com.instabug.library.network.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SaveIssueErrorListener
  implements Response.ErrorListener
{
  private NetworkErrors networkErrors;
  private IssueCallback callback;

  SaveIssueErrorListener(NetworkErrors networkErrors, IssueCallback callback)
  {
    this.networkErrors = networkErrors;
    this.callback = callback;
  }

  public final void onErrorResponse(VolleyError error)
  {
    this.callback.onError(this.networkErrors.getErrorMessage(error));
  }
}
