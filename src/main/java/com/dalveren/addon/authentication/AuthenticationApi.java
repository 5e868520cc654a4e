/*
 * Declares availability and login-state checks, plus a login driven by an Activity and a logout.
 */
package com.dalveren.addon.authentication;

import android.app.Activity;

import com.dalveren.addon.authentication.proto.LoginRequest;

public interface AuthenticationApi {
	boolean isAvailable();

	boolean isLoggedIn();

	void login(Activity activity, LoginRequest request);

	void logout();
}
