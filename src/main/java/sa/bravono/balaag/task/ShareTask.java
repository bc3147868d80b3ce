/*
 * Builds share text for a set of content ids and passes it to ItemsFragment.shareText. The
 * constructor runs on the caller's thread and copies HomeActivity's loaded contents and favourites
 * into known, so the background step searches its own list. Each id that is found adds its title
 * and source, and the result is trimmed.
 */
package sa.bravono.balaag.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import sa.bravono.balaag.R;
import sa.bravono.balaag.models.Content;
import sa.bravono.balaag.ui.HomeActivity;
import sa.bravono.balaag.ui.ItemsFragment;
import sa.bravono.balaag.widgets.LoadingDialog;

// share the selected contents (by id): a title line and a link line per item
public class ShareTask extends AsyncTask<Integer, Void, String> {

	private final Activity activity;
	private final boolean showProgress;
	/**
	 * Holds references from both lists, so an item in both appears twice and the first match wins.
	 */
	private final ArrayList<Content> known = new ArrayList<>();
	private LoadingDialog progressDialog;

	/**
	 * The activity must be a HomeActivity; the ids are looked up in its loaded pages and
	 * favourites.
	 */
	public ShareTask(Activity activity, boolean showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
		HomeActivity home = (HomeActivity) activity;
		if (home.contents != null)
			known.addAll(home.contents);
		if (home.favoriteContents != null)
			known.addAll(home.favoriteContents);
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			progressDialog = new LoadingDialog(activity, R.mipmap.p1);
			progressDialog.show();
		}
	}

	@Override
	protected String doInBackground(Integer... ids) {
		StringBuilder text = new StringBuilder();
		// Output follows the order of the ids; an id that is not found adds nothing.
		for (Integer id : ids) {
			for (Content content : known) {
				if (content.getContentId() == id) {
					// For example, title "A" and source "s" add "A\ns\n\n".
					text.append(content.getTitle()).append('\n').append(content.getSource()).append("\n\n");
					break;
				}
			}
		}
		// trim drops the final blank lines, and no matches give an empty string.
		return text.toString().trim();
	}

	@Override
	protected void onPostExecute(String text) {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		ItemsFragment.shareText(activity, text);
	}
}
