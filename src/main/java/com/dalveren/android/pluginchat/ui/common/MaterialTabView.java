/*
 * A TabView whose shadow frame is injected from the context's component during construction and
 * given a top offset of four times SpacingConstants.ONE_DP. setShadowOffset lets callers replace
 * that offset later.
 */
package com.dalveren.android.pluginchat.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.ixtefen.android.uikit.tab.TabView;
import com.dalveren.android.pluginchat.dagger.ComponentProvider;
import com.dalveren.sdk.ui.DrawShadowFrameLayout;

public class MaterialTabView extends TabView {
  public interface Injector {
    void inject(MaterialTabView instance);
  }

  public DrawShadowFrameLayout shadowFrame;

  public MaterialTabView(Context context, AttributeSet attrs) {
    super(context, attrs);
    ((MaterialTabView.Injector) ((ComponentProvider) context).getComponent()).inject(this);
    int hh = SpacingConstants.ONE_DP;
    shadowFrame.setShadowTopOffset(hh * 4);
  }

  public void setShadowOffset(int offset) {
    shadowFrame.setShadowTopOffset(offset);
  }
}
