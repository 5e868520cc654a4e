/*
 * Network-error panel: it inflates its layout into itself, fills the Wi-Fi error, poor-connection
 * and retry labels from string resources, and forwards taps on the retry label to a RetryCallback.
 * Taps with no callback set are ignored.
 */
package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class SSZNetWorkErrView extends LinearLayout {
    private RetryCallback retryCallback;

    public interface RetryCallback {
        void onRetry();
    }

    public SSZNetWorkErrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views are built during construction, so the labels are set before the view is attached.
     */
    public SSZNetWorkErrView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly, so the findViewById
        // calls below search them.
        inflate(getContext(),
                LayoutIds.networkErrView, this);
        RobotoTextView tvWifiError = findViewById(IdRes.tvWifiError);
        RobotoTextView tvPoorConnetionErr = findViewById(IdRes.tvPoorConnectionErr);
        RobotoTextView tvRetry = findViewById(IdRes.tvRetry);
        tvWifiError.setText(
                ResourceHelper.getString(MediaResourceIds.wifiErrorText));
        tvPoorConnetionErr.setText(
                ResourceHelper.getString(MediaResourceIds.poorConnectionErrText));
        tvRetry.setText(
                ResourceHelper.getString(MediaResourceIds.retryText));
        tvRetry.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View v) {
        if (retryCallback != null) {
            retryCallback.onRetry();
        }
    }

    /**
     * Replaces any earlier callback; passing null makes retry taps do nothing.
     */
    public void setRetryCallback(RetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }
}
