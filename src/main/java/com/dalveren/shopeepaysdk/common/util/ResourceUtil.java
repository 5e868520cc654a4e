/*
 * Reads string resources by id from the context AppContext holds, which must be set before
 * getString runs.
 */
package com.dalveren.shopeepaysdk.common.util;

import android.content.res.Resources;

import com.dalveren.shopeepaysdk.common.AppContext;

public class ResourceUtil {

  private static Resources appResources() {
    return AppContext.getInstance().getContext().getResources();
  }

  public static String getString(int resId) {
    return appResources().getString(resId);
  }
}
