/*
 * Links the home screen to the React Native host. It forwards activity lifecycle and results to
 * the ReactInstanceManager, keeps name-keyed maps of module helpers, and sends per-tab page
 * events. Five IReactLifecycleManager adapters (home, mall, feed, live streaming, video) look up
 * the React context and the tab's react tag at call time, so they follow a recreated home view.
 * Only home and mall get attach and detach runnables, posted on start and stop. Resume and pause
 * set and clear the home view's reactHost reference to this handler.
 */
package com.dalveren.app.ui.home.handler;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.dalveren.app.react.lifecycle.ReactLifecycleManager;
import com.dalveren.react.sdk.activity.lifecycle.IReactLifecycleManager;
import com.dalveren.app.react.lifecycle.ScreenInStackEventRunnable;
import com.dalveren.app.react.lifecycle.TabViewEventRunnable;
import com.dalveren.app.react.modules.base.ReactBaseHelper;
import com.dalveren.app.react.util.ReactDestroyable;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeFragment;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactHostHandler extends BaseHandler {

  private final HomeActivity homeActivity;
  /**
   * Filled only through registerModule. A later put under the same key replaces the earlier
   * helper. This map is read by getReactModule and by onDestroy.
   */
  private final Map<String, ReactBaseHelper> reactModules;
  private final Map<String, ReactBaseModuleHelper> reactModuleHelpers;
  /**
   * Wrapping the manager in Lazy means it is created or looked up on the first get() call, not
   * when this handler is built.
   */
  private final dagger.Lazy<ReactInstanceManager> reactInstanceManagerProvider;
  private final ActivityTracker activityTracker;

  /**
   * These four runnables are built once in the constructor. Each onStart and onStop posts the same
   * instances again, and onDestroy cancels all four.
   */
  private ScreenInStackEventRunnable homeAttachHook;
  private ScreenInStackEventRunnable homeDetachHook;
  private ScreenInStackEventRunnable mallAttachHook;
  private ScreenInStackEventRunnable mallDetachHook;

  private ReactLifecycleManager lifecycleManager;

  /**
   * Each call reads the activity's current home view, so the adapter needs no refresh when that
   * view changes.
   */
  private IReactLifecycleManager homeLifecycle =
      new IReactLifecycleManager() {

        @Override
        public ReactContext getReactContext() {
          ReactInstanceManager manager = reactInstanceManagerProvider.get();
          return manager.getCurrentReactContext();
        }

        @Override
        public int getReactTag() {
          HomeFragment homeFragment = homeActivity.getHomeController();
          // 0 is returned as the react tag when no home view exists.
          return (homeFragment != null ? homeFragment.getTabReactTag("home") : 0);
        }

        @Override
        public View getViewRef() {
          // The home view itself serves as the view reference for every tab adapter. It is null
          // when no home view exists.
          return homeActivity.getHomeController();
        }
      };

  /**
   * The mall, feed, live streaming and video adapters repeat the home adapter. They differ only in
   * the tab key passed to getTabReactTag.
   */
  private IReactLifecycleManager mallLifecycle =
      new IReactLifecycleManager() {

        @Override
        public ReactContext getReactContext() {
          ReactInstanceManager manager = reactInstanceManagerProvider.get();
          return manager.getCurrentReactContext();
        }

        @Override
        public int getReactTag() {
          HomeFragment homeFragment = homeActivity.getHomeController();
          return (homeFragment != null ? homeFragment.getTabReactTag("mall") : 0);
        }

        @Override
        public View getViewRef() {
          return homeActivity.getHomeController();
        }
      };

  private IReactLifecycleManager feedLifecycle =
      new IReactLifecycleManager() {

        @Override
        public ReactContext getReactContext() {
          ReactInstanceManager manager = reactInstanceManagerProvider.get();
          return manager.getCurrentReactContext();
        }

        @Override
        public int getReactTag() {
          HomeFragment homeFragment = homeActivity.getHomeController();
          return (homeFragment != null ? homeFragment.getTabReactTag("feed") : 0);
        }

        @Override
        public View getViewRef() {
          return homeActivity.getHomeController();
        }
      };

  private IReactLifecycleManager liveStreamingLifecycle =
      new IReactLifecycleManager() {

        @Override
        public ReactContext getReactContext() {
          ReactInstanceManager manager = reactInstanceManagerProvider.get();
          return manager.getCurrentReactContext();
        }

        @Override
        public int getReactTag() {
          HomeFragment homeFragment = homeActivity.getHomeController();
          return (homeFragment != null ? homeFragment.getTabReactTag("live_streaming") : 0);
        }

        @Override
        public View getViewRef() {
          return homeActivity.getHomeController();
        }
      };

  private IReactLifecycleManager videoLifecycle =
      new IReactLifecycleManager() {

        @Override
        public ReactContext getReactContext() {
          ReactInstanceManager manager = reactInstanceManagerProvider.get();
          return manager.getCurrentReactContext();
        }

        @Override
        public int getReactTag() {
          HomeFragment homeFragment = homeActivity.getHomeController();
          return (homeFragment != null ? homeFragment.getTabReactTag("video") : 0);
        }

        @Override
        public View getViewRef() {
          return homeActivity.getHomeController();
        }
      };

  public ReactHostHandler(
      HomeActivity homeActivity,
      dagger.Lazy<ReactInstanceManager> provider,
      ActivityTracker activityTracker) {
    this.homeActivity = homeActivity;
    this.reactInstanceManagerProvider = provider;
    this.activityTracker = activityTracker;

    reactModules = new HashMap<>();
    reactModuleHelpers = new HashMap<>();

    // true builds an attach hook and false a detach hook. The feed, live streaming and video tabs
    // get no hooks and receive page events only through sendTabEvent and newTabViewEvent.
    homeAttachHook = new ScreenInStackEventRunnable(homeLifecycle, true);
    homeDetachHook = new ScreenInStackEventRunnable(homeLifecycle, false);
    mallAttachHook = new ScreenInStackEventRunnable(mallLifecycle, true);
    mallDetachHook = new ScreenInStackEventRunnable(mallLifecycle, false);

    lifecycleManager = new ReactLifecycleManager();
  }

  @Override
  public void onStart() {
    super.onStart();

    // post queues the hooks on the view's UI thread instead of running them inline. They are
    // skipped when no home view exists.
    RelativeLayout contentView = homeActivity.getHomeController();
    if (contentView != null) {
      contentView.post(homeAttachHook);
      contentView.post(mallAttachHook);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // forward destroy to the modules that support it
    for (ReactBaseHelper helper : reactModules.values()) {
      if (helper instanceof ReactDestroyable) {
        ((ReactDestroyable) helper).onDestroy();
      }
    }

    // All four hooks are cancelled, including any that onStart or onStop may still have queued.
    homeAttachHook.cancel();
    mallAttachHook.cancel();

    homeDetachHook.cancel();
    mallDetachHook.cancel();

    if (reactInstanceManagerProvider != null) {
      // The host is told it is destroyed only after the helpers and hooks have been handled.
      reactInstanceManagerProvider.get().onHostDestroy(homeActivity);
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    RelativeLayout contentView = homeActivity.getHomeController();
    if (contentView != null) {
      contentView.post(homeDetachHook);
      contentView.post(mallDetachHook);
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // Pause reaches React only while the tracker still names this activity as resumed. That is why
    // markPaused runs after this check and not before it.
    if (reactInstanceManagerProvider.get() != null
        && activityTracker.getResumedActivity() == homeActivity) {
      reactInstanceManagerProvider.get().onHostPause(homeActivity);
    }

    activityTracker.markPaused(homeActivity);

    HomeFragment fragment = homeActivity.getHomeController();
    if (fragment != null) {
      // Clearing this reference while paused means the home view holds this handler only between
      // onResume and onPause.
      fragment.reactHost = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Here the tracker is updated before the check, the reverse of the order in onPause, so the
    // check sees this activity as resumed.
    activityTracker.markResumed(homeActivity);
    if (reactInstanceManagerProvider != null
        && activityTracker.getResumedActivity() == homeActivity) {
      reactInstanceManagerProvider.get().onHostResume(homeActivity, homeActivity);
    }

    HomeFragment fragment = homeActivity.getHomeController();
    if (fragment != null) {
      fragment.reactHost = this;
    }
  }

  public int getReactTag() {
    HomeFragment homeFragment = homeActivity.getHomeController();
    return (homeFragment != null ? homeFragment.getReactTag() : 0);
  }

  public List<Integer> getReactTags() {
    HomeFragment homeFragment = homeActivity.getHomeController();
    // Returns null, not an empty list, when there is no home view, so callers must check for null.
    return (homeFragment != null ? homeFragment.getReactTags() : null);
  }

  public ReactBaseHelper getReactModule(String moduleName) {
    return reactModules.get(moduleName);
  }

  public ReactBaseModuleHelper getReactModuleHelper(String helperName) {
    return reactModuleHelpers.get(helperName);
  }

  /**
   * An unknown tab key is ignored. Home, feed and mall send their key as the page name, while live
   * streaming and video send a different module name. For example, "feed" sends eventName to
   * feedLifecycle as page "feed".
   */
  public void sendTabEvent(String tabDimension, String eventName, boolean isImmediate) {
    if ("home".equals(tabDimension)) {
      lifecycleManager.sendEvent(homeLifecycle, "home", eventName, isImmediate);
    } else if ("feed".equals(tabDimension)) {
      lifecycleManager.sendEvent(feedLifecycle, "feed", eventName, isImmediate);
    } else if ("mall".equals(tabDimension)) {
      lifecycleManager.sendEvent(mallLifecycle, "mall", eventName, isImmediate);
    } else if ("live_streaming".equals(tabDimension)) {
      lifecycleManager.sendEvent(
          liveStreamingLifecycle,
          "@shopee-rn/livestreaming/HOME",
          eventName,
          isImmediate);
    } else if ("video".equals(tabDimension)) {
      lifecycleManager.sendEvent(
          videoLifecycle, "@shopee-rn/lucky-video/HOME", eventName, isImmediate);
    }
  }

  /**
   * A show/hide event for the tab's page (the pages sendTabEvent knows), or null for any other tab.
   * It is sent only once the caller marks it ready.
   */
  public TabViewEventRunnable newTabViewEvent(String tabDimension, boolean show) {
    IReactLifecycleManager page;
    if ("home".equals(tabDimension)) {
      page = homeLifecycle;
    } else if ("feed".equals(tabDimension)) {
      page = feedLifecycle;
    } else if ("mall".equals(tabDimension)) {
      page = mallLifecycle;
    } else if ("live_streaming".equals(tabDimension)) {
      page = liveStreamingLifecycle;
    } else if ("video".equals(tabDimension)) {
      page = videoLifecycle;
    } else {
      // Tab keys other than the five known ones get no runnable, matching the keys sendTabEvent
      // accepts.
      return null;
    }
    return new TabViewEventRunnable(page, tabDimension, show);
  }

  public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
    // Results are forwarded so the React host can pass results of activities it started back to
    // its modules.
    if (reactInstanceManagerProvider.get() != null) {
      reactInstanceManagerProvider
          .get()
          .onActivityResult(homeActivity, requestCode, resultCode, data);
    }
  }

  /**
   * The name is used as given. Registering under a name already present replaces the earlier
   * helper.
   */
  public void registerModule(String moduleClazzCanon, ReactBaseHelper module) {
    reactModules.put(moduleClazzCanon, module);
  }

  public void registerModuleHelper(String clazzCanon, ReactBaseModuleHelper module) {
    reactModuleHelpers.put(clazzCanon, module);
  }
}
