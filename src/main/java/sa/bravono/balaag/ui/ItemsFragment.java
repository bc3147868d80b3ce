/*
 * Shows one category of content in a RecyclerView list, with paging, sorting, search, multi-select
 * sharing and a source-language picker. The content type comes from the fragment arguments.
 * Content given to setContent or showContent passes through filterByCategory, which rebuilds
 * filteredContent for the ContentAdapter. Paging is driven by nextUrl: loadMore starts a
 * ContentLoadTask for it and then clears it, so another page is fetched only after setNextUrl
 * supplies a new URL. Cached contents, favourites and languages are shared with HomeActivity
 * through its fields, and the fragment instance is retained across configuration changes.
 */
package sa.bravono.balaag.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import sa.bravono.balaag.R;
import sa.bravono.balaag.db.ContentsDao;
import sa.bravono.balaag.db.LanguageDao;
import sa.bravono.balaag.models.ContentAdapter;
import sa.bravono.balaag.models.Content;
import sa.bravono.balaag.models.ContentDateComparator;
import sa.bravono.balaag.models.Language;
import sa.bravono.balaag.models.MenuItem2;
import sa.bravono.balaag.models.TitleComparator;
import sa.bravono.balaag.models.TypeComparator;
import sa.bravono.balaag.task.ContentLoadTask;
import sa.bravono.balaag.task.FavoritesLoadTask;
import sa.bravono.balaag.task.LanguageLoadTask;
import sa.bravono.balaag.task.MenuLoadTask;
import sa.bravono.balaag.task.ShareTask;
import sa.bravono.balaag.util.LanguageSettings;
import sa.bravono.balaag.util.LocaleUtils;
import sa.bravono.balaag.widgets.EndlessScrollListener;

public class ItemsFragment extends Fragment implements View.OnClickListener, ContentListener {

	/**
	 * Category-filtered view of the last content list. filterByCategory replaces it with a new
	 * list each time, and the arrange dialog sorts it in place.
	 */
	ArrayList<Content> filteredContent = new ArrayList<Content>();
	RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	ContentAdapter contentAdapter;
	SwipeRefreshLayout swipeRefresh;
	private Button languageButton;
	int contentType;
	Button arrangeButton;
	private SharedPreferences preferences;
	SearchView searchView;
	private RelativeLayout searchBar;
	/**
	 * Picker position of the chosen sort: 0 is title, 1 is date and 2 is type. It lives as long as
	 * the retained fragment, so the dialog reopens at the last choice.
	 */
	int sortIndex = 0;
	NumberPicker numberPicker;
	private LanguageLoadTask languagesTask;
	private ContentsDao contentsDao;
	private TextView emptyView;
	/**
	 * URL of the next page, or "" when there is none or a fetch for it has already started.
	 * setNextUrl maps null to "".
	 */
	private String nextUrl = "";
	private LanguageDao languageDao;
	private RelativeLayout sharingLayout;
	private Button shareButton;
	/**
	 * Set only by onSelectionChanged, and null after selection mode ends.
	 */
	private ArrayList<Content> selectedContents;

	/**
	 * Reacts to finished downloads while registered, from onResume to onDestroy. A download counts
	 * only if it succeeded and this fragment shows the ABOUT type. In that case
	 * HomeActivity.contents is filtered again, so items whose hasLink is "true" appear.
	 */
	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE
					.equalsIgnoreCase(intent.getAction())) {

				long downloadId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, 0);

				DownloadManager dm = (DownloadManager) getActivity()
						.getSystemService(Context.DOWNLOAD_SERVICE);
				Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));
				// An empty cursor skips the status check, and the cursor is closed either way.
				if (c.moveToFirst()) {
					int status = c.getInt(c
							.getColumnIndex(DownloadManager.COLUMN_STATUS));
					if (DownloadManager.STATUS_SUCCESSFUL == status) {

						if (contentType == MenuItem2.ABOUT) {
							setContent(((HomeActivity) getActivity()).contents);
						}

					}
				}
				c.close();
			}
		}
	};
	private ContentLoadTask contentLoadTask;

	/**
	 * Picks a title by content type. FAVORITES uses entry 0 of menu_main_list and ABOUT uses entry
	 * 2, while the category types map to entries 0 through 8 of categories. A type not listed
	 * leaves the title unchanged.
	 */
	private void updateTitle(int contentType) {

		String[] menus = getActivity().getResources().getStringArray(
				R.array.menu_main_list);

		String favoritesTitle = menus[0];
		String downloadsTitle = menus[2];
		String[] categories = getActivity().getResources().getStringArray(
				R.array.categories);

		if (contentType == MenuItem2.FAVORITES) {

			((HomeActivity) getActivity()).setTitle(favoritesTitle);
		} else if (contentType == MenuItem2.DEFAULT_TYPE) {
			((HomeActivity) getActivity()).setTitle(categories[0]);

		} else if (contentType == MenuItem2.BOOKS) {

			((HomeActivity) getActivity()).setTitle(categories[1]);

		} else if (contentType == MenuItem2.AUDIOS) {
			((HomeActivity) getActivity()).setTitle(categories[2]);
		} else if (contentType == MenuItem2.VIDEOS) {
			((HomeActivity) getActivity()).setTitle(categories[3]);
		} else if (contentType == MenuItem2.POSTER) {
			((HomeActivity) getActivity()).setTitle(categories[4]);
		} else if (contentType == MenuItem2.ARTICLES) {
			((HomeActivity) getActivity()).setTitle(categories[5]);
		} else if (contentType == MenuItem2.APPS) {
			((HomeActivity) getActivity()).setTitle(categories[6]);
		} else if (contentType == MenuItem2.FATWA) {
			((HomeActivity) getActivity()).setTitle(categories[7]);
		} else if (contentType == MenuItem2.CARDS) {
			((HomeActivity) getActivity()).setTitle(categories[8]);
		} else if (contentType == MenuItem2.ABOUT) {
			((HomeActivity) getActivity()).setTitle(downloadsTitle);
		}

	}

	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Find the currently focused view, so we can grab the correct window
		// token from it.
		View view = activity.getCurrentFocus();
		// With no focused view there is no window token, so nothing is hidden.
		if (view != null)
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);
	}

	/**
	 * Builds the sort dialog from the uipicker layout. The picker has exactly three positions, 0
	 * to 2, labelled by getSortOptions.
	 */
	private void showArrangeDialog(Context ctx) {

		// custom dialog
		final Dialog dialog = new Dialog(ctx);
		// A window feature must be requested before setContentView adds content, so this order
		// matters.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.uipicker);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		TextView title = (TextView) dialog.findViewById(R.id.dialogTitle);
		title.setText(getActivity().getResources().getString(R.string.arrange));
		LocaleUtils
				.setTextViewFont(getActivity(), title, false, false, Typeface.NORMAL);

		Button button = (Button) dialog.findViewById(R.id.picker_button);
		LocaleUtils.setButtonFont(getActivity(), button, false, false, Typeface.NORMAL);
		numberPicker = (NumberPicker) dialog.findViewById(R.id.number_picker);
		numberPicker.setMinValue(0);
		numberPicker.setMaxValue(2);
		numberPicker.setWrapSelectorWheel(false);
		numberPicker.setDisplayedValues(getSortOptions());
		numberPicker.setValue(sortIndex);

		setPickerTextColor(getActivity(), numberPicker);

		dialog.findViewById(R.id.picker_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// sort listview
						sortIndex = numberPicker.getValue();
						arrangeButton.setText(getSortOptions()[sortIndex]);
						Comparator<Content> comparator = null;
						if (sortIndex == 0) {
							comparator = new TitleComparator();
						} else if (sortIndex == 1) {
							comparator = new ContentDateComparator();
						} else {
							comparator = new TypeComparator();
						}
						// Sorts filteredContent in place, passes the same list back to the
						// adapter, refreshes every row and then scrolls to the top.
						Collections.sort(filteredContent, comparator);

						contentAdapter.setItems(filteredContent);
						contentAdapter.notifyItemRangeChanged(0,contentAdapter.getItemCount());
						recyclerView.scrollToPosition(0);
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						hideKeyboard(getActivity());
					}
				});

		if (dialog != null && !dialog.isShowing())
			dialog.show();

	}

	/**
	 * Turns the picker text white by reaching NumberPicker's private field "mSelectorWheelPaint"
	 * through reflection, and also sets each child's text colour. The work repeats once per child.
	 * If the field lookup or access fails, the exception is logged before any colour changes.
	 * getDeclaredField on getClass() searches only the runtime class itself.
	 */
	public static void setPickerTextColor(Context context,
			NumberPicker numberPicker) {
		final int count = numberPicker.getChildCount();
		final int color = context.getResources().getColor(android.R.color.white);
		for (int i = 0; i < count; i++) {
			View child = numberPicker.getChildAt(i);
			try {
				Field selectorWheelPaintField = numberPicker.getClass()
						.getDeclaredField("mSelectorWheelPaint");
				selectorWheelPaintField.setAccessible(true);
				((Paint) selectorWheelPaintField.get(numberPicker))
						.setColor(color);
				((EditText) child).setTextColor(color);
				numberPicker.invalidate();
			} catch (NoSuchFieldException e) {
				Log.w("setNumberPickerTextColo", e);
			} catch (IllegalAccessException e) {
				Log.w("setNumberPickerTextColo", e);
			} catch (IllegalArgumentException e) {
				Log.w("setNumberPickerTextColo", e);
			}
		}
	}

	public static void shareText(Context ctx, String text) {

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		// The shared text is the sharingMessage resource, a newline, then text.
		sendIntent.putExtra(Intent.EXTRA_TEXT, ctx.getResources().getString(R.string.sharingMessage) + "\n" + text);
		ctx.startActivity(Intent.createChooser(sendIntent, ctx.getResources().getString(R.string.sharingTitle)));

	}

	/**
	 * The type comparison ignores case, so "Books" matches the category "books".
	 */
	private void addIfCategoryMatches(ArrayList<Content> toAdd, Content content,
			String category) {
		if (content.getType().equalsIgnoreCase(category)) {
			toAdd.add(content);
		}
	}

	/**
	 * Runs on the thread pool executor, so it can run alongside the other load tasks.
	 */
	private void loadFavorites(boolean inFavoriteMode, ArrayList<Content> contentList, boolean showLoadingIndicator) {
		new FavoritesLoadTask(getActivity(), inFavoriteMode, showLoadingIndicator)
		.executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, null);
		
	}
	/**
	 * Rebuilds filteredContent for the current contentType. Each category type keeps the items
	 * whose type equals its lowercase name, ABOUT keeps the items whose hasLink is "true" in any
	 * case, and every other type keeps all items. Example: with BOOKS and items typed "books",
	 * "videos" and "Books", two are kept. It then shows the empty message and hides the list when
	 * nothing is left, or the reverse.
	 */
	private void filterByCategory(ArrayList<Content> content) {
		filteredContent = new ArrayList<Content>();

		for (int i = 0; i < content.size(); i++) {

			if (contentType == MenuItem2.APPS) {
				addIfCategoryMatches(filteredContent, content.get(i),
						"apps");

			} else if (contentType == MenuItem2.ARTICLES) {

				addIfCategoryMatches(filteredContent, content.get(i),
						"articles");

			}else if (contentType == MenuItem2.BOOKS) {

				addIfCategoryMatches(filteredContent, content.get(i),
						"books");

			}else if (contentType == MenuItem2.VIDEOS) {

				addIfCategoryMatches(filteredContent, content.get(i),
						"videos");


			}else if (contentType == MenuItem2.AUDIOS) {

				addIfCategoryMatches(filteredContent, content.get(i),
						"audios");


			}else if (contentType == MenuItem2.POSTER) {

				addIfCategoryMatches(filteredContent, content.get(i),
						"poster");


			}else if (contentType == MenuItem2.FATWA) {

				addIfCategoryMatches(filteredContent, content.get(i),
						"fatwa");


			}else if (contentType == MenuItem2.CARDS) {

				addIfCategoryMatches(filteredContent, content.get(i),
						"cards");


			} else if (contentType == MenuItem2.ABOUT) {
				if (content.get(i).getHasLink().equalsIgnoreCase("true"))
					filteredContent.add(content.get(i));
			} else {

				filteredContent.add(content.get(i));

			}

		}

		if (filteredContent.size() > 0) {
			emptyView.setVisibility(View.GONE);
			swipeRefresh.setVisibility(View.VISIBLE);
		} else {
			// The FAVORITES type gets its own empty message.
			emptyView.setVisibility(View.VISIBLE);
			emptyView
					.setText(getActivity()
							.getResources()
							.getString(
									contentType == MenuItem2.FAVORITES ? R.string.noContentFoundsInFavorite
											: R.string.noContentFounds));
			swipeRefresh.setVisibility(View.GONE);
			LocaleUtils.setTextViewFont(
					getActivity(), emptyView, false, false, Typeface.NORMAL);
		}

	}

	/**
	 * Called by the pull-to-refresh gesture, which reveals the search bar rather than reloading.
	 */
	final void showSearchBar() {
		searchBar.setVisibility(View.VISIBLE);
	}

	/**
	 * FAVORITES loads favourites with the loading indicator. Other types load favourites quietly.
	 * They reuse HomeActivity.contents when the arguments say the language is unchanged and the
	 * cache is non-empty; otherwise they fetch for the device language.
	 */
	private void loadInitialContent() {
		String lang = LocaleUtils.getDeviceLanguage();
		if (contentType == MenuItem2.FAVORITES) { // favorite listview
			loadFavorites(true, null, true);
		} else {
			loadFavorites(false, null,false);
			ArrayList<Content> lastLoadedContent = ((HomeActivity) getActivity()).contents;
			if (getArguments().getBoolean("PREF_STILL_IN_THE_SAME_LANGUAGE")
					&& ((HomeActivity) getActivity()).contents != null
					&& ((HomeActivity) getActivity()).contents.size() > 0) {
				setContent(((HomeActivity) getActivity()).contents);
			} else {
				loadContentForLanguage(lang);
			}
			// Runs before onViewCreated attaches the adapter and layout manager, so both counts
			// are 0 and loadMore is tried. It still returns early while nextUrl is "".
			if (shouldLoadMore()) loadMore();

		}
	}

	final String[] getSortOptions() {
		return getActivity().getResources().getStringArray(R.array.sortList);
	}

	/**
	 * The index is the position of the current source language in HomeActivity.languages, matched
	 * by code ignoring case. The last match wins, and 0 stays if nothing matches. The choice comes
	 * back through onActivityResult.
	 */
	private void openLanguagePicker() {
		int index = 0;
		for (int i = 0; i < ((HomeActivity) getActivity()).languages.size(); i++) {
			if (LanguageSettings.getSourceLanguage(getActivity()).getCode()
					.equalsIgnoreCase(
							((HomeActivity) getActivity()).languages.get(i).getCode()))
				index = i;
		}
		Intent intent = new Intent(getActivity(), LanguageActivity.class);
		intent.putParcelableArrayListExtra(
				LanguageActivity.LANGUAGE_LIST_EXTRA,
				((HomeActivity) getActivity()).languages);
		intent.putExtra("Index", index);
		startActivityForResult(intent, 0);
	}

	/**
	 * True only when the list holds at most five items and at most five rows are attached.
	 * Example: 3 items and 3 rows give true, while 6 items give false. This lets a short list that
	 * may never scroll still request the next page.
	 */
	private boolean shouldLoadMore() {
		int visibleItemCount = recyclerView.getChildCount();
		int totalItemCount = layoutManager.getItemCount();
		if (totalItemCount <= 5 && visibleItemCount <= 5)
			return true;
		else
			return false;

	}

	/**
	 * Does nothing without a next URL. Otherwise it appends a null entry to the adapter and starts
	 * a ContentLoadTask for nextUrl. It then clears nextUrl, so repeated scroll callbacks cannot
	 * request the same page twice.
	 */
	public void loadMore() {
		Log.d("onloadMore1", "here");

		if (nextUrl == null || nextUrl.equalsIgnoreCase(""))
			return;
		contentAdapter.addItem(null);
		Log.d("onloadMore2", "here");
		contentLoadTask = new ContentLoadTask(getActivity(), false);
		contentLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { nextUrl });
		nextUrl = "";

	}

	/**
	 * Fetches only when HomeActivity has no cached contents. Every "%" in the URL template becomes
	 * lang, then every "&" becomes the saved source name, which defaults to lang. Example: "en"
	 * and "ar" turn each % into en and each & into ar. A MenuLoadTask starts alongside.
	 */
	public void loadContentForLanguage(String lang) {
		if (((HomeActivity) getActivity()).contents == null
				|| ((HomeActivity) getActivity()).contents.isEmpty()) {
			String source = preferences.getString(
					"PREF_SOURCE_LANGUAGE_NAME", lang);
			String contentUrl = LanguageSettings.contentUrl.replace("%", lang)
					.replace("&", source);
			contentLoadTask = new ContentLoadTask(getActivity());
			contentLoadTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, contentUrl);
			MenuLoadTask menuLoadTask = new MenuLoadTask(getActivity(), false);
			menuLoadTask
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		}
	}


	/**
	 * Filters first, because filterByCategory swaps in a new filteredContent list that the adapter
	 * must then receive.
	 */
	public void setContent(ArrayList<Content> content) {

		filterByCategory(content);
		contentAdapter.setItems(filteredContent);

	}

	/**
	 * Visibility is set twice: first from the size of content, then by filterByCategory from the
	 * filtered list, so the filtered count decides. In favourite mode the adapter gets the
	 * unfiltered list. Afterwards the adapter is marked loaded, and another page may be requested.
	 */
	public void showContent(ArrayList<Content> content, boolean inFavoriteMode) {
		if (content.size() > 0) {
			emptyView.setVisibility(View.GONE);
			swipeRefresh.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			emptyView
					.setText(getActivity()
							.getResources()
							.getString(
									inFavoriteMode ? R.string.noContentFoundsInFavorite
											: R.string.noContentFounds));
			swipeRefresh.setVisibility(View.GONE);
			LocaleUtils.setTextViewFont(
					getActivity(), emptyView, false, false, Typeface.NORMAL);
		}

		filterByCategory(content);
		if (inFavoriteMode)
			contentAdapter.setItems(content);
		else
			contentAdapter.setItems(filteredContent);
		contentAdapter.setDataLoaded(true);
		if (shouldLoadMore()) loadMore();
	}

	/**
	 * Leaving selection mode clears the selection first, which hides the share bar and nulls
	 * selectedContents.
	 */
	public void setSelectionMode(boolean inSelectionMode) {
		if (!inSelectionMode)
			onSelectionChanged(null); 
		contentAdapter.setSelectionMode(inSelectionMode);
	}

	/**
	 * Filtering by "" resets the adapter's search filter.
	 */
	public void clearSearch() {
		searchBar.setVisibility(View.GONE);
		contentAdapter.getFilter().filter("");
		hideKeyboard(getActivity());

	}

	/**
	 * Keeps nextUrl non-null; a null or missing URL means there are no more pages.
	 */
	public void setNextUrl(String url) {
		this.nextUrl = url == null ? "" : url;
	}

	@Override
	public void onSelectionChanged(ArrayList<Content> selected) {
		// The share bar shows only while at least one item is selected; null and an empty list
		// both hide it.
		if (selected != null && selected.size() > 0)
			sharingLayout.setVisibility(View.VISIBLE);
		else
			sharingLayout.setVisibility(View.GONE);
		this.selectedContents = selected;
	}

	/**
	 * Cancels only the last ContentLoadTask, and only while its fetch is unfinished.
	 * FavoritesLoadTask and MenuLoadTask are not touched.
	 */
	public void cancelLoading() {
		if (contentLoadTask != null) {
			if (!contentLoadTask.isFetchDone()) {
				contentLoadTask.cancelFetch();
				contentLoadTask.cancel(true);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// On success the cached contents, favourites and next-page URL are dropped, so later loads
		// fetch for the new language. FAVORITES reloads favourites in place. Every other type asks
		// HomeActivity to open a DEFAULT_TYPE fragment, and ABOUT first starts a favourites load
		// without the indicator. The button label comes from the returned "Index", which defaults
		// to 0.
		if (resultCode == getActivity().RESULT_OK) {
			((HomeActivity) getActivity()).contents = null;
			((HomeActivity) getActivity()).favoriteContents = null;
			nextUrl = "";
			if (contentType == MenuItem2.ABOUT)
				loadFavorites(true, null, false);
			if (contentType == MenuItem2.FAVORITES) loadFavorites(true, null, true);
			else
				((HomeActivity) getActivity()).openItemsFragment(MenuItem2.DEFAULT_TYPE, false);
			languageButton.setText(((HomeActivity) getActivity()).languages
					.get(data.getIntExtra("Index", 0)).getName());
		}

	}

	public void setLanguages(ArrayList<Language> languages) {

		((HomeActivity) getActivity()).languages = languages;

	}

	public String getNextUrl() {
		return nextUrl;
	}

	public void shareContent() {
		// Collects content IDs in list order. Requires onSelectionChanged to have supplied a list.
		Integer[] ids = new Integer[this.selectedContents.size()];
		for (int i = 0; i < this.selectedContents.size(); i++) {
			ids[i] = this.selectedContents.get(i).getContentId();
		}
		new ShareTask(getActivity(), true).execute(ids);
	}

	public void updateLanguageButton() {
		languageButton.setText(LanguageSettings.getSourceLanguage(getActivity()).getName());
	}

	/**
	 * Retaining the instance keeps fields such as sortIndex, nextUrl and contentLoadTask across
	 * configuration changes. onCreate sets it again.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		setRetainInstance(true);
	}

	@Override
	public void onClick(View v) {

		// Every button action needs a non-empty language list. Without one, the click starts a
		// LanguageLoadTask instead and the button's own action does not run.
		if (((HomeActivity) getActivity()).languages != null
				&& !((HomeActivity) getActivity()).languages.isEmpty()) {
			if (v.getId() == R.id.language_button) {
				openLanguagePicker();
			} else if (v.getId() == R.id.arrange_button) {

				showArrangeDialog(getActivity());

			}  else if (v.getId() == R.id.sharebtn) {
				shareContent();
			}
		} else {
			languagesTask = new LanguageLoadTask(this, getActivity());
			languagesTask.execute();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_items, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering a receiver that is not registered throws, so any exception here is
		// ignored.
		try {
			((HomeActivity) getActivity()).unregisterReceiver(downloadReceiver);
		} catch (Exception e) {

		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Registration runs on every resume, and a failure is ignored.
		try {
			((HomeActivity) getActivity()).registerReceiver(downloadReceiver,
					new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		} catch (Exception e) {

		}
		getActivity().onPrepareOptionsMenu(null);
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A missing FRAGMENT_EXTRA reads as 0, and a missing NEXT_URL_EXTRA becomes "".
		contentType = getArguments().getInt("FRAGMENT_EXTRA");
		setNextUrl(getArguments().getString("NEXT_URL_EXTRA"));
		languageButton = (Button) view.findViewById(R.id.language_button);
		arrangeButton = (Button) view.findViewById(R.id.arrange_button);
		recyclerView = (RecyclerView) view.findViewById(R.id.listView);
		layoutManager = new LinearLayoutManager(getActivity());
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.container);
		searchView = (SearchView) view.findViewById(R.id.searchET);
		searchBar = (RelativeLayout) view.findViewById(R.id.search_bar);
		sharingLayout = (RelativeLayout) view.findViewById(R.id.sharingLayout);
		shareButton = (Button) view.findViewById(R.id.sharebtn);
		emptyView = (TextView) view.findViewById(R.id.emptyList);
		LocaleUtils.setButtonFont(getActivity(), shareButton, false, false, Typeface.NORMAL);
		LocaleUtils.setButtonFont(getActivity(), arrangeButton, false, false, Typeface.NORMAL);
		LocaleUtils.setButtonFont(getActivity(), languageButton, false, false, Typeface.NORMAL);
		updateTitle(contentType);
		shareButton.setOnClickListener(this);
		// The adapter works in favourite mode only for FAVORITES. It must exist before
		// loadInitialContent, which feeds it.
		contentAdapter = new ContentAdapter(getActivity(), contentType == MenuItem2.FAVORITES);
		contentAdapter.setListener(this);
		languageButton.setOnClickListener(this);

		arrangeButton.setOnClickListener(this);
		// disable auto caps
		arrangeButton.setTransformationMethod(null);
		languageButton.setTransformationMethod(null);
		// The preferences must be ready before loadInitialContent, which reads the saved source
		// language from them.
		preferences = getActivity().getSharedPreferences(
				getActivity().getPackageName(), getActivity().MODE_PRIVATE);
		languageDao = new LanguageDao(getActivity()); 
		contentsDao = new ContentsDao(getActivity()); 
		// load locale
		LocaleUtils.applyLanguagePref(preferences, "user interface language",
				getActivity().getBaseContext());

		loadInitialContent();

		recyclerView.setAdapter(contentAdapter);
		recyclerView.setLayoutManager(layoutManager);
		// The endless-scroll listener asks for the next page, and loadMore ignores the call while
		// nextUrl is "".
		recyclerView.setOnScrollListener(new EndlessScrollListener(layoutManager,contentAdapter) {

			@Override
			public void onLoadMore(int page) {
				loadMore(); 
			}
		});

		// search bar implementation

		swipeRefresh.setProgressViewOffset(false, -100, -100);
		// The negative offsets keep the refresh spinner above the visible area.
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						showSearchBar();
						// Ends the refresh state at once, since no reload happens.
						swipeRefresh.setRefreshing(false);

					}
				}

		);

		View searchCloseButton = searchView
				.findViewById(R.id.search_close_btn);
		searchCloseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((AutoCompleteTextView) searchView
						.findViewById(R.id.search_src_text)).setText("");
				clearSearch();

			}
		});

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit handling to the SearchView's default behaviour.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Null or empty text resets the filter; any other text filters the adapter as
				// typed.
				if (TextUtils.isEmpty(newText)) {
					contentAdapter.getFilter().filter("");
				} else {
					contentAdapter.getFilter().filter(newText.toString());
				}
				return false;
			}
		});

		languageButton.setText(LanguageSettings.getSourceLanguage(getActivity())
				.getName());

	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

	}

}
