/*
 * Defers building a tab's real content until the tab has been shown, then forwards lifecycle calls
 * to it. The constructor starts tryInflate, which re-posts itself on this view every second while
 * the shown flag is false. onShow only sets that flag and does not inflate, so the child is built
 * on the next poll. inflateChild obtains the child from the factory, fills this cell with it, and
 * replays the sub-index and any earlier show call. onDestroy stops further polling.
 */
package com.dalveren.app.ui.home;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.ui.home.chat.ChatTab_;
import com.dalveren.app.ui.setting.contextualizeForbiddenZone.helper.ForbiddenZoneHelper;

import kotlin.jvm.functions.Function0;

public class DelayedTabCell extends TabCell {
  private TabCell child;
  private boolean shown = false;
  private boolean destroyed = false;
  /**
   * Counts polls made while not shown; once it reaches 30, the next poll inflates without waiting
   * for onShow.
   */
  private int retryCount = 0;
  private Function0<TabCell> viewFactory;
  private int subIndex;

  public DelayedTabCell(Context context, Function0<TabCell> viewFactory) {
    super(context);
    this.viewFactory = viewFactory;

    tryInflate();
  }

  public int getReactTag() {
    return 0;
  }

  public boolean isSelectable() {
    return false;
  }

  private void inflateChild() {
    child = viewFactory.invoke();
    // Reapplies the stored subIndex and replays onShow() if it already ran, so calls made before the
    // child existed still reach it.
    setSubIndex(subIndex);
    addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    if (shown && child != null) {
      child.onShow();
    }
  }

  @Override public void onHide() {
    super.onHide();
    if (child != null) {
      child.onHide();
    }
  }

  @Override public void onShow() {
    super.onShow();
    // The context is cast to Activity, so this cell must be created with an Activity context or
    // onShow throws ClassCastException.
    ForbiddenZoneHelper.check((Activity) getContext());
    shown = true;
    if (child != null) {
      child.onShow();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    destroyed = true;
    if (child != null) {
      child.onDestroy();
    }
  }

  // Defers inflation until the tab is shown, but inflates anyway after 30 one-second retries.
  protected void tryInflate() {
    if (destroyed) {
      return;
    }
    if (!shown) {
      if (retryCount >= 30) {
        inflateChild();
      } else {
        postDelayed(new Runnable() {
          @Override public void run() {
            tryInflate();
          }
        }, 1_000);
      }

      // This also increments on the forced-inflate pass, but that pass posts nothing, so the
      // polling chain ends there.
      retryCount++;
    } else {
      inflateChild();
    }
  }

  public void setSubIndex(int subIndex) {
    this.subIndex = subIndex;

    // Before inflation child is null, so only the stored value is kept. Negative indexes and
    // children other than ChatTab_ are stored but never applied.
    if (subIndex >= 0 && child instanceof ChatTab_) {
      ((ChatTab_) child).setSelectedIndex(subIndex);
    }
  }
}
