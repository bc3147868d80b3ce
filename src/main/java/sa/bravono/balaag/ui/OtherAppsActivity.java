/*
 * Shows a screen of buttons, each opening the store page of one app package, after applying the
 * interface language from preferences. onCreate sets the layout, and setupButtons registers this
 * activity as the click listener for every button. onClick maps the button id to a package name,
 * and openAppPage sends a view intent, first to the market: scheme and, when nothing handles that,
 * to the Play Store web page. Going back resets the shared "currentItem" to "-1", so the
 * navigation drawer treats no entry as already shown.
 */
package sa.bravono.balaag.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import sa.bravono.balaag.R;
import sa.bravono.balaag.util.LocaleUtils;
import com.example.prefs.SettingsStore;

public class OtherAppsActivity extends Activity implements View.OnClickListener {

    private void setupButtons() {
        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // Uses the same preference file and key the splash screen writes the chosen interface
        // language to.
        LocaleUtils.applyLanguagePref(preferences, "user interface language", getBaseContext());


        LocaleUtils.setTextViewFont(this, (TextView) findViewById(R.id.title), false, false, Typeface.BOLD);

       findViewById(R.id.btn_app_balagh).setOnClickListener(this);
        findViewById(R.id.btn_app_zakah).setOnClickListener(this);

        findViewById(R.id.btn_app_alhajj).setOnClickListener(this);
        findViewById(R.id.btn_app_woman).setOnClickListener(this);
        findViewById(R.id.btn_app_magmo3).setOnClickListener(this);
        findViewById(R.id.btn_app_the_key).setOnClickListener(this);
        findViewById(R.id.btn_app_eng_balaph).setOnClickListener(this);
        findViewById(R.id.btn_app_propages).setOnClickListener(this);
        findViewById(R.id.btn_app_azkar).setOnClickListener(this);
        findViewById(R.id.btn_masahif).setOnClickListener(this);
        findViewById(R.id.btn_islam).setOnClickListener(this);
        findViewById(R.id.btn_khatmah).setOnClickListener(this);



    }

    private void openAppPage(String pageID){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Once the user leaves the store page, it is kept neither in the history stack nor in the
        // recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try
        {
            // The market: scheme needs an installed store app; startActivity throws
            // ActivityNotFoundException when none can handle it.
            intent.setData(Uri.parse("market://details?id=" + pageID));
            startActivity(intent);
        }
        catch (android.content.ActivityNotFoundException anfe)
        {
            // No store app installed, fall back to the browser
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pageID));
            // Reuses the same intent and flags with only the data replaced; if nothing handles the
            // web link either, this exception is not caught.
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // "-1" never equals a menu position, so the next drawer tap on any entry is treated as a
        // new screen.
        SettingsStore.putString(OtherAppsActivity.this, getPackageName(), "currentItem", "-1");
    }

    @Override
    public void onClick(View v) {
        // Every button registered in setupButtons has a case here; an id without one falls to
        // default and does nothing.
        switch (v.getId()){
           case R.id.btn_app_azkar:
               openAppPage("com.islamhouse.azkar");
               break;

            case R.id.btn_app_zakah:
                openAppPage("com.fantasyfounders.somzka");
                break;
            case R.id.btn_khatmah:
                openAppPage("com.futuregroup.islamhouse.quran");
                break;

            case R.id.btn_app_alhajj:
                openAppPage("com.alhajj");
                break;

            case R.id.btn_app_balagh:
                openAppPage("sa.bravono.balaag");
                break;

            case R.id.btn_app_eng_balaph:
                openAppPage("sa.bravono.balaag.en");
                break;
            case R.id.btn_app_propages:
                openAppPage("sa.bravono.balaag.fr");
                break;
            case R.id.btn_app_magmo3:
                openAppPage("com.futuregroup.islamhouse.fatawa");
                break;
            case R.id.btn_masahif:
                openAppPage("com.islamhouse.masahif");
                break;
            case R.id.btn_app_woman:
                openAppPage("com.alepponline.WomanDroid2");
                break;
            case R.id.btn_islam:
                openAppPage("com.islamhouse.app");
                break;

            case R.id.btn_app_the_key:
                openAppPage("sa.bravono.thekey");
                break;




            default:


        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_other_apps);

        setupButtons();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
