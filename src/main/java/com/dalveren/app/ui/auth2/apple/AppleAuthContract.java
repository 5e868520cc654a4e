/*
 * Extends ActivityHost with callbacks that receive an AppleAuthView on attach and the
 * AppleLoginActivity on detach.
 */
package com.dalveren.app.ui.auth2.apple;

import com.dalveren.app.activity.ActivityHost;

public interface AppleAuthContract extends ActivityHost {
    void onAppleLayoutAttached(AppleAuthView view);

    void onAppleLayoutDetached(AppleLoginActivity activity);
}
