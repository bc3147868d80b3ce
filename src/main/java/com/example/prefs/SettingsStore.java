/*
 * Static helpers with no state of their own. They read the display width in pixels and switch the
 * locale for both the JVM default and a context's resources. They also read and write strings in a
 * private preferences file chosen by name.
 */
package com.example.prefs;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Screen width, the app locale and plain text values in a named preferences file.
 */
public class SettingsStore {

    /**
     * Width in pixels from the current display metrics of this context's resources.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Makes code (e.g. "ar") the default locale and the locale of the context's resources.
     */
    public static void setLanguage(String code, Context context) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        // The configuration is copied before setLocale, so the live object changes only through
        // updateConfiguration.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void putString(Context context, String prefsName, String key, String value) {
        // apply writes to disk in the background, and a read on the same preferences right after
        // already sees the value.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public static String getString(Context context, String prefsName, String key, String defaultValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
