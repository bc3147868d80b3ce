// Stand-in for the missing bug-report SDK class InstabugManager: invoke() opens the options sheet
// (library.activity.a) over the activity on screen; its choices send a bug report or feedback with a
// screenshot through RequestManager and toast the issue id that comes back.
package com.instabug.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import com.instabug.library.callback.RequestCallback;
import com.instabug.library.network.api.IssueCallback;
import com.instabug.library.network.api.RequestManager;
import com.instabug.library.util.InstabugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class InstabugManager {
    private static InstabugManager instance;
    /**
     * The activity on screen, set by ActivityDelegate and g.
     */
    Activity activity;
    private RequestManager requestManager;

    public static synchronized InstabugManager getInstance() {
        if (instance == null) {
            instance = new InstabugManager();
        }
        return instance;
    }

    public boolean shouldShowMenuItem() {
        return true;
    }

    public void invoke() {
        if (activity != null) {
            new Options(activity).sheet.show();
        }
    }

    private final class Options implements com.instabug.library.activity.b {
        private final Activity owner;
        private final com.instabug.library.activity.a sheet;

        Options(Activity owner) {
            this.owner = owner;
            this.sheet = new com.instabug.library.activity.a(owner, null, this);
        }

        @Override
        public void c() {
            send(owner, "feedback");
            sheet.dismiss();
        }

        @Override
        public void b() {
            send(owner, "bug");
            sheet.dismiss();
        }

        @Override
        public void a() {
        }
    }

    private static final RequestCallback LOG = new RequestCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String message) {
            InstabugLog.log("API: " + message);
        }
    };

    private void send(Activity owner, String type) {
        final Context context = owner.getApplicationContext();
        if (requestManager == null) {
            requestManager = new RequestManager(context);
            requestManager.registerDevice(LOG);
        }
        final File screenshot = screenshot(owner);
        Map<String, String> fields = new HashMap<>();
        fields.put("type", type);
        fields.put("screen", owner.getClass().getName());
        requestManager.saveIssue(fields, new IssueCallback() {
            @Override
            public void onIssueSaved(long issueId) {
                if (screenshot != null) {
                    requestManager.uploadArtifact(issueId, screenshot, LOG);
                }
                Toast.makeText(context, context.getString(R.string.instabug_str_report_sent, issueId), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static File screenshot(Activity owner) {
        View view = owner.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(owner.getCacheDir(), "instabug_screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            InstabugLog.log("screenshot failed: " + e);
            return null;
        }
    }
}
