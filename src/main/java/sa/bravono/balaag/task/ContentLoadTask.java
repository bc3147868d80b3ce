/*
 * Downloads one page of content JSON in the background and delivers it to the HomeActivity passed
 * as context. doInBackground checks the network, fetches the first URL argument and parses it with
 * parseContents, which also records the next-page link. On the UI thread, showContents closes the
 * dialog, hands the link to the ItemsFragment in the content container and passes the list to
 * HomeActivity.addContents. The fetchDone flag is shared by cancelFetch and showContents: once it
 * is set, the list is not delivered. The context is cast to Activity and to HomeActivity.
 */
package sa.bravono.balaag.task;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sa.bravono.balaag.R;
import sa.bravono.balaag.models.Attachment;
import sa.bravono.balaag.models.Content;
import sa.bravono.balaag.models.Creator;
import sa.bravono.balaag.ui.HomeActivity;
import sa.bravono.balaag.ui.ItemsFragment;
import sa.bravono.balaag.util.LocaleUtils;
import sa.bravono.balaag.widgets.LoadingDialog;
import com.example.net.HttpHelper;

// load content from server
public class ContentLoadTask extends AsyncTask<String, Void, ArrayList<Content>> {

	private boolean showProgress = true;
	private LoadingDialog progressDialog;

	final Context context; // used for messages and to reach the HomeActivity
	/**
	 * True once the network check passes, even if the fetch or parse later fails; showContents
	 * uses it to choose between the error toast and delivering the result.
	 */
	private boolean connected;
    
    /**
     * Set by cancelFetch to stop delivery of a pending result, and by showContents after it has
     * run.
     */
    private boolean fetchDone;

	private SharedPreferences preferences;
	/**
	 * Stays empty if parsing fails, and the fragment is then given an empty next URL.
	 */
	private String nextLink = "";

	/**
	 * Kept in a field so cancelFetch can abort it.
	 */
	private HttpRequestBase request;

	public ContentLoadTask(Context ctx, boolean showProgress) {
		this.context = ctx;
		// parseContents reads PREF_SOURCE_LANGUAGE_NAME from this private file, which is named
		// after the package.
		this.preferences =context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
		this.fetchDone = false;
		this.showProgress = showProgress;
	}

	public ContentLoadTask(Context ctx) {
		this(ctx, true);
	}

	@Override
	protected ArrayList<Content> doInBackground(String... urls) {
		try {
			// Only the first URL is used; calling execute with no URL throws here and ends in the
			// error toast.
			String url = urls[0];

			connected = HttpHelper.isNetworkAvailable(context);
						
			if (connected) {
				request=HttpHelper.createRequest(context, url, "");
				// fetch content from server
				String result=HttpHelper.fetchContent(context, url, "", request) ;
				// parse the JSON data string into an array of content items.
				return parseContents(result);
			}else return null;
		} catch (Exception e) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context,
							context.getString(R.string.connectionError),
							Toast.LENGTH_LONG).show();
				}
			});
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		// Display the loading screen dialog
		if (showProgress) {
			
			progressDialog=new LoadingDialog(context,R.mipmap.p1);
			progressDialog.show();
		}

		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(ArrayList<Content> result) {
		showContents(result);
	}

	protected void showContents(ArrayList<Content> result) {
		super.onPostExecute(result);

		// Bring back the main screen
		if (showProgress) {
			// The dialog only exists when showProgress was true at onPreExecute.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss(); // dismiss the loading screen if it is
				// still on
			}
		}

		Log.d("onGetContentItem1", "onPostExecute");
		// connection error
		if (!connected) {
			Toast.makeText(context,
					context.getString(R.string.connectionError),
					Toast.LENGTH_LONG).show();
		} else {
			// get the current fragment
			Fragment fr = ((HomeActivity) context).getFragmentManager()
					.findFragmentById(R.id.contentFragment);
			// Check if the receiving fragment exists
			if (fr != null && fr instanceof ItemsFragment) {
				Log.d("onGetContentItem2", "onPostExecute");
				((ItemsFragment) fr).setNextUrl(nextLink);
			}
			// only show the result if the fetch was not already marked done
			if (!isFetchDone()) {
				((HomeActivity) context).addContents(result, false, false);
			}
		}
		// Set on every path through here, including when the list was not delivered.
		this.setFetchDone(true);
	}
	
	/**
	 * Returns null for invalid JSON, for an object with a message key, or when links.next, data or
	 * any required item field is missing, because one JSONException drops the whole page.
	 */
	private ArrayList<Content> parseContents(String jsonString){
		try {
			ArrayList<Content> newList=new ArrayList<>();
			 JSONObject allContents=null;
			 JSONArray list=null;
			 allContents=new JSONObject(jsonString);
			if (!allContents.has("message")) {
				// Get pagination link from json object
				String next=allContents.getJSONObject("links").getString("next");
				
				list=allContents.getJSONArray("data");
				for (int i = 0; i < list.length(); i++) {
					Content content = new Content();
					JSONObject obj = list.getJSONObject(i);
					// the 'programsv' type is shown as 'apps'
					String type = obj.getString("type");
					if (type.equalsIgnoreCase("programsv")) {
						type = "apps";
					}
					ArrayList<Attachment> attachmentList=new ArrayList<>();
					Creator[] creators=null;
					// fill content parameters
					content.setContentId(obj.getInt("id"));
					content.setTitle(obj.getString("title"));
					content.setDescription(obj.getString("description"));
					content.setSummary(obj.getString("full_description"));									
					// Appends three zeros to the text, which multiplies its number by 1000:
					// "1500000000" becomes "1500000000000".
					content.setDate(obj.getString("add_date")+ "000");					
					content.setType(type);
					content.setThumbnail(obj.getString("image"));
					content.setSource(obj.getString("api_url"));
					// The device language is stored as publisher and the saved source language
					// name as url; ContentsDao writes these into translation_language and
					// source_language, the columns getFavorites filters on.
					String lang=LocaleUtils.getDeviceLanguage();
					content.setPublisher(lang);
					String sourceLang=preferences.getString("PREF_SOURCE_LANGUAGE_NAME", lang);
					content.setUrl(sourceLang);

					
					// fill attachment parameters
					try {
						JSONArray attachments=obj.getJSONArray("attachments");
						 for(int j=0;j<attachments.length();j++){
							 JSONObject ob=attachments.getJSONObject(j);
							 Attachment attach=new Attachment();
							 // fill attachment parameters
							 attach.setOrder(ob.getInt("order"));
							 attach.setSize(ob.getString("size"));
							 attach.setExtensionType(ob.getString("extension_type"));
							 attach.setDescription(ob.getString("description"));
							 attach.setUrl(ob.getString("url"));
							 attachmentList.add(attach);
						 }
						content.setAttachments(attachmentList);
					 } catch (Exception e) {
					 }
					
					// fill creator parameters
					try {

						JSONArray creatorsArray=obj.getJSONArray("prepared_by");
						 creators=new Creator[creatorsArray.length()];
						 for(int j=0;j<creatorsArray.length();j++){
					
							 JSONObject ob=creatorsArray.getJSONObject(j);
							 // fill creator parameters
							 Creator creator=new Creator();
							 creator.setId(ob.getInt("id"));
							 creator.setSourceId(ob.getInt("source_id"));
							 creator.setTitle(ob.getString("title"));
							 creator.setKind(ob.getString("kind"));
							 creator.setType(ob.getString("type"));
							 creator.setDescription(ob.getString("description"));
							 creators[j]=creator;
						 }
						content.setCreators(creators);
					 } catch (Exception e) {
					
					 }
					newList.add(content);
				}
				// Set only after the whole page parsed, so a failed parse leaves the previous
				// value.
				nextLink=next;
				return newList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setFetchDone(boolean fetchDone) {
		this.fetchDone = fetchDone;
	}

	// set once the result was handled or the fetch was cancelled
	public boolean isFetchDone() {
		return fetchDone;
	}
	
	/**
	 * Aborts the HTTP request if one was created and marks the fetch done; the task is not
	 * cancelled, so onPostExecute still dismisses the dialog and sets the next URL but skips
	 * addContents.
	 */
	public void cancelFetch(){
		if (request!=null) {
			request.abort();
		}
		this.setFetchDone(true);
	}
}
