/*
 * Row view that shows one PFBStatus: a message plus at most one indicator chosen by the status,
 * which is a tinted icon, a progress bar or a sync label. setStatusView sets the text and then
 * picks the indicator. The child view fields and the four colors must be filled in first, which
 * the subclass does during construction and inflation, or the calls fail on null views. Every
 * indicator path sets the visibility of all three indicators, so none is left over from an earlier
 * status.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.reactpush.util.Status;

public class PfbStatusView extends ConstraintLayout
{
    /**
     * The four color fields are supplied by the subclass. backgroundColor is reapplied to the
     * container on every update.
     */
    int backgroundColor;
    ProgressBar progressBar;
    ConstraintLayout statusContainer;
    ImageView statusImageView;
    TextView statusTextView;
    TextView syncTextView;
    int failedColor;
    int infoColor;
    int successColor;
    
    public PfbStatusView(final Context context) {
        super(context);
    }
    
    /**
     * Hides all three indicators, leaving only the message text visible.
     */
    private void hideAll() {
        this.progressBar.setVisibility(View.GONE);
        this.statusImageView.setVisibility(View.GONE);
        this.syncTextView.setVisibility(View.GONE);
    }
    
    private void setStatusImageView(final PFBStatus pfbStatus) {
        final Status status = pfbStatus.getStatus();
        // The container is reset first, so a row that was INFO goes back to the normal background
        // on the next status.
        this.statusContainer.setBackgroundColor(this.backgroundColor);
        if (status == Status.SUCCESS) {
            this.showStatusImage();
            // SRC_IN keeps the icon's shape and replaces its pixels with the tint color.
            this.statusImageView.setColorFilter(this.successColor, PorterDuff.Mode.SRC_IN);
        }
        else if (status == Status.FAILED) {
            this.showStatusImage();
            this.statusImageView.setColorFilter(this.failedColor, PorterDuff.Mode.SRC_IN);
        }
        else if (status == Status.INFO) {
            // INFO tints the whole row instead and shows no indicator, only the message.
            this.statusContainer.setBackgroundColor(this.infoColor);
            this.hideAll();
        }
        else if (status == Status.PROGRESS) {
            this.showProgress();
        }
        else {
            // Any status not matched above goes to the sync label path.
            this.setSyncStatus(pfbStatus);
        }
    }
    
    private void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.statusImageView.setVisibility(View.GONE);
        this.syncTextView.setVisibility(View.GONE);
    }
    
    private void showStatusImage() {
        this.progressBar.setVisibility(View.GONE);
        this.statusImageView.setVisibility(View.VISIBLE);
        this.syncTextView.setVisibility(View.GONE);
    }
    
    public void setStatusView(final PFBStatus pfbStatus) {
        this.statusTextView.setText(pfbStatus.getMessage());
        this.setStatusImageView(pfbStatus);
    }
    
    public void setSyncStatus(final PFBStatus pfbStatus) {
        this.hideAll();
        this.syncTextView.setVisibility(View.VISIBLE);
        // A status other than these two sync values leaves the label visible with whatever text
        // and color it had before.
        if (pfbStatus.getStatus() == Status.SYNC_COMPLETE) {
            this.syncTextView.setBackgroundColor(this.successColor);
            this.syncTextView.setText("Success");
        }
        else if (pfbStatus.getStatus() == Status.SYNC_FAILED) {
            this.syncTextView.setBackgroundColor(this.failedColor);
            this.syncTextView.setText("Failed");
        }
    }
}
