package com.dalveren.sz.endpoint.endpointservice.network;

/**
 * Told by {@link NetWorkUtils} each time the connectivity changes.
 */
public interface NetworkChangeListener {

    void onNetworkChanged();
}
