package sa.bravono.balaag;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.res.ViewIds;
import com.instabug.library.InstabugManager;
import com.instabug.library.callback.RequestCallback;
import com.instabug.library.network.api.RequestManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sa.bravono.balaag.models.Content;
import sa.bravono.balaag.ui.ContentItemDetailsActivity;
import sa.bravono.balaag.ui.SplashActivity;
import server.BugReportServer;

@RunWith(RobolectricTestRunner.class)
public class BugReportTest {

    @BeforeClass
    public static void startServer() {
        BugReportServer.start();
    }

    // Idles the main looper (where Volley and AsyncTask deliver) until the condition holds
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) { // up to 30 s
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    // Picks the invoke item from the activity's options menu and returns the sheet it opened
    private static Dialog invokeFromMenu(Activity activity) {
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        MenuItem item = menu.findItem(R.id.invoke_instabug_menu_item);
        assertTrue(item.isVisible());
        assertTrue(activity.onOptionsItemSelected(item));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof com.instabug.library.activity.a && sheet.isShowing());
        return sheet;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void ib1InvokeItemOpensSheetAndTapOutsideCancels() {
        Content item = new Content(1, "Title", "Description", "<p>Summary</p>", "1500000000000", "1", "", null,
                "", null, "", "", "false");
        Intent details = new Intent(RuntimeEnvironment.getApplication(), ContentItemDetailsActivity.class).putExtra("item", item);
        for (Activity activity : new Activity[]{Robolectric.buildActivity(SplashActivity.class).setup().get(),
                Robolectric.buildActivity(ContentItemDetailsActivity.class, details).setup().get()}) {
            Dialog sheet = invokeFromMenu(activity);
            assertEquals("Report a bug", text(sheet, ViewIds.instabug_option_report_bug));
            assertEquals("Send feedback", text(sheet, ViewIds.instabug_option_send_feedback));
            sheet.findViewById(ViewIds.instabug_main_invocation).performClick();
            assertNotNull(sheet.findViewById(ViewIds.instabug_options_invocation).getAnimation());
            assertTrue(sheet.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(sheet.isShowing());
        }
    }

    @Test
    public void ib2BothReportKindsReachServerAndIdOrErrorComesBack() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] kinds = {"bug", "feedback"};
        int[] options = {ViewIds.instabug_option_report_bug, ViewIds.instabug_option_send_feedback};
        for (int k = 0; k < 2; k++) {
            int artifacts = BugReportServer.ARTIFACTS.size();
            invokeFromMenu(splash).findViewById(options[k]).performClick();
            await(() -> BugReportServer.ARTIFACTS.size() > artifacts);
            int id = BugReportServer.ISSUES.size();
            assertEquals(kinds[k], BugReportServer.ISSUES.get(id - 1).get("type"));
            assertEquals("" + id, BugReportServer.ARTIFACTS.get(artifacts).get("issue"));
            assertEquals("instabug_screenshot.png", BugReportServer.ARTIFACTS.get(artifacts).get("file"));
            assertEquals("Report #" + id + " sent", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(BugReportServer.DEVICES.isEmpty());

        // a server error comes back as its status and body
        BugReportServer.failNext(500, "Server down");
        invokeFromMenu(splash).findViewById(options[0]).performClick();
        await(() -> "Status code: 500 Server down".equals(ShadowToast.getTextOfLatestToast()));

        // so does a failed device registration
        String[] registration = {null};
        BugReportServer.failNext(500, "Server down");
        new RequestManager(splash).registerDevice(new RequestCallback() {
            public void onSuccess() {
                registration[0] = "registered";
            }

            public void onError(String message) {
                registration[0] = message;
            }
        });
        await(() -> "Status code: 500 Server down".equals(registration[0]));
    }

    @Test
    public void ib3HintDialogsShowFramesAndText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog shake = new com.instabug.library.a.a(activity);
        shake.show();
        ImageView image = shake.findViewById(ViewIds.animation_frame);
        assertEquals(R.drawable.instabug_img_shake, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertNotNull(image.getAnimation());
        assertEquals(activity.getString(R.string.shakestartalerttext), text(shake, ViewIds.animation_description));

        Dialog[] dialogs = {new com.instabug.library.a.c(activity, R.string.instabug_str_tutorial_hint),
                new com.instabug.library.a.k(activity, R.string.instabug_str_swipe_hint)};
        int[] frames = {17, 22};
        int[] hints = {R.string.instabug_str_tutorial_hint, R.string.instabug_str_swipe_hint};
        for (int i = 0; i < 2; i++) {
            dialogs[i].show();
            shadowOf(Looper.getMainLooper()).idle();
            AnimationDrawable animation = (AnimationDrawable) ((ImageView) dialogs[i].findViewById(ViewIds.animation_frame)).getDrawable();
            assertEquals(frames[i], animation.getNumberOfFrames());
            assertTrue(animation.isRunning());
            assertEquals(activity.getString(hints[i]), text(dialogs[i], ViewIds.animation_description));
        }
    }

    @Test
    public void ib4FileDialogShowsJsonAndCancelHandsBackToOwner() throws Exception {
        Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(owner.getCacheDir(), "report.json");
        Files.write(file.toPath(), "{\"title\":\"Crash on start\"}\n".getBytes());
        Dialog dialog = new com.instabug.library.a.d(owner, file);
        dialog.show();
        TextView json = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> json.getText().toString().contains("\"title\": \"Crash on start\""));

        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // g.a handed the SDK to the owner: the sheet now opens over it
        InstabugManager.getInstance().invoke();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof com.instabug.library.activity.a);
        assertSame(owner, ((android.content.ContextWrapper) sheet.getContext()).getBaseContext());
    }
}
