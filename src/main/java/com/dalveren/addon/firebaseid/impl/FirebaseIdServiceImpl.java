/*
 * Binds FirebaseIdBridgeFactory to a new FirebaseInstanceIdProvider that each no-argument
 * construction passes to the superclass.
 */
package com.dalveren.addon.firebaseid.impl;

import com.dalveren.addon.firebaseid.FirebaseIdBridgeFactory;

public final class FirebaseIdServiceImpl extends FirebaseIdBridgeFactory {
    public FirebaseIdServiceImpl() {
        super(new FirebaseInstanceIdProvider());
    }
}
