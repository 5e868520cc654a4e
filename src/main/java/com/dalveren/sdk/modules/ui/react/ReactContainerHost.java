package com.dalveren.sdk.modules.ui.react;

/**
 * A screen that hosts a React container (its React host calls come through IReactHost) and names
 * the module whose React views it shows.
 */
public interface ReactContainerHost {
    String getModuleName();
}
