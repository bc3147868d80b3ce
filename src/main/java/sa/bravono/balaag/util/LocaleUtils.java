package sa.bravono.balaag.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.prefs.SettingsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import sa.bravono.balaag.R;
import sa.bravono.balaag.models.Language;

/**
 * The UI languages (arrays ui_languages and ui_language_codes, same order), the current locale and
 * the app fonts (assets/fonts, named by the strings araFontName and englishFontName).
 */
public class LocaleUtils {

    /**
     * Applies the UI language whose index is stored as text under key; nothing is stored yet
     * (empty) leaves the locale as it is.
     */
    public static void applyLanguagePref(SharedPreferences prefs, String key, Context context) {
        String index = prefs.getString(key, "");
        if (!index.equals("")) {
            SettingsStore.setLanguage(getLanguageId(context, index), context);
        }
    }

    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Index of the current language in ui_languages; 0 when it is not a UI language.
     */
    public static int getDeviceLanguageIndex(Context context) {
        int index = Arrays.asList(context.getResources().getStringArray(R.array.ui_language_codes))
                .indexOf(getDeviceLanguage());
        return index < 0 ? 0 : index;
    }

    /**
     * The code of the UI language at index (given as text, e.g. "1" gives "ar").
     */
    public static String getLanguageId(Context context, String index) {
        return context.getResources().getStringArray(R.array.ui_language_codes)[Integer.parseInt(index)];
    }

    public static ArrayList<Language> getUiLanguages(Context context) {
        String[] names = context.getResources().getStringArray(R.array.ui_languages);
        String[] codes = context.getResources().getStringArray(R.array.ui_language_codes);
        ArrayList<Language> languages = new ArrayList<Language>();
        for (int i = 0; i < names.length; i++) {
            languages.add(new Language(names[i], codes[i]));
        }
        return languages;
    }

    public static void setTextFont(Activity activity, View parent, int viewId, boolean englishFont,
            boolean arabicFont, int style) {
        setTextViewFont(activity, (TextView) (parent == null ? activity.findViewById(viewId)
                : parent.findViewById(viewId)), englishFont, arabicFont, style);
    }

    /**
     * Sets the app font and keeps the text as written (no all-caps).
     */
    public static void disableButtonTransform(Activity activity, View parent, int viewId,
            boolean englishFont, boolean arabicFont, int style) {
        Button button = (Button) (parent == null ? activity.findViewById(viewId) : parent.findViewById(viewId));
        button.setTransformationMethod(null);
        setTextViewFont(activity, button, englishFont, arabicFont, style);
    }

    public static void setButtonFont(Activity activity, Button button, boolean englishFont,
            boolean arabicFont, int style) {
        setTextViewFont(activity, button, englishFont, arabicFont, style);
    }

    /**
     * The Arabic font for an Arabic-script UI language (ar, ur, fa) or when arabicFont is set,
     * unless englishFont is set; style is a Typeface style (0 normal, 1 bold).
     */
    public static void setTextViewFont(Activity activity, TextView view, boolean englishFont,
            boolean arabicFont, int style) {
        boolean arabic = !englishFont && (arabicFont || Arrays.asList("ar", "ur", "fa").contains(getDeviceLanguage()));
        view.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/"
                + activity.getString(arabic ? R.string.araFontName : R.string.englishFontName)), style);
    }
}
