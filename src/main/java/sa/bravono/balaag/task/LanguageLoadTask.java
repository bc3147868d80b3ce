/*
 * Reads the stored languages for the device language index from the local database in the
 * background, showing a loading dialog. On the UI thread, showLanguages closes the dialog and
 * passes the result to the ItemsFragment given to the constructor; the result is null if the read
 * threw. It then refreshes the language button of whichever ItemsFragment sits in the content
 * container of the HomeActivity.
 */
package sa.bravono.balaag.task;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import sa.bravono.balaag.R;
import sa.bravono.balaag.db.LanguageDao;
import sa.bravono.balaag.models.Language;
import sa.bravono.balaag.ui.HomeActivity;
import sa.bravono.balaag.ui.ItemsFragment;
import sa.bravono.balaag.util.LocaleUtils;
import sa.bravono.balaag.widgets.LoadingDialog;

// load languages from the local database
public class LanguageLoadTask extends AsyncTask<Void, Void, ArrayList<Language>> {
	private SharedPreferences preferences;
	private LoadingDialog progressDialog;
	private final Context context;
	private final ItemsFragment itemsFragment;
	private boolean loaded;
	private final LanguageDao languageDao;

	public LanguageLoadTask(ItemsFragment fragment,Context ctx) {
		this.context=ctx;
		this.itemsFragment=fragment;
		preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		this.languageDao=new LanguageDao(ctx);
		this.loaded=false;
	}

	protected ArrayList<Language> loadLanguages(Void... params) {
		ArrayList<Language> ls = null;
		try {
			//get languages
			ls=languageDao.getLanguages(LocaleUtils.getDeviceLanguageIndex(context));
		} catch (Exception e) {
			((Activity) context).runOnUiThread(new Runnable() {
				// This runs off the UI thread, so the toast is posted to it.
				@Override
				public void run() {
					Toast.makeText(
							context,
							context.getString(R.string.connectionError),
							Toast.LENGTH_LONG).show();
				}
			});
		}
		return ls;
	}

	@Override
	protected ArrayList<Language> doInBackground(Void... params) {
		return loadLanguages(params);
	}

	@Override
	protected void onPreExecute() {
		// Unlike ContentLoadTask, this task always shows the dialog.
		progressDialog=new LoadingDialog(context,R.mipmap.p1);
		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(ArrayList<Language> result) {
		showLanguages(result);
	}

	protected void showLanguages(ArrayList<Language> result) {
		super.onPostExecute(result);
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		//set languages
		itemsFragment.setLanguages(result);
		//update language button group
		if(context instanceof HomeActivity){
			Fragment fr=((HomeActivity) context).getFragmentManager().findFragmentById(R.id.contentFragment);
			if(fr instanceof ItemsFragment) ((ItemsFragment)fr).updateLanguageButton();
		}
		loaded=true;
	}

}
