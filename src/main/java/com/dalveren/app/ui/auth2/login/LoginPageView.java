/*
 * Wraps LoginView with a login page layout that is inflated lazily, and ties each of its buttons
 * to a LoginView action. Views are created through build, which constructs the view and then calls
 * onFinishInflate. The constructor has already put this view on its private notifier, so the first
 * onFinishInflate inflates the layout and fires the notifier. onViewChanged then looks up the
 * buttons, attaches click listeners and calls initLoginCallbacks. The inflated_ flag stops a later
 * onFinishInflate call from inflating the layout a second time.
 */
package com.dalveren.app.ui.auth2.login;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginPageView
  extends LoginView
  implements HasViews, OnViewChangedListener
{
  /**
   * Set to true the first time onFinishInflate runs. Any later call skips both inflation and
   * notification, so children and listeners are not added twice.
   */
  private boolean inflated_ = false;
  /**
   * Per-instance notifier; this view is the only listener registered on it, so notifyViewChanged
   * here reaches onViewChanged of this view alone.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public LoginPageView(Context context, String firstText, String secondText, boolean firstFlag, boolean secondFlag, boolean thirdFlag, Integer number)
  {
    super(context, firstText, secondText, firstFlag, secondFlag, thirdFlag, number);
    // initView has to run before any onFinishInflate call. Otherwise the notification sent after
    // inflating finds no listener, and no button gets a click handler.
    initView();
  }
  
  public static LoginView build(Context context, String firstText, String secondText, boolean firstFlag, boolean secondFlag, boolean thirdFlag, Integer number)
  {
    LoginPageView pageView = new LoginPageView(context, firstText, secondText, firstFlag, secondFlag, thirdFlag, number);
    // A view built in code is never inflated from XML by the framework, so build calls
    // onFinishInflate itself to load the layout and wire the buttons before the view is returned.
    pageView.onFinishInflate();
    return pageView;
  }
  
  // Registers this view as listener on its own notifier, then restores the previous one.
  private void initView()
  {
    // registerOnViewChangedListener is static and adds to whichever notifier is currently
    // installed. Swapping in onViewChangedNotifier_ first sends the registration to this view's
    // own notifier.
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
      // Inflates login_page_view with this view as the parent, so the buttons become children of
      // this view and internalFindViewById can reach them through findViewById.
      FrameLayout.inflate(getContext(), R.layout.login_page_view, this);
      // Fires only after inflation, so onViewChanged can already find the buttons.
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    // Runs on every call, including repeat calls where inflation was skipped.
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Any lookup returns null when the layout has no view with that id. Each listener below is set
    // only for a button that was found, so a missing button is skipped without error.
    View switchToPasswordButton = hasViews.internalFindViewById(R.id.btnSwitchToLoginPassword);
    View switchToSmsButton = hasViews.internalFindViewById(R.id.btnSwitchToLoginSMS);
    View facebookButton = hasViews.internalFindViewById(R.id.btnConnectFacebook);
    View googleButton = hasViews.internalFindViewById(R.id.btnConnectGoogle);
    View lineButton = hasViews.internalFindViewById(R.id.btnConnectLine);
    View appleButton = hasViews.internalFindViewById(R.id.btnConnectApple);
    View whatsappButton = hasViews.internalFindViewById(R.id.btnConnectWhatsapp);
    View loginButton = hasViews.internalFindViewById(R.id.btnLogin);
    View signUpButton = hasViews.internalFindViewById(R.id.btnSignUp);
    if (switchToPasswordButton != null) {
      switchToPasswordButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LoginPageView.this.switchToPasswordLogin();
        }
      });
    }
    if (switchToSmsButton != null) {
      switchToSmsButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LoginPageView.this.switchToSmsLogin();
        }
      });
    }
    if (facebookButton != null) {
      facebookButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LoginPageView.this.loginWithFacebook();
        }
      });
    }
    if (googleButton != null) {
      googleButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LoginPageView.this.loginWithGoogle();
        }
      });
    }
    if (lineButton != null) {
      lineButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LoginPageView.this.loginWithLine();
        }
      });
    }
    if (appleButton != null) {
      appleButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LoginPageView.this.loginWithApple();
        }
      });
    }
    if (whatsappButton != null) {
      whatsappButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LoginPageView.this.loginWithWhatsapp();
        }
      });
    }
    if (loginButton != null) {
      loginButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LoginPageView.this.submitLogin();
        }
      });
    }
    if (signUpButton != null) {
      signUpButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LoginPageView.this.openSignUp();
        }
      });
    }
    // Runs after all listeners are attached, whether or not any of the buttons were found.
    initLoginCallbacks();
  }
}
