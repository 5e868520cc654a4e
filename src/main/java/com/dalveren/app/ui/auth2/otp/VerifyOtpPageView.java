/*
 * Inflates verify_otp_page into this VerifyOtpView2 the first time onFinishInflate runs. The
 * continue button is then bound to verifyOtp and start is called. As in the other page views, the
 * constructor registers on a private notifier, and build triggers the inflation.
 */
package com.dalveren.app.ui.auth2.otp;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VerifyOtpPageView
  extends VerifyOtpView2
  implements HasViews, OnViewChangedListener
{
  /**
   * Keeps a second onFinishInflate call from inflating the page again and calling start a second
   * time.
   */
  private boolean inflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public VerifyOtpPageView(Context context, VerifyOtpView verifyOtpView, boolean flag)
  {
    super(context, verifyOtpView, flag);
    // Registration has to come before build calls onFinishInflate, or the notification finds no
    // listener and start never runs.
    initView();
  }
  
  public static VerifyOtpView2 build(Context context, VerifyOtpView verifyOtpView, boolean flag)
  {
    VerifyOtpPageView pageView = new VerifyOtpPageView(context, verifyOtpView, flag);
    pageView.onFinishInflate();
    return pageView;
  }
  
  // Registers this view as listener on its own notifier, then restores the previous one.
  private void initView()
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  @Override
  public void onFinishInflate()
  {
    if (!inflated_)
    {
      inflated_ = true;
      // Inflates verify_otp_page with this view as the parent, so the continue button can be found
      // through findViewById.
      LinearLayout.inflate(getContext(), R.layout.verify_otp_page, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    View continueButton = hasViews.internalFindViewById(R.id.btnContinue);
    // With no continue button in the layout, no click listener is set, but start still
    // runs.
    if (continueButton != null) {
      continueButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          VerifyOtpPageView.this.verifyOtp();
        }
      });
    }
    // Called once per inflation, after the button wiring.
    start();
  }
}
