/*
 * Keeps one RSA signing key per partner id in the Android Keystore, stored under the alias built
 * by keyAlias. createKey hands key generation to ExecutorUtils.execute and reports the Base64
 * public key, or an error, to the callback on the main looper through MainThreadHandler.
 * getPrivateKey returns the stored private key, which BiometricSignature uses to sign. clearKey
 * deletes the entry. Each method loads a fresh KeyStore through getKeyStore. When that load fails,
 * the method logs the failure and either returns quietly or returns null.
 */
package com.dalveren.shopeepaysdk.auth.common.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.common.util.log.Logger2;
import com.dalveren.shopeepaysdk.common.util.ExecutorUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAKey;

public class BiometricKeyManager {
	/**
	 * Log tag, which is also repeated as a prefix inside the log messages.
	 */
	private static final String TAG = "biometric_key";

	/**
	 * Deletes this partner's entry. A failed keystore load and a failed delete are both only
	 * logged, so the caller gets no result either way.
	 */
	public static void clearKey(String partnerId) {
		KeyStore keyStore = getKeyStore();
		if (keyStore == null) {
			return;
		}
		try {
			keyStore.deleteEntry(keyAlias(partnerId));
			Logger2.println(Log.INFO, TAG, TAG + ": clear key success");
		} catch (KeyStoreException e) {
			Logger2.println(Log.ERROR, TAG, e.toString());
		}
	}

	public static void createKey(String partnerId, ICallback<String> callback) {
		Logger2.println(Log.INFO, TAG, TAG + ": create key start " + 1);
		// Without a callback the method returns before touching the keystore, so no key is
		// generated.
		if (callback == null) {
			return;
		}
		// The keystore is loaded on the calling thread first. A load failure therefore reaches the
		// callback directly as -1 "keyStore is null", before any task is queued.
		KeyStore keyStore = getKeyStore();
		if (keyStore == null) {
			callback.onError(-1, "keyStore is null");
			return;
		}
		ExecutorUtils.execute(() -> {
			try {
				Logger2.println(Log.INFO, TAG, TAG + ": create key start");
				KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA,
					"AndroidKeyStore");
				// The key may only sign, using SHA-256 with PKCS#1 v1.5 padding.
				// setUserAuthenticationRequired(true) makes the keystore refuse to use the private
				// key until the user has authenticated. Generating under an alias that already
				// holds a key replaces that entry.
				keyPairGenerator.initialize(
					new KeyGenParameterSpec.Builder(keyAlias(partnerId),
						KeyProperties.PURPOSE_SIGN)
						.setKeySize(2048)
						.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
						.setDigests(KeyProperties.DIGEST_SHA256)
						.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
						.setUserAuthenticationRequired(true)
						.build()
				);
				KeyPair keyPair = keyPairGenerator.generateKeyPair();
				PublicKey publicKey = keyPair.getPublic();
				// getEncoded gives the X.509 form of the public key, and NO_WRAP keeps the Base64
				// text on one line with no newlines.
				String publicKeyStr = Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
				Logger2.println(Log.INFO, TAG, String.format("%s: create key success, public key %s", TAG, publicKeyStr));
				// Success is posted to the main looper, and the return skips the error post below,
				// so the callback fires once.
				MainThreadHandler.getInstance().post(() -> {
					callback.onSuccess(publicKeyStr);
				});
				return;
			} catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | ProviderException e) {
				Logger2.println(Log.WARN, TAG, e.toString());
			} catch (Exception e) {
				Logger2.println(Log.ERROR, TAG, e.toString());
			}
			// Reached only when generation threw. Every failure gives the same -1 code and
			// message, and the cause appears only in the log.
			MainThreadHandler.getInstance().post(() -> {
				callback.onError(-1, "public key is null");
			});
		});
	}

	/**
	 * The alias is "touch_id_" plus the partner id, so each distinct id gets its own entry and a
	 * null id becomes "touch_id_null".
	 */
	private static String keyAlias(String partnerId) {
		return "touch_id_" + partnerId;
	}

	/**
	 * Returns a loaded Android Keystore, or null after logging if the provider lookup or the load
	 * fails. Every public method here checks for that null.
	 */
	private static KeyStore getKeyStore() {
		try {
			KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
			// The AndroidKeyStore provider must be loaded before its entries can be read or
			// changed, and it takes no stream, hence null.
			keyStore.load(null);
			return keyStore;
		} catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
			Logger2.println(Log.ERROR, TAG, e.toString());
		}
		return null;
	}

	/**
	 * Returns null when the keystore cannot load, when no entry exists for the alias, or when the
	 * lookup throws one of the caught exceptions.
	 */
	public static PrivateKey getPrivateKey(String partnerId) throws KeyPermanentlyInvalidatedException {
		KeyStore keyStore = getKeyStore();
		if (keyStore != null) {
			try {
				// Android Keystore entries take no password, hence null. The cast relies on the
				// alias holding a private key, as createKey stores.
				PrivateKey p = (PrivateKey) keyStore.getKey(keyAlias(partnerId), null);
				if (p != null) {
					Logger2.println(Log.INFO, TAG, String.format("%s: get private key : %s", TAG, ((RSAKey) p).getModulus().toString()));
				}
				return p;
			} catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
				Logger2.println(Log.ERROR, TAG, e.toString());
			}
		}
		return null;
	}
}
