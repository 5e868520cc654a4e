/*
 * Shows a full-screen loading view over an activity's content, but only after a 400 ms delay. show
 * clears the hidden flag and posts the work. hide sets the flag and hides any existing view, so a
 * hide before the delay ends cancels the pending display. The view is inflated and added to the
 * content frame once, then reused. It shows either a spinning wheel or a linear bar at zero, with
 * a fixed message.
 */
package com.dalveren.sdk.ui;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.dalveren.sdk.LayoutResIds;
import com.dalveren.sdk.ResourceIds;

public class LoadingOverlay {
    /**
     * Read inside the delayed task, so a show still pending after hide does nothing.
     */
    private boolean hidden;

    private final Activity activity;

    public LoadingOverlay(Activity activity) {
        this.activity = activity;
    }

    private View overlayView;

    /**
     * Read when the delayed task runs, so it affects a show only if set before the 400 ms pass.
     */
    private boolean linearMode = false;

    private ProgressWheel progressWheel;

    private TextView messageView;

    private boolean dismissOnClick = false;

    public void hide() {
        hidden = true;
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        if (progressWheel != null) {
            progressWheel.stopSpinning();
        }
    }

    public void setLinearMode(boolean linearMode) {
        this.linearMode = linearMode;
    }

    public void show() {
        hidden = false;
        ThreadExecutors.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the task from adding views to an activity that is already finishing.
                if (hidden || activity.isFinishing()) {
                    return;
                }

                if (overlayView == null) {
                    overlayView = View.inflate(activity, LayoutResIds.mainLayoutId, null);
                    progressWheel =  overlayView.findViewById(ResourceIds.secondaryId);
                    if (dismissOnClick) {
                        overlayView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hide();
                            }
                        });
                    }
                    // The message view is looked up only when the wheel exists. Both branches
                    // below call setText only when the wheel is non-null, so they rely on this.
                    if (progressWheel != null) {
                        messageView = overlayView.findViewById(ResourceIds.primaryId);
                    }
                    // Without a content frame the view is inflated but never attached, yet it
                    // stays cached and is reused by later shows.
                    FrameLayout fl = activity.findViewById(android.R.id.content);
                    if (fl != null) {
                        fl.addView(overlayView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                    }
                }
                overlayView.setVisibility(View.VISIBLE);
                // In linear mode the bar is reset to zero progress each time the overlay is shown.
                if (linearMode && progressWheel != null) {
                    progressWheel.setLinearProgress(true);
                    progressWheel.setInstantProgress(0);
                    messageView.setText("Loading...");
                }
                if (!linearMode && progressWheel != null) {
                    progressWheel.setLinearProgress(false);
                    progressWheel.spin();
                    messageView.setText("Loading...");
                }
            }
        }, 400);
    }
}
