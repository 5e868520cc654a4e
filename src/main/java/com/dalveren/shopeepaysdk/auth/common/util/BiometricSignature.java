/*
 * Builds a SHA256withRSA Signature from the partner's keystore private key and uses it to sign a
 * timestamp string. The result is Base64 text, or null on any handled failure.
 */
package com.dalveren.shopeepaysdk.auth.common.util;

import android.util.Base64;
import android.util.Log;

import com.dalveren.shopeepaysdk.auth.common.util.log.Logger2;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;

public class BiometricSignature {
	private static final String TAG = "biometric_signature";

	/**
	 * Returns null when no key is stored or the algorithm is unavailable. An InvalidKeyException
	 * from initSign, such as KeyPermanentlyInvalidatedException, reaches the caller.
	 */
	public static Signature createSignature(String partnerId) throws InvalidKeyException {
		Signature s = null;
		PrivateKey privateKey = BiometricKeyManager.getPrivateKey(partnerId);
		if (privateKey == null) {
			Logger2.println(Log.WARN, TAG, "private key null");
			return null;
		}
		try {
			s = Signature.getInstance("SHA256withRSA");
			s.initSign(privateKey);
			return s;
		} catch (NoSuchAlgorithmException e) {
			Logger2.println(Log.WARN, TAG, e.toString());
		}
		return null;
	}

	public static String signTimestamp(Signature signature, long timestamp) {
		// -1 counts as no timestamp, the same as a null signature.
		if (signature == null || timestamp == -1) {
			return null;
		}
		try {
			// Signs the text "timestamp=" followed by the decimal value, so 42 becomes the bytes
			// of "timestamp=42".
			signature.update(("timestamp=" + timestamp).getBytes());
			// sign() resets the Signature to its just-initialized state, so the same object can
			// sign again with the same key.
			byte[] b = signature.sign();
			return Base64.encodeToString(b, Base64.NO_WRAP);
		} catch (SignatureException e) {
			Logger2.println(Log.WARN, TAG, e.toString());
		}
		return null;
	}
}
