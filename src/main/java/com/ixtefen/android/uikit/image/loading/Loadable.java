package com.ixtefen.android.uikit.image.loading;

/**
 * A load that can be started once and cancelled.
 */
public interface Loadable {
    void execute();

    void cancelLoad();
}
