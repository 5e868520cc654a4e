/*
 * Callbacks for a wrapper view: attachment, position updates, int-mode checks and state changes.
 */
package com.dalveren.wrapperview;

import android.view.View;

public interface WrapperViewDelegate {
    void onViewAttached(View view, int mode);

    void onViewUpdated(View view, int x, int y);

    boolean isAllowed(int mode);

    boolean isSupportedMode(int mode);

    void onStateChanged(int state);
}
