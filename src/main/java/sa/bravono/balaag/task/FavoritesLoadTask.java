/*
 * Loads the favourites for the current source and device language pair off the UI thread. Back on
 * the UI thread, it stores them in HomeActivity, aligns the favourite flag of every loaded content
 * with that list, and refreshes the screen. In favourite mode the ItemsFragment shows the
 * favourites; otherwise the list is redrawn only when some flag changed. The optional loading
 * dialog wraps the whole run.
 */
package sa.bravono.balaag.task;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;

import java.util.ArrayList;

import sa.bravono.balaag.R;
import sa.bravono.balaag.db.ContentsDao;
import sa.bravono.balaag.models.Content;
import sa.bravono.balaag.ui.HomeActivity;
import sa.bravono.balaag.ui.ItemsFragment;
import sa.bravono.balaag.util.LanguageSettings;
import sa.bravono.balaag.util.LocaleUtils;
import sa.bravono.balaag.widgets.LoadingDialog;

// load the favourites of the current language pair from the local database
public class FavoritesLoadTask extends AsyncTask<Void, Void, ArrayList<Content>> {

	private final Activity activity;
	private final boolean inFavoriteMode;
	private final boolean showProgress;
	private LoadingDialog progressDialog;

	/**
	 * The activity must be a HomeActivity. In favourite mode the favourites are shown in the list.
	 */
	public FavoritesLoadTask(Activity activity, boolean inFavoriteMode, boolean showProgress) {
		this.activity = activity;
		this.inFavoriteMode = inFavoriteMode;
		this.showProgress = showProgress;
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			progressDialog = new LoadingDialog(activity, R.mipmap.p1);
			progressDialog.show();
		}
	}

	@Override
	protected ArrayList<Content> doInBackground(Void... params) {
		// the same pair ContentLoadTask gives each content: device language, saved source language
		String source = LanguageSettings.getSourceLanguage(activity).getCode();
		// Copied into a new ArrayList, which onPostExecute then hands to HomeActivity.
		return new ArrayList<>(new ContentsDao(activity).getFavorites(source, LocaleUtils.getDeviceLanguage()));
	}

	@Override
	protected void onPostExecute(ArrayList<Content> favorites) {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		HomeActivity home = (HomeActivity) activity;
		// Stored first, so later readers such as ShareTask see the fresh list.
		home.favoriteContents = favorites;
		// Stars of the loaded pages follow the database. A changed star is redrawn.
		boolean changed = false;
		for (int i = 0; home.contents != null && i < home.contents.size(); i++) {
			// Matching goes through contains, so Content's equals decides what counts as the same
			// item.
			String favorite = favorites.contains(home.contents.get(i)) ? "true" : "false";
			// Once any flag differs, changed stays true; for example, one item going from "false"
			// to "true" is enough.
			changed |= !favorite.equals(home.contents.get(i).getFavorite());
			home.contents.get(i).setFavorite(favorite);
		}
		Fragment fr = home.getFragmentManager().findFragmentById(R.id.contentFragment);
		// The fragment must be an ItemsFragment; otherwise favourite mode falls through to the
		// changed check.
		if (inFavoriteMode && fr instanceof ItemsFragment)
			((ItemsFragment) fr).showContent(favorites, true);
		else if (changed)
			home.addContents(new ArrayList<Content>(), false, false);
	}
}
