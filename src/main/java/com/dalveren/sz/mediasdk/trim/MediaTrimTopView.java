/*
 * Top bar of the trim screen. It inflates its layout into itself, looks up a title, a text next
 * button, a close icon and a done icon, and forwards their clicks to a Callback2. Close calls
 * close(), while both the next text and the done icon call onConfirm(). setNextMode picks which of
 * those two is visible. disableTouch makes dispatchTouchEvent return false, so no child receives
 * touches until enableTouch is called.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class MediaTrimTopView extends RelativeLayout {

  private RobotoTextView tvTitle;
  private TextView tvNext;
  private ImageView ivClose;
  private ImageView ivDone;

  private View rootView;
  public Callback2 callback;
  private boolean touchEnabled = true;

  public MediaTrimTopView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MediaTrimTopView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  public void disableTouch() {
    touchEnabled = false;
  }

  public void enableTouch() {
    touchEnabled = true;
  }

  public void bindParams(TrimVideoParams params) {
    tvNext.setText(params.getButtonContent());
    // The button text is applied first; any exception while setting the close icon is only
    // printed, which leaves the inflated icon in place.
    try {
      ivClose.setImageResource(params.getLeftResId());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void initViews(Context context) {
    // Passing this with attach true makes the inflated views children of this layout, so the
    // lookups below find them.
    rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.mediaTrimTopView, this, true);
    tvNext = rootView.findViewById(IdRes.tvNext);
    ivClose = rootView.findViewById(IdRes.ivClose);
    ivDone = rootView.findViewById(IdRes.ivDone);
    tvTitle = rootView.findViewById(IdRes.tvTitle);
    ivClose.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // The callback can be set after construction, so each listener checks it at click time and
        // does nothing while it is unset.
        if (callback != null) {
          callback.close();
        }
      }
    });
    tvNext.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (callback != null) {
          callback.onConfirm();
        }
      }
    });
    ivDone.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (callback != null) {
          callback.onConfirm();
        }
      }
    });
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    if (touchEnabled) {
      return super.dispatchTouchEvent(ev);
    }
    // Returning false reports the event as unhandled, so this view and its children ignore the
    // gesture.
    return false;
  }

  // true shows the text "next" button, false shows the done icon instead
  public void setNextMode(boolean show) {
    if (show) {
      if (ivDone != null) {
        ivDone.setVisibility(GONE);
      }
      if (tvNext != null) {
        tvNext.setVisibility(VISIBLE);
      }
    } else {
      if (ivDone != null) {
        ivDone.setVisibility(VISIBLE);
      }
      if (tvNext != null) {
        tvNext.setVisibility(GONE);
      }
    }
  }

  public ImageView getIvClose() {
    return ivClose;
  }

  public ImageView getIvDone() {
    return ivDone;
  }

  public TextView getTvNext() {
    return tvNext;
  }

  public RobotoTextView getTvTitle() {
    return tvTitle;
  }

  /**
   * This has the same effect as assigning the public callback field directly.
   */
  public void setMediaTopViewCallback(Callback2 callback) {
    this.callback = callback;
  }

  public interface Callback2 {
    void close();

    void onConfirm();
  }
}
