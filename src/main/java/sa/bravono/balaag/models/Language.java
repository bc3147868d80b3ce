/*
 * Parcelable language record with two uses. For synced source languages the code is copied from
 * the name; UI languages are built from a name and a separate code. Every constructor funnels into
 * the five-argument one, and the UI-language and Parcel constructors then overwrite the fields it
 * could not take. writeToParcel writes the six fields in the order the Parcel constructor reads
 * them.
 */
package sa.bravono.balaag.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A language. A synced source language's name is the server's langsymbol, which is also its code;
 * a UI language has its display name and its own code.
 */
public class Language implements Parcelable {

    private int id;
    private String name;
    private String code;
    private String translation;
    private String url;
    private int translationId;

    public Language(int id, String name, String translation, String url, int translationId) {
        this.id = id;
        this.name = name;
        // The name doubles as the code unless a constructor replaces it afterwards.
        this.code = name;
        this.translation = translation;
        this.url = url;
        this.translationId = translationId;
    }

    public Language(String name, String translation, String url, int translationId) {
        // id defaults to 0.
        this(0, name, translation, url, translationId);
    }

    /**
     * A UI language: its display name (ui_languages) and code (ui_language_codes).
     */
    public Language(String name, String code) {
        this(0, name, null, null, 0);
        // Set after delegation, replacing the name that was copied into code.
        this.code = code;
    }

    private Language(Parcel in) {
        // Reads id and then name; code equals name until the next line replaces it.
        this(in.readInt(), in.readString(), null, null, 0);
        // The reads continue in writeToParcel order: code, translation, url, translationId.
        code = in.readString();
        translation = in.readString();
        url = in.readString();
        translationId = in.readInt();
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getTranslation() {
        return translation;
    }

    public String getUrl() {
        return url;
    }

    public int getTranslationId() {
        return translationId;
    }

    public String getDescription() {
        // Same value as getTranslation.
        return translation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match Language(Parcel).
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(translation);
        dest.writeString(url);
        dest.writeInt(translationId);
    }

    public static final Parcelable.Creator<Language> CREATOR = new Parcelable.Creator<Language>() {
        public Language createFromParcel(Parcel in) {
            return new Language(in);
        }

        public Language[] newArray(int size) {
            return new Language[size];
        }
    };
}
