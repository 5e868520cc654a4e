/*
 * An abstract FrameLayout whose subclasses must supply the attach, detach and destroy hooks of
 * ViewLifecycle.
 */
package com.dalveren.app.ui.base;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseFrameView extends FrameLayout implements ViewLifecycle {

  public BaseFrameView(Context context) {
    super(context);
  }
}
