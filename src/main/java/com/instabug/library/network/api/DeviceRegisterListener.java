/*
 * Volley success listener for device registration: it logs the server's JSON reply, indented by
 * two spaces, and then reports success to the RequestCallback.
 */
package com.instabug.library.network.api;

import com.android.volley.Response;
import com.instabug.library.callback.RequestCallback;
import com.instabug.library.util.InstabugLog;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceRegisterListener
  implements Response.Listener
{
  private RequestCallback callback;

  DeviceRegisterListener(NetworkErrors networkErrors, RequestCallback callback)
  {
    this.callback = callback;
  }

  public final void onResponse(Object response)
  {
    JSONObject object = (JSONObject)response;
    try
    {
      // If toString(2) throws JSONException, both the log line and onSuccess are skipped.
      InstabugLog.log("API: Device registered - " + object.toString(2));
      this.callback.onSuccess();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
