/*
 * Base tab cell that reports its show, hide and destroy events to AutoTracker, each after TabCell
 * has handled the event; subclasses that override these methods need to call super to keep the
 * reporting.
 */
package com.dalveren.app.ui.base;

import android.content.Context;

import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.autotracker.AutoTracker;

public abstract class AutoTrackedTabCell extends TabCell {
  public AutoTrackedTabCell(Context context) {
    super(context);
  }

  @Override
  public void onShow() {
    super.onShow();
    AutoTracker.trackShow(this);
  }

  @Override
  public void onHide() {
    super.onHide();
    AutoTracker.trackHide(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    AutoTracker.trackDestroy(this);
  }
}
