package sa.bravono.balaag.util;

import android.content.Context;
import android.content.SharedPreferences;

import sa.bravono.balaag.models.Language;

/**
 * The content server's URL templates and the chosen source language. The server address is the
 * "content.server" system property, by default the stand-in on this machine.
 */
public class LanguageSettings {

    static final String server = System.getProperty("content.server", "http://localhost:8089");
    /** The languages reply; '%' is the device (UI) language code. */
    public static String allTypesUrl = server + "/languages/%";
    /** The content reply; '%' is the UI language code, '&' the source language code. */
    public static String contentUrl = server + "/content/%/&";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The saved source language, named by its code as a synced language is; before any is saved,
     * the device language.
     */
    public static Language getSourceLanguage(Context context) {
        String code = prefs(context).getString("PREF_SOURCE_LANGUAGE_NAME", LocaleUtils.getDeviceLanguage());
        return new Language(code, prefs(context).getString("PREF_SOURCE_LANGUAGE_TRANSLATION", null), null, 0);
    }

    /**
     * Stores code under PREF_SOURCE_LANGUAGE_NAME, which the content URL is built from, and name
     * under PREF_SOURCE_LANGUAGE_TRANSLATION; description is not kept.
     */
    public static void saveSourceLanguage(Context context, String code, String name, String description) {
        prefs(context).edit().putString("PREF_SOURCE_LANGUAGE_NAME", code)
                .putString("PREF_SOURCE_LANGUAGE_TRANSLATION", name).apply();
    }
}
