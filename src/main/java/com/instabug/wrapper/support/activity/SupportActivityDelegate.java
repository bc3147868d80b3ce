/*
 * Adds the options-menu part to ActivityDelegate: it inflates a menu resource looked up by name at
 * run time, and routes a selection of that item to InstabugManager.invoke.
 */
package com.instabug.wrapper.support.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuItem;

import com.instabug.library.ActivityDelegate;
import com.instabug.library.InstabugManager;

class SupportActivityDelegate extends ActivityDelegate
{
  private final Activity activity;

  public SupportActivityDelegate(Activity activity)
  {
    super(activity);
    this.activity = activity;
  }

  public boolean inflateMenu(Menu menu)
  {
    // When shouldShowMenuItem is false, nothing is inflated, yet true is still returned, so the
    // menu is shown.
    if (InstabugManager.getInstance().shouldShowMenuItem())
    {
      Resources res = this.activity.getResources();

      // The menu and the item id are looked up by name in the host app's package, and
      // getIdentifier returns 0 when a name is missing.
      this.activity.getMenuInflater().inflate(res.getIdentifier("instabug_support_activity_menu", "menu", this.activity.getPackageName()), menu);

      MenuItem menuItem = menu.findItem(res.getIdentifier("invoke_instabug_menu_item", "id", this.activity.getPackageName()));

      menuItem.setVisible(true);

    }

    return true;
  }

  public boolean handleMenuItem(MenuItem item)
  {
    Resources res = this.activity.getResources();

    // Any other item returns false, so the activity's superclass can handle it.
    if (item.getItemId() == res.getIdentifier("invoke_instabug_menu_item", "id", this.activity.getPackageName())) {
      InstabugManager.getInstance().invoke();
      return true;
    }

    return false;
  }
}
