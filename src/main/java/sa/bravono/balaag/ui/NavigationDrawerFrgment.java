/*
 * Builds and runs the app's navigation drawer: a two-level expandable menu made from string
 * arrays, whose second group holds category children, with its entries wired to HomeActivity
 * screens. onCreateView reads the learned-drawer flag and builds menuItems and the adapter. The
 * host then calls setUp, which creates the toolbar toggle and opens the drawer until the user has
 * opened it once. Group, child and home clicks all lead to onMenuItemClick, which compares the
 * stored "currentItem" with the target to decide between opening a screen and only closing the
 * drawer. refresh later replaces the category children from saved preferences.
 */
package sa.bravono.balaag.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import java.util.ArrayList;

import sa.bravono.balaag.R;
import sa.bravono.balaag.models.MenuAdapter;
import sa.bravono.balaag.models.MenuItem2;
import sa.bravono.balaag.models.OnMenuClickListener;
import sa.bravono.balaag.util.LocaleUtils;
import com.example.prefs.SettingsStore;

public class NavigationDrawerFrgment extends Fragment implements View.OnClickListener,
        View.OnKeyListener, OnMenuClickListener, Refreshable {

    /**
     * One entry per menu_main_list title; only index 1 carries children, the categories.
     */
    ArrayList<MenuItem2> menuItems;
    /**
     * Id of the drawer's view in the host activity; every open, close and isDrawerOpen call finds
     * the view by it.
     */
    int fragmentContainerId;
    /**
     * Per the design guidelines, you should show the drawer on launch until the user manually
     * expands it. This shared preference tracks this.
     */
    String prefKeyUserLearned = "USER_LEARNED_DRAWER";
    /**
     * Read in onCreateView, then set and stored the first time the drawer opens.
     */
    boolean userLearnedDrawer;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    ActionBarDrawerToggle drawerToggle;

    DrawerLayout drawerLayout;
    private ExpandableListView expandableList;
    private ImageView homeButton;
    private MenuAdapter adapter;
    private SharedPreferences preferences;
    /**
     * Set when the view is rebuilt from saved state, so setUp does not force the drawer open
     * again, for example after a rotation.
     */
    private boolean fromSavedState = false;


    /**
     * Initialize views
     *
     * @param inflatedView parent view containing views to be initialized
     */
    private void initViews(View inflatedView) {
        expandableList = (ExpandableListView) inflatedView.findViewById(R.id.expanded_menu);
        expandableList.setChildDivider(null);
        expandableList.setDivider(null);
        homeButton = (ImageView) inflatedView.findViewById(R.id.home);

        expandableList.setGroupIndicator(null);

        adapter = new MenuAdapter(getActivity(), menuItems);

        adapter.setMenuListener(this);
        expandableList.setAdapter(adapter);
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int position, long id) {

                // The last group is not clickable
                if (position != menuItems.size() - 1) {
                    // Group 1, the category group, is passed on as position 0, which
                    // onMenuItemClick turns into MenuItem2.DEFAULT_TYPE; every other group keeps
                    // its own index, so group 0 reaches the favorites branch.
                    if (position == 1) {
                        onMenuItemClick(v, menuItems.get(position), 0);
                    } else {
                        onMenuItemClick(v, menuItems.get(position), position);
                    }
                }
                // Returning true consumes the click, so the list never expands or collapses a
                // group on its own; that only happens in onMenuItemClick when the tapped view is
                // the expand icon.
                return true;
            }
        });

        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Children are sent as childPosition + 1, so position 0 stays for the group itself
                // and onMenuItemClick's get(position - 1) lands on the same child; tapping the
                // third child (childPosition 2) sends 3 and reads children.get(2).
                onMenuItemClick(v, menuItems.get(groupPosition), childPosition + 1);
                return false;
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(getActivity().findViewById(fragmentContainerId));
            }
        });

    }

    private void populateMenu() {

        menuItems = new ArrayList<>();

        menuItems.clear();
        String[] menuTitles = getActivity().getResources().getStringArray(R.array.menu_main_list);
        for (int i = 0; menuTitles != null && i < menuTitles.length; i++) {
            MenuItem2 item = new MenuItem2();
            item.setId(i);

            item.setOrder(R.id.listIcon);
            item.setTitle(menuTitles[i]);
            menuItems.add(item);

            // Only index 1 gets children: categories 1 to 8 with ids 11 to 18. categories[0] is
            // skipped, and the array needs at least 9 entries. These ids match the default list in
            // refresh, where id - 10 maps back to the category.
            if (i == 1) {
                String[] categories = getActivity().getResources().getStringArray(R.array.categories);
                ArrayList<MenuItem2> childrenList = new ArrayList<MenuItem2>();
                for (int j = 1; j < 9; j++) {
                    childrenList.add(new MenuItem2(j + 10, categories[j], -1));
                }
                menuItems.get(i).setChildren(childrenList);

            }

        }
    }

    private void launchLanguageActivity() {

        // User is toggling the language of the UI (Balagh UI);
        Intent intent = new Intent(getActivity(), LanguageActivity.class);
        // Starts the picker at the device language index and marks the choice as the interface
        // language.
        intent.putExtra("Index", LocaleUtils.getDeviceLanguageIndex(getActivity()));
        intent.putExtra("PREF_IS_UI_LANG", true);
        drawerLayout.closeDrawer(getActivity().findViewById(fragmentContainerId));
        // Started through the activity with request code 1, so the result goes to the host's
        // onActivityResult and not to this fragment.
        getActivity().startActivityForResult(intent, 1);
    }

    /**
     * This and the other show methods cast the host to HomeActivity, so the fragment must be
     * hosted by one.
     */
    public void showFavorites() {

        ((HomeActivity) getActivity()).openFavorites();
    }

    public void showFragment(int position) {
        ((HomeActivity) getActivity()).openItemsFragment(position, true);
    }

    /**
     * Must follow onCreateView: userLearnedDrawer is only loaded there, and until then the field
     * is false, so the drawer would open. openId and closeId reach the toggle in open-then-close
     * order, the reverse of this signature.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar, int closeId, int openId) {

        fragmentContainerId = fragmentId;
        this.drawerLayout = drawerLayout;

        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout,
                toolbar, openId, closeId) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!userLearnedDrawer) {
                    // The user manually opened the drawer; store this flag to prevent auto-showing
                    // the navigation drawer automatically in the future.
                    userLearnedDrawer = true;
                    // Stored as the string "true" to match the Boolean.valueOf read in
                    // onCreateView.
                    SettingsStore.putString(getActivity(), getActivity().getPackageName(), prefKeyUserLearned, "true");
                }

                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()

            }
        };

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer,
        // per the navigation drawer design guidelines.
        if (!userLearnedDrawer && !fromSavedState) {
            drawerLayout.openDrawer(getActivity().findViewById(fragmentId));
        }

        drawerLayout.setDrawerListener(drawerToggle);
        // Posting defers syncState until the layout has run and the drawer state is restored; the
        // custom icon is set after it so the toggle's own indicator does not replace it.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
                toolbar.setNavigationIcon(R.mipmap.menu_circles);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            fromSavedState = true;
        }

        // Stored as a string, with "false" when the key is absent. Boolean.valueOf ignores case,
        // and anything else reads as false.
        userLearnedDrawer = Boolean.valueOf(SettingsStore.getString(getActivity(), getActivity().getPackageName(), prefKeyUserLearned, "false"));

        View inflatedView = inflater.inflate(R.layout.fragment_navigation_drawer_frgment, container, false);
        // Taking focus, even in touch mode, lets this view receive key events, so onKey can catch
        // the back key.
        inflatedView.setFocusableInTouchMode(true);
        inflatedView.requestFocus();
        inflatedView.setOnKeyListener(this);
        // Must come before initViews, because the adapter is built from menuItems.
        populateMenu();
        initViews(inflatedView);

        return inflatedView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Back only closes an open drawer and consumes the key; otherwise false leaves it to the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            View drawerView = getActivity().findViewById(fragmentContainerId);
            if (drawerLayout.isDrawerOpen(drawerView)) {
                drawerLayout
                        .closeDrawer(drawerView);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onMenuItemClick(View v, MenuItem2 menuItem, int position) {

        String[] menuTitles = getActivity().getResources().getStringArray(R.array.menu_main_list);
        // A tap on the expand icon only toggles group `position` open or closed; any other tap
        // navigates.
        if (v.getId() == R.id.expandableIcon) {

            if (expandableList.isGroupExpanded(position)) {
                expandableList.collapseGroup(position);
            }
            else {
                expandableList.expandGroup(position);
            }
        } else {
            // Holds the last screen opened: the plain index for top-level entries, "1" plus the
            // position for the category group, and "-1" by default or after OtherAppsActivity
            // resets it.
            String currentItem = SettingsStore.getString(getActivity(), getActivity().getPackageName(), "currentItem", "-1");
            // size() >= 0 holds for any non-null list, so the first half passes for any item with
            // children or any index that differs from currentItem. The second half passes for any
            // childless item or a category whose position + 10 differs. A tap on the screen
            // already shown only closes the drawer. For example, with currentItem "13", tapping
            // child 3 gives 3 + 10 = 13 and falls to the else branch.
            if (((menuItem.getChildren() != null && menuItem.getChildren().size() >= 0) || Integer.parseInt(currentItem) != position)
                    && (menuItem.getChildren() == null || menuItem.getChildren().size() <= 0 || Integer.parseInt(currentItem) != position + 10)) {
                if (menuItem.getChildren() != null && menuItem.getChildren().size() > 0){
                    drawerLayout.closeDrawer(getActivity().findViewById(fragmentContainerId));
                    // Position 0, the group itself, opens DEFAULT_TYPE; child position p opens
                    // children.get(p - 1)'s id, 11 to 18 with the default list.
                    showFragment(position == 0 ? MenuItem2.DEFAULT_TYPE : menuItem.getChildren().get(position-1).getId());
                    // "1" + position equals position + 10 only for one-digit positions, which the
                    // eight children keep; position 3 stores "13".
                    SettingsStore.putString(getActivity(), getActivity().getPackageName(), "currentItem", "1" + position);

                }
                else {
                    // Titles are matched against fixed indexes 2 to 6 of menu_main_list, so that
                    // array's order must stay as it is. The language and help entries do not
                    // update "currentItem".
                    if (menuItem.getTitle().equalsIgnoreCase(menuTitles[6])) {
                        launchLanguageActivity();
                    }
                   else if(menuItem.getTitle().equalsIgnoreCase(menuTitles[3])){
                        drawerLayout.closeDrawer(getActivity().findViewById(fragmentContainerId));
                        showHelp();
                    }
                    else {
                        SettingsStore.putString(getActivity(), getActivity().getPackageName(), "currentItem", "" + position);
                        // Only the first group arrives here with position 0, because the category
                        // group also sends 0 but has children.
                        if (position == 0) {
                            drawerLayout.closeDrawer(getActivity().findViewById(fragmentContainerId));
                            showFavorites();
                        } else if(menuItem.getTitle().equalsIgnoreCase(menuTitles[4])){
                            drawerLayout.closeDrawer(getActivity().findViewById(fragmentContainerId));
                            ((HomeActivity)getActivity()).setTitle((menuItem.getTitle()));
                            showAboutUs();

                        }

                        else if(menuItem.getTitle().equalsIgnoreCase(menuTitles[5])){
                            drawerLayout.closeDrawer(getActivity().findViewById(fragmentContainerId));
                            showContactUs();

                        }
                        if (menuItem.getTitle().equalsIgnoreCase(menuTitles[2])) {
                            drawerLayout.closeDrawer(getActivity().findViewById(fragmentContainerId));

                            showDownloads();
                        }
                    }
                }
            } else {
                // Target is already the current screen, so nothing is reopened.
                drawerLayout.closeDrawer(getActivity().findViewById(fragmentContainerId));
            }

        }


    }

    public void showDownloads(){
        ((HomeActivity) getActivity()).openDownloads();

    }

    public void showHelp(){
        ((HomeActivity) getActivity()).openHelp();
    }

    public void showAboutUs(){
        ((HomeActivity) getActivity()).openAboutUs();
    }

    public void showContactUs(){
        ((HomeActivity) getActivity()).sendContactEmail();
    }


    @Override
    public void refresh() {

        // Runs on every call, so the categories of a newly loaded language replace the old ones.
        // It requires initViews to have run first. The ';'-separated child ids map back to categories[id -
        // 10]; for example, 13 maps to categories[3]. A non-numeric entry throws
        // NumberFormatException.
        if (getActivity() != null) {
            preferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
            // The default is the same eight ids populateMenu builds, so without a saved list the
            // children do not change; the saved string's order becomes the children's order and so
            // the positions onMenuItemClick uses.
            String savedSubMenus = preferences.getString("PREF_SAVED_SUNMENUS", "11;12;13;14;15;16;17;18");
            String[] subMenuIds = savedSubMenus.split(";");

            String[] categories = getActivity().getResources().getStringArray(R.array.categories);
            ArrayList<MenuItem2> childrenList = new ArrayList<MenuItem2>();
            for (int i = 0; i < subMenuIds.length; i++) {
                int val = Integer.parseInt(subMenuIds[i]);
                childrenList.add(new MenuItem2(val, categories[val - 10], -1));
            }
            // Replaces group 1's children in place, and notifyDataSetChanged redraws the list with
            // them.
            menuItems.get(1).setChildren(childrenList);
            adapter.notifyDataSetChanged();
        }
    }
}
