/*
 * Acts as an invisible relay: on creation it at once starts either sign-up or login for a result,
 * and when that result comes back it copies the code and data as its own result and finishes.
 */
package com.dalveren.app.ui.auth;

import android.content.Intent;
import android.os.Bundle;

import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.ui.auth2.signup.SignUpActivity_;

public class AuthBaseActivity
	extends android.app.Activity
{
	private final int loginRequestCode = 1000;
	private final int signUpRequestCode = 1001;
	public String acquisitionSource;
	public String existedAccount;
	public int tabIndex;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		setResult(resultCode, data);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Any tabIndex other than 0 opens login with existedAccount and acquisitionSource, so
		// subclasses must fill these fields before calling this onCreate.
		if (tabIndex == 0)
		{
			SignUpActivity_.
					SignUpIntentBuilder
					signUpIntentBuilder = SignUpActivity_.intentBuilder(this);
			signUpIntentBuilder.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			signUpIntentBuilder.startForResult(signUpRequestCode);
		}
		else
		{
			LoginActivity_.
					IntentBuilder_
					loginIntentBuilder = LoginActivity_.intentBuilder(this);
			loginIntentBuilder.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			loginIntentBuilder.setExistedAccount(existedAccount).setAcquisitionSource(acquisitionSource).startForResult(loginRequestCode);
		}
	}
}
