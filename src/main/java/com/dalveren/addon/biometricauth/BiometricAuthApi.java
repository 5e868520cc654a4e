/*
 * Declares the biometric operations. authenticate and sign pass their result to a Kotlin callback
 * as a DataResponse2 wrapping a JsonUtils value, and enroll passes an enrollment output the same
 * way. getAvailability and checkValueAvailable return their DataResponse2 directly to the caller.
 */
package com.dalveren.addon.biometricauth;

import android.app.Activity;

import com.dalveren.addon.biometricauth.proto.BiometricAuthenticateInput;
import com.dalveren.addon.biometricauth.proto.BiometricAuthenticateRequest;
import com.dalveren.addon.biometricauth.proto.BiometricCheckValueAvailableOutput;
import com.dalveren.addon.biometricauth.proto.BiometricEnrollOutput;
import com.dalveren.addon.common.DataResponse2;
import com.dalveren.addon.common.JsonUtils;
import com.dalveren.app.biometricauth.model.BiometricGetValueInput;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface BiometricAuthApi {
	void authenticate(BiometricAuthenticateRequest req, Function1<? super DataResponse2<JsonUtils>, Unit> encryptedOutputHandler);

	void sign(String message, Function1<? super DataResponse2<JsonUtils>, Unit> encryptedOutputHandler);

	void enroll(BiometricGetValueInput message, Function1<? super DataResponse2<BiometricEnrollOutput>, Unit> output);

	DataResponse2<BiometricAuthenticateInput> getAvailability();

	DataResponse2<BiometricCheckValueAvailableOutput> checkValueAvailable(String usernameMD5);

	/**
	 * Creates an instance bound to the Activity given, for implementations that need one to run.
	 */
	interface Factory {
		BiometricAuthApi create(Activity activity);
	}
}
