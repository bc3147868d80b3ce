/*
 * Robolectric tests of the first-run flow through SplashActivity and the UI-language list.
 * Activities are built from intents, and the paused main looper is advanced by hand to release the
 * splash's delayed start. The app's shared preferences show what was stored. pickUiLanguage passes
 * the list's result back to the splash as the framework would, so the splash's result handling
 * runs.
 */
package sa.bravono.balaag;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sa.bravono.balaag.ui.HomeActivity;
import sa.bravono.balaag.ui.LanguageActivity;
import sa.bravono.balaag.ui.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class StartAndLanguageTest {

    /**
     * The file named after the package, which the app evidently writes, since the tests read its
     * keys. Robolectric gives each test a fresh application, so every test begins with no stored
     * choices.
     */
    private static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    private static SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Runs main-looper tasks due within 500 ms. The next activity appears only after this, so the
     * splash's delay is above zero and at most 500 ms.
     */
    private static void wait500ms() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call gives the following
     * one or null.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void j1FirstLaunchStartsHomeLaterLaunchSkipsControls() {
        // First launch: nothing is stored, so the title and start button are shown. The click
        // stores "0" at once, but HomeActivity starts only after the delay.
        SplashActivity splash = launch(null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.language_title).getVisibility());
        assertEquals("English", ((Button) splash.findViewById(R.id.language_button)).getText().toString());
        splash.findViewById(R.id.start_button).performClick();
        assertEquals("0", prefs().getString("user interface language", null));
        assertNull(started(splash));
        wait500ms();
        assertEquals(HomeActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
        assertEquals("en", prefs().getString("PREF_SOURCE_LANGUAGE_NAME", null));

        // Second launch within the same test: with a choice stored, the start button and title are
        // INVISIBLE (still taking space). HomeActivity follows after the delay without any click.
        SplashActivity again = launch(null);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.start_button).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.language_title).getVisibility());
        assertNull(started(again));
        wait500ms();
        assertEquals(HomeActivity.class.getName(), started(again));
    }

    /** Opens the UI language list from the splash button and taps row {@code row}. */
    private static LanguageActivity pickUiLanguage(SplashActivity splash, int row) {
        splash.findViewById(R.id.language_button).performClick();
        // This consumes the list intent, so the caller's next getNextStartedActivity sees only
        // later starts.
        Intent pick = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), pick.getComponent().getClassName());
        LanguageActivity list = Robolectric.buildActivity(LanguageActivity.class, pick).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.languagelistView);
        assertEquals(4, rows.getAdapter().getItemCount());
        // findViewByPosition returns null for a row that is not laid out, which would fail here
        // with a NullPointerException.
        TextView name = (TextView) rows.getLayoutManager().findViewByPosition(row).findViewById(R.id.languageTV);
        // Rows follow the ui_languages array order, so row n shows entry n.
        assertEquals(splash.getResources().getStringArray(R.array.ui_languages)[row], name.getText().toString());
        name.performClick();
        assertTrue(list.isFinishing());
        // Hands the list's result code and intent to the splash's onActivityResult; without this
        // the splash never sees the choice.
        shadowOf(splash).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return list;
    }

    @Test
    public void j2PickingAnotherUiLanguageStoresItAndRestartsSplash() {
        SplashActivity splash = launch(null);
        // Row 1 stores "1", switches the default locale to ar and starts the splash again with the
        // refresh extra while finishing this one.
        pickUiLanguage(splash, 1);
        assertEquals("1", prefs().getString("user interface language", null));
        assertEquals("ar", Locale.getDefault().getLanguage());
        Intent restart = shadowOf(splash).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("refresh", false));
        assertTrue(splash.isFinishing());

        // With refresh set, the start button is visible even though a choice is stored. The Arabic
        // texts show resources now resolve under the new locale.
        SplashActivity restarted = launch(restart);
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.start_button).getVisibility());
        assertEquals("العربية", ((Button) restarted.findViewById(R.id.language_button)).getText().toString());
        assertEquals("ابدأ", ((Button) restarted.findViewById(R.id.start_button)).getText().toString());
        assertEquals("لغة الواجهة", ((TextView) restarted.findViewById(R.id.language_title)).getText().toString());

        // Choosing the language already in use returns RESULT_CANCELED: no restart is started and
        // the splash keeps running.
        LanguageActivity same = pickUiLanguage(restarted, 1);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same).getResultCode());
        assertNull(shadowOf(restarted).getNextStartedActivity());
        assertFalse(restarted.isFinishing());
    }
}
