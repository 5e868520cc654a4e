/*
 * Bridge module GAEmailComposer, through which JavaScript asks for an email to be composed. Each
 * call hops to the UI thread and checks that its reactTag belongs to the current activity's host.
 * It then gets or lazily creates that host's EmailHelper and passes it the JSON request.
 */
package com.dalveren.app.react.modules.ui.email;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.react.ReactHostView;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleModule;

@ReactModule(name = EmailModule.NAME)
public class EmailModule extends ReactBaseLifecycleModule<EmailHelper> {
  /**
   * Serves both as the JS module name and as the key under which getHelper stores the helper in
   * the host.
   */
  protected final static String NAME = "GAEmailComposer";

  public EmailModule(ReactApplicationContext context) {
    super(context);
  }

  @ReactMethod
  public void composeEmail(final int reactTag, final String json, Promise promise) {
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // A call whose tag is not on the current screen is dropped and its promise is
        // rejected.
        if (isMatchingReactTag(reactTag)) {
          getHelper().composeFromJson(json, promise);
        } else {
          promise.reject("E_VIEW_NOT_ACTIVE", "The view for this call is no longer on the current screen.");
        }
      }
    });
  }

  @Override
  public EmailHelper initHelper(ReactHostView host) {
    return new EmailHelper(host);
  }

  @Override
  public String getName() {
    return NAME;
  }
}
