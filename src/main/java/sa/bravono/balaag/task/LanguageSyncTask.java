package sa.bravono.balaag.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sa.bravono.balaag.R;
import sa.bravono.balaag.db.LanguageDao;
import sa.bravono.balaag.models.Language;
import sa.bravono.balaag.ui.HomeActivity;
import sa.bravono.balaag.ui.ItemsFragment;
import sa.bravono.balaag.util.LanguageSettings;
import sa.bravono.balaag.util.LocaleUtils;
import sa.bravono.balaag.widgets.LoadingDialog;
import com.example.net.HttpHelper;

// fetch languages from server and store them in the local database
// together with their content URL
public class LanguageSyncTask extends AsyncTask<Void, Void, Boolean> {
	private LoadingDialog progressDialog;
	private final Context context;
	private final boolean showProgress;

	private String sourceLanguageCode;
	private int translationId;
	private ArrayList<Language> languages;

	private HttpRequestBase request;

	/**
	 * translationID is written to source_translate_id on every language inserted.
	 */
	public LanguageSyncTask(Context ctx,int translationID,boolean showProgress) {
		this.context=ctx;
		this.translationId=translationID;
		this.showProgress=showProgress;
	}


	/**
	 * False when offline, when no body comes back or when saveLanguages can't read all of it.
	 */
	protected Boolean fetchLanguages(Void... params) {
		sourceLanguageCode=LocaleUtils.getDeviceLanguage();
		// String.replace swaps every % in the template for the device language code.
		String url = LanguageSettings.allTypesUrl.replace("%",sourceLanguageCode);

		boolean connected = HttpHelper.isNetworkAvailable(context);

		if (connected) {
			request = HttpHelper.createRequest(context, url, "");
			String jsonString = HttpHelper.sendBody(context, url, "", request);

			if (jsonString == null || !saveLanguages(jsonString)) return false;
		}
		return connected;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return fetchLanguages(params);
	}

	@Override
	protected void onPreExecute() {
		// Always created, so handleResult can check it, but only shown when showProgress is set.
		progressDialog=new LoadingDialog(context,R.mipmap.p1);
		if(showProgress) progressDialog.show();
		super.onPreExecute();
	}

	/**
	 * Aborts the HTTP call still in progress and closes the dialog, since onPostExecute is not
	 * called after cancellation.
	 */
	@Override
	protected void onCancelled() {
		if (request != null) {
			request.abort();
		}
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}

	protected void handleResult(Boolean result){
		if(progressDialog!=null && progressDialog.isShowing() && showProgress) progressDialog.dismiss();

		// On success, languages is never null, because saveLanguages creates the list before
		// parsing. The content fragment may be the help pages, which have no language button.
		if(result && context instanceof HomeActivity){
			((HomeActivity)context).languages=languages;
			Object fr=((HomeActivity)context).getFragmentManager().findFragmentById(R.id.contentFragment);
			if(fr instanceof ItemsFragment) ((ItemsFragment)fr).updateLanguageButton();
		}else if(!result) {
			Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_LONG).show();
		}
		super.onPostExecute(result);
	}

	// store the fetched languages in the database and save the current source language
	private boolean saveLanguages(String jsonString) {

		// Stored rows are deleted only when the reply has at least one entry, so an empty array
		// keeps the old languages. If parsing fails partway, rows inserted before the error
		// remain.
		LanguageDao languageDao = new LanguageDao(context);
		try {
			languages = new ArrayList<Language>();
			JSONArray ar = new JSONArray(jsonString);
			if (ar != null && ar.length() > 0) {
				languageDao.deleteLanguages(LocaleUtils
						.getDeviceLanguageIndex(context));
			}
			// % becomes the device code here. Each language then replaces every & with its own
			// symbol. optString yields "" for a missing key.
			String url = LanguageSettings.contentUrl.replace("%",
					sourceLanguageCode);

			for (int i = 0; i < ar.length(); i++) {
				JSONObject ob = ar.optJSONObject(i);
				String name = ob.optString("langsymbol");
				String translation = ob.optString("langtranslation");
				Language l = new Language(name, translation, url.replace("&", name), translationId);
				// get the source language by source language code
				if (l.getName().equalsIgnoreCase(sourceLanguageCode)) {// current source language
					LanguageSettings.saveSourceLanguage(context, l.getName(),l.getTranslation(),l.getUrl());
				}
				languageDao.insertLanguage(l);
				languages.add(l);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
