/*
 * Error panel that inflates its own layout with a message and a retry button, fills both with
 * localized strings at construction, and forwards retry clicks to a RetryCallback set by the host.
 */
package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class LoadingFailedView extends FrameLayout {

  private TextView messageView;
  private RobotoTextView retryButton;

  private RetryCallback callback;

  public LoadingFailedView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadingFailedView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initView();
  }

  private void initView() {
    // With attachToRoot true, inflate returns this view, so the lookups below search the inflated
    // children.
    View contentView = LayoutInflater.from(getContext())
        .inflate(LayoutIds.loadingFailedView, this, true);

    messageView = contentView.findViewById(IdRes.loadingFailedMessage);
    retryButton = contentView.findViewById(IdRes.loadingFailedRetry);

    retryButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clicks before a callback is set, or after it is set to null, do nothing.
        if (callback != null) {
          callback.onRetry();
        }
      }
    });

    // Both texts are set once at construction; nothing here changes them later.
    messageView.setText(ResourceHelper.getString(MediaResourceIds.loadingFailedMessage));
    retryButton.setText(ResourceHelper.getString(MediaResourceIds.retry));
  }

  public void setLoadingFailedCallback(RetryCallback callback) {
    this.callback = callback;
  }

  public interface RetryCallback {

    void onRetry();
  }
}
