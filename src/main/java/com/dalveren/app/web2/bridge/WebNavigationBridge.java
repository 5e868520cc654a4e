/*
 * Declares three navigation entry points, each taking a different module type: JumpModule,
 * NavigatePageModule or NavigateAppPathModule.
 */
package com.dalveren.app.web2.bridge;

import com.dalveren.app.web2.bridge.navigate.JumpModule;
import com.dalveren.app.web2.bridge.navigate.NavigateAppPathModule;
import com.dalveren.app.web2.bridge.navigate.NavigatePageModule;

public interface WebNavigationBridge {
  void navigateTo(JumpModule module);

  void navigateWith(NavigatePageModule module);

  void handleNavigation(NavigateAppPathModule module);
}
