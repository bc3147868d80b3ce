/*
 * Volley POST request that sends files and text fields as a multipart form and parses the reply as
 * a JSONObject. Callers add parts and then call buildMultipartEntity, because getHeaders,
 * getBodyContentType and getBody all read the entity that call builds.
 */
package com.instabug.library.network.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.instabug.library.util.InstabugLog;
import com.multipart.form.EntityMode;
import com.multipart.form.FormEntity;
import com.multipart.form.FormEntityBuilder;
import com.multipart.form.FormPartBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultipartRequest extends Request
{
  private final Response.Listener<JSONObject> responseListener;
  /**
   * Null until buildMultipartEntity runs.
   */
  private FormEntity entity;
  /**
   * Keyed by form field, so adding a second file under the same field replaces the first.
   */
  private Map<String, File> files = new HashMap();

  private Map<String, String> formFields = new HashMap();

  public MultipartRequest(int method, String url, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener)
  {
    // always sent as POST, whatever method is passed
    super(Request.Method.POST, url, errorListener);
    this.files = new HashMap();
    this.responseListener = responseListener;
  }

  protected final Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse)
  {
    Response result;
    try
    {
      // Decodes the body with the charset named in the response's Content-Type header, falling
      // back to HttpHeaderParser's default.
      String jsonString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
      result = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
    catch (UnsupportedEncodingException e)
    {
      // An unsupported charset and a body that is not a JSON object both fail the request in the
      // same way.
      result = Response.error(new ParseError(e));
    }
    catch (JSONException e)
    {
      result = Response.error(new ParseError(e));
    }
    return result;
  }
  
  protected final String getParamsEncoding()
  {
    return "utf-8";
  }
  
  protected final void deliverResponse(Object response)
  {
    JSONObject jsonResponse = (JSONObject)response;
    this.responseListener.onResponse(jsonResponse);
  }

  public final void addFile(String formField, File file)
  {
    this.files.put(formField, file);
  }

  public final void addFormField(String key, String value)
  {
    this.formFields.put(key, value);
  }

  /**
   * Headers come entirely from the built entity, so calling this before buildMultipartEntity
   * throws NullPointerException.
   */
  public final Map<String, String> getHeaders()
  {
    return this.entity.getHeaders();
  }

  public final String getBodyContentType()
  {
    return this.entity.getHeaders().get("Content-Type");
  }

  public final byte[] getBody() throws AuthFailureError
  {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] data = null;
    try
    {
      this.entity.writeTo(bos);
      data = bos.toByteArray();
    }
    catch (IOException e)
    {
      // If writing the entity fails, Volley's default body is sent instead.
      e.printStackTrace();
      data = super.getBody();
    }
    return data;
  }

  public final void buildMultipartEntity()
  {
    FormEntityBuilder builder = new FormEntityBuilder().setMode(EntityMode.FORM);
    for (Map.Entry<String, File> entry : this.files.entrySet())
    {
      InstabugLog.logDetail("Key = " + entry.getKey() + ", Value = " + entry.getValue());
      String mimetype = "application/octet-stream";
      // Only a lowercase .png suffix changes the type: shot.png gives image/png, while shot.PNG or
      // log.txt stay application/octet-stream.
      if (entry.getValue().getName().endsWith(".png"))
        mimetype = "image/png";
      // The map key is only logged; every file part is named "file" and carries the file's own
      // name.
      builder.addPart(new FormPartBuilder().setContentDisposition("file; name=\"file\"; filename=\"" + entry.getValue().getName() + "\"").setContentType(mimetype).setFileBody(entry.getValue()).build());
    }
    for (Map.Entry<String, String> entry : this.formFields.entrySet())
    {
      InstabugLog.logDetail("Key = " + entry.getKey() + ", Value = " + entry.getValue());
      // A field whose part fails to build is left out, and the remaining fields are still added.
      try
      {
        builder.addPart(new FormPartBuilder().setContentDisposition("form-data; name=\"" + entry.getKey() + "\";").setContentType("text/plain").setTextBody(entry.getValue()).build());
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
    // Files or fields added after this call are not in the entity until it is built again.
    this.entity = builder.build();
  }
}
