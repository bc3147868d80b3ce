/*
 * Walks HomeActivity's navigation drawer under Robolectric, using helpers imported from HomeTest:
 * launch goes through SplashActivity and waits for twelve rows, and drawer taps menu entries.
 * Started activities are never run automatically, so each test takes the Intent home queued,
 * builds that activity from it, and passes any result back with receiveResult. Tests check which
 * activity was started, which fragment fills contentFragment and what the toolbar shows. They
 * share HomeTest.homeController, which j17 pauses and restarts around HelpScreen, and the app's
 * shared preferences, which carry the drawer's learned flag from one launch to the next.
 */
package sa.bravono.balaag;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static sa.bravono.balaag.HomeTest.*;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sa.bravono.balaag.ui.HelpFragment;
import sa.bravono.balaag.ui.HelpScreen;
import sa.bravono.balaag.ui.HomeActivity;
import sa.bravono.balaag.ui.LanguageActivity;
import sa.bravono.balaag.ui.OtherAppsActivity;
import server.ContentServer;

/** Drawer jobs (J2 from the drawer, J16-J19) run from the launcher against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	@BeforeClass
	public static void server() {
		// The server must be up before any test, because launch waits for rows it serves; the
		// returned base address is not needed here.
		ContentServer.start();
	}

	/** Lets the drawer's slide run to its end. */
	static void settle(DrawerLayout drawer) {
		// Sixty 16 ms frames give the slide about 960 ms of looper time, and computeScroll steps
		// the drawer's settle animation, which would otherwise wait for a draw pass that never
		// happens here.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
	}

	static String started(HomeActivity home) {
		// getNextStartedActivity removes the intent from the queue, so each call sees the next
		// activity started, and null once none is left.
		Intent next = shadowOf(home).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void j16AboutOpensOtherAppsWhoseButtonsOpenTheStore() {
		HomeActivity home = launch(12);
		// Group 4 of the drawer is expected to start OtherAppsActivity rather than swap the
		// content fragment.
		drawer(home, 4, -1);
		Intent about = shadowOf(home).getNextStartedActivity();
		assertEquals(OtherAppsActivity.class.getName(), about.getComponent().getClassName());
		OtherAppsActivity apps = Robolectric.buildActivity(OtherAppsActivity.class, about).setup().get();
		apps.findViewById(R.id.btn_app_zakah).performClick();
		// The app button's intent carries a market: URI, which leaves the choice of store to the
		// system.
		assertEquals("market://details?id=com.fantasyfounders.somzka", shadowOf(apps).getNextStartedActivity().getDataString());
		apps.onBackPressed();
		// Going back is expected to leave currentItem stored as the string "-1" in the app's
		// preferences.
		assertEquals("-1", prefs().getString("currentItem", null));
	}

	@Test
	public void j17HelpShowsThePagesUnderTheToolbarThenTheSampleList() {
		HomeActivity home = launch(12);
		View content = home.findViewById(R.id.contentFragment);
		drawer(home, 3, -1);
		assertTrue(home.getFragmentManager().findFragmentById(R.id.contentFragment) instanceof HelpFragment);
		// A negative top margin pulls the content up so the help pages sit under the toolbar.
		assertTrue(((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin < 0);
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		assertEquals(1, pager.getAdapter().getCount());
		// The pager has no size until it is measured, and only then does it attach its page view
		// so the button can be found.
		layout(pager, 800);
		pager.findViewById(R.id.helpScreenButton).performClick();
		Intent help = shadowOf(home).getNextStartedActivity();
		homeController.pause().stop(); // HelpScreen covers home
		HelpScreen screen = Robolectric.buildActivity(HelpScreen.class, help).setup().get();
		// The help screen's list is built from the intent alone and is expected to hold five
		// entries.
		assertEquals(5, ((RecyclerView) screen.findViewById(R.id.listView)).getAdapter().getItemCount());
		homeController.restart().resume(); // back from it
		// The negative margin must survive home being stopped and resumed.
		assertTrue(((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin < 0);

		// Leaving help for group 1 must undo both changes: margin back to 0, toolbar back to
		// colorPrimary, and the twelve rows launch loaded shown again.
		drawer(home, 1, -1);
		assertEquals(0, ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin);
		assertEquals(home.getResources().getColor(R.color.colorPrimary),
				((ColorDrawable) home.findViewById(R.id.toolbar).getBackground()).getColor());
		assertEquals(12, titles(home).size());
	}

	@Test
	public void j18ContactOpensAnEmailEveryTime() {
		HomeActivity home = launch(12);
		// Two rounds check that the contact entry still works on a second tap, not only on the
		// first.
		for (int i = 0; i < 2; i++) {
			drawer(home, 5, -1);
			Intent chooser = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			// The chooser wraps the real request, so the mail intent is read from its
			// EXTRA_INTENT.
			Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SENDTO, mail.getAction());
			assertEquals("mailto:" + home.getString(R.string.contact_email), mail.getDataString());
		}
	}

	@Test
	public void j2LanguageFromTheDrawerReopensHomeInIt() {
		HomeActivity home = launch(12);
		ExpandableListView menu = (ExpandableListView) home.findViewById(R.id.expanded_menu);
		// Group 6's row holds the language button; getGroupView builds that row from the adapter,
		// and its button starts LanguageActivity just as the toolbar button does.
		menu.getExpandableListAdapter().getGroupView(6, false, null, menu).findViewById(R.id.language_button).performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		LanguageActivity picker = Robolectric.buildActivity(LanguageActivity.class, pick).setup().get();
		RecyclerView languages = (RecyclerView) picker.findViewById(R.id.languagelistView);
		// A 2000 px layout makes the RecyclerView create child views for its rows, so child 1
		// exists.
		layout(languages, 2000);
		languages.getChildAt(1).findViewById(R.id.languageTV).performClick(); // العربية
		// Robolectric does not deliver the picker's result on its own, so its code and intent are
		// handed to home here.
		shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Home finishes and queues a fresh start of itself, which the test then runs.
		assertTrue(home.isFinishing());
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Four rows with no progress row (null title) means the list has reloaded in the picked
		// language.
		waitFor(() -> titles(again).size() == 4 && !titles(again).contains(null));
		assertEquals("أركان الإسلام", titles(again).get(0));
		assertEquals("كل المواضيع", title(again));
	}

	@Test
	public void j19DrawerOpensUntilLearnedBackClosesReclickClosesArrowFolds() {
		HomeActivity home = launch(12);
		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		// On a launch where the drawer has not been opened by hand, it starts open.
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		// The drawer needs a size before it can slide shut.
		layout(drawer, 800);
		home.onBackPressed();
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		// Back only closes the open drawer; it must not finish home.
		assertFalse(home.isFinishing());
		Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
		// The navigation toggle has no id, so every ImageButton child of the toolbar is clicked.
		for (int i = 0; i < toolbar.getChildCount(); i++)
			if (toolbar.getChildAt(i) instanceof ImageButton)
				toolbar.getChildAt(i).performClick(); // the user opens it
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		// Opening the drawer by hand stores the learned flag as the string "true".
		assertEquals("true", prefs().getString("USER_LEARNED_DRAWER", null));

		HomeActivity again = launch(12);
		DrawerLayout drawer2 = (DrawerLayout) again.findViewById(R.id.drawer_layout);
		// The second launch in the same test reads the stored flag, so the drawer stays closed.
		assertFalse(drawer2.isDrawerOpen(GravityCompat.START));
		drawer(again, 0, -1);
		Object favourites = again.getFragmentManager().findFragmentById(R.id.contentFragment);
		layout(drawer2, 800);
		// The drawer is opened without animation so the tap below reaches the menu while it is
		// already open.
		drawer2.openDrawer(GravityCompat.START, false);
		drawer(again, 0, -1);
		settle(drawer2);
		// Tapping the entry that is already shown must keep the same fragment instance and only
		// close the drawer.
		assertSame(favourites, again.getFragmentManager().findFragmentById(R.id.contentFragment));
		assertFalse(drawer2.isDrawerOpen(GravityCompat.START));

		ExpandableListView menu = (ExpandableListView) again.findViewById(R.id.expanded_menu);
		View subjects = menu.getExpandableListAdapter().getGroupView(1, false, null, menu);
		// Each tap on the expand icon toggles group 1, first open and then shut.
		subjects.findViewById(R.id.expandableIcon).performClick();
		assertTrue(menu.isGroupExpanded(1));
		subjects.findViewById(R.id.expandableIcon).performClick();
		assertFalse(menu.isGroupExpanded(1));
	}
}
