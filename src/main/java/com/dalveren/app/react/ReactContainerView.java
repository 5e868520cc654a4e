/*
 * Hosts a React content view inside a frame and layers short-lived views over it: a loading
 * overlay picked by a numeric state, an error page, and a dev-options button outside production.
 * setContentView installs the content, and setProcessingIndicator or setIndicator picks the state.
 * setLoadingVisible then shows the overlay for that state or fades it out, and a state change
 * while an overlay is shown rebuilds it. Some overlays go into the activity's android.R.id.content
 * frame rather than this view, so removal checks both parents. Lifecycle callbacks are forwarded
 * to the content view when it implements ViewLifecycle.
 */
package com.dalveren.app.react;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.dynamic.BaseErrorView;
import com.dalveren.app.react.dynamic.DynamicRnViewFactory;
import com.dalveren.app.react.dynamic.DynamicViewHelper;
import com.dalveren.app.react.dynamic.ProgressView;
import com.dalveren.app.react.util.DevButtonFactory;
import com.dalveren.app.ui.base.BaseFrameView;
import com.dalveren.app.ui.base.ViewLifecycle;
import com.dalveren.app.ui.common.DummyViewFactory;
import com.dalveren.app.ui.common.LoadingViewFactory;
import com.dalveren.app.ui.common.SplashViewFactory;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.util.UiUtils;
import com.dalveren.co.R;

import java.lang.ref.WeakReference;

public class ReactContainerView extends BaseFrameView {

  private final ReactInstanceManager reactManager;
  private final ReactConfig config;
  /**
   * True when UiUtils.getActivity returns a HomeActivity for this view at construction; it is
   * passed to the progress and error view factories.
   */
  private final boolean inHomeScreen;
  View contentView;
  BaseErrorView errorView;
  View overlayView;
  /**
   * Weak handle to the content view as a ViewLifecycle; it is empty when the content does not
   * implement it, and then the lifecycle forwarders do nothing.
   */
  WeakReference<ViewLifecycle> contentRef = new WeakReference<>(null);

  // Set when a dismiss is requested before the asynchronously inflated overlay (state 4) is attached
  private boolean pendingDismiss = false;
  /**
   * Overlay kind used by setLoadingVisible: 0 is the small loading view, 2 the home layout, 4 the
   * home layout inflated asynchronously, 5 the pre-search layout, 6 the progress view and 3
   * nothing; any other value, including the default 1, gives the splash view.
   */
  private int state = 1;
  /**
   * Read only when a ProgressView is created, so changing it later does not reach an existing
   * view.
   */
  private ProcessingListener listener;

  public ReactContainerView(Context context, ReactInstanceManager manager, ReactConfig config) {
    super(context);
    reactManager = manager;
    this.config = config;
    inHomeScreen = UiUtils.getActivity(this) instanceof HomeActivity;
  }

  /**
   * Added after the content, so it is drawn above it; a click opens React's dev options dialog.
   */
  private void addDevButton() {
    if (!config.isProduction()) {
      View fab = DevButtonFactory.createDevButton(getContext());
      fab.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          reactManager.showDevOptionsDialog();
        }
      });
      addView(fab, fab.getLayoutParams());
    }
  }

  @Override
  public void onAttach() {
    ViewLifecycle lifecycle = contentRef.get();
    if (lifecycle != null) {
      lifecycle.onAttach();
    }
  }

  @Override
  public void onDetach() {
    ViewLifecycle lifecycle = contentRef.get();
    if (lifecycle != null) {
      lifecycle.onDetach();
    }
  }

  public void removeErrorView() {
    if (errorView != null) {
      removeView(errorView);
      errorView = null;
    }
  }

  /**
   * Stores the listener first so that a progress overlay rebuilt by the state change receives it.
   */
  public void setIndicator(int state, ProcessingListener listener) {
    this.listener = listener;
    setProcessingIndicator(state);
  }

  public void setLoadingVisible(boolean visible) {
    if (visible) {

      // An existing overlay is kept as is; only the error view is removed below.
      if (overlayView == null) {

        // State 3 shows nothing and returns early, so an error view stays visible.
        if (state == 3) {
          return;
        } else if (state == 0) {

          overlayView = new LoadingViewFactory().createLoadingView(getContext());

          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SpacingConstants.size,
              SpacingConstants.size);
          params.gravity = Gravity.CENTER;

          // This overlay goes into the activity's content frame and covers the window, not just
          // this view; the cast requires the context to be an Activity.
          Activity activity = (Activity) getContext();
          FrameLayout layout = (FrameLayout) activity.findViewById(android.R.id.content);
          if (layout != null) {
            layout.addView(overlayView, params);
          }

        } else {

          // Clears this view's background so the overlay or content beneath shows through.
          setBackgroundColor(0x00000000);
          if (state == 2) {

            overlayView = new DummyViewFactory().inflateHomeLayout(getContext());

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.TOP;

            addView(overlayView);

          } else if (state == 4) {

            pendingDismiss = false;

            // Inflation ends later. The callback drops the view if a dismiss arrived in the
            // meantime or another overlay was set, so two overlays never stack.
            new DummyViewFactory().inflateHomeLayoutAsync(getContext(),
                new AsyncLayoutInflater.OnInflateFinishedListener() {
                  @Override
                  public void onInflateFinished(@NonNull View view, int i, @Nullable ViewGroup viewGroup) {
                    if (!pendingDismiss && overlayView == null) {

                      overlayView = view;

                      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                          LayoutParams.MATCH_PARENT);
                      params.gravity = Gravity.TOP;

                      addView(overlayView);
                    }
                  }
                });

          } else if (state == 5) {

            overlayView = new DummyViewFactory().inflatePreSearchLayout(getContext());

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.TOP;

            addView(overlayView);

          } else if (state == 6) {

            // Example: setIndicator(6, l) while the splash is up removes the splash and builds
            // this view with l, and setProgress then forwards values to it.
            ProgressView view = DynamicViewHelper
                .create(getContext(), listener, inHomeScreen);
            view.applyStatusBarInset(true);
            overlayView = view;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
            addView(overlayView, params);

          } else {

            // Default branch, also used for the initial state 1: the splash spans the display
            // height and is anchored to the bottom of the content frame.
            overlayView = new SplashViewFactory().createSplashView(getContext());

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                ResourceHelper.getDisplayHeight());
            params.gravity = Gravity.BOTTOM;

            Activity activity = (Activity) getContext();
            FrameLayout layout = (FrameLayout) activity.findViewById(android.R.id.content);
            if (layout != null) {
              layout.addView(overlayView, params);
            }
          }
        }
      }
      // Runs whether or not a new overlay was made, so showing loading hides an error, except on
      // the state-3 early return.
      removeErrorView();
    } else {
      if (overlayView != null) {

        Activity activity = (Activity) getContext();
        FrameLayout layout = (FrameLayout) activity.findViewById(android.R.id.content);
        // Without the content frame the overlay is left in place and stays referenced.
        if (layout == null) {
          return;
        }

        final View fading = overlayView;
        // Cleared before the fade, so a show call during the animation builds a fresh overlay.
        overlayView = null;
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        // The fade lasts 400 ms, so the 500 ms fallback below comes after it.
        fadeOut.setDuration(500 * 4 / 5);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            removeFadedView(fading);
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }
        });
        fading.startAnimation(fadeOut);

        // Fallback in case onAnimationEnd never fires. Removing the faded view a second time
        // does nothing.
        layout.postDelayed(new Runnable() {
          @Override
          public void run() {
            removeFadedView(fading);
          }
        }, 500);
      } else if (state == 4) {
        // No overlay in state 4 means inflation may still be running; the flag makes its callback
        // discard the view.
        pendingDismiss = true;
      }
    }
  }

  public void showError(@DrawableRes int icon, @StringRes int title, @StringRes int msg,
      BaseErrorView.ErrorViewCallback callback) {
    if (errorView == null) {
      // Created once and reused; later calls only update the icon, texts and callback.
      errorView = DynamicRnViewFactory.create(getContext(), inHomeScreen);
      errorView.applyStatusBarInset(true);
      setBackgroundColor(0x00000000);
      LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      addView(errorView, params);
    }

    errorView.setErrorIcon(icon);
    errorView.setErrorTitle(title);
    errorView.setErrorMessage(msg);
    errorView.setCallback(callback);
    // The error replaces any loading overlay at once, without the fade used by
    // setLoadingVisible(false).
    removeOverlay();
  }

  public void showStorageError(BaseErrorView.ErrorViewCallback callback) {
    showError(R.drawable.ic_insufficient_storage_error, R.string.label_rn_insufficient_storage,
        R.string.text_rn_insufficient_storage_message, callback);
  }

  public void showNetworkError(BaseErrorView.ErrorViewCallback callback) {
    showError(R.drawable.ic_network_error, R.string.label_rn_network_error,
        R.string.text_rn_network_error_message, callback);
  }

  /**
   * Ignored unless the current overlay is the state-6 ProgressView.
   */
  public void setProgress(int progress) {
    if (overlayView instanceof ProgressView) {
      ((ProgressView) overlayView).updateProgress(progress);
    }
  }

  @Override
  public void onDestroy() {
    ViewLifecycle lifecycle = contentRef.get();
    if (lifecycle != null) {
      lifecycle.onDestroy();
    }
  }

  private void removeFadedView(View view) {
    // Removes the view from whichever parent holds it, covering both the content frame and this
    // view; a detached view is skipped.
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent != null) {
      parent.removeView(view);
    }
  }

  private void removeOverlay() {
    Activity activity = (Activity) getContext();
    FrameLayout layout = (FrameLayout) activity.findViewById(android.R.id.content);

    // Removed from both possible parents, because the state that built the overlay decides where
    // it was added.
    if (overlayView != null) {
      if (layout != null) {
        layout.removeView(overlayView);
      }
      removeView(overlayView);
      overlayView = null;
    } else if (this.state == 4) {
      pendingDismiss = true;
    }
  }

  /**
   * Each call adds the given view and, outside production, a new dev button; views from earlier
   * calls are not removed.
   */
  public void setContentView(View view) {
    contentView = view;
    if (contentView instanceof ViewLifecycle) {
      contentRef = new WeakReference<>((ViewLifecycle) contentView);
    } else {
      contentRef = new WeakReference<>(null);
    }
    addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addDevButton();
  }

  public void setProcessingIndicator(int state) {
    // The same state does nothing. A changed state swaps a visible overlay for the new kind at
    // once; with none shown, the state only takes effect on the next setLoadingVisible(true).
    if (this.state != state) {
      this.state = state;

      if (overlayView != null) {
        removeOverlay();
        setLoadingVisible(true);
      } else if (state == 4) {
        pendingDismiss = true;
      }
    }
  }

  /**
   * Callback passed to the progress overlay created in state 6.
   */
  public interface ProcessingListener {

    void onAction();

  }

}
