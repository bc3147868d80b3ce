/*
 * An AsyncTask that reads the first line of a File as JSON in the background. On the UI thread it
 * passes the result, or null on any failure, to the dialog d through d.access$100. It does this
 * only if that dialog is still reachable. The parameters must be ordered: the File first, then the
 * d.
 */
package com.instabug.library.a;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class f extends AsyncTask {

    /**
     * The dialog is held weakly, so the task does not keep it alive. The reference is set inside
     * the background method, before the file is read.
     */
    private WeakReference<d> a;

    private f() {

    }

    f(byte unused) {
        this();
    }

    @Override
    protected Object doInBackground(Object[] params) {

        return a(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        JSONObject jsonObject = (JSONObject) o;

        if (a.get() != null) {
            d.access$100(a.get(), jsonObject);
        }
        super.onPostExecute(jsonObject);
    }

    // Reads the first line of the file in params[0] as JSON; params[1] is the dialog to notify
    private JSONObject a(Object... objects) {
        JSONObject jsonObject;

        try {
            a = new WeakReference<>((d) objects[1]);

            BufferedReader bufferedReader = new BufferedReader(new FileReader((File) objects[0]));
            String lineJustFetched = bufferedReader.readLine();
            bufferedReader.close();
            // An empty file or a malformed line makes this constructor throw. The catch below
            // turns that into a null result.
            jsonObject = new JSONObject(lineJustFetched);
        } catch (Exception ignored) {
            jsonObject = null;
        }
        return jsonObject;
    }
}
