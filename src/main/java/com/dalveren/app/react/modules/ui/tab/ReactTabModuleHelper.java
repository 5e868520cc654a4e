/*
 * Typed React SDK version of the tab bar calls. Each call acts only when the activity implements
 * the matching interface: ToggleCallback for dimming, NavAnimationState for the animation query
 * and SwitchTabIconListener for icon switching. Results go back through the PromiseResolver as
 * SimpleResponse or DataResponse objects, not as JSON strings.
 */
package com.dalveren.app.react.modules.ui.tab;

import android.app.Activity;
import android.graphics.Color;

import com.dalveren.app.ui.home.animation.NavAnimationState;
import com.dalveren.app.ui.home.handler.SwitchTabIconListener;
import com.dalveren.app.util.ToggleCallback;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.ui.tab.TabModuleHelper;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.DimActionBarRequest;
import com.dalveren.react.sdk.bridge.protocol.ShowAnimationInTabResponse;
import com.dalveren.react.sdk.bridge.protocol.SimpleResponse;
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest;

public class ReactTabModuleHelper extends TabModuleHelper {

  @Override
  public void dimTabBar(Activity activity,
      int tabId,
      DimActionBarRequest request,
      PromiseResolver<SimpleResponse> resolver) {
      if (activity == null || !(activity instanceof ToggleCallback)) {
          return;
      }

      ToggleCallback callback = (ToggleCallback) activity;
      int color = 0;
      // Same color rule as LegacyDimTabBarModule: a '#' is prefixed if missing and the parsed RGB
      // is kept. Alpha is multiplied by 255 and truncated, so 1.0 gives 255 and 0.25 gives 63. An
      // invalid color leaves 0 and is not reported.
      if (request.isDim) {
          try {
              if (!request.color.startsWith("#")) {
                  request.color = "#" + request.color;
              }

              color = Color.parseColor(request.color);
              color = Color.argb(
                      (int) (request.alpha * 0xFF),
                      Color.red(color),
                      Color.green(color),
                      Color.blue(color));
          } catch (IllegalArgumentException e) {
              // Ignore
          }
      }

      // Resolves status 0 when the activity accepts this tab ID and 1 otherwise. The dim state and
      // color are applied only in the first case.
      if (callback.canHandle(tabId)) {
          callback.onStateChanged(request.isDim, color);
          resolver.resolve(SimpleResponse.with(0));
      } else {
          resolver.resolve(SimpleResponse.with(1));
      }
  }

  @Override
  public void getTabShowingAnimation(
      Activity activity,
      PromiseResolver<DataResponse<ShowAnimationInTabResponse>> resolver) {
    // Any activity without NavAnimationState still gets a success response, reporting false.
    if (activity != null && activity instanceof NavAnimationState) {
      NavAnimationState svc = (NavAnimationState) activity;
      resolver.resolve(DataResponse.success(
              new ShowAnimationInTabResponse(svc.isAnimating())
      ));
    } else {
      resolver.resolve(DataResponse.success(
              new ShowAnimationInTabResponse(false)
      ));
    }
  }

  @Override
  public void switchTabIcon(Activity activity, SwitchTabIconRequest request,
      PromiseResolver<DataResponse> resolver) {
    // Unlike the animation query, a missing listener is reported as an error response.
    if (activity != null && activity instanceof SwitchTabIconListener) {
      SwitchTabIconListener svc = (SwitchTabIconListener) activity;
      svc.onSwitchTabIcon(request);
      resolver.resolve(DataResponse.success());
    } else {
      resolver.resolve(DataResponse.error());
    }
  }
}
