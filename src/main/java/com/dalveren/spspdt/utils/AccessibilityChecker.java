/*
 * Inspects device settings tied to accessibility services and USB debugging.
 * getEnabledServicePackages collects up to ten distinct package names of enabled accessibility
 * services. It asks the AccessibilityManager first, and parses a secure setting only if that
 * yields none. containsSuspiciousPackage matches such an array against a static list filled once
 * at class load. isAdbEnabled and isAccessibilityEnabled read system state directly and fall back
 * to false on any error.
 */
package com.dalveren.spspdt.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.dalveren.sdk.spspdt.StringGuard;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityChecker
{
  /**
   * Filled only by the static initializer, which swallows every failure. A decoding error leaves
   * the list shorter or empty, and an empty list makes containsSuspiciousPackage return false for
   * every input.
   */
  private static final List<String> suspiciousPackages = new ArrayList<>();

  static {
	  try
	  {
		  suspiciousPackages.add(new String(Base64.decode(
				  StringGuard.decrypt("59040A5D5A693E205A580444055B777E7923591B5A69385C7A3D2039",
						  "oOo0o0OOo"), Base64.DEFAULT)));
		  suspiciousPackages.add(new String(Base64.decode(
				  StringGuard.decrypt("5A0016050615633A5A5824447A0408017923593B5A166723053D2039",
						  "oooO0O0Oo"), Base64.DEFAULT)));
	  } catch (Throwable e) {
	  }
  }

  public static String[] getEnabledServicePackages(Context context)
  {
    TextUtils.SimpleStringSplitter splitter = null;
    List<String> list = new ArrayList<String>();
    try
    {
      AccessibilityManager manager = (AccessibilityManager)context.getSystemService(StringGuard.decrypt("512C0C2A43435952265C261B36","0OoO0000O"));
      List<AccessibilityServiceInfo>  enabledAccessibilityServiceList = manager.getEnabledAccessibilityServiceList(AccessibilityEvent.TYPES_ALL_MASK);

      if ((enabledAccessibilityServiceList != null) && (!enabledAccessibilityServiceList.isEmpty())) {
        context.getPackageManager();
        for (AccessibilityServiceInfo accessibilityServiceInfo : enabledAccessibilityServiceList) {
          // The size check runs before each add, so at most ten unique names are collected.
          if (10 == list.size()) {
            break;
          }

          String str = ((AccessibilityServiceInfo)accessibilityServiceInfo).getResolveInfo().serviceInfo.packageName;
          // Empty names and repeats are skipped, so several services from one package count once.
          if ((!TextUtils.isEmpty(str)) && (!list.contains(str))) {
            list.add(str);
          }

        }
      }
    }
    catch (Throwable e)
    {
      // A failure in the manager path is only logged, and execution continues to the settings
      // fallback below.
      LogUtils2.logWarnStackTrace(e);
      e.printStackTrace();
    }
    Object setting;
    // The fallback runs only when the manager path produced nothing, including when it threw
    // part-way.
    if (list.isEmpty()) {
      setting = Settings.Secure.getString(context.getContentResolver(), StringGuard.decrypt("55010E2D23552B102E530C0A3C3C592D2623591B16103C553D3926530A1C","0ooOO0OOO"));
      if (!TextUtils.isEmpty((CharSequence)setting)) {
        splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString((String)setting);
        while ((splitter.hasNext()) && (10 != list.size())) {
          String str = splitter.next();
          // Each colon-separated entry is cut at the first occurrence of the decrypted separator,
          // and the part before it is kept; entries without the separator are dropped.
          int i = str.indexOf(StringGuard.decrypt("60", "O0oOo0o00"));
          if (i >= 0) {
            str = str.substring(0, i);
            if ((!TextUtils.isEmpty(str)) && (!list.contains(str))) {
              list.add(str);
            }
          }
        }
      }
    }
    // Returns null rather than an empty array when nothing was found, so callers must handle null,
    // as containsSuspiciousPackage does.
    if (list.isEmpty()) {
      return null;
    }
    String[] packages = list.toArray(new String[list.size()]);
    return packages;
  }

	/**
	 * Uses exact string matches against the list; a null or empty array returns false.
	 */
	public static boolean containsSuspiciousPackage(String[] services) {

    if (services != null && services.length > 0) {

    	for (String pack: services) {

        if (suspiciousPackages.contains(pack)) {
          return true;
        }
      }
    }
    return false;
  }

	public static boolean isAdbEnabled(Context context) {
		try {
			// Below API 17 the flag comes from Settings.Secure, otherwise from Settings.Global. A
			// missing setting defaults to 0, and any positive value counts as enabled.
			if (Build.VERSION.SDK_INT < 17) {
				return Settings.Secure.getInt(
						context.getContentResolver(),
						StringGuard.decrypt("2E0B0D6F2A210E2D5C2A0B", "Ooo0OOoO0"), 0) > 0;
			} else {
				return Settings.Global.getInt(
						context.getContentResolver(),
						StringGuard.decrypt("2E2B0D30555E0E52032A2B", "OOoo00o0o"), 0) > 0;
			}
		} catch (Throwable e) {
			LogUtils2.logWarnStackTrace(e);
			return false;
		}
	}

	public static boolean isAccessibilityEnabled(Context context) {
		boolean enabled = false;
		try {
			AccessibilityManager manager = (AccessibilityManager) context.getSystemService(StringGuard.decrypt("2E0C2C2A3C1C06525923063B36", "OoOOOoo00"));
			enabled = manager.isEnabled();
		} catch (Throwable e) {
			LogUtils2.logWarnStackTrace(e);
		}
		// When the manager reports disabled or could not be queried, a secure setting is read, and
		// only the exact value 1 counts. getInt without a default throws if the setting is absent;
		// that is caught and leaves false.
		if (!enabled) {
			try {
				enabled = 1 == Settings.Secure.getInt(
						context.getContentResolver(),
						StringGuard.decrypt("2E532C554343592D2623593B496F555E2E2D23552B", "O0O0000OO"));
			} catch (Throwable e) {
				LogUtils2.logWarnStackTrace(e);
			}
		}
		return enabled;
	}

}
