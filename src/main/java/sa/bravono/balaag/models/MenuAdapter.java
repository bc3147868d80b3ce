/*
 * Feeds an ExpandableListView with a two-level menu built from MenuItem2 groups and their
 * children, and passes clicks to an OnMenuClickListener set through setMenuListener. Each group
 * row gets an icon, picked by matching its title against the menu_main_list string array. The
 * final group is always drawn as a language row, and its button shows the language stored in
 * shared preferences. Clicks on a row's expand arrow and on the language button both reach the
 * listener. The context must be an Activity, because the font helpers receive it cast to one.
 */
package sa.bravono.balaag.models;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sa.bravono.balaag.R;
import sa.bravono.balaag.util.LocaleUtils;

public class MenuAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    private final Context context;
    /**
     * Localized main-menu titles. getGroupView reads indexes 0 to 5, so the array needs six
     * entries once a title falls through to the last comparison.
     */
    private final String[] menuTitles;
    private ArrayList<MenuItem2> menuGroups;
    private LayoutInflater inflater;
    /**
     * These three are filled only by setupLanguageButton, so they stay null until the language row
     * has been drawn.
     */
    private String[] uiLanguages;
    private SharedPreferences preferences;
    private String selectedLanguage;
    /**
     * Package-visible and may be null; each call site checks it before calling it.
     */
    OnMenuClickListener menuListener;

    public MenuAdapter(Context context, ArrayList<MenuItem2> menuGroups) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.menuGroups = menuGroups;
        this.menuTitles = context.getResources().getStringArray(R.array.menu_main_list);
    }

    /**
     * Reads the saved language index, stored as a string under "user interface language" in the
     * preferences file named after the package, and shows the matching ui_languages entry on the
     * button. With no saved value, the default "0" picks the first entry. A value that is not a
     * whole number, or that is past the array's end, throws. The adapter itself handles the
     * button's clicks; see onClick.
     */
    private void setupLanguageButton(View view) {
        ((TextView) view.findViewById(R.id.language_title)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        LocaleUtils.setTextFont((Activity) context, view, R.id.language_title, false, false, Typeface.BOLD);
        LocaleUtils.disableButtonTransform((Activity) context, view, R.id.language_button, false, false, Typeface.NORMAL);
        Button languageButton = ((Button) view.findViewById(R.id.language_button));
        languageButton.setOnClickListener(this);
        uiLanguages = context.getResources().getStringArray(R.array.ui_languages);
        preferences = context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE);
        selectedLanguage = preferences.getString("user interface language", "0");
        languageButton.setText(uiLanguages[Integer.parseInt(selectedLanguage)]);
    }

    public MenuItem2 getMenuItem(int position) {
        return menuGroups.get(position);
    }

    public MenuItem2 getChildItem(int groupPosition, int childPosition) {
        return menuGroups.get(groupPosition).getChildren().get(childPosition);
    }

    public void setMenuListener(OnMenuClickListener listener) {
        this.menuListener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return menuGroups.get(groupPosition).getChildren().get(childPosition).getId();
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MenuItem2 menuItem = getChildItem(groupPosition, childPosition);
        // A fresh row is inflated on every call and convertView is not reused, so no state from a
        // recycled row carries over.
        convertView = inflater.inflate(R.layout.child_menu_item, parent, false);
        LocaleUtils.setTextFont((Activity) context, convertView, R.id.itemTV, false, false, Typeface.BOLD);
        ImageView iconIV, expandIV;
        TextView titleTV;
        iconIV = (ImageView) convertView.findViewById(R.id.listIcon);
        expandIV = (ImageView) convertView.findViewById(R.id.expandableIcon);
        titleTV = (TextView) convertView.findViewById(R.id.itemTV);
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so child titles stay
        // indented under their group.
        iconIV.setVisibility(View.INVISIBLE);
        expandIV.setVisibility(View.GONE);
        titleTV.setText(menuItem.getTitle());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes the group's children list is set, whereas getGroupView treats a null list as
        // having no children.
        return menuGroups.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getMenuItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return menuGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return menuGroups.get(groupPosition).getId();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MenuItem2 menuItem = getMenuItem(groupPosition);
        convertView = inflater.inflate(R.layout.menu_item, parent, false);
        LocaleUtils.setTextFont((Activity) context, convertView, R.id.itemTV, false, false, Typeface.BOLD);
        RelativeLayout rowLayout = ((RelativeLayout) convertView.findViewById(R.id.rowLayout));
        View languageLayout = convertView.findViewById(R.id.languageLayout);
        // Chosen by position alone: whatever the last MenuItem2 holds, it is shown as the language
        // row and its title is not used.
        if (groupPosition == (getGroupCount() - 1)) {//languages menu
            rowLayout.setVisibility(View.GONE);
            languageLayout.setVisibility(View.VISIBLE);
            setupLanguageButton(convertView);
        } else {
            rowLayout.setVisibility(View.VISIBLE);
            languageLayout.setVisibility(View.GONE);
            ImageView iconIV, expandIV;
            TextView titleTV;
            iconIV = (ImageView) convertView.findViewById(R.id.listIcon);
            expandIV = (ImageView) convertView.findViewById(R.id.expandableIcon);
            titleTV = (TextView) convertView.findViewById(R.id.itemTV);
            // The expand arrow shows only when the group has at least one child; a null list
            // counts as empty.
            if ((menuItem.getChildren() == null) || (menuItem.getChildren().size() == 0))
                expandIV.setVisibility(View.GONE);
            else
                expandIV.setVisibility(View.VISIBLE);
            // A case-insensitive match of the title against menu_main_list decides the icon; for
            // example, a title equal to entry 2 gets the download icon. A title matching none of
            // the six keeps the layout's default image.
            if (menuGroups.get(groupPosition).getTitle().equalsIgnoreCase(menuTitles[0]))
                iconIV.setImageResource(R.mipmap.menu_favorite_icon);
            else if (menuGroups.get(groupPosition).getTitle().equalsIgnoreCase(menuTitles[1]))
                iconIV.setImageResource(R.mipmap.menu_subjects_icon);
            else if (menuGroups.get(groupPosition).getTitle().equalsIgnoreCase(menuTitles[2]))
                iconIV.setImageResource(R.mipmap.menu_download_icon);
            else if (menuGroups.get(groupPosition).getTitle().equalsIgnoreCase(menuTitles[3]))
                iconIV.setImageResource(R.mipmap.menu_help_icon);
            else if (menuGroups.get(groupPosition).getTitle().equalsIgnoreCase(menuTitles[4]))
                iconIV.setImageResource(R.mipmap.menu_about_icon);
            else if (menuGroups.get(groupPosition).getTitle().equalsIgnoreCase(menuTitles[5]))
                iconIV.setImageResource(R.mipmap.menu_contactus_icon);
            // Whatever group the arrow sits in, the listener receives a null item and position 1.
            expandIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuListener != null)
                        menuListener.onMenuItemClick(v, null, 1);
                }
            });
            titleTV.setText(menuItem.getTitle());
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from MenuItem2.getId, so the list view relies on each item's id staying the
        // same.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the language button is registered with this handler. It passes the last group and
        // its index, e.g. index 6 when there are seven groups.
        if ((view.getId() == R.id.language_button) && (menuListener != null)) {
            menuListener.onMenuItemClick(view, menuGroups.get(menuGroups.size() - 1), (menuGroups.size() - 1));
        }
    }
}
