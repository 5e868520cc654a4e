/*
 * Contract with init, an enabled check, a start call reporting to a ZenbedexRequestListener, and
 * string getters.
 */
package com.dalveren.addon.zenbedex;

import android.content.Context;

import com.dalveren.addon.zenbedex.proto.ZenbedexRequestListener;

public interface ZenbedexService {

  void init();

  boolean isEnabled();

  void start(Context context, ZenbedexRequestListener listener);

  String getBlackBox();

  String getDeviceId();

  String getPartnerCode();

  String getSessionId();

  String getToken();
}
