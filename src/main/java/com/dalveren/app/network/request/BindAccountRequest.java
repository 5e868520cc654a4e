/*
 * Links a sign-in method to an account: a phone with OTP, an email, or a third-party token. Each
 * setter stores its values and submits, and all but setEmail also read the current session token
 * from UserStore2, defaulting to an empty string. buildMessage copies every non-empty field into a
 * BindAccount message, adds the device store's client id and the current time in seconds, and
 * returns it for the compat path as packet type 92. Fields are never cleared, so a second setter
 * call on the same instance sends the earlier values too.
 */
package com.dalveren.app.network.request;

import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.app.util.PhoneValidator;
import com.dalveren.protocol.action.BindAccount;
import com.squareup.wire.Message;

public class BindAccountRequest extends NetworkRequest
    implements CompatRequest {

  private String token;

  private String phone;

  private String email;

  private String vcode;

  private String fbAccessToken;

  private String otpToken;

  private String otpSeed;

  private String lineAccessToken;

  private String lineIdToken;

  private String googleIdToken;

  private String appleAccessToken;

  @Override
  public Message buildMessage() {

    BindAccount.Builder builder = new BindAccount.Builder();

    // country is fixed to "CO" for every bind.
    builder.requestid(getRequestId().getId()).country("CO");

    if (!TextUtils.isEmpty(email)) {
      builder.email(email);
    }
    // The phone is normalized first; if normalization gives an empty string, the phone is dropped
    // rather than sent raw.
    if (!TextUtils.isEmpty(phone)) {
      String formatedPhone = PhoneValidator.normalizeNumber(phone);
      if (!TextUtils.isEmpty(formatedPhone)) {
        builder.phone(formatedPhone);
      }
    }
    if (!TextUtils.isEmpty(vcode)) {
      builder.vcode(vcode);
    }

    if (!TextUtils.isEmpty(fbAccessToken)) {
      builder.fb_access_token(fbAccessToken);
    }

    if (!TextUtils.isEmpty(otpToken)) {
      builder.otp_token(otpToken);
    }

    if (!TextUtils.isEmpty(otpSeed)) {
      builder.otp_seed(otpSeed);
    }

    if (!TextUtils.isEmpty(lineAccessToken)) {
        builder.line_access_token(lineAccessToken);
      }

    if (!TextUtils.isEmpty(lineIdToken)) {
      builder.line_id_token(lineIdToken);
    }

    if(!TextUtils.isEmpty(googleIdToken)){
      builder.google_id_token(googleIdToken);
    }

    if(!TextUtils.isEmpty(appleAccessToken)){
      builder.apple_access_token(appleAccessToken);
    }

    if (!TextUtils.isEmpty(token)) {
      builder.token(token);
    }

    // The client id is read when the message is built, not when the setter ran.
    String clientId = ShopeeApplication.get().getComponent().deviceStore().getClientId();

    // modify_time is the clock at build time in whole seconds, sent as a decimal string.
    builder.modify_time(BBTimeHelper.currentTimeSeconds() + "")
        .clientid(clientId);

    return builder.build();
  }

  public void setPhoneAndOtp(String phone, String vcode, String otpToken, String otpSeed) {
    this.phone = phone;
    this.vcode = vcode;
    this.otpToken = otpToken;
    this.otpSeed = otpSeed;
    // An empty string from the store means no token, and buildMessage then leaves the token field
    // off.
    token = UserStore2.getInstance().token().get("");
    submit();
  }

  /**
   * Unlike the other setters, this one does not load the token, so a token is sent only if an
   * earlier setter on this instance stored one.
   */
  public void setEmail(String email) {
    this.email = email;
    submit();
  }

  public void setFbAccessToken(String fbAccessToken) {
    this.fbAccessToken = fbAccessToken;
    token = UserStore2.getInstance().token().get("");
    submit();
  }

  public void setLineAccessToken(String lineAccessToken) {
    this.lineAccessToken = lineAccessToken;
    token = UserStore2.getInstance().token().get("");
    submit();
  }

  public void setLineTokens(String lineAccessToken, String lineIdToken){
    this.lineAccessToken = lineAccessToken;
    this.lineIdToken = lineIdToken;
    token = UserStore2.getInstance().token().get("");
    submit();
  }

  public void setGoogleIdToken(String googleIdToken) {
    this.googleIdToken = googleIdToken;
    token = UserStore2.getInstance().token().get("");
    submit();
  }

  public void setAppleAccessToken(String appleAccessToken) {
    this.appleAccessToken = appleAccessToken;
    token = UserStore2.getInstance().token().get("");
    submit();
  }

  /**
   * Null and empty both count as no fb access token.
   */
  public boolean hasFbAccessToken() {
    return !TextUtils.isEmpty(fbAccessToken);
  }

  public boolean hasLineAccessToken() {
    return !TextUtils.isEmpty(lineAccessToken);
  }

  @Override
  public int getPacketType() {
    return 92;
  }

}
