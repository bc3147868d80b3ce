/*
 * Builds the drawer's category list. The background step walks every page of the content feed for
 * the current language pair, maps each item's type to a numeric category id, and joins the
 * distinct ids. The UI step saves that string under PREF_SAVED_SUNMENUS and asks the navigation
 * drawer fragment to refresh. A null result keeps the previously saved categories, yet the drawer
 * is refreshed in every case.
 */
package sa.bravono.balaag.task;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

import sa.bravono.balaag.R;
import sa.bravono.balaag.models.MenuItem2;
import sa.bravono.balaag.ui.Refreshable;
import sa.bravono.balaag.util.LanguageSettings;
import sa.bravono.balaag.util.LocaleUtils;
import sa.bravono.balaag.widgets.LoadingDialog;
import com.example.net.HttpHelper;

// find the categories of the current language pair's content (all its pages) for the drawer
public class MenuLoadTask extends AsyncTask<Void, Void, String> {

	private final Activity activity;
	private final boolean showProgress;
	private final SharedPreferences preferences;
	private LoadingDialog progressDialog;

	public MenuLoadTask(Activity activity, boolean showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
		// The preferences file is named after the package.
		this.preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			progressDialog = new LoadingDialog(activity, R.mipmap.p1);
			progressDialog.show();
		}
	}

	/**
	 * Returns the ';'-joined category ids (11..18, in order), or null when offline, on an error or
	 * when the content names no known category.
	 */
	@Override
	protected String doInBackground(Void... params) {
		// Every '%' becomes the device language and every '&' the source language code.
		String url = LanguageSettings.contentUrl.replace("%", LocaleUtils.getDeviceLanguage())
				.replace("&", LanguageSettings.getSourceLanguage(activity).getCode());
		// Sorted and distinct, so ids gathered over many pages appear once, in ascending order.
		TreeSet<Integer> ids = new TreeSet<>();
		try {
			// Follows links.next page by page. Going offline between pages ends the loop and keeps
			// the ids gathered so far.
			while (url != null && !url.equals("") && HttpHelper.isNetworkAvailable(activity)) {
				JSONObject page = new JSONObject(HttpHelper.fetchContent(activity, url, "",
						HttpHelper.createRequest(activity, url, "")));
				JSONArray data = page.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					// the 'programsv' type is shown as 'apps'
					String type = data.getJSONObject(i).getString("type");
					// A non-numeric id throws NumberFormatException, which ends in a null result.
					ids.add(Integer.parseInt(MenuItem2.typeIdOf(type.equalsIgnoreCase("programsv") ? "apps" : type)));
				}
				url = page.getJSONObject("links").getString("next");
			}
		} catch (Exception e) {
			// Any failure, on any page, discards every id already collected.
			return null;
		}
		ids.remove(MenuItem2.DEFAULT_TYPE);
		// For example, ids {12, 15} give "12;15".
		return ids.isEmpty() ? null : TextUtils.join(";", ids);
	}

	@Override
	protected void onPostExecute(String menus) {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		if (menus != null)
			preferences.edit().putString("PREF_SAVED_SUNMENUS", menus).apply();
		Fragment drawer = activity.getFragmentManager().findFragmentById(R.id.navigation_drawer);
		// Refreshed even when nothing was saved.
		if (drawer instanceof Refreshable)
			((Refreshable) drawer).refresh();
	}
}
