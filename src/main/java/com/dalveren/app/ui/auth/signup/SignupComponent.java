/*
 * Declares the two sign-up injection targets, the phone activity and its form fragment, on top of
 * the activity-host injection methods.
 */
package com.dalveren.app.ui.auth.signup;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpActivity;
import com.dalveren.app.ui.auth.signup.phone.SignUpFormState;

public interface SignupComponent extends ActivityHost {
  void injectSignupPhoneView(PhoneSignUpActivity activity);

  void injectSignupPhoneFragment(SignUpFormState fragment);
}
