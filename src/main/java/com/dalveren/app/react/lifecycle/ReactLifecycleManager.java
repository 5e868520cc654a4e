package com.dalveren.app.react.lifecycle;

import android.view.View;

import com.dalveren.react.sdk.activity.lifecycle.IReactLifecycleManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the lifecycle events of the React pages that one screen hosts (its tabs). A page has at
 * most one event waiting: a new event for it cancels the one not yet delivered.
 */
public class ReactLifecycleManager {

  private final Map<String, ReactTagEventRunnable> pending = new HashMap<>();

  /**
   * Sends eventName with the page's reactTag: now when isImmediate, else from the page view's
   * queue. Until the page has a context and a tag, the event retries on its view.
   */
  public void sendEvent(IReactLifecycleManager page, String pageName, String eventName, boolean isImmediate) {
    ReactTagEventRunnable previous = pending.get(pageName);
    if (previous != null) {
      previous.cancel();
    }
    ReactTagEventRunnable event = new ReactTagEventRunnable(page, eventName);
    pending.put(pageName, event);

    View view = page.getViewRef();
    if (isImmediate || view == null) {
      event.run();
    } else {
      view.post(event);
    }
  }
}
