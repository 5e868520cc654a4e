/*
 * Callback that receives requests to switch a tab's icon.
 */
package com.dalveren.app.ui.home.handler;

import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest;

public interface SwitchTabIconListener {

  void onSwitchTabIcon(SwitchTabIconRequest switchTabIconRequest);
}
