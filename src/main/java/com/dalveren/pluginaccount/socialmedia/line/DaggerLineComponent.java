package com.dalveren.pluginaccount.socialmedia.line;

import com.dalveren.pluginaccount.di.activity.ActivityModule;
import com.dalveren.pluginaccount.di.plugin.PluginComponent;
import com.dalveren.pluginaccount.tracking.PluginTracker;

import javax.inject.Provider;

/**
 * The LINE re-auth screen's graph: the screen's tracker, from its activity module (the screen takes
 * its interactor's dispatcher and API from the plug-in graph itself).
 */
public final class DaggerLineComponent {

    public final Provider<PluginTracker> trackerProvider;

    public DaggerLineComponent(ActivityModule activityModule, PluginComponent pluginComponent) {
        this.trackerProvider = activityModule::provideTracker;
    }
}
