/*
 * Deprecated JSON-string form of the tab-dimming call. It parses a DimActionBarMessage, builds an
 * ARGB color and passes it to the activity's ToggleCallback. It then resolves the promise with a
 * JSON string {"status":n}: 0 when the callback accepted the tab, 1 otherwise.
 */
package com.dalveren.app.react.modules.ui.tab;

import android.app.Activity;
import android.graphics.Color;

import com.facebook.react.bridge.Promise;
import com.google.gson.JsonObject;
import com.dalveren.app.react.modules.base.ReactBaseHelper;
import com.dalveren.app.util.ToggleCallback;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.DimActionBarMessage;

@Deprecated
public class LegacyDimTabBarModule extends ReactBaseHelper {

  private void sendStatus(Promise promise, int status) {
    JsonObject result = new JsonObject();
    result.addProperty("status", status);
    promise.resolve(result.toString());
  }

  public void dimTabBar(Activity activity, int tabId, String data, Promise promise) {
    DimActionBarMessage msg = WebRegister.GSON.fromJson(data, DimActionBarMessage.class);

    if (activity == null || !(activity instanceof ToggleCallback)) {
      sendStatus(promise, 1);
      return;
    }

    ToggleCallback callback = (ToggleCallback) activity;
    int color = 0;
    if (msg.isDim) {
      try {
        // Accepts colors with or without a leading '#'. With color "FF0000" and alpha 0.5, this
        // gives "#FF0000" and then argb(127, 255, 0, 0), because 0.5 * 255 = 127.5 truncates to
        // 127. An unparseable color leaves color at 0, as isDim false does.
        if (!msg.color.startsWith("#")) {
          msg.color = "#" + msg.color;
        }

        color = Color.parseColor(msg.color);
        color = Color
            .argb((int) (msg.alpha * 0xFF), Color.red(color), Color.green(color),
                Color.blue(color));
      } catch (IllegalArgumentException e) {
        // Ignore
      }
    }

    if (callback.canHandle(tabId)) {
      callback.onStateChanged(msg.isDim, color);
      sendStatus(promise, 0);
    } else {
      sendStatus(promise, 1);
    }
  }
}
