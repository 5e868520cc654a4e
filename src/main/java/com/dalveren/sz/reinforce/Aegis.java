/*
 * Wraps a native library that transforms byte arrays, and offers String overloads with and without
 * a salt. Each overload encodes its inputs as UTF-8 and passes the AegisMethod ordinal as the
 * selector. The native result is turned into a string for the three base64 methods and into
 * lowercase hex for every other method.
 */
package com.dalveren.sz.reinforce;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class Aegis {

	static {
		// Runs once when the class is first used, so the library is loaded before any native fire
		// call; if loading fails, UnsatisfiedLinkError is thrown.
		System.loadLibrary("shopeeaegis");
	}

	/**
	 * aegis main func
	 *
	 * @param aegisMethod 	refer to {@link AegisMethod}
	 * @param data 			to be encrypted or decrypted
	 * @param salt          salt bytes
	 * @return 				result bytes, or null
	 */
	private static native byte[] fire(int aegisMethod , byte[] data , byte[] salt);
	private static native byte[] fire(int aegisMethod , byte[] data);

	/**
	 * Reordering the AegisMethod constants changes the integer the native side receives. The salt
	 * is not checked here, so it must be non-null.
	 */
	public static String fire(AegisMethod aegisMethod, String data , String salt){
		if (TextUtils.isEmpty(data)){
			return null;
		}

		try{
			byte[] data_bytes = data.getBytes("UTF-8");
			byte[] salt_bytes = salt.getBytes("UTF-8");

			byte[] res = fire(aegisMethod.ordinal() , data_bytes , salt_bytes);

			if(res != null){
				// Base64 results are already text and are decoded with the platform default
				// charset; other results are binary and become hex.
				switch (aegisMethod){
					case  AEGIS_B64:
					case  AEGIS_AES_CBC_B64:
					case  AEGIS_IV_AES_CBC_B64: return new String(res);

					default:return convertByteArrayToHex(res);
				}
			}
			return null;
		}catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return null;

	}

	public static String fire(AegisMethod aegisMethod, String data ){
		if (TextUtils.isEmpty(data)){
			return null;
		}

		try{
			byte[] data_bytes = data.getBytes("UTF-8");

			byte[] res = fire(aegisMethod.ordinal() , data_bytes);

			if(res != null){
				switch (aegisMethod){
					case  AEGIS_B64:
					case  AEGIS_AES_CBC_B64:
					case  AEGIS_IV_AES_CBC_B64: return new String(res);

					default:return convertByteArrayToHex(res);
				}
			}
			return null;
		}catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return null;

	}

	/*
	 *	helper method for converting byte array to hex string.
	 * */
	private static String convertByteArrayToHex(byte[] bytes) {
		final StringBuilder sb = new StringBuilder();
		for (final byte b : bytes) {
			// Masking lifts the signed byte into 0..255 and the padding keeps two digits per byte,
			// so -1 becomes "ff" and 10 becomes "0a".
			String tmp = Integer.toHexString(b & 0xFF);
			if (tmp.length() == 1) tmp = "0" + tmp;
			sb.append(tmp);
		}
		return sb.toString();
	}

}
