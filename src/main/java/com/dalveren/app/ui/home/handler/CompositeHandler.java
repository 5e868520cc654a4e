/*
 * Forwards activity-result, pause, resume and destroy callbacks to each registered handler, in the
 * order the handlers were added. Handlers are added one at a time through addHandler. Destroy
 * forwards the call first and then empties the list.
 */
package com.dalveren.app.ui.home.handler;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class CompositeHandler extends BaseHandler {

  /**
   * The iteration order of this list is the dispatch order. A handler added twice is called twice.
   */
  private List<BaseHandler> handlers = new ArrayList<>();

  public CompositeHandler() {}

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    for (BaseHandler handler : handlers) {
      handler.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  @Override
  public void onDestroy() {
    for (BaseHandler handler : handlers) {
      handler.onDestroy();
    }
    // Clearing happens after the forwarding loop, so every handler still receives onDestroy. Later
    // callbacks reach no handler until addHandler is called again.
    handlers.clear();
  }

  @Override
  public void onPause() {
    for (BaseHandler handler : handlers) {
      handler.onPause();
    }
  }

  @Override
  public void onResume() {
    for (BaseHandler handler : handlers) {
      handler.onResume();
    }
  }

  public void addHandler(BaseHandler handler) {
    handlers.add(handler);
  }
}
