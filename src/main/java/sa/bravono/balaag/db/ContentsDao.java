/*
 * Stores favorite content items in the local SQLite database and reads them back. insertContent
 * writes one favorite row, then one attachments row and one creators row per child. Each child is
 * linked by content_id to the item's server id (BE_id), not to the SQLite row id. queryContents
 * reads favorite rows and, for each one, calls getAttachments and getCreators with that same id to
 * rebuild the arrays. deleteFavorite removes the row and then its children by id. The writable
 * database is opened in the constructor, so every method can use it right away.
 */
package sa.bravono.balaag.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sa.bravono.balaag.models.Attachment;
import sa.bravono.balaag.models.Content;
import sa.bravono.balaag.models.Creator;

public class ContentsDao {

	// Database fields

	private final Context context;
	/**
	 * Shared singleton helper; LanguageDao gets the same instance, so both DAOs work on the same
	 * ContentsDB file.
	 */
	private ContentsDatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public ContentsDao(Context ctx) {
		this.context = ctx;
		dbHelper = ContentsDatabaseHelper.getInstance(ctx);
		// open db
		openDatabase();
	}
	
	private void openDatabase(){
		if (dbHelper == null) {
			dbHelper = ContentsDatabaseHelper.getInstance(context);
		}
		// On first use getWritableDatabase creates or upgrades the file by running the helper's
		// onCreate or onUpgrade, so the first call may be slow.
		database = dbHelper.getWritableDatabase();
	}

	// convert to array
	private Creator[] toCreatorArray(List<Creator> list) {

		// An empty list gives a zero-length array, never null, so content read back by
		// queryContents always has non-null attachment and creator arrays.
		Creator[] array = new Creator[list.size()];

		for (int i = 0; i < list.size(); i++) {
			array[i] = list.get(i);
		}

		return array;
	}

	// convert to array
	private Attachment[] toAttachmentArray(List<Attachment> list) {

		Attachment[] array = new Attachment[list.size()];

		for (int i = 0; i < list.size(); i++) {
			array[i] = list.get(i);
		}

		return array;
	}

	/**
	 * Returns the new row id, or -1 if SQLite rejects the insert; contentId is the parent's server
	 * id, the same value getAttachments later filters on.
	 */
	public long insertAttachment(Attachment attachment, int contentId) {
		ContentValues values = new ContentValues();

		values.put("_order", attachment.getOrder());
		values.put("size", attachment.getSize());
		values.put("extension_type", attachment.getExtensionType());
		values.put("description", attachment.getDescription());
		values.put("url", attachment.getUrl());
		values.put("content_id", contentId);

		// insert row into the attachments table
		return database.insert("attachments",
				null, values);
	}

	public long insertContent(Content content) {

		ContentValues values = new ContentValues();

		// BE_id holds the server id, which the child tables and deleteFavorite use as the key; the
		// _id primary key is assigned by SQLite, and BE_id has no UNIQUE constraint.
		values.put("BE_id",
				content.getContentId());
		values.put("title", content.getTitle());
		values.put("description",
				content.getDescription());
		values.put("full_description",
				content.getSummary()); // full description
		values.put("add_date",
				content.getDate());
		values.put("type", content.getType());
		values.put("image_url",
				content.getThumbnail());
		values.put("api_url",
				content.getSource());
		// source language
		values.put("source_language",
				content.getUrl());
		// translation language
		values.put("translation_language",
				content.getPublisher());

		// getFavorites and deleteFavorite match this column against the text "true".
		values.put("isFavorite",
				content.getFavorite());

		// The children below are inserted whatever this returns, and each insert is its own
		// statement.
		long row = database.insert("favorite",
				null, values);

		// insert attachments
		Attachment[] attachment = content.getAttachments();
		if (attachment != null) {
			for (int i = 0; i < attachment.length; i++) {
				// Children are keyed by the server id, not by the row id returned above.
				insertAttachment(attachment[i], content.getContentId());
			}
		}

		// insert creator
		Creator[] creators = content.getCreators();
		if (creators != null) {
			for (int i = 0; i < creators.length; i++) {
				insertCreator(creators[i], content.getContentId());
			}
		}
		return row;
	}

	public long insertCreator(Creator creator, int contentId) {

		ContentValues values = new ContentValues();
		values.put("CTREATOR_BE_id", creator.getId());
		values.put("source_id", creator.getSourceId());
		values.put("title", creator.getTitle());
		values.put("kind", creator.getKind());
		values.put("type", creator.getType());
		values.put("description", creator.getDescription());
		values.put("content_id", contentId);

		// inserting Row
		return database
				.insert("creators", null, values);
	}

	// Get all Attachment
	public List<Attachment> getAttachments(int contentId) {
		List<Attachment> attachmentList = new ArrayList<Attachment>();
		
		// With SELECT * the positions follow the CREATE TABLE order: 0 _id, 1 _order, 2 size, 3
		// extension_type, 4 description, 5 url.
		String selectQuery = "SELECT * FROM attachments WHERE content_id = " + contentId;

		Cursor cursor = database.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor != null && cursor.moveToFirst()) {
			do {
				
				// Integer.parseInt throws NumberFormatException if _order was stored as null; the
				// loop only runs when moveToFirst finds a row, so no match gives an empty list.
				Attachment attachment = new Attachment(Integer.parseInt(cursor
						.getString(0)), Integer.parseInt(cursor.getString(1)),
						cursor.getString(2), cursor.getString(3),
						cursor.getString(4), cursor.getString(5));

				// Adding attachment to list
				attachmentList.add(attachment);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return attachmentList;
	}

	// get all favorite items filtered by source/translation language
	public List<Content> getFavorites(String sourceLanguage,
			String translationLanguage) {

		// The arguments below must follow these placeholders in order: translation language first,
		// then source language, then the "true" flag.
		String selection = "translation_language=? and "
				+ "source_language=? and "
				+ "isFavorite=? ";
		
		String[] whereArgs = { translationLanguage,sourceLanguage, "true" };
		
		return queryContents(selection, whereArgs, null, null,
				null, null);
	}

	// get list of content that match the where condition
	public List<Content> queryContents(String selection,
			String[] whereArgs, String groupBy, String having, String orderBy,
			String limit) {
		List<Content> contentList = new ArrayList<Content>();

		// The Content constructor takes the columns by position, so reordering this projection
		// changes which field gets which value; two constructor slots get null.
		Cursor cursor = database.query(
				"favorite", new String[] {
						"BE_id",
						"title",
						"description",
						"full_description",
						"add_date",
						"type",
						"image_url",
						"api_url",
						"translation_language",
						"source_language",
						"isFavorite" },
				selection, whereArgs, groupBy, having, orderBy,
				limit);

		// looping through all rows and adding to list
		if (cursor != null && cursor.moveToFirst()) {
			do {

				Content content = new Content(Integer.parseInt(cursor
						.getString(0)), cursor.getString(1),
						cursor.getString(2), cursor.getString(3),
						cursor.getString(4), cursor.getString(5),
						cursor.getString(6), null, cursor.getString(7), null,
						cursor.getString(8), cursor.getString(9),
						cursor.getString(10));

				// Each favorite row costs two more queries, so reading N favorites runs 2N+1
				// queries, e.g. 5 favorites run 11.
				content.setAttachments(toAttachmentArray(getAttachments(content
						.getContentId())));
				content.setCreators(toCreatorArray(getCreators(content
						.getContentId())));

				// Adding content to list
				contentList.add(content);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return contentList;
	}

	// Deleting Attachments for content with specified id
	public void deleteAttachments(int attachmentId, int contentId) {
		// delete from attachments table where content_id = contentId
		database.delete("attachments",
				"content_id = ?",
				new String[] { String.valueOf(contentId) });
	}

	/**
	 * Reads creators by the same content_id key; column 6 is content_id itself, passed back to the
	 * Creator constructor, and parseInt throws if CTREATOR_BE_id or source_id is null.
	 */
	public List<Creator> getCreators(int contentId) {
		List<Creator> creatorsList = new ArrayList<Creator>();
		Cursor cursor = database.query(
				"creators", new String[] {
						"CTREATOR_BE_id",
						"source_id",
						"title",
						"kind",
						"type",
						"description",
						"content_id" },
				"content_id=?",
				new String[] { String.valueOf(contentId) }, null, null, null,
				null);

		// looping through all rows and adding to list
		
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Creator creator = new Creator(
						Integer.parseInt(cursor.getString(0)),
						Integer.parseInt(cursor.getString(1)),
						cursor.getString(2), cursor.getString(3),
						cursor.getString(4), cursor.getString(5),
						Integer.parseInt(cursor.getString(6)));

				// Adding Creator to list
				creatorsList.add(creator);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return creatorsList;
	}

	public void deleteCreators(int creatorId, int contentId) {

		// delete from creators table where content_id = contentId
		database.delete("creators",
				"content_id = ?",
				new String[] { String.valueOf(contentId) });
	}

	// Deleting favorite content
	public void deleteFavorite(int contentId) {
		// delete from favorite table where BE_id = contentId
		database.delete("favorite",
				"BE_id =? and isFavorite =? ",
				new String[] { String.valueOf(contentId), "true" });
		// Children are removed by contentId alone, so they are deleted even when no favorite row
		// matched the "true" filter above.
		deleteAttachments(0, contentId);
		deleteCreators(0, contentId);

	}
}
