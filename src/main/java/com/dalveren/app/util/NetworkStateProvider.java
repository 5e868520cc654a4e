/*
 * Gives the job queue its network state from NetworkManager. It holds one listener, and
 * notifyListener, which outside code must call on changes, passes that listener the current
 * connected state.
 */
package com.dalveren.app.util;

import android.content.Context;

import com.path.android.jobqueue.network.NetworkEventProvider;
import com.path.android.jobqueue.network.NetworkUtil;
import com.dalveren.app.network.NetworkManager;

public class NetworkStateProvider implements NetworkUtil, NetworkEventProvider {

    Listener listener = null;

    public void notifyListener() {
        // Does nothing until setListener has stored a listener; passing null clears it.
        if (listener != null) {
            listener.onNetworkChange(NetworkManager.get().isConnected());
        }
    }

    @Override
    public boolean isConnected(Context context) {
        // The context is not used; NetworkManager's state is the only source.
        return NetworkManager.get().isConnected();
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
