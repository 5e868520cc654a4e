package com.dalveren.addon.progress.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.dalveren.addon.progress.ProgressBridge;
import com.dalveren.addon.progress.ProgressIds;
import com.dalveren.addon.progress.ProgressLayouts;
import com.dalveren.addon.progress.ProgressStrings;
import com.dalveren.addon.progress.proto.ProgressRequest2;

/**
 * Keeps one progress overlay per activity. The overlay is inflated on the first show and then
 * reused, only toggling its visibility.
 */
public class ActivityProgressController implements ProgressBridge {

  private final Activity activity;
  private TextView messageView;
  private ProgressWheel progressWheel;
  private View progressView;
  /**
   * True until showMessage is called. Both methods check this flag to ignore repeated calls.
   */
  private boolean hidden = true;
  private boolean linearProgress = false;
  private boolean cancelable = false;

  public ActivityProgressController(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void show(ProgressRequest2 request) {
    // A null or empty title makes the overlay show the default progress message.
    showMessage(request.getTitle());
  }

  @Override
  public void hide() {
    if (hidden) {
      return;
    }

    // Set before any view work, so a show that is still waiting sees the flag and never appears.
    hidden = true;
    if (progressView != null) {
      progressView.setVisibility(View.GONE);
    }
    if (progressWheel != null) {
      progressWheel.stopSpinning();
    }

  }

  /**
   * Shows a progress overlay with a message text. If the overlay is already showing, nothing
   * happens. If the type of progress is the linear progress type, the message text won't show.
   *
   * @param message text to show in the overlay
   */
  @SuppressWarnings("ConstantConditions")
  public void showMessage(final String message) {
    if (!hidden) {
      return;
    }

    // Flipped now rather than when the overlay appears. A second call during the delay is
    // therefore ignored.
    hidden = false;
    // The main looper runs the view work on the UI thread, whatever thread called this method.
    Handler handler = new Handler(Looper.getMainLooper());
    // Delay showing the overlay; it is skipped if hide() is called in the meantime
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // This skips attaching views to an activity that is closing.
        if (hidden || activity.isFinishing()) {
          return;
        }

        // Runs only on the first display. Later shows reuse the attached view.
        if (progressView == null) {
          // Inflate the progress view without a parent for the initial inflation.
          progressView = View.inflate(activity, ProgressLayouts.progressLayout, null);

          progressWheel = (ProgressWheel) progressView.findViewById(ProgressIds.labelViewId);
          messageView = (TextView) progressView.findViewById(ProgressIds.overlayViewId);

          setupProgressView();

          // Allows the progress overlay to take the full screen.
          FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
          // Without a content frame the view is never attached, so later visibility changes have
          // no visible effect.
          if (content != null) {
            content.addView(progressView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
          }
        }

        if (progressWheel != null) {
          if (linearProgress) {
            // Makes sure the linear progress starts at 0
            progressWheel.setLinearProgress(true);
            progressWheel.setInstantProgress(0);
          } else if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
          } else {
            messageView.setText(ProgressStrings.progressMessage);
          }
        }
        progressView.setVisibility(View.VISIBLE);

        if (!linearProgress && progressWheel != null) {
          progressWheel.spin();
        }
      }
    }, 400); // wait 400 ms before showing
  }

  private void setupProgressView() {
    // Checked once, at inflation. The listener is never added or removed afterwards.
    if (cancelable) {
      progressView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          hide();
        }
      });
    }
  }
}
