package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * The bar of the signed-in user's product upload on the home screen: shown while a product waits in
 * the upload queue, with its state, a moving bar while it uploads, pause (left), resume (right) and
 * cancel. {@link ProductProgressView_} binds the views and calls {@link #setupViews()}; the upload
 * presenter ({@link HostNavigator}) reads the queue and tells the view.
 */
public class HostView extends RelativeLayout {

    public interface Injector {
        void inject(HostView view);
    }

    TextView label;
    SmoothProgressBar progressBar;
    ActionImageView cancelButton;
    View buttonContainer;
    TextView status;
    ImageView image;
    ImageView buttonRight;

    Navigator imageLoaderHelper;
    HostNavigator navigator;
    EventBusHelper editTextBinder;

    public HostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((Injector) ((Provider2<?>) context).get()).inject(this);
    }

    void setupViews() {
        navigator.takeView(this);
        navigator.refresh();
    }

    /** No product waits for upload: the bar hides. */
    public void showNoUpload() {
        setVisibility(GONE);
    }

    /** A product waits in the queue; {@code uploading} while it is being sent or paused. */
    public void showUpload(boolean uploading) {
        setVisibility(VISIBLE);
        label.setText(R.string.sp_logout_confirmation_pending_upload);
        status.setText(getResources().getString(R.string.sp_upload_progress, getResources().getString(
                uploading ? R.string.sp_upload_state_uploading : R.string.sp_upload_state_waiting)));
        progressBar.setVisibility(uploading ? VISIBLE : INVISIBLE);
        buttonContainer.setVisibility(VISIBLE);
    }

    void onCancelClicked() {
        navigator.cancel();
    }

    void onLeftButtonClicked() {
        navigator.pause();
    }

    void onRightButtonClicked() {
        navigator.resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        navigator.onDestroy();
    }
}
