/*
 * Produces Base64-encoded JSON tokens for an app id from native calls and stored seeds.
 * buildDeviceToken gets a seed from native call 20480, transforms it with call 20482, returns the
 * result with a device fingerprint, and caches the raw seed per app id. encryptAndStore later
 * decrypts a value with that cached seed, re-encrypts it under a key derived from the app id, and
 * persists it through ProviderStorage. fetchDeviceToken decrypts that stored value, sends it with
 * a time bucket to native call 20481, and deletes the entry once a response arrives.
 */
package com.dalveren.spspdt.utils;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.SpspdtInterface;
import com.dalveren.spspdt._0OO0oOooo0.SdkManager;
import com.dalveren.spspdt.utils.timesync.TimeSyncInitializer;

import java.util.HashMap;

import org.json.JSONObject;

public class DeviceTokenProvider
{
	/**
	 * Held in memory only and not synchronized. After a process restart, encryptAndStore returns
	 * false until buildDeviceToken runs again for that app id.
	 */
	private static final HashMap<String, String> tokenCache = new HashMap();
	
	private static final String keySeed = StringGuard.decrypt("0E2D2C0B2A", "OooOoooOo");
	private static final String keyPrefix = StringGuard.decrypt("430B1D", "0o0ooO0oo");

	public static String fetchDeviceToken(String appId) {
		if (TextUtils.isEmpty(appId)) {
			return "";
		}
		try {
			// Uses the same key scheme as encryptAndStore, which writes this entry.
			String key = keyPrefix + appId;
			String temp = ProviderStorage.getString(key, "");
			if (TextUtils.isEmpty(temp)) {
				return "";
			}
			
			JSONObject input = new JSONObject();
			
			// The AES password is the Base64 of a 32-byte key padded from the app id and keySeed,
			// the same derivation encryptAndStore uses when writing.
			byte[] seedBytes = CryptoUtils.padKey(appId, keySeed, 32);
			String seed = CryptoUtils.base64Encode(seedBytes);
			input.put(StringGuard.decrypt("3C2A2A0B", "OOOoO0Ooo"), CryptoUtils.aesDecrypt(temp, seed));
			
			long time = TimeSyncInitializer.getSyncedTimeMillis();
			// Buckets the synchronized time into 3-second steps. For example, 7,500 ms becomes
			// bucket 2 and is sent as hex "2".
			time = time / 3000L;
			input.put(StringGuard.decrypt("4406220A", "0oOo00OO0"), Long.toHexString(time));
			input.put(StringGuard.decrypt("5C0A5E", "0o0Ooo000"), 6);
			
			ShopeeNatvieCallResult packed = NativeBridge2.createStringCall(20481,
					input.toString());
			// Only return type 1 with a non-empty string produces a token; anything else falls
			// through to "".
			if (packed.RetType == 1) {
				if (!TextUtils.isEmpty(packed.StringResponse)) {
					JSONObject result = new JSONObject();
					String type = StringGuard.decrypt("0B561F", "o0o0OOooo");
					String value = SpspdtInterface.getDeviceFingerPrint(SdkManager.getInstance().getContext());
					result.put(type, value);
					type = StringGuard.decrypt("19551D2C202B2A", "o0oOOOO0O");
					result.put(type, packed.StringResponse);
					
					// Deleting the stored value makes it single-use, so a second call finds
					// nothing and returns "".
					ProviderStorage.remove(key);
					temp = result.toString();
					temp = CryptoUtils.base64Encode(temp.getBytes());
					return temp;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String buildDeviceToken(String appId) {
		if (TextUtils.isEmpty(appId)) {
			return "";
		}
		try {
			ShopeeNatvieCallResult packed = NativeBridge2.createCall(20480);
			// Any type other than 3, or an empty byte array at either native step, ends with "".
			if (packed.RetType != 3) {
				return "";
			}
			
			byte[] seed = packed.ByteResponse;
			if ((seed == null) || (seed.length <= 0)) {
				return "";
			}
			ShopeeNatvieCallResult packed1 = NativeBridge2.createByteCall(
					20482, seed);
			if (packed1.RetType != 3) {
				return "";
			}
			
			byte[] encryptedSeed = packed1.ByteResponse;
			if ((encryptedSeed == null) || (encryptedSeed.length <= 0)) {
				return "";
			}
			
			JSONObject result = new JSONObject();
			String type = StringGuard.decrypt("0B093F", "ooOOoOOO0");
			String value = SpspdtInterface.getDeviceFingerPrint(SdkManager.getInstance().getContext());
			result.put(type, value);
			type = StringGuard.decrypt("5B2A36", "0OOoo0O0o");
			value = CryptoUtils.base64Encode(encryptedSeed);
			result.put(type, value);
			type = StringGuard.decrypt("1F04", "oooOoOOO0");
			value = StringGuard.decrypt("7E", "OoooOO00o");
			result.put(type, value);

			// The raw seed, not the transformed one, is cached, because encryptAndStore uses it as
			// the decryption key.
			String temp = CryptoUtils.base64Encode(seed);
			tokenCache.put(appId, temp);
			
			temp = result.toString();
			temp = CryptoUtils.base64Encode(temp.getBytes());
			return temp;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}

	public static boolean encryptAndStore(String appId, String appKey, String seedEncrypted) {
		if ((TextUtils.isEmpty(appId)) || (TextUtils.isEmpty(appKey)) || (TextUtils.isEmpty(seedEncrypted))) {
			return false;
		}
		try {
			String seedClear = tokenCache.get(appId);
			if (TextUtils.isEmpty(seedClear)) {
				return false;
			}
			
			// A decryption or encryption failure is caught and returns false, and nothing is
			// stored.
			seedClear = CryptoUtils.aesDecrypt(seedEncrypted, seedClear);
			
			byte[] pwdBytes = CryptoUtils.padKey(appId, keySeed, 32);
			String pwd = CryptoUtils.base64Encode(pwdBytes);
			
			String key = keyPrefix + appId;
			String value = CryptoUtils.aesEncrypt(seedClear, pwd);
			ProviderStorage.putString(key, value);
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
}
