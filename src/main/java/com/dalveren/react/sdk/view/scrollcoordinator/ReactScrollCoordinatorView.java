package com.dalveren.react.sdk.view.scrollcoordinator;

import android.content.Context;
import android.view.View;

import com.dalveren.react.sdk.view.scrollcoordinator.internal.ScrollCoordinatorData;
import com.dalveren.react.sdk.view.scrollcoordinator.internal.ScrollCoordinatorUtil;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.views.view.ReactViewGroup;

import java.util.ArrayList;

/**
 * A collapsing header over scrollable content: its first child is the header, which moves up (at
 * most maxOffset) as the scrollable tagged targetTag scrolls. Scrollables of the other tabs
 * (childs) are hooked as they appear and aligned with the header when the target changes.
 */
public class ReactScrollCoordinatorView extends ReactViewGroup {
  private String targetTag;
  private int maxOffset;
  private ArrayList<Object> childs = new ArrayList<>();

  public ReactScrollCoordinatorView(Context context) {
    super(context);
  }

  public void setTargetTag(String targetTag) {
    this.targetTag = targetTag;
    hookUp();
  }

  public void setMaxOffset(int maxOffset) {
    this.maxOffset = maxOffset;
  }

  public void setChilds(ArrayList<Object> childs) {
    this.childs = childs != null ? childs : new ArrayList<>();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Tabs lay out their lists lazily: each layout pass hooks the ones that appeared since.
    hookUp();
  }

  private View getHeader() {
    return getChildCount() > 0 ? getChildAt(0) : null;
  }

  private void hookUp() {
    View header = getHeader();
    if (header == null || targetTag == null) {
      return;
    }
    ScrollCoordinatorData data = new ScrollCoordinatorData(header, maxOffset, getId(),
        getContext() instanceof ReactContext
            ? UIManagerHelper.getEventDispatcherForReactTag((ReactContext) getContext(), getId())
            : null);
    if (ScrollCoordinatorUtil.hookUpScroll(this, this, targetTag, data)) {
      ScrollCoordinatorUtil.setInitialScrollPosition(header, this, targetTag);
    }
    for (Object child : childs) {
      ScrollCoordinatorUtil.hookUpScroll(this, this, (String) child, data);
    }
    ScrollCoordinatorUtil.syncScrollableInOtherTabs(this, childs);
  }
}
