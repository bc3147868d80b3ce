/*
 * Stores and reads the language list in the sourceLanguage table of the shared ContentsDB
 * database. Rows are grouped by source_translate_id. insertLanguage adds one row, getLanguages
 * returns all rows with a given id, and deleteLanguages removes them; LanguageSyncTask calls
 * deleteLanguages before inserting a fresh list. The writable database is opened in the
 * constructor.
 */
package sa.bravono.balaag.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import sa.bravono.balaag.models.Language;

public class LanguageDao {
	private final Context context;
	private ContentsDatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public LanguageDao(Context ctx) {
		this.context = ctx;
		this.dbHelper = ContentsDatabaseHelper.getInstance(ctx);
		openDatabase();
	}
	
	private void openDatabase(){
		if (dbHelper == null) {
			dbHelper = ContentsDatabaseHelper.getInstance(context);
		}
		this.database = this.dbHelper.getWritableDatabase();
	}
	

	/**
	 * _id is left out so SQLite assigns it; the new id is returned, or -1 on failure.
	 */
	public long insertLanguage(Language language) {
		ContentValues values = new ContentValues();
		values.put("name", language.getName());
		values.put("api_url", language.getUrl());
		values.put("translation", language.getTranslation());
		values.put("source_translate_id", language.getTranslationId());

		// insert row into the sourceLanguage table
		return database.insert(
				"sourceLanguage", null, values);
		
	}

	public ArrayList<Language> getLanguages(int translationId) {
		ArrayList<Language> languages=new ArrayList<Language>();
		
		// Select source language by translationID Query
		String selectQuery = "SELECT * FROM sourceLanguage WHERE source_translate_id = " + translationId;

		Cursor cursor = database.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor != null && cursor.moveToFirst()) {
			do {
				// create new language
				Language language = new Language(Integer.parseInt(cursor
						.getString(0)), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), Integer.parseInt(cursor.getString(4))
						);

				// Adding language to list
				languages.add(language);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return languages;
	}
	
	public void deleteLanguages(int translationId) {
		// delete from sourceLanguage table where source_translate_id = translationId
		database.delete(
				"sourceLanguage",
				"source_translate_id = ?",
				new String[] { String.valueOf(translationId) });
		
	}
}
