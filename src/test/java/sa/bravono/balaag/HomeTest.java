/*
 * Tests HomeActivity's list, sorting, search, source language, favourites, sharing and downloads
 * under Robolectric, and provides the static helpers DrawerTest imports. launch goes from
 * SplashActivity to HomeActivity and can poll with waitFor, which idles the main looper and sleeps
 * between checks so results from the app's background loading get delivered. rows and titles lay
 * the RecyclerView out tall enough that every adapter item becomes a child view, and drawer
 * reports menu taps the way ExpandableListView would. The last-built homeController and the app's
 * shared preferences carry state across helpers, and freshDatabase clears the database helper's
 * static instance before each test.
 */
package sa.bravono.balaag;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.example.res.ViewIds;
import sa.bravono.balaag.db.ContentsDao;
import sa.bravono.balaag.db.ContentsDatabaseHelper;
import sa.bravono.balaag.models.Content;
import sa.bravono.balaag.models.MenuItem2;
import sa.bravono.balaag.ui.HomeActivity;
import sa.bravono.balaag.ui.ItemsFragment;
import sa.bravono.balaag.ui.LanguageActivity;
import sa.bravono.balaag.ui.SplashActivity;
import sa.bravono.balaag.util.LanguageSettings;
import sa.bravono.balaag.widgets.LoadingDialog;
import server.ContentServer;

/** Home jobs (J3-J10, J13) run from the launcher against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The first five titles the server sends, in server order; tests use them to check order and
	 * to pick items to star or download.
	 */
	static final String[] PAGE1 = {"Pillars of Islam", "Lessons on Patience", "How to Pray", "Ramadan Poster", "Charity in Islam"};

	@BeforeClass
	public static void server() {
		ContentServer.start();
	}

	/** A fresh install: the app's shared database helper would outlive a test. */
	@Before
	public void freshDatabase() throws Exception {
		// Setting the static field to null by reflection makes the next use build a new helper
		// instead of reusing the one a previous test created.
		Field instance = ContentsDatabaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	static void idle() {
		// Runs every task that is due on the main looper now, without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier done) {
		// The condition is checked before each wait, so one that already holds returns at once;
		// 3000 rounds of 10 ms cap the wait near 30 s, and then the test fails.
		for (int i = 0; i < 3000; i++) { // up to 30 s: a busy machine is slow
			if (done.getAsBoolean())
				return;
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt is turned into an unchecked exception so the test still fails
				// rather than carrying on.
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	static SharedPreferences prefs() {
		Context app = RuntimeEnvironment.getApplication();
		// This preferences file, named after the package, is where the tests read keys such as
		// USER_LEARNED_DRAWER and currentItem.
		return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * Replaced by every launch, so it always drives the most recently launched home.
	 */
	static ActivityController<HomeActivity> homeController;

	/** From the launcher (Start on a first launch) to home; waits for rows, languages and submenu. */
	static HomeActivity launch(int rows) {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The start button is only visible on a first launch, so later launches in the same test
		// skip the click.
		if (splash.findViewById(R.id.start_button).getVisibility() == View.VISIBLE)
			splash.findViewById(R.id.start_button).performClick();
		// Half a second of looper time lets the splash reach the point where it starts home, whose
		// intent is then taken from the queue.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		homeController = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		HomeActivity home = homeController.get();
		// With rows 0 nothing is awaited, for tests that watch the loading or an error themselves;
		// otherwise the rows, the languages and the saved submenus must all be in.
		if (rows > 0)
			waitFor(() -> titles(home).size() == rows && !titles(home).contains(null) && home.languages != null
					&& prefs().contains("PREF_SAVED_SUNMENUS"));
		return home;
	}

	static void layout(View v, int height) {
		v.forceLayout(); // as a traversal after requestLayout would
		// The width is fixed at 480 px and the height chosen by the caller: 20000 fits every row,
		// while 200 fits only a few, so scrolling or filtering can ask for more pages.
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, height);
	}

	static RecyclerView list(Activity a) {
		return (RecyclerView) a.findViewById(R.id.listView);
	}

	/** The rows' titles, null for a progress row. */
	static List<String> titles(Activity a) {
		List<View> rows = rows(a);
		List<String> titles = new ArrayList<>();
		for (View row : rows) {
			TextView title = (TextView) row.findViewById(R.id.titleTV);
			// A row without titleTV is the progress row; for example ten items plus a progress row
			// give eleven entries, the last null.
			titles.add(title == null ? null : title.getText().toString());
		}
		return titles;
	}

	static List<View> rows(Activity a) {
		RecyclerView rv = list(a);
		// A RecyclerView only creates views for what fits, so a fresh 20000 px layout on each call
		// shows every current item.
		layout(rv, 20000);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < rv.getChildCount(); i++)
			rows.add(rv.getChildAt(i));
		return rows;
	}

	/** Taps a drawer group, or (child >= 0) a child of it. */
	static void drawer(HomeActivity home, int group, int child) {
		ExpandableListView menu = (ExpandableListView) home.findViewById(R.id.expanded_menu);
		ExpandableListAdapter adapter = menu.getExpandableListAdapter();
		// A child has a flat position only while its group is expanded, so the group is expanded
		// first.
		if (child >= 0)
			menu.expandGroup(group);
		long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
				: ExpandableListView.getPackedPositionForChild(group, child);
		// The row view is built fresh from the adapter because the menu itself is never laid out.
		View v = child < 0 ? adapter.getGroupView(group, false, null, menu)
				: adapter.getChildView(group, child, false, null, menu);
		menu.performItemClick(v, menu.getFlatListPosition(packed), 0);
		// Idling afterwards runs the fragment changes and other work the click posted.
		idle();
	}

	static String title(HomeActivity home) {
		return ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString();
	}

	@Test
	public void j3HomeListShowsTheServerContent() {
		HomeActivity home = launch(0);
		// launch(0) returns before any row arrives, so the loading dialog is still the latest one.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog);
		waitFor(() -> titles(home).size() == 12 && !titles(home).contains(null));
		assertFalse(loading.isShowing());
		assertEquals(Arrays.asList(PAGE1), titles(home).subList(0, 5));
		assertEquals("All subjects", title(home));
		View row = rows(home).get(0);
		assertTrue(((TextView) row.findViewById(R.id.dateTV)).getText().toString().startsWith("Date: "));
		assertEquals(View.VISIBLE, row.findViewById(R.id.favoriteIV).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.emptyList).getVisibility());
	}

	@Test
	public void j3OfflineOrServerErrorShowsConnectionError() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, home must report the connection error and show no rows.
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeActivity home = launch(0);
		String error = home.getString(R.string.connectionError);
		waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, titles(home).size());

		shadowOf(cm).setActiveNetworkInfo(online);
		ShadowToast.reset();
		String contentUrl = LanguageSettings.contentUrl;
		// The returned base address plus a path under /broken is expected to get an error reply,
		// which must produce the same toast.
		LanguageSettings.contentUrl = ContentServer.start() + "/broken/%/&";
		try {
			HomeActivity again = launch(0);
			waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(0, titles(again).size());
		} finally {
			// The URLs are static and outlive the test, so they are restored even when it fails.
			LanguageSettings.contentUrl = contentUrl;
		}

		ShadowToast.reset(); // the languages' reply is an error
		String allTypesUrl = LanguageSettings.allTypesUrl;
		LanguageSettings.allTypesUrl = ContentServer.start() + "/broken/%";
		try {
			launch(0);
			waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			LanguageSettings.allTypesUrl = allTypesUrl;
		}
	}

	@Test
	public void j4ScrollingLoadsPagesUpToTheLast() {
		HomeActivity home = launch(0);
		RecyclerView rv = list(home);
		// Ten content rows are in once position 9 has view type 1, the content row type.
		waitFor(() -> rv.getAdapter().getItemCount() == 10 && rv.getAdapter().getItemViewType(9) == 1);
		layout(rv, 200);
		// Scrolling past the end of the 200 px list adds a progress row of type 0 at position 10,
		// making 11 items, while page 3 loads.
		rv.scrollBy(0, 5000);
		assertEquals(11, rv.getAdapter().getItemCount());
		assertEquals(0, rv.getAdapter().getItemViewType(10));
		waitFor(() -> titles(home).size() == 12 && !titles(home).contains(null));
		assertEquals("Good Manners", titles(home).get(11));
		ItemsFragment fr = (ItemsFragment) home.getFragmentManager().findFragmentById(R.id.contentFragment);
		// An empty next URL marks the last page, so the scroll below must not add another progress
		// row and the count stays at 12.
		assertEquals("", fr.getNextUrl());
		layout(rv, 200);
		rv.scrollBy(0, 5000);
		assertEquals(12, rv.getAdapter().getItemCount());
	}

	@Test
	public void j5SubjectsShowTheCategoriesOfTheContent() {
		// User interface language "1" is stored before launch, so the list and drawer come up in
		// it with four rows.
		prefs().edit().putString("user interface language", "1").apply();
		HomeActivity home = launch(4);
		// The four subjects are stored as this one semicolon-separated string.
		assertEquals("11;12;15;18", prefs().getString("PREF_SAVED_SUNMENUS", null));
		String[] categories = home.getResources().getStringArray(R.array.categories);
		ExpandableListAdapter menu = ((ExpandableListView) home.findViewById(R.id.expanded_menu)).getExpandableListAdapter();
		assertEquals(4, menu.getChildrenCount(1));
		// Drawer children take their titles from the categories array, but not position for
		// position: child 2 shows entry 5.
		assertEquals(categories[5], ((MenuItem2) menu.getChild(1, 2)).getTitle());
		drawer(home, 1, 0);
		// Child 0 narrows the list to one row and names the toolbar after categories[1]; the group
		// itself restores all four under categories[0].
		assertEquals(Collections.singletonList("أركان الإسلام"), titles(home));
		assertEquals(categories[1], title(home));
		drawer(home, 1, -1);
		assertEquals(4, titles(home).size());
		assertEquals(categories[0], title(home));
	}

	static void arrange(HomeActivity home, int order) {
		Button arrange = (Button) home.findViewById(R.id.arrange_button);
		arrange.performClick();
		// The latest dialog is the picker the arrange button just opened.
		Dialog picker = ShadowDialog.getLatestDialog();
		((NumberPicker) picker.findViewById(R.id.number_picker)).setValue(order);
		picker.findViewById(R.id.picker_button).performClick();
		assertFalse(picker.isShowing());
		// Confirming closes the picker and shows the chosen order's name on the button.
		assertEquals(home.getResources().getStringArray(R.array.sortList)[order], arrange.getText().toString());
	}

	@Test
	public void j6ArrangeSortsByTitleThenDate() {
		HomeActivity home = launch(12);
		List<String> byServer = titles(home);
		arrange(home, 0);
		List<String> expected = new ArrayList<>(byServer);
		// Order 0 is expected to match String's natural order, which compares characters by code
		// and so is case-sensitive.
		Collections.sort(expected);
		assertEquals(expected, titles(home));
		arrange(home, 1);
		expected = new ArrayList<>(byServer); // dates rise in server order, but Good Manners is of 2000
		// Order 1 sorts by date: the server list already rises by date except its last item, the
		// oldest, which moves from index 11 to the front.
		expected.add(0, expected.remove(11));
		assertEquals(expected, titles(home));
	}

	@Test
	public void j6ArrangeOnAnEmptyListKeepsItEmpty() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A first launch online stores the languages, so the offline launch can still load them
		// from storage.
		launch(12); // the languages are stored
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeActivity home = launch(0); // a start offline
		home.findViewById(R.id.arrange_button).performClick(); // loads the languages
		waitFor(() -> home.languages != null && !home.languages.isEmpty());
		arrange(home, 1);
		// Sorting an empty list must leave it empty rather than bring rows back.
		assertEquals(0, titles(home).size());
	}

	@Test
	public void j7SwipeShowsSearchThatFiltersByTitle() throws Exception {
		HomeActivity home = launch(0);
		RecyclerView rv = list(home);
		waitFor(() -> rv.getAdapter().getItemCount() == 10 && rv.getAdapter().getItemViewType(9) == 1);
		// Pages 1 and 2 fill the 200 px screen, so page 3 is not asked for and the list holds ten
		// items.
		layout(rv, 200); // pages 1-2 more than fill the screen: page 3 is still to come
		assertEquals(10, rv.getAdapter().getItemCount());
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.container);
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh(); // what the pull ends in
		assertEquals(View.VISIBLE, home.findViewById(R.id.search_bar).getVisibility());
		SearchView search = (SearchView) home.findViewById(R.id.searchET);
		// The filter ignores case: "OF" matches the two titles containing "of" among the ten
		// loaded.
		search.setQuery("OF", false);
		waitFor(() -> rv.getAdapter().getItemCount() == 2);
		assertEquals(Arrays.asList("Pillars of Islam", "Stories of the Prophets"), titles(home)); // too few: page 3 is asked for
		waitFor(() -> home.contents.size() == 12);
		// Two matches do not fill the screen, so page 3 is fetched (twelve items in all) and its
		// matching title joins the filtered list.
		waitFor(() -> titles(home).equals(Arrays.asList("Pillars of Islam", "Stories of the Prophets", "The Journey of Hajj")));
		search.findViewById(R.id.search_close_btn).performClick();
		// Closing the search restores all twelve rows and hides the search bar.
		waitFor(() -> titles(home).size() == 12);
		assertEquals(View.GONE, home.findViewById(R.id.search_bar).getVisibility());
	}

	@Test
	public void j8SourceLanguageReloadsTheList() {
		HomeActivity home = launch(12);
		home.languages = null; // as before the synced languages reach home
		home.findViewById(R.id.language_button).performClick();
		// With no languages in memory the button only loads them (four) and starts no activity.
		waitFor(() -> home.languages != null && home.languages.size() == 4);
		assertNull(shadowOf(home).getNextStartedActivity());

		home.findViewById(R.id.language_button).performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(LanguageActivity.class.getName(), pick.getComponent().getClassName());
		LanguageActivity picker = Robolectric.buildActivity(LanguageActivity.class, pick).setup().get();
		RecyclerView languages = (RecyclerView) picker.findViewById(R.id.languagelistView);
		layout(languages, 2000);
		TextView arabic = (TextView) languages.getChildAt(1).findViewById(R.id.languageTV);
		assertEquals("ar", arabic.getText().toString());
		arabic.performClick();
		// Picking a language finishes the picker, which sets its result.
		assertTrue(picker.isFinishing());
		shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		waitFor(() -> titles(home).size() == 3 && !titles(home).contains(null));
		assertEquals("كتاب التوحيد", titles(home).get(0));
		// The choice is saved under PREF_SOURCE_LANGUAGE_NAME, and the list reloads with that
		// language's three rows.
		assertEquals("ar", prefs().getString("PREF_SOURCE_LANGUAGE_NAME", null));
		ExpandableListAdapter menu = ((ExpandableListView) home.findViewById(R.id.expanded_menu)).getExpandableListAdapter();
		waitFor(() -> menu.getChildrenCount(1) == 3); // the drawer's categories follow the language
		assertEquals(LanguageSettings.getSourceLanguage(home).getName(),
				((Button) home.findViewById(R.id.language_button)).getText().toString());
	}

	@Test
	public void j9FavouritesAreSavedListedAndKeptAcrossARestart() {
		HomeActivity home = launch(12);
		rows(home).get(0).findViewById(R.id.favoriteIV).performClick();
		// The star is written to the database in the background, so the test polls the stored
		// favourites.
		waitFor(() -> new ContentsDao(home).getFavorites("en", "en").size() == 1);
		drawer(home, 0, -1);
		waitFor(() -> titles(home).equals(Collections.singletonList(PAGE1[0])));
		assertEquals("Favourites", title(home));

		HomeActivity again = launch(12); // restart
		// The second launch in the same test reuses the database, so the first item loads already
		// starred and shows favorite_selected.
		waitFor(() -> "true".equals(again.contents.get(0).getFavorite()));
		View star = rows(again).get(0).findViewById(R.id.favoriteIV);
		assertEquals(R.mipmap.favorite_selected, shadowOf(star.getBackground()).getCreatedFromResId());
		drawer(again, 0, -1);
		waitFor(() -> titles(again).size() == 1);
		rows(again).get(0).findViewById(R.id.favoriteIV).performClick();
		// Unstarring on the Favourites list drops the row at once, before the database write
		// finishes.
		assertEquals(0, titles(again).size());
		waitFor(() -> new ContentsDao(again).getFavorites("en", "en").isEmpty());
	}

	@Test
	public void j9UnstarringAFavouriteBeyondTheLoadedPagesRemovesIt() {
		HomeActivity home = launch(12);
		rows(home).get(11).findViewById(R.id.favoriteIV).performClick();
		waitFor(() -> new ContentsDao(home).getFavorites("en", "en").size() == 1);
		// launch(0) lets the test open Favourites while only ten items, pages 1 and 2, are loaded.
		HomeActivity again = launch(0); // restart; Favourites before page 3 is loaded
		waitFor(() -> again.contents.size() == 10);
		drawer(again, 0, -1);
		// The starred item from page 3 is listed from the database even though it is not among the
		// loaded contents.
		waitFor(() -> titles(again).equals(Collections.singletonList("Good Manners")));
		rows(again).get(0).findViewById(R.id.favoriteIV).performClick();
		assertEquals(0, titles(again).size());
	}

	@Test
	public void j10SelectedItemsAreShared() {
		HomeActivity home = launch(12);
		Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
		// This menu action switches the rows into selection mode, showing their check boxes.
		assertTrue(toolbar.getMenu().performIdentifierAction(ViewIds.action_settings, 0));
		List<View> rows = rows(home);
		assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.checkBox).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.sharingLayout).getVisibility());
		rows.get(0).findViewById(R.id.checkBox).performClick();
		rows.get(2).findViewById(R.id.checkBox).performClick();
		// The sharing bar appears only once at least one row is checked.
		assertEquals(View.VISIBLE, home.findViewById(R.id.sharingLayout).getVisibility());
		home.findViewById(R.id.sharebtn).performClick();
		Intent[] chooser = new Intent[1];
		// A lambda can only capture an effectively final variable, so a one-element array carries
		// the intent out of it.
		waitFor(() -> (chooser[0] = shadowOf(home).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
		String text = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		String server = ContentServer.start();
		// The shared text is the message followed by a title line and a URL line per checked item,
		// with a blank line between items; rows 0 and 2 are items 1 and 3.
		assertEquals(home.getString(R.string.sharingMessage) + "\nPillars of Islam\n" + server + "/items/1\n\nHow to Pray\n"
				+ server + "/items/3", text);
	}

	@Test
	public void j13DownloadsListsItemsWithADownloadedFile() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "Balagh_download_files");
		// mkdirs returning true shows the download folder did not exist yet, so pillars.pdf is its
		// only file.
		assertTrue(folder.mkdirs());
		assertTrue(new File(folder, "pillars.pdf").createNewFile());
		HomeActivity home = launch(12);
		drawer(home, 2, -1);
		// Downloads lists just the item whose file is in the folder.
		assertEquals(Collections.singletonList(PAGE1[0]), titles(home));
		assertEquals("Downloads", title(home));

		// a download started from the details screen counts its item in
		drawer(home, 1, -1);
		rows(home).get(1).findViewById(R.id.container).performClick();
		Intent details = shadowOf(home).getNextStartedActivity();
		// The item from the details intent is sent back with isDownloads set, as the details
		// screen does after a download.
		Intent result = new Intent().putExtra("item", (Content) details.getParcelableExtra("item")).putExtra("isDownloads", true);
		shadowOf(home).receiveResult(details, Activity.RESULT_OK, result);
		drawer(home, 2, -1);
		// That item is added to Downloads next to the one found on disk.
		assertEquals(Arrays.asList(PAGE1[0], PAGE1[1]), titles(home));
	}
}
