package com.dalveren.pluginaccount.socialmedia.line;

import com.dalveren.pluginaccount.di.activity.ActivityModule;
import com.dalveren.pluginaccount.di.plugin.PluginComponent;
import com.dalveren.pluginaccount.tracking.PluginTracker;

import javax.inject.Provider;

/** The LINE re-auth screen's graph: the screen's tracker, from its activity module. */
public final class DaggerLineComponent {

    public final Provider<PluginTracker> trackerProvider;

    private final PluginComponent pluginComponent;

    public DaggerLineComponent(ActivityModule activityModule, PluginComponent pluginComponent) {
        this.pluginComponent = pluginComponent;
        this.trackerProvider = activityModule::provideTracker;
    }
}
