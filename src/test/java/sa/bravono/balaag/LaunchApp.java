/*
 * Runs one test that starts both servers, asks the package manager for the app's launch intent and
 * builds that activity with Robolectric. It then walks the window's decor view depth-first and
 * prints what it finds. Output goes to standard out, and the test has no assertions.
 */
package sa.bravono.balaag;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BugReportServer;
import server.ContentServer;

/**
 * The README's start command: starts the stand-in servers and launches the app's launcher activity
 * under Robolectric as the launcher would, then prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        // Both servers are started before the activity is built, so requests made while it starts
        // up reach them. BugReportServer.start also points the instabug.server property at its
        // actual port.
        System.out.println("Content server: " + ContentServer.start());
        System.out.println("Bug-report server: " + BugReportServer.start());
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and activityClass would then fail on getComponent.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start, post-create, resume and visible, so the view tree exists
        // before it is printed.
        Activity activity = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Class.forName yields Class<?>, hence the unchecked cast. A missing class becomes an
            // IllegalStateException, so launch needs no throws clause.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pre-order walk; children get the same indent, so every line is printed at one level. An
     * invisible or gone view is skipped with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getId() > 0x7f000000 && !(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
