/*
 * Declares a single init step for a manager.
 */
package com.dalveren.hamster.base.manager;

public interface ManagerInitializer {
    void init();
}
