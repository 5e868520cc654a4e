/*
 * Shows a full-screen loading overlay over an activity's content area. The overlay is built from a
 * layout the first time it is displayed and reused after that. showWithMessage flips the hidden
 * flag at once but posts the actual display 400 ms later on the main thread, so a hide in that
 * window cancels it. hide resets progress, hides the view and stops the wheel. The
 * dismiss-on-click, linear-progress and message settings apply only when the view is first built,
 * so they must be set before the first show.
 */
package com.dalveren.app.ui.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.dalveren.co.R;

public class LoadingOverlay
{
  private final Activity activity;
  private boolean dismissOnClick = false;
  /**
   * Starts true so the first show passes its guard; it is flipped before the delayed display runs,
   * which is what lets a later hide cancel it.
   */
  private boolean hidden = true;
  private boolean linearProgress = false;
  private TextView messageView;
  private View overlayView;
  private int progress = 0;
  private ProgressWheel progressWheel;
  
  public LoadingOverlay(Activity activity)
  {
    this.activity = activity;
  }
  
  public void hide()
  {
    if (this.hidden) {
      return;
    }
    this.progress = 0;
    this.hidden = true;
    if (this.overlayView != null) {
      this.overlayView.setVisibility(View.GONE);
    }
    if (this.progressWheel != null) {
      this.progressWheel.stopSpinning();
    }
  }
  
  /** The overlay's view; null until it was first shown. */
  public View getView()
  {
    return this.overlayView;
  }
  
  public boolean isLinearProgress()
  {
    return this.linearProgress;
  }
  
  public void setDismissOnClick(boolean dismissOnClick)
  {
    this.dismissOnClick = dismissOnClick;
  }
  
  public void setLinearProgress(boolean linearProgress)
  {
    this.linearProgress = linearProgress;
  }
  
  public void setProgress(int progress)
  {
    // Does nothing until the delayed show has built the view.
    if (this.progressWheel != null)
    {
      // Progress never moves backwards within one showing: after 40, a call with 30 keeps 40, sets
      // the wheel to 0.4 and the label to "40%".
      int current = this.progress;
      if (current >= progress) {
        progress = current;
      }
      this.progress = progress;
      this.progressWheel.setProgress(this.progress / 100.0F);
      this.messageView.setText(this.progress + "%");
    }
  }
  
  public void show()
  {
    showWithMessage(null);
  }
  
  public void showWithMessage(final String message)
  {
    if (!this.hidden) {
      return;
    }
    this.progress = 0;
    this.hidden = false;
    // The overlay appears after a short delay and is skipped if hidden again in the meantime.
    ThreadExecutors.mainThread().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        // Skips the display if hide ran during the 400 ms delay or the activity is closing.
        if ((LoadingOverlay.this.hidden) || (LoadingOverlay.this.activity.isFinishing())) {
          return;
        }
        // The view, its click listener and its label text are set up only once; later shows just
        // make the same view visible again.
        if (LoadingOverlay.this.overlayView == null)
        {
          LoadingOverlay.this.overlayView = View.inflate(LoadingOverlay.this.activity, R.layout.loading_layout, null);
          LoadingOverlay.this.progressWheel = (ProgressWheel)LoadingOverlay.this.overlayView.findViewById(R.id.progress_wheel);
          LoadingOverlay.this.messageView = (TextView)LoadingOverlay.this.overlayView.findViewById(R.id.label);
          if (LoadingOverlay.this.dismissOnClick) {
            LoadingOverlay.this.overlayView.setOnClickListener(new View.OnClickListener()
            {
              @Override
              public void onClick(View view)
              {
                LoadingOverlay.this.hide();
              }
            });
          }
          if (LoadingOverlay.this.progressWheel != null)
          {
            // In linear mode the label is left as it is and the wheel starts from zero instead of
            // spinning.
            if (LoadingOverlay.this.linearProgress)
            {
              LoadingOverlay.this.progressWheel.setLinearProgress(true);
              LoadingOverlay.this.progressWheel.setInstantProgress(0.0F);
            }
            else if (!TextUtils.isEmpty(message))
            {
              LoadingOverlay.this.messageView.setText(message);
            }
            else
            {
              LoadingOverlay.this.messageView.setText(R.string.sp_label_loading);
            }
          }
          FrameLayout contentLayout = (FrameLayout)LoadingOverlay.this.activity.findViewById(android.R.id.content);
          if (contentLayout != null) {
            // The overlay covers the whole content area.
            contentLayout.addView(LoadingOverlay.this.overlayView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
          }
        }
        LoadingOverlay.this.overlayView.setVisibility(View.VISIBLE);
        // Only the indeterminate mode spins; linear mode waits for setProgress calls.
        if ((!LoadingOverlay.this.linearProgress) && (LoadingOverlay.this.progressWheel != null)) {
          LoadingOverlay.this.progressWheel.spin();
        }
      }
    }, 400);
  }
}
