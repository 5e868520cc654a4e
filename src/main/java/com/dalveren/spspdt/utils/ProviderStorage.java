/*
 * Stores and reads key/value pairs through a ContentProvider, addressed by URIs built from the
 * host package name plus fixed segments. Reads use ContentResolver.getType, whose returned string
 * carries the stored value. Writes use insert with a single named column. Long and string values
 * live under separate URI prefixes, and remove deletes under the long prefix. Each public method
 * takes its context from SdkManager, returns the default or does nothing when that context is
 * null, and swallows exceptions.
 */
package com.dalveren.spspdt.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt._0OO0oOooo0.SdkManager;

public class ProviderStorage
{
  /**
   * The long prefix is the package prefix followed by a fixed segment; remove builds on it too.
   */
  private static String getLongUriPrefix(Context context)
  {
    StringBuilder builder = new StringBuilder();
    String str = getPackageUriPrefix(context);
    builder.append(str);
    builder.append(StringGuard.decrypt("6003205E0840","OoO0oo0OO"));
    return builder.toString();
  }

  /**
   * Embedding the package name makes these URIs differ for each host app.
   */
  private static String getPackageUriPrefix(Context context)
  {
    StringBuilder builder = new StringBuilder();
    String str = context.getPackageName();
    builder.append(StringGuard.decrypt("0C5F21442A01440A1F40","o0O0Oo000"));
    builder.append(str);
    builder.append(StringGuard.decrypt("1E5C062D614343","00oOO00oO"));
    return builder.toString();
  }

  private static String getStringUriPrefix(Context context)
  {
    StringBuilder builder = new StringBuilder();
    String str = getPackageUriPrefix(context);
    builder.append(str);
    builder.append(StringGuard.decrypt("1F3C3B3D06212860","0OOOoOOOo"));
    return builder.toString();
  }

	/**
	 * A null reply or the decrypted sentinel means missing and returns defaultValue. A non-numeric
	 * reply makes parseLong throw, which is caught and also gives defaultValue.
	 */
	public static long getLong(String key, long defaultValue)
	{
		Context context = SdkManager.getInstance().getContext();
		if (context == null) {
			return defaultValue;
		}

		try
		{
			ContentResolver resolver = context.getContentResolver();
			String str = getLongUriPrefix(context);
			StringBuilder builder = new StringBuilder();
			builder.append(str);
			builder.append(key);
			Uri uri = Uri.parse(builder.toString());
			String type = resolver.getType(uri);

			if ((type != null)&& (!type.equals(StringGuard.decrypt("5E3A235C","0OO00ooOo")))) {
				return Long.parseLong(type);
			}

		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return defaultValue;
	}

	/**
	 * Builds its URI with the long-value prefix and passes no selection, so the key in the path
	 * alone picks the row.
	 */
	public static void remove(String key) {
		Context context = SdkManager.getInstance().getContext();
		if (context == null) {
			return;
		}
		try
		{
			ContentResolver resolver = context.getContentResolver();
			String str = getLongUriPrefix(context);
			StringBuilder builder = new StringBuilder();
			builder.append(str);
			builder.append(key);
			Uri uri = Uri.parse(builder.toString());
			resolver.delete(uri, null, null);
			return;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

  public static String getString(String key, String defaultValue)
  {
    Context context = SdkManager.getInstance().getContext();
    // Empty keys are rejected here and in putString, but not by the long-value methods.
    if ((context == null) || (TextUtils.isEmpty(key))) {
      return defaultValue;
    }
    try
    {
      ContentResolver resolver = context.getContentResolver();
      String str = getStringUriPrefix(context);
      StringBuilder builder = new StringBuilder();
      builder.append(str);
      builder.append(key);
      Uri uri = Uri.parse(builder.toString());
      String type = resolver.getType(uri);

      // Uses its own decrypted sentinel for missing; any other non-null reply becomes the result.
      if ((type != null) && (!type.equals(StringGuard.decrypt("01452303","o0Oo0oo0O")))) {
        defaultValue = type;
      }

    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return defaultValue;
  }

  /**
   * Synchronized on the class, which it shares with putString, so the two writers never overlap
   * within this process. A null Long is put as null into the column.
   */
  public static synchronized void putLong(String key, Long value)
  {
    Context context = SdkManager.getInstance().getContext();
    if (context == null) {
      return;
    }
    try
    {
      ContentResolver resolver = context.getContentResolver();
      String str = getLongUriPrefix(context);
      StringBuilder builder = new StringBuilder();
      builder.append(str);
      builder.append(key);
      Uri uri = Uri.parse(builder.toString());
      str = StringGuard.decrypt("19515C1A0A","o00ooOoOO");
      ContentValues values = new ContentValues();
      values.put(str, value);
      // The Uri returned by insert is ignored, so a rejected write goes unnoticed here.
      resolver.insert(uri, values);

    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public static synchronized void putString(String key, String value)
  {
    Context context = SdkManager.getInstance().getContext();
    if ((context == null) || (TextUtils.isEmpty(key))) {
      return;
    }
    try
    {
      ContentResolver resolver = context.getContentResolver();
      String str = getStringUriPrefix(context);
      StringBuilder builder = new StringBuilder();
      builder.append(str);
      builder.append(key);
      Uri uri = Uri.parse(builder.toString());
      // The column name here differs from the one putLong uses.
      str = StringGuard.decrypt("39515C3A55","O00O0o0O0");
      ContentValues values = new ContentValues();
      values.put(str, value);
      resolver.insert(uri, values);

    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }
}
