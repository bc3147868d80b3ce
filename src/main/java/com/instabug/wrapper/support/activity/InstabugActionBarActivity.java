/*
 * ActionBarActivity base that forwards lifecycle, options-menu and touch events to a
 * SupportActivityDelegate, which adds and handles the invoke menu item.
 */
package com.instabug.wrapper.support.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

public class InstabugActionBarActivity extends ActionBarActivity
{
  private SupportActivityDelegate delegate;

  protected void onCreate(Bundle savedInstanceState)
  {
    // Created first, so every later override finds the delegate.
    this.delegate = new SupportActivityDelegate(this);
    super.onCreate(savedInstanceState);
  }

  protected void onResume()
  {
    super.onResume();
    this.delegate.onResume();
  }

  protected void onDestroy()
  {
    super.onDestroy();
    this.delegate.onDestroy();
  }

  protected void onPause()
  {
    super.onPause();
    this.delegate.onPause();
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    super.onCreateOptionsMenu(menu);
    // The superclass result is dropped; the delegate always returns true.
    return this.delegate.inflateMenu(menu);
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    // The superclass sees the item only when the delegate returns false.
    return (this.delegate.handleMenuItem(item)) || (super.onOptionsItemSelected(item));
  }

  public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    // The delegate observes each touch; dispatch always continues normally.
    this.delegate.dispatchTouchEvent(ev);
    return super.dispatchTouchEvent(ev);
  }
}
