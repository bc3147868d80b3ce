// Stand-in for the missing bug-report SDK class RequestManager: registers the device, saves issues and
// uploads their artifacts at the bug-report server (system property "instabug.server"). Requests made
// before NetworkInitializer's task hands the HTTP stack to QueueInitListener wait in pendingRequests.
package com.instabug.library.network.api;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.instabug.library.callback.RequestCallback;
import com.instabug.library.network.http.MultipartRequest;
import com.instabug.library.network.http.NetworkInitializer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RequestManager {
    /**
     * Set on the main thread by QueueInitListener, which then adds the pending requests.
     */
    RequestQueue requestQueue;
    final List<Request> pendingRequests = new ArrayList<>();
    private final NetworkErrors networkErrors = new NetworkErrors();

    public RequestManager(Context context) {
        NetworkInitializer.start2(context, new QueueInitListener(this, context));
    }

    public void registerDevice(RequestCallback callback) {
        Map<String, String> device = new HashMap<>();
        device.put("model", Build.MODEL);
        device.put("os", Build.VERSION.RELEASE);
        add(new JsonObjectRequest(Request.Method.POST, url("/devices"), new JSONObject(device),
                new DeviceRegisterListener(networkErrors, callback), new ErrorLogListener(networkErrors, callback)));
    }

    public void saveIssue(Map<String, String> fields, IssueCallback callback) {
        MultipartRequest request = new MultipartRequest(Request.Method.POST, url("/issues"),
                new SaveIssueListener(networkErrors, callback), new SaveIssueErrorListener(networkErrors, callback));
        for (Map.Entry<String, String> field : fields.entrySet()) {
            request.addFormField(field.getKey(), field.getValue());
        }
        request.buildMultipartEntity();
        add(request);
    }

    public void uploadArtifact(long issueId, File file, RequestCallback callback) {
        MultipartRequest request = new MultipartRequest(Request.Method.POST, url("/issues/" + issueId + "/artifacts"),
                new ArtifactUploadListener(networkErrors, callback), new ArtifactErrorListener(networkErrors, callback));
        request.addFile("file", file);
        request.buildMultipartEntity();
        add(request);
    }

    private static String url(String path) {
        return System.getProperty("instabug.server", "http://localhost:8090") + path;
    }

    /**
     * Called on the main thread, like QueueInitListener, so the two never race.
     */
    private void add(Request request) {
        request.setShouldCache(false);
        if (requestQueue == null) {
            pendingRequests.add(request);
        } else {
            requestQueue.add(request);
        }
    }
}
