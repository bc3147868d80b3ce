/*
 * Volley success listener for saving an issue: it logs the JSON reply, reads its id as a long for
 * the IssueCallback, or reports an error.
 */
package com.instabug.library.network.api;

import com.android.volley.Response;
import com.instabug.library.util.InstabugLog;

import org.json.JSONException;
import org.json.JSONObject;

final class SaveIssueListener
  implements Response.Listener
{
  private IssueCallback callback;

  SaveIssueListener(NetworkErrors networkErrors, IssueCallback callback)
  {
    this.callback = callback;
  }

  public final void onResponse(Object response)
  {
    JSONObject object = (JSONObject)response;
    try
    {
      InstabugLog.log("API: saveIssue - " + object.toString(2));
      // A missing id field throws JSONException, which the outer catch reports with its message.
      String id = object.getString("id");
      try
      {
        // A non-numeric id such as "abc" makes parseLong throw and produces the generic message,
        // as does an exception from onIssueSaved itself.
        this.callback.onIssueSaved(Long.parseLong(id));
      }
      catch (Exception e)
      {
        this.callback.onError("Server response invalid. Please contact us for support");
      }
    }
    catch (JSONException e)
    {
      this.callback.onError(e.getMessage());
    }
  }
}
