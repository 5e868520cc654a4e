/*
 * Player-side listener for event codes and network-status bundles, with no source argument.
 */
package com.dalveren.sz.mediaplayer.contracts;

import android.os.Bundle;

public interface PlayerEventListener {
    void onNetStatus(Bundle bundle);

    void onEvent(int code, Bundle bundle);
}
