package com.dalveren.livetechsdk.trackreport.util;

import android.content.Context;

import com.dalveren.LiveBase;
import com.dalveren.sz.yasea.util.SSZCommonUtils;

public final class SdkVersionUtils {

  public static String getSdkVersionBySdkType(Context context, int sdkType) {
    // type 0 uses the base library version, any other type the SDK's own version name
    return sdkType == 0 ? LiveBase.getVersion() : SSZCommonUtils.getSDKVersionName(context);
  }
}
