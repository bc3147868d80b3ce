/*
 * Opens the ContentsDB SQLite file and defines its schema of five tables plus two indexes on
 * favorite. getInstance gives every caller one shared instance, which ContentsDao and LanguageDao
 * use to get their writable database. An upgrade drops every table and rebuilds the schema through
 * onCreate, so stored data does not survive it.
 */
package sa.bravono.balaag.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContentsDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes onUpgrade run on the next open, which deletes all stored favorites
	 * and languages.
	 */
	public static final int DATABASE_VERSION = 2;

	public static final String DATABASE_NAME = "ContentsDB";

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static ContentsDatabaseHelper instance = null;
	
	public ContentsDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// super receives the class constants, so the file name and version come from DATABASE_NAME
		// and DATABASE_VERSION.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * synchronized so two threads calling at once cannot build two helpers; later calls return the
	 * first instance whatever context they pass.
	 */
	public static synchronized ContentsDatabaseHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new ContentsDatabaseHelper(ctx,
					DATABASE_NAME, null, DATABASE_VERSION);
		}
		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order matters: LanguageDao reads this table with SELECT * and takes the values by
		// position 0 to 4.
		String CREATE_SOURCE_LANGUAGE_TABLE = "CREATE TABLE sourceLanguage ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "name TEXT,"
				+ "translation TEXT,"
				+ "api_url TEXT,"
				+ "source_translate_id INTEGER" + ")";
		
		// getAttachments reads by position and relies on _id, _order, size, extension_type,
		// description and url being the first six columns.
		String CREATE_ATTACHMENT_TABLE = "CREATE TABLE attachments ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "_order INTEGER,"
				+ "size TEXT,"
				+ "extension_type TEXT,"
				+ "description TEXT,"
				+ "url TEXT,"
				+ "source_language TEXT,"
				+ "translation_language TEXT,"
				+ "content_id INTEGER,"
				+ "isFavorite TEXT" + ")";
	
				
		String CREATE_CREATOR_TABLE = "CREATE TABLE creators ("
				+ "_id INTEGER PRIMARY KEY,"
				+ " CTREATOR_BE_id INTEGER,"
				+ "source_id INTEGER,"
				+ "title TEXT,"
				+ "kind TEXT,"
				+ "type TEXT,"
				+ "description TEXT,"
				+ "source_language TEXT,"
				+ "translation_language TEXT,"
				+ "content_id INTEGER,"
				+ "isFavorite TEXT" + ")";
		
		
		String CREATE_CONTENT_TABLE = "CREATE TABLE contents ("
				+ "_id INTEGER PRIMARY KEY,"
				+ " BE_id INTEGER,"
				+ "title TEXT,"
				+ "description TEXT,"
				+ "full_description TEXT,"
				+ "add_date TEXT,"
				+ "type TEXT,"
				+ "image_url TEXT,"
				+ "api_url TEXT,"
				+ "translation_language TEXT,"
				+ "source_language TEXT,"
				+ "isFavorite TEXT" + ")";
		
		// Holds the rows ContentsDao writes and queries; since BE_id is not unique, storing the
		// same item twice gives two rows.
		String CREATE_FAVORITE_TABLE = "CREATE TABLE favorite ("
				+ "_id INTEGER PRIMARY KEY,"
				+ " BE_id INTEGER ,"
				+ "title TEXT,"
				+ "description TEXT,"
				+ "full_description TEXT,"
				+ "add_date TEXT,"
				+ "type TEXT,"
				+ "image_url TEXT,"
				+ "api_url TEXT,"
				+ "translation_language TEXT,"
				+ "source_language TEXT,"
				+ "isFavorite TEXT" + ")";
		
		// Both indexes serve getFavorites, which filters favorite by translation_language and
		// source_language.
		String CREATE_INDEX = "create  index if not exists ContentsDBIDX1 on "
				+ "favorite (translation_language)";

		String CREATE_INDEX2 = "create  index if not exists ContentsDBIDX2 on "
				+ "favorite (source_language)";

		db.execSQL(CREATE_SOURCE_LANGUAGE_TABLE);
		db.execSQL(CREATE_ATTACHMENT_TABLE);
		db.execSQL(CREATE_CREATOR_TABLE);
		db.execSQL(CREATE_CONTENT_TABLE);
		db.execSQL(CREATE_FAVORITE_TABLE);
		db.execSQL(CREATE_INDEX); // index on the favorite translation language
		db.execSQL(CREATE_INDEX2);

	}
 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Nothing is migrated from oldVersion; every table is dropped and then recreated empty.
		db.execSQL("DROP TABLE IF EXISTS sourceLanguage");
		db.execSQL("DROP TABLE IF EXISTS attachments");
		db.execSQL("DROP TABLE IF EXISTS creators");
		db.execSQL("DROP TABLE IF EXISTS contents");
		// In SQLite, dropping favorite also drops its indexes, so the IF NOT EXISTS index
		// statements in onCreate build them again.
		db.execSQL("DROP TABLE IF EXISTS favorite");
		db.execSQL("DROP TABLE IF EXISTS ContentsDBIDX1");
		db.execSQL("DROP TABLE IF EXISTS ContentsDBIDX2");

		onCreate(db);
		
	}
}
