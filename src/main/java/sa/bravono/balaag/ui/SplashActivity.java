/*
 * Launch screen that settles the interface language before opening HomeActivity. On first run,
 * when no "user interface language" is stored, or when restarted with the "refresh" extra, it
 * shows a language button and a start button. Otherwise it hides them, centres the logo and goes
 * on after a 500 ms delay. The language button opens LanguageActivity for a result, and a
 * successful result restarts this activity with "refresh" so the new language is applied.
 * applyLanguageAndStart stores the language preferences, starts HomeActivity with the default
 * items fragment and finishes the splash.
 */
package sa.bravono.balaag.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.instabug.wrapper.support.activity.InstabugActivity;

import java.util.ArrayList;

import sa.bravono.balaag.R;
import sa.bravono.balaag.models.Language;
import sa.bravono.balaag.models.MenuItem2;
import sa.bravono.balaag.util.LocaleUtils;

public class SplashActivity extends InstabugActivity implements View.OnClickListener {
    private Button languageButton;
    private Button startButton;
    private ImageView logoView;
    private NumberPicker languagePicker;
    private String[] languageNames;
    private SharedPreferences prefs;
    private String userLanguage;
    private ArrayList<Language> languages;

    /**
     * Runs applyLanguageAndStart on the main thread after 500 ms; both the auto-start path and the
     * start button go through here.
     */
    private void startDelayed() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                applyLanguageAndStart();
            }
        }, 500);
    }

    private void startHome() {

        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        // HomeActivity gets the items fragment's class name, an explicitly null item list and
        // DEFAULT_TYPE as the fragment extra.
        intent.putExtra("FRAGMENT_NAME", ItemsFragment.class.getName());
        Bundle args = new Bundle();
        args.putParcelableArrayList("FRAGMENT_ITEM_LIST", null);
        args.putInt("FRAGMENT_EXTRA", MenuItem2.DEFAULT_TYPE);
        intent.putExtras(args);

        startActivity(intent);

    }

    public void applyLanguageAndStart() {

        // Both paths here have a numeric index stored: the start button writes one, and auto-start
        // only runs once a value is stored. An empty stored string would throw
        // NumberFormatException.
        int value = Integer.parseInt(prefs.getString("user interface language", "0"));
        prefs.edit().putString("user interface language", languagePicker == null ? "" + value : "" + languagePicker.getValue()).apply();
        LocaleUtils.applyLanguagePref(prefs, "user interface language", getBaseContext());

        // Uses value, read before the write above; with no picker the two are the same index.
        prefs.edit().putString("PREF_SOURCE_LANGUAGE_TRANSLATION",
                        getResources().getStringArray(R.array.ui_languages)[value]
        ).apply();
        // With no picker this is the device language index, not the stored one, so it can differ
        // from the language saved above.
        prefs.edit().putString("PREF_SOURCE_LANGUAGE_NAME",

                LocaleUtils.getLanguageId(this, languagePicker == null ? "" + LocaleUtils.getDeviceLanguageIndex(this) : "" + languagePicker.getValue())
        ).apply();

        startHome();
        // Finished so that back from HomeActivity does not return to the splash.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the language button below; a cancelled pick or no data leaves the
        // screen as it is.
        if (resultCode == RESULT_OK && requestCode == 0 && data != null) {
            // Restart the splash so the chosen language is applied
            Intent intent = new Intent(SplashActivity.this, SplashActivity.class);
            intent.putExtra("refresh", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_button:
                // With no picker, the device language index is stored rather than an earlier
                // choice, and it is applied before the delayed start.
                prefs.edit().putString("user interface language", languagePicker == null ? "" + LocaleUtils.getDeviceLanguageIndex(this) : "" + languagePicker.getValue()).apply();
                LocaleUtils.applyLanguagePref(prefs, "user interface language", getBaseContext());
                startDelayed();
                break;

            case R.id.language_button:

                Intent intent = new Intent(SplashActivity.this, LanguageActivity.class);
                // languages is filled in onCreate only when the buttons are visible, which is the
                // only time this button can be tapped.
                intent.putExtra(LanguageActivity.LANGUAGE_LIST_EXTRA, languages);
                intent.putExtra("Index", LocaleUtils.getDeviceLanguageIndex(this));
                intent.putExtra("PREF_IS_UI_LANG", true);
                intent.putExtra("PREF_IS_UI_FROM_SPLASH", true);
                // Start activity expecting a result
                startActivityForResult(intent, 0);

                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean afterLanguageChange = false;
        // Window features and flags are set before setContentView, which features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        languageButton = (Button) findViewById(R.id.language_button);
        startButton = (Button) findViewById(R.id.start_button);
        logoView = (ImageView) findViewById(R.id.logoIV);

        LocaleUtils.setTextFont(this, null, R.id.language_title, false, true, Typeface.NORMAL);
        LocaleUtils.disableButtonTransform(this, null, R.id.language_button, false, false, Typeface.NORMAL);
        LocaleUtils.disableButtonTransform(this, null, R.id.start_button, false, false, Typeface.NORMAL);

        languageButton.setOnClickListener(this);
        startButton.setOnClickListener(this);

        languageNames = getResources().getStringArray(R.array.ui_languages);

        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        LocaleUtils.applyLanguagePref(prefs, "user interface language", getBaseContext());

        userLanguage = prefs.getString("user interface language", "");
        afterLanguageChange = getIntent().getBooleanExtra("refresh", false);

        // Show the language choice on first launch or after a language change, else go straight on
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        int controlsVisibility = View.VISIBLE;
        // An empty string means no language was ever stored, so it is the first launch.
        if (userLanguage.equals("") || afterLanguageChange) {
            logoParams.addRule(RelativeLayout.ABOVE, R.id.fullscreen_content_controls);

            languages = LocaleUtils.getUiLanguages(this);

        } else {

            controlsVisibility = View.INVISIBLE;
            logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Controls stay invisible, so they take no taps, and the splash goes on by itself.
            startDelayed();

        }

        // The rule added in either branch takes effect once the params are set again.
        logoView.setLayoutParams(logoParams);

        languageButton.setVisibility(controlsVisibility);
        startButton.setVisibility(controlsVisibility);
        findViewById(R.id.language_title).setVisibility(controlsVisibility);


    }

    @Override
    protected void onResume() {
        super.onResume();

        if (languagePicker != null) {

            int value = languagePicker.getValue();
            // -1 falls back to the stored index, "0" when absent, to pick the button's language
            // name.
            value = value != -1 ? value : Integer.parseInt(prefs.getString("user interface language", "0"));
            ((Button) findViewById(R.id.language_button)).setText(languageNames[value]);
        } else {
            // On first launch nothing is stored, so the button shows the device language's name
            // from ui_languages.
            int value = Integer.parseInt(prefs.getString("user interface language", "" + LocaleUtils.getDeviceLanguageIndex(this)));
            ((Button) findViewById(R.id.language_button)).setText(languageNames[value]);
        }
    }

}
