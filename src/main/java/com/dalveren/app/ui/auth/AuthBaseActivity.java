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
	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
	{
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		// Whatever the request code, the child's result is passed straight back and this activity
		// closes.
		setResult(paramInt2, paramIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		// tabIndex 0 opens sign-up; any other value opens login.
		if (tabIndex == 0)
		{
			SignUpActivity_.
					SignUpIntentBuilder
					localSignUpIntentBuilder = SignUpActivity_.intentBuilder(this);
			int i = Intent.FLAG_ACTIVITY_CLEAR_TOP;
			localSignUpIntentBuilder.flags(i);
			localSignUpIntentBuilder.startForResult(signUpRequestCode);
		}
		else
		{
			LoginActivity_.
					IntentBuilder_
					localIntentBuilder = LoginActivity_.intentBuilder(this);
			int i = Intent.FLAG_ACTIVITY_CLEAR_TOP;
			localIntentBuilder.flags(i);
			localIntentBuilder.setExistedAccount(existedAccount).setAcquisitionSource(acquisitionSource).startForResult(loginRequestCode);
		}
	}
}
