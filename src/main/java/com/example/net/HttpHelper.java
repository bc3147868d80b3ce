/*
 * Sends HTTP requests and returns response bodies as strings. fetchContent does a plain GET
 * through HttpURLConnection, while sendForm and sendBody take a request from createRequest, append
 * a lang parameter via appendLanguage, and run it on a new DefaultHttpClient. Both send methods
 * cast to HttpPost when they attach a body, so the request type and the body arguments must agree.
 * Exceptions inside the fetch and send methods yield null, and a non-200 reply with a body is
 * returned as "Error:" plus that body.
 */
package com.example.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

    public static String lastResponse = "";
    public static boolean forceRefresh = false;
    /**
     * Gates every Log.d call here; the response-code println in fetchContent, the Log.e in
     * sendBody and printStackTrace run regardless.
     */
    public static boolean logEnabled = true;
    public static int maxRetries = 10;
    public static String projectNumber = "YOUR_PROJECT_NUMBER";
    public static String apiKey = "YOUR_API_KEY";
    public static String defaultId = "-1";
    public static String defaultLanguage = "2";

    /**
     * Returns "2" whatever the context; it does not read defaultLanguage, so changing that field
     * leaves the lang parameter unchanged.
     */
    public static String getLanguage(Context context) {
        return "2";
    }

    private static String appendLanguage(Context context, String url) {
        int indexOf = url.indexOf("?");
        if (indexOf != -1) {
            url = url + "&lang=" + getLanguage(context);
        } else {
            url = url + "?lang=" + getLanguage(context);
        }
        return url;
    }


    /**
     * Downloads the body of a GET to endpoint, without the lang parameter, and returns it as a
     * string, or null if any step throws.
     */
    public static String fetchContent(Context context, String endpoint, String cacheFileName, HttpRequestBase request) {
        try {
            if (logEnabled)
                Log.d("url", endpoint);

            //executes http call
            URI uri = new URI(endpoint);
            // Parsing through URI first rejects malformed endpoints, and toASCIIString
            // percent-encodes non-ASCII characters before the URL is opened.
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(uri.toASCIIString()).openConnection();
            urlConnection.setRequestMethod("GET");

            urlConnection.addRequestProperty("User-Agent", "Mozilla/5.0 (X11; Linux x86_64; rv:39.0) Gecko/20100101 Firefox/39.0)");
            urlConnection.addRequestProperty("Referer", "");
            // getResponseCode sends the request; the status is printed but not checked, and for
            // codes of 400 or more getInputStream throws, which yields null.
            System.out.println("Response Code: " + urlConnection.getResponseCode());

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] content = new byte[1024];
            int bytesRead = -1;
            while ((bytesRead = in.read(content)) > 0) {
                bos.write(content, 0, bytesRead);
            }
            bos.flush();
            bos.close();
            in.close();
            // Decodes the bytes with the platform default charset, not any charset the server
            // declares.
            return bos.toString();
        } catch (Exception e) {
        }

        return null;
    }


    /**
     * Posts params and values as a URL-encoded form paired by index: params {"a","b"} with values
     * {"1","2"} sends a=1&b=2. An empty values array sends no body, the only case a GET request
     * works; values shorter than params throws inside the try and gives null.
     */
    public static String sendForm(Context context, String endpoint, String[] params, String[] values, HttpRequestBase request) {
        String responseBody = null;
        try {
            HttpParams httpParams = new BasicHttpParams();
            httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            HttpConnectionParams.setTcpNoDelay(httpParams, true);

            DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
            HttpResponse response;

            endpoint = appendLanguage(context, endpoint);
            // Replaces the URI given to createRequest with the lang-tagged endpoint, which is what
            // is actually requested.
            request.setURI(new URI(endpoint));

            if (logEnabled)
                Log.d("URL:", endpoint);
            if (values.length == 0)
                response = httpclient.execute(request);
            else {
                request.setHeader("Accept", "application/x-www-form-urlencoded");
                request.setHeader("Content-type", "application/x-www-form-urlencoded");
                ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
                for (int i = 0; i < params.length; i++)
                    nameValuePairs.add(new BasicNameValuePair(params[i], values[i]));
                ((HttpPost) request).setEntity(new UrlEncodedFormEntity(nameValuePairs));
                response = httpclient.execute(request);
            }
            // Only exactly 200 counts as success; a 201 or 204 with a body is returned as "Error:"
            // plus that body.
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                responseBody = entity != null ? EntityUtils.toString(entity) : null;
            } else {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    responseBody = EntityUtils.toString(entity);
                    return "Error:" + responseBody;
                }
                responseBody = null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (logEnabled)
            Log.d("responseBody:", responseBody + " ");

        return responseBody;

    }

    /**
     * Chooses HttpGet for empty content and HttpPost otherwise, matching sendBody's branch for the
     * same content; null content throws here, outside any catch.
     */
    public static HttpRequestBase createRequest(Context context, String endPoint, String content) {
        HttpRequestBase request;
        if (content.equals(""))
            request = new HttpGet(endPoint);
        else
            request = new HttpPost(endPoint);
        return request;
    }

    /**
     * Like sendForm, but posts content verbatim under a form content type, so callers must pass
     * already URL-encoded text such as "a=1&b=2"; empty content sends no body.
     */
    public static String sendBody(Context context, String endPoint, String content, HttpRequestBase request) {
        String responseBody = null;
        try {
            HttpParams httpParams = new BasicHttpParams();
            httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            HttpConnectionParams.setTcpNoDelay(httpParams, true);

            DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);

            HttpResponse response;

            endPoint = appendLanguage(context, endPoint);
            request.setURI(new URI(endPoint));

            if (logEnabled)
                Log.d("URL:", endPoint);
            if (content.equals(""))
                response = httpclient.execute(request);
            else {
                request.setHeader("Accept", "application/x-www-form-urlencoded");
                request.setHeader("Content-type", "application/x-www-form-urlencoded");
                StringEntity stringEntity = new StringEntity(content);
                ((HttpPost) request).setEntity(stringEntity);
                response = httpclient.execute(request);
            }
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                responseBody = entity != null ? EntityUtils.toString(entity) : null;
            } else {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    responseBody = EntityUtils.toString(entity);
                    return "Error:" + responseBody;
                }
                responseBody = null;
            }
        } catch (Exception ex) {
            // Logged even when logEnabled is false; responseBody stays null, so null is returned.
            Log.e("error on backend ", "" + ex.getMessage());
            ex.printStackTrace();

        }
        if (logEnabled)
            Log.d("responseBody:", responseBody + " ");
        return responseBody;
    }

    public static boolean isNetworkAvailable(final Context context) {
        // No active network gives null and so false; a network that exists but is not yet
        // connected also gives false.
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
