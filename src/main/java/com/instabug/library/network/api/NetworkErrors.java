package com.instabug.library.network.api;

import com.android.volley.VolleyError;

public final class NetworkErrors
{
  // Status code and body of the server's reply when there is one, else the error itself
  String getErrorMessage(VolleyError error)
  {
    if ((error.networkResponse != null) && (error.networkResponse.data != null))
    {
      // The body is decoded with the platform default charset, e.g. "Status code: 404 Not found".
      return "Status code: " + error.networkResponse.statusCode + " " + new String(error.networkResponse.data);
    }
    return error.toString();
  }
}
