/*
 * Background write of one favourite, called as execute(flag, content). Flag 0 stores a copy marked
 * as a favourite; any other flag deletes the content's favourite row. An optional loading dialog
 * wraps the work. The dialog exists only when showProgress is true, so onPostExecute checks for it
 * before dismissing.
 */
package sa.bravono.balaag.task;

import android.content.Context;
import android.os.AsyncTask;

import sa.bravono.balaag.R;
import sa.bravono.balaag.db.ContentsDao;
import sa.bravono.balaag.models.Content;
import sa.bravono.balaag.widgets.LoadingDialog;

// save (flag 0) or delete (flag 1) a favourite: execute(flag, content)
public class ContentSaveTask extends AsyncTask<Object, Void, Void> {

	private final Context context;
	private final boolean showProgress;
	private LoadingDialog progressDialog;

	public ContentSaveTask(Context context, boolean showProgress) {
		this.context = context;
		this.showProgress = showProgress;
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			progressDialog = new LoadingDialog(context, R.mipmap.p1);
			progressDialog.show();
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		// A new DAO for each run, built from the stored context.
		ContentsDao dao = new ContentsDao(context);
		Content content = (Content) params[1];
		// Any flag other than 0 deletes, and a first argument that is not an Integer throws
		// ClassCastException.
		if ((Integer) params[0] == 0) {
			// A copy: the caller flips the star of its own item after starting this task.
			Content favorite = new Content(content);
			favorite.setFavorite("true");
			dao.insertContent(favorite);
		} else {
			// Deletes by content id, so the Content's other fields are not used.
			dao.deleteFavorite(content.getContentId());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
}
