/*
 * Contract for a host that hands out its Android View and receives shown, hidden and destroy
 * lifecycle calls.
 */
package com.dalveren.sdk.modules.ui.react;

import android.view.View;

public interface ReactViewHost {
    View getView();
    void onShown();
    void onHidden();
    void onDestroy();
}
