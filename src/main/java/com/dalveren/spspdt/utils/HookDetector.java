/*
 * Looks for signs of runtime hooking and records evidence into a ParamBag. isCompromised first
 * runs checkStackTrace, which probes the system class loader, tries to load and instantiate a
 * named class, and scans the current stack frames. It then scans the optional public classLoader.
 * scanFramework reflectively instantiates a named class and passes three of its HashMap fields to
 * scanFieldKeys, which adds matching keys to a static set that reportDetections joins into one
 * parameter. Any exception inside isCompromised yields false.
 */
package com.dalveren.spspdt.utils;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.model.ParamBag;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class HookDetector
{
	/**
	 * Static and never cleared, so names found by earlier calls are reported again later; HashSet
	 * is not thread-safe.
	 */
	private static final HashSet<String> detectedNames = new HashSet<String>();
	
	/**
	 * Assigned from outside; when null, the second loader scan is skipped.
	 */
	public static ClassLoader classLoader;

	public static boolean isCompromised(ParamBag paramBag)
	{
		try {
			// Names gathered into detectedNames are reported only when one of the two checks
			// returns true.
			if (checkStackTrace(paramBag)) {
				reportDetections(paramBag);
				return true;
			}
			if (checkLoaderHooks()) {
				reportDetections(paramBag);
				return true;
			}
			return false;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	private static boolean checkLoaderHooks()
	{
		return ((classLoader != null) && (scanFramework(classLoader)));
	}

	private static boolean checkStackTrace(ParamBag paramBag)
	{
		if (scanFramework(ClassLoader.getSystemClassLoader())) {
			return true;
		}
		
		String testClassPath = StringGuard.decrypt("0B0A611D5F0D39412E010B3D00590B61173F001C2A0B1E373F003C0A0B0D1D590B280A", "ooOo0oOoO");
		try {
			// 加载指定的类
			Class<?> testClass = ClassLoader.getSystemClassLoader().loadClass(testClassPath);
			// The instantiation outcome picks the result. Instantiation or access errors record a
			// code and return true, a missing class returns false, and success continues to the
			// stack scan.
			testClass.newInstance();
		} catch (InstantiationException e) {
			if (paramBag != null) {
				paramBag.putParam(StringGuard.decrypt("20027C", "o0O0O0OoO"), StringGuard.decrypt("26211C3B2E013B59511B260021", "oOoOOoO00"));
			}
			return true;
		} catch (IllegalAccessException e) {
			if (paramBag != null) {
				paramBag.putParam(StringGuard.decrypt("207D7C", "oOO0o000O"),
						StringGuard.decrypt("06230355570E230E0C2C2A1C43", "OOo00oOOo"));
			}
			return true;
		} catch (ClassNotFoundException e) {
			String msg = e.getMessage();
			// When the message names a class other than the requested one, the text between its
			// first two double quotes is recorded. For example, a message containing "a.b.C"
			// records a.b.C, and two adjacent quotes record an empty string.
			if (!TextUtils.isEmpty(msg)
					&& !msg.contains(testClassPath)) {
				int indexStart = msg.indexOf('"');
				if (indexStart >= 0) {
					int indexEnd = msg.indexOf('"', indexStart + 1);
					if (indexStart + 1 <= indexEnd) {
						String oldPackageName = msg.substring(indexStart + 1, indexEnd);
						if (paramBag != null) {
							paramBag.putParam(StringGuard.decrypt("000276", "O0O00O000"), oldPackageName);
						}
					}
				}
			}
			return false;
		}
		// Throw locally to inspect the frames of the current call stack
		try {
			// Throwing and catching here captures the current call stack for inspection.
			throw new Exception(StringGuard.decrypt("0A1D3D001D", "ooOoo00oO"));
		} catch (Exception e) {
			String marker = StringGuard.decrypt("4840001C0A2B", "00oooO0oo");
			for (StackTraceElement stackTraceElement : e.getStackTrace()) {
				if (stackTraceElement.getClassName().contains(marker)) {
					if (paramBag != null) {
						paramBag.putParam(StringGuard.decrypt("007D7B", "OOOoO0o0O"), stackTraceElement.getClassName());
					}
					return true;
				}
				if (stackTraceElement.getMethodName().contains(marker)) {
					if (paramBag != null) {
						paramBag.putParam(StringGuard.decrypt("005D5B", "Ooo00000O"), stackTraceElement.getMethodName());
					}
					return true;
				}
			}
			// This path returns true whether or not a frame matched; a match only adds a parameter
			// naming that frame.
			return true;
		}
	}

	/**
	 * Returns false when the field is absent or inaccessible. A null or non-HashMap field value
	 * throws instead, and that propagates up to the catch in isCompromised.
	 */
	private static boolean scanFieldKeys(Object target, String fieldName, String... extraMarkers)
	{
		Set<String> keys;
		try {
			Field classField = target.getClass().getDeclaredField(fieldName);
			classField.setAccessible(true);
			HashMap hashMap = (HashMap) classField.get(target);
			
			keys = hashMap.keySet();
		} catch (NoSuchFieldException e) {
			return false;
		} catch (IllegalAccessException e) {
			return false;
		}
		
		String groupMarker = StringGuard.decrypt("2C5F024108000028232A", "O0oooooOO");
		String groupRequiredMarker = StringGuard.decrypt("2C5F026128205F57032A1E0E212B3D5F590B6157023C61235F530E3B590021", "O0oOOO00o");
		String directMarker = StringGuard.decrypt("2E010B1D5F062B4123200C0E1B590021", "Oooo0oOoO");
		if (keys.isEmpty()) {
			return false;
		}
		for (String key : keys)
		{
			// Matching uses the lowercased key, and that lowercased form is what gets stored.
			key = key.toLowerCase();
			// Keys containing any of these eight substrings are ignored entirely.
			if (
					key.contains(StringGuard.decrypt("0E2154425F262B413C1A3F405F423B", "oO000OOoO")) ||
					key.contains(StringGuard.decrypt("250E462E3741", "Oo0OOo0OO")) ||
					key.contains(StringGuard.decrypt("2E5E541D5F06541E382A525B0644", "O00o0o00O")) ||
					key.contains(StringGuard.decrypt("250E460E613A1B0603", "Oo0oOOooo")) ||
					key.contains(StringGuard.decrypt("0E5E544200262B6118065457551B", "o000oOOOo")) ||
					key.contains(StringGuard.decrypt("43455E61", "000O0oo0o")) ||
					key.contains(StringGuard.decrypt("583B443F", "0O0OoOoO0")) ||
					key.contains(StringGuard.decrypt("0E5E0B1D5F06543741", "o0oo0o0Oo")))
			{
				continue;
			}
			// Group-marker keys count only if they also hold the required marker. Like
			// direct-marker keys, they are only recorded and never stop the scan; only an
			// extraMarkers match returns true early.
			if (key.contains(groupMarker))
			{
				if (key.contains(groupRequiredMarker)) {
					detectedNames.add(key);
				}
			}
			else
			{
				if (key.contains(directMarker)) {
					detectedNames.add(key);
				}
				if ((extraMarkers == null) || (extraMarkers.length <= 0)) {
					continue;
				}
				for (String str : extraMarkers) {
					if (key.contains(str)) {
						detectedNames.add(key);
						return true;
					}
				}
			}
		}
		return false;
	}

	private static boolean scanFramework(ClassLoader classLoader)
	{
		String targetClassName = StringGuard.decrypt(
				"542A6142002D461E515E2B3D5F062B1E48405F3C2A544117405F43552B0755033F554243", "0OO0oO000");
		try
		{
			// Once the class loads, every path returns true, including reflection failures and the
			// case where no field matches. The field scans only decide what is recorded and how
			// early the method returns, and only a missing class gives false.
			Class<?> targetClass = classLoader.loadClass(targetClassName);
			Constructor<?> constructor = targetClass.getDeclaredConstructor();
			constructor.setAccessible(true);

			Object instance = constructor.newInstance();
			String[] markers = new String[]{StringGuard.decrypt("4307201F2A0A", "0oOoOoOoo"), StringGuard.decrypt("570E420A2151", "0o0oO000o")};
			String fm = StringGuard.decrypt("29595523542C510C072A", "O00O0o0oo");
			String fc = StringGuard.decrypt("025544270054730E0C0755", "o00Oo00oo");
			String fp = StringGuard.decrypt("5320011C1B1D45533B5F3D2C0E0C0755", "0Ooooo00O");
			// The three fields are checked in order, and the first hit stops the scan.
			if (scanFieldKeys(instance, fm, markers))
			{
				return true;
			}
			if (scanFieldKeys(instance, fc, markers))
			{
				return true;
			}
			if (scanFieldKeys(instance, fp, markers))
			{
				return true;
			}
		}
		catch (IllegalAccessException e)
		{
			return true;
		}
		catch (InstantiationException e)
		{
			return true;
		}
		catch (InvocationTargetException e)
		{
			return true;
		}
		catch (NoSuchMethodException e)
		{
			return true;
		}
		catch (ClassNotFoundException e)
		{
			return false;
		}
		return true;
	}

	/**
	 * Joins the names with the decrypted separator in HashSet iteration order, which is
	 * unspecified, into a single parameter; nothing is written when the set is empty.
	 */
	private static void reportDetections(ParamBag paramBag)
	{
		if (!detectedNames.isEmpty())
		{
			StringBuilder sb = new StringBuilder();
			for (String name : detectedNames)
			{
				if (sb.length() > 0) {
					sb.append(StringGuard.decrypt("63", "O00OO0ooO"));
				}
				sb.append(name);
			}
			if ((sb.length() > 0) && (paramBag != null)) {
				paramBag.putParam(StringGuard.decrypt("000158", "O0ooOO0oO"), sb.toString());
			}
		}
	}
}
