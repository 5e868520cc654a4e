/*
 * Exposes a login method to JavaScript under the module name QALogin, starting a login request
 * with the given credentials.
 */
package com.dalveren.app.react.modules.app.QALogin;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.network.request.login.LoginRequest4;

@ReactModule(name = QALoginModule.NAME)
public class QALoginModule extends ReactContextBaseJavaModule {
  protected static final String NAME = "QALogin";

  public QALoginModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void login(String username, String password) {
    LoginRequest4 request4 = new LoginRequest4();
    // A new request is built for each call and nothing is returned to JavaScript, so the caller
    // gets no result or error.
    request4.requestLogin(username, password, null, null);
  }

  @Override
  public String getName() {
    return "QALogin";
  }
}
