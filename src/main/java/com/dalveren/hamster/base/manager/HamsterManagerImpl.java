/*
 * Initializes by calling startAll on the shared TaskManager instance.
 */
package com.dalveren.hamster.base.manager;

public final class HamsterManagerImpl implements ManagerInitializer {
    @Override
    public void init() {
        TaskManager.INSTANCE.startAll();
    }
}
