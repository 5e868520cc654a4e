package com.dalveren.app.web2.bridge;

import com.dalveren.app.web2.bridge.navigate.JumpModule;
import com.dalveren.app.web2.bridge.navigate.NavigateAppPathModule;
import com.dalveren.app.web2.bridge.navigate.NavigatePageModule;

/**
 * What a web screen's component gives the navigation bridge modules it creates: each module hands
 * itself over from its constructor and gets the navigator or path helper it opens pages with.
 */
public interface WebBridgeSdkInjector {
    void bindNavigateEvent(NavigatePageModule module);

    void bindNavigateLink(NavigateAppPathModule module);

    void navigateToAction(JumpModule module);
}
