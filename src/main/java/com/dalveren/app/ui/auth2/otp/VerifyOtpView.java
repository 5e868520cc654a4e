/*
 * Contract for the OTP screen's view side. The presenter passes itself into several methods, and
 * the view reports the code length, the retry limit and the phone text.
 */
package com.dalveren.app.ui.auth2.otp;

public abstract interface VerifyOtpView
{
  public abstract int getCodeLength();
  
  public abstract String getPhoneNumber(VerifyOtpPresenter presenter);
  
  public abstract String getPhoneText(VerifyOtpPresenter presenter);
  
  public abstract int getRetryLimit();
  
  public abstract void hideKeyboard();
  
  public abstract void showOtpInput(VerifyOtpPresenter presenter, int count, boolean enabled);
  
  public abstract void showOtpScreen(VerifyOtpPresenter presenter);
  
  public abstract void showWhatsAppOption(VerifyOtpPresenter presenter);
}
