/*
 * Shows a list of languages in a title-less window with a transparent background and scrolls to
 * the preselected one. The list and the position come from the intent, as LANGUAGE_LIST_EXTRA and
 * "Index". When PREF_IS_UI_LANG is set and no list is passed, it uses the UI languages from
 * LocaleUtils, and the pick_title text replaces the title.
 */
package sa.bravono.balaag.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.example.prefs.SettingsStore;
import sa.bravono.balaag.R;
import sa.bravono.balaag.models.Language;
import sa.bravono.balaag.util.LocaleUtils;

public class LanguageActivity extends Activity {
	private RecyclerView languageList;
	private LinearLayoutManager layoutManager;
	private int selectedIndex;

	ArrayList<Language> languages;
	boolean isUiLanguage;
	int itemHeight;
	public static String LANGUAGE_LIST_EXTRA = "languageList";

	/**
	 * Sets the window height to the smaller of SettingsStore.getWidth minus two picker_margin and
	 * (rowHeight + 2 × spinner_lr_margin) × (languages + 1). Example: 1080 minus 2 × 40 gives
	 * 1000, and rows of 100 with a margin of 10 and 5 languages give 120 × 6 = 720, so 720 is
	 * used. The languages field must be set before calling.
	 */
	final void adjustHeight(int rowHeight) { 
		int height = (int) (SettingsStore.getWidth(this) - getResources().getDimension(
				R.dimen.picker_margin) * 2.0F);

		int verticalSpinnerMargin = (int) (2 *

		getResources().getDimension(R.dimen.spinner_lr_margin));

		RelativeLayout innerLayout = (RelativeLayout) findViewById(R.id.parent);
		int listHeight = (rowHeight + verticalSpinnerMargin) * (languages
				.size() + 1);
		getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.height = Math.min(height, listHeight);
		getWindow().setAttributes(layoutParams);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The no-title feature above is requested before super.onCreate and setContentView, since
		// window features must come before content is added.
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.activity_language);
		languageList = (RecyclerView) findViewById(R.id.languagelistView);

		TextView titleText = (TextView) findViewById(R.id.languageTitle);
		LocaleUtils.setTextViewFont(this, titleText, false , false, Typeface.NORMAL);

		languages = getIntent().getParcelableArrayListExtra(
				LanguageActivity.LANGUAGE_LIST_EXTRA);

		isUiLanguage = getIntent().getBooleanExtra(
				"PREF_IS_UI_LANG", false);
		if (isUiLanguage) {
			if (languages == null) {
				languages = LocaleUtils.getUiLanguages(this);
			}
			titleText.setText(getResources().getString(R.string.pick_title));
		}

		// Defaults to the first language when no index is passed.
		selectedIndex = getIntent().getIntExtra("Index", 0);

		// scroll
		layoutManager = new LinearLayoutManager(this);
		languageList.setLayoutManager(layoutManager);
		LanguageAdapter adapter = new LanguageAdapter(this);

		languageList.setAdapter(adapter);
		layoutManager.scrollToPosition(selectedIndex);
	}

}
