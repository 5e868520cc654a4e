/*
 * Carries out push, pop and jump requests between Android activities. A push must pass every
 * registered interceptor, then finds its destination either from an activity class or through the
 * router, and starts it. Pops and pushes that span several activities finish the current activity
 * with result code -98 or -99 and an intent carrying the lowered count. The activity below must
 * pass that result into handleActivityResult, which repeats the step there. Jumps go to whatever
 * implements the configured handler interface.
 */
package com.dalveren.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.dalveren.navigator.animation.AnimationRegistry;
import com.dalveren.navigator.interceptor.NavigationInterceptor;
import com.dalveren.navigator.interfaces.JumpHandler;
import com.dalveren.navigator.interfaces.NavigationResultListener;
import com.dalveren.navigator.options.JumpOption;
import com.dalveren.navigator.options.PopOption;
import com.dalveren.navigator.options.PushOption;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.NavigationRouter;
import com.dalveren.navigator.routing.NavigationPath2;

import java.util.ArrayList;
import java.util.List;

public class DefaultNavigator extends Navigator {

  /**
   * May be null, in which case only activity-class paths can be opened.
   */
  private NavigationRouter router;
  /**
   * Interceptors are asked in the order they were added.
   */
  private List<NavigationInterceptor> interceptors;
  /**
   * When null, every jump only shows the unavailable toast.
   */
  private final Class<? extends JumpHandler> interfaceClass;
  private final AnimationRegistry animator;

  DefaultNavigator(NavigationRouter router, AnimationRegistry registry, Class<? extends JumpHandler> interfaceClass) {
    this.interceptors = new ArrayList<>();
    this.router = router;
    this.interfaceClass = interfaceClass;
    this.animator = registry;
  }

  /**
   * An activity class takes precedence over a path. A path is looked up only when a router exists.
   * A hijacked route performs the navigation itself and nothing is launched here. If neither
   * branch yields an intent, a toast is shown instead.
   */
  private void navigate(Activity from, NavigationPath message, JsonObject data, boolean replace, boolean screenshot) {
    Intent intent = null;
    if (message.hasActivity()) {
      intent = NavigationUtils.createIntent(from, message.getActivityClass(), data);
    } else if (router != null && message.hasPath()) {
      NavigationPath2 path = new NavigationPath2(message.getPath());
      final NavigationRoute route = router.findRoute(path);
      if (route != null && route.isHijacked()) {
        // Only path parameters whose keys are absent from data are copied, so caller data wins a
        // clash: path param id=1 with data id=2 keeps 2.
        NavigationUtils.mergeJson(path.getParams(), data);
        route.doHijackedNavigation(from, path, data, screenshot, replace);
        return;
      }
      if (route != null && !route.isHijacked()) {
        NavigationUtils.mergeJson(path.getParams(), data);
        intent = route.getLaunchIntent(from, path, data, screenshot);
      }
    }
    if (intent == null) {
      showUnavailable(from);
    } else {
      // With replace set, the new activity forwards its result past this one. Otherwise it is
      // started for a result.
      NavigationUtils.launch(from, intent, replace);
    }
  }

  /**
   * A count above 1 is lowered and this activity finishes with -98, so the activity below pops
   * again. For example, count 3 finishes three activities, and the last returns RESULT_OK with the
   * data and screen name. A count of 0 or less behaves like 1.
   */
  private void popInternal(Activity from, JsonObject data, PopOption option, String name) {
    if (option.getPopCount() > 1) {
      option.setPopCount(option.getPopCount() - 1);
      finishWithPop(from, data, option, name);
    } else {
      NavigationIntent.IntentBuilder builder = new NavigationIntent.IntentBuilder();
      builder.setData(data);
      builder.setScreenName(name);
      from.setResult(Activity.RESULT_OK, builder.build().toIntent());
      from.finish();
      // The pop animation is applied after finish so it overrides the default exit transition.
      animator.applyPop(from, option.getTargetIndex());
    }
  }

  /**
   * Intermediate steps of a multi-step pop carry the already-lowered option and data in the result
   * intent.
   */
  private void finishWithPop(Activity from, JsonObject data, PopOption option, String name) {
    NavigationIntent.IntentBuilder builder = new NavigationIntent.IntentBuilder();
    builder.setData(data);
    builder.setPopOption(option);
    builder.setScreenName(name);
    from.setResult(-98, builder.build().toIntent());
    from.finish();
    // Disables the transition so intermediate activities vanish without animating. Only the final
    // pop animates.
    from.overridePendingTransition(0, 0);
  }

  /**
   * Path, data and option travel in the result so the activity below can rerun pushInternal with
   * them.
   */
  private void finishWithPush(Activity from, NavigationPath message, JsonObject data, PushOption option) {
    NavigationIntent.IntentBuilder builder = new NavigationIntent.IntentBuilder();
    builder.setPushOption(option);
    builder.setPath(message);
    builder.setData(data);
    from.setResult(-99, builder.build().toIntent());
    from.finish();
    from.overridePendingTransition(0, 0);
  }

  private void pushInternal(Activity from, NavigationPath message, JsonObject data, PushOption pushOption) {
    // Every interceptor has to let the push through; stops asking after the first refusal
    boolean shouldContinue = true;
    for (NavigationInterceptor interceptor : interceptors) {
      shouldContinue = shouldContinue && interceptor.intercept(from, message, data, pushOption);
    }
    if (!shouldContinue) {
      return;
    }

    // A target id of 0 or less pushes on top. An id of 1 launches with a forwarded result and
    // finishes this activity, unless there is nowhere to go. Above 1, this activity finishes with -99 and the one below retries
    // with the id lowered, so an id of 2 replaces two activities.
    if (pushOption.getTargetId() <= 0) {
      // The source id's keepsBackground setting becomes the screenshot flag for hijacked or routed
      // launches. The enter animation is applied after starting.
      this.navigate(from, message, data, false, animator.keepsBackground(pushOption.getSourceId()));
      animator.applyEnter(from, pushOption.getSourceId());
    } else if (pushOption.getTargetId() == 1) {
      // Availability is checked before launching so this activity finishes only when a destination
      // exists. Otherwise the toast appears and the user stays here.
      boolean available = canNavigate(message);
      this.navigate(from, message, data, true, animator.keepsBackground(pushOption.getSourceId()));
      if (available) {
        from.finish();
      }
      animator.applyEnter(from, pushOption.getSourceId());
    } else if (pushOption.getTargetId() > 1) {
      // The option is changed in place before it is written into the result intent.
      pushOption.setTargetId(pushOption.getTargetId() - 1);
      finishWithPush(from, message, data, pushOption);
    }
  }

  /**
   * Listener activities supply their own name. Others fall back to the simple class name.
   */
  private String getScreenName(Activity from) {
    if (from instanceof NavigationResultListener) {
      return ((NavigationResultListener) from).getScreenName();
    }
    return from.getClass().getSimpleName();
  }

  /**
   * Repeats navigate's lookup without launching. A hijacked route also counts as available.
   */
  private boolean canNavigate(NavigationPath message) {
    if (message.hasActivity()) {
      return true;
    }
    return router != null && message.hasPath()
        && router.findRoute(new NavigationPath2(message.getPath())) != null;
  }

  private void showUnavailable(Context from) {
    Toast.makeText(from, "Feature not available", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void addInterceptor(NavigationInterceptor interceptor) {
    // A null interceptor is silently ignored.
    if (interceptor != null) {
      interceptors.add(interceptor);
    }
  }

  @Override
  public void push(Activity from, NavigationPath message) {
    pushInternal(from, message, new JsonObject(), PushOption.createDefault());
  }

  @Override
  public void pushWithData(Activity from, NavigationPath message, JsonObject data) {
    // A null argument is replaced with an empty object so merging and intent building never
    // receive null.
    pushInternal(from, message, data != null ? data : new JsonObject(), PushOption.createDefault());
  }

  @Override
  public void pushWithOption(Activity from, NavigationPath message, JsonObject data, PushOption option) {
    pushInternal(from, message, data != null ? data : new JsonObject(), option);
  }

  @Override
  public void pop(Activity from) {
    // The screen name is taken here and returned to the activity below together with the data.
    popInternal(from, new JsonObject(), PopOption.createDefault(), getScreenName(from));
  }

  @Override
  public void popWithData(Activity from, JsonObject data) {
    popInternal(from, data != null ? data : new JsonObject(), PopOption.createDefault(), getScreenName(from));
  }

  @Override
  public void popWithOption(Activity from, JsonObject data, PopOption option) {
    popInternal(from, data != null ? data : new JsonObject(), option, getScreenName(from));
  }

  /**
   * If the calling activity implements the handler interface, it receives the jump directly.
   * Otherwise an intent built from that class, with path, data and jump option, is started with
   * FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an existing instance.
   */
  @Override
  public void jump(Activity from, NavigationPath message, JsonObject data, JumpOption option) {
    if (data == null) {
      data = new JsonObject();
    }
    Class<? extends JumpHandler> clazz = interfaceClass;
    if (clazz == null) {
      showUnavailable(from);
      return;
    }
    if (clazz.isAssignableFrom(from.getClass())) {
      JumpHandler handler = clazz.cast(from);
      handler.onJump(message, data, option);
    } else {
      NavigationIntent.IntentBuilder builder = new NavigationIntent.IntentBuilder(from, interfaceClass);
      builder.setPath(message);
      builder.setData(data);
      builder.setJumpOption(true, option);
      builder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      from.startActivity(builder.build().toIntent());
    }
  }

  /**
   * The request code is ignored. -98 continues a multi-step pop and -99 continues a multi-step
   * push in this activity. A null intent with either code ends the chain silently. Any other code
   * goes to a NavigationResultListener activity.
   */
  @Override
  public void handleActivityResult(Activity from, int requestCode, int resultCode, Intent data) {
    if (resultCode == -98) {
      if (data != null) {
        NavigationIntent navigationIntent = new NavigationIntent(data);
        JsonObject result = navigationIntent.getData();
        popInternal(from, result, navigationIntent.getPopOption(), navigationIntent.getScreenName());
      }
    } else if (resultCode == -99) {
      if (data != null) {
        NavigationIntent navigationIntent = new NavigationIntent(data);
        JsonObject result = navigationIntent.getData();
        pushInternal(from, navigationIntent.getPath(), result, navigationIntent.getPushOption());
      }
    } else {
      if (from instanceof NavigationResultListener) {
        NavigationResultListener listener = (NavigationResultListener) from;
        if (data == null) {
          // With no result intent, the listener gets an empty screen name and empty data.
          listener.onNavigationResult(resultCode, "", new JsonObject());
        } else {
          NavigationIntent navigationIntent = new NavigationIntent(data);
          JsonObject result = navigationIntent.getData();
          listener.onNavigationResult(resultCode, navigationIntent.getScreenName(), result);
        }
      }
    }
  }

}
