/*
 * Shows one content item passed in the launching intent: its title, date, first creator and
 * description, then either a list of its attachments or, when it has none, its HTML summary.
 * openAttachment picks a handler from each attachment's type string. downloadAttachment hands a
 * file to the system DownloadManager under Balagh_download_files on external storage, and
 * getDownloadedFilePath later looks for a copy in that folder. On back, the activity returns the
 * item and whether any download was started, so the caller can refresh.
 */
package sa.bravono.balaag.ui;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.Toast;

import com.instabug.wrapper.support.activity.InstabugActionBarActivity;

import java.io.File;
import java.lang.reflect.Field;

import sa.bravono.balaag.R;
import sa.bravono.balaag.models.Attachment;
import sa.bravono.balaag.models.AttachmentAdapter;
import sa.bravono.balaag.models.Content;
import sa.bravono.balaag.models.ContentAdapter;
import sa.bravono.balaag.models.Creator;
import sa.bravono.balaag.util.DownloadFiles;
import sa.bravono.balaag.util.LocaleUtils;

public class ContentItemDetailsActivity extends InstabugActionBarActivity {
	
	/**
	 * Filled from content in setupAttachments. It is null when the item has no attachments, and
	 * that null switches the screen to the summary view.
	 */
	Attachment[] attachments;
	Content content;
	private AttachmentAdapter adapter;
	private RecyclerView attachmentRecycleView;
	/**
	 * Read from the ITEM_POSITION extra, defaulting to 0 when the extra is absent.
	 */
	int itemPosition;
	/**
	 * Set to true once any download is enqueued and returned as isDownloads in the back result.
	 * Nothing in the activity sets it back to false.
	 */
	boolean downloadsChanged = false;
	private TextView fullDescription;

	private DownloadManager downloadManager;
	/**
	 * Id from the latest enqueue; each new download overwrites it, so only the most recent one is
	 * kept.
	 */
	private long downloadId;
	
	void playAudio(final Attachment []attachments, final int position) {
	}

	void playVideo(final Attachment []attachments, final int position) {
	
		// RegularVideoActivity plays the local copy if there is one, else streams the URL.
		final Intent videoIntent = new Intent(this, RegularVideoActivity.class);
		// The whole Attachment goes in as the item extra, so Attachment must be Parcelable or
		// Serializable for this putExtra call to compile.
		videoIntent.putExtra("item", attachments[position]);
		startActivity(videoIntent);
	}
	
	void openDocument(final Attachment []attachments, final int position) {
	
		
	}
	
	/**
	 * Hands the URL to whichever app handles ACTION_VIEW for it. If no app can take it,
	 * startActivity throws ActivityNotFoundException.
	 */
	void openYoutube(final Attachment []attachments, final int position) {
		String url = attachments[position].getUrl();
		Uri uri = Uri.parse(url);

		final Intent videoIntent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(videoIntent);
	}

	/**
	 * Only Play Store and App Store URLs get a response. Play links open via ACTION_VIEW, App
	 * Store links show an unsupported-device toast, and any other URL does nothing.
	 */
	private void openLink(final Attachment []attachments, final int position) {
		String url = attachments[position].getUrl();
		if (url.contains("play.google.com")) {
			final Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(attachments[position].getUrl()));
					startActivity(appIntent);
		} else if (url.contains("itunes.apple.com")) {
			Toast.makeText(ContentItemDetailsActivity.this, getString(R.string.unsupporedPhone),
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Dispatches on the attachment type, compared case-insensitively. mp3 goes to playAudio; pdf,
	 * doc, pptx and ppt go to openDocument; mp4 to playVideo; youtube to openYoutube; link to
	 * openLink. Any other type is ignored, and a null type throws.
	 */
	public void openAttachment(final Attachment []attachments, final int position) {
		
		if( attachments[position].getType().equalsIgnoreCase("mp3") ) {
			playAudio( attachments, position );
		} else {
			if( attachments[position].getType().equalsIgnoreCase("pdf") ||
				attachments[position].getType().equalsIgnoreCase("doc") ||
				attachments[position].getType().equalsIgnoreCase("PPTX") ||
				attachments[position].getType().equalsIgnoreCase("PPT") ) {
				openDocument( attachments, position );
			} else if( attachments[position].getType().equalsIgnoreCase("MP4") ) {
				playVideo( attachments, position );
			} else if( attachments[position].getType().equalsIgnoreCase("YOUTUBE") ) {
				openYoutube( attachments, position );
			} else if (attachments[position].getType().equalsIgnoreCase("link")) {
				openLink(attachments, position);
			}
		}
	}
	
	/**
	 * Enqueues the URL with DownloadManager, allowing mobile or Wi-Fi but not roaming, and saves
	 * to Balagh_download_files/localPath on external storage. The transfer runs in the system
	 * service, so this returns at once, keeping only the id.
	 */
	private void startDownload(Attachment attachment,String url, String localPath) {
		
		downloadManager = (DownloadManager) this.getSystemService(this.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		Request request = new Request(uri);
		
		request.setAllowedNetworkTypes(
			    Request.NETWORK_MOBILE | Request.NETWORK_WIFI)
			    .setAllowedOverRoaming(false)
			    .setTitle(getString(R.string.download))
			    .setDescription(attachment.getDescription())
			    .setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Balagh_download_files", localPath)));
		
		downloadId = downloadManager.enqueue(request);
		downloadsChanged = true;
	    
	}
	
	
	/**
	 * Finds a local copy by taking the URL from its last slash onward and resolving that under the
	 * download folder: .../files/a.pdf gives /a.pdf. Returns the path if the file exists, else the
	 * empty string, which callers test for instead of null. It also creates the folder, and a URL
	 * with no slash makes substring(-1) throw.
	 */
	public static String getDownloadedFilePath( Attachment file ) {
		
		String url = file.getUrl();
		String name = url.substring(url.lastIndexOf("/"));
		
		File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Balagh_download_files");
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}
		
		File mediaFile = new File(mediaStorageDir, name);
		
		if( mediaFile.exists() )
			return mediaFile.getPath();
		else
			return "";
	}
	
	/**
	 * Builds the local name with DownloadFiles.toFileName, flagging LINK attachments, makes sure
	 * the folder exists, then enqueues the download.
	 */
	public void downloadAttachment(final Attachment []attachments, final int position) {
	    String url = attachments[position].getUrl();
	    boolean isLink = false;
	    if (attachments[position].getType().equalsIgnoreCase("LINK")) {
	    	isLink = true;
	    }
	    String fileName = DownloadFiles.toFileName(url,isLink);
	    File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "/Balagh_download_files");
	    if (!mediaStorageDir.exists()) {
	        mediaStorageDir.mkdirs();
	    }
	    startDownload( attachments[position], url, fileName );
	}
	

	/**
	 * Sets the item and the downloadsChanged flag as RESULT_OK data first, because
	 * super.onBackPressed finishes the activity and a result set after that would not reach the
	 * caller.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("isDownloads",downloadsChanged);
		intent.putExtra("item",content);
		setResult(RESULT_OK, intent);
		super.onBackPressed();	
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_item_details);

		final Intent intent = getIntent();
		// Expects a Parcelable Content under item. If the extra is missing, content is null and
		// the getCreators call below throws.
		content = intent.getParcelableExtra("item");
		itemPosition = intent.getIntExtra("ITEM_POSITION", 0);

		SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

		// Applies the language saved under this key in the package-named private preferences.
		LocaleUtils.applyLanguagePref(sharedPreferences,
				"user interface language", getBaseContext());

		Creator[] creators = content.getCreators();
		Creator creator = null;

		// Only the first creator is shown; with a null or empty array the author line is hidden
		// below.
		if (creators != null && creators.length > 0)
			creator = creators[0];

		TextView titleTV = (TextView) findViewById(R.id.titleTV);
		TextView dateTV = (TextView) findViewById(R.id.dateTV);
		TextView autherTV = (TextView) findViewById(R.id.auther);
		TextView descriptionTV = (TextView) findViewById(R.id.description);
		TextView attachmentTV = (TextView) findViewById(R.id.attachment);

		TextView autherTitleTV = (TextView) findViewById(R.id.autherTitle);
		TextView descriptionTitleTV = (TextView) findViewById(R.id.descriptionTitle);

		fullDescription = (TextView) findViewById(R.id.full_description);

		titleTV.setText(content.getTitle());
		LocaleUtils
				.setTextViewFont(this, titleTV, false, false,
						Typeface.BOLD);

		LocaleUtils.setTextViewFont(this, autherTitleTV, false, false,
				Typeface.NORMAL);

		LocaleUtils.setTextViewFont(this, descriptionTitleTV, false, false,
				Typeface.NORMAL);

		// The date label and the formatted date are joined directly, with no separator added here.
		dateTV.setText(getString(R.string.date)
				+ ContentAdapter.formatDate(content.getDate()));

		LocaleUtils.setTextViewFont(this, dateTV, false, false,
				Typeface.NORMAL);

		if (creator != null) {
			autherTV.setText(creator.getName());
			LocaleUtils.setTextViewFont(this, autherTV, false, false,
					Typeface.NORMAL);
		} else {
			autherTV.setVisibility(View.GONE);

		}

		String description = content.getDescription();
		// A missing, empty or literal "null" description hides the view.
		if (description == null || description.equalsIgnoreCase("null")
				|| description.length() <= 0) {
			descriptionTV.setVisibility(View.GONE);
		} else {
			descriptionTV.setText(description);
			LocaleUtils.setTextViewFont(this, descriptionTV, false, false,
					Typeface.NORMAL);
		}

		// Applied even when the view is hidden, so a long description scrolls inside its own
		// bounds.
		descriptionTV.setMovementMethod(new ScrollingMovementMethod());

		LocaleUtils.setTextViewFont(this, attachmentTV, false, false,
				Typeface.NORMAL);

		// Must run after fullDescription is looked up, because setupAttachments writes to it.
		setupAttachments();

		// Force the overflow menu even on devices with a hardware menu key
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				// The field is private and static, so access has to be forced, and for a static
				// field the config argument is ignored. Any failure falls into the catch, so the
				// screen still opens.
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			// Ignore
		}
	}
	

	/**
	 * Binds the attachments to the list even when null, then chooses a view. With null attachments
	 * the list is hidden and the summary is rendered from HTML; otherwise the list shows and the
	 * summary stays hidden. An empty array counts as having attachments.
	 */
	private void setupAttachments() {
		attachments = content.getAttachments();

		attachmentRecycleView = (RecyclerView) findViewById(R.id.attachmentRecycleView);
		adapter = new AttachmentAdapter(this, attachments);
		attachmentRecycleView.setAdapter(adapter);
		attachmentRecycleView.setLayoutManager(new LinearLayoutManager(this));
		if (attachments == null) {
			attachmentRecycleView.setVisibility(View.GONE);
			fullDescription.setVisibility(View.VISIBLE);
			fullDescription
					.setText(Html.fromHtml(content.getSummary()));
			LocaleUtils.setTextViewFont(this, fullDescription, false, false,
					Typeface.NORMAL);
		} else {
			attachmentRecycleView.setVisibility(View.VISIBLE);
			fullDescription.setVisibility(View.GONE);
		}
	}

	/**
	 * Scrolls to one attachment and marks it selected. notifyDataSetChanged rebinds every row, not
	 * only the selected one.
	 */
	void refreshAttachmentItem(int position) {
	    attachmentRecycleView.scrollToPosition(position);
	    adapter.setSelectedPosition(position);
	    adapter.notifyDataSetChanged();
	}

}
