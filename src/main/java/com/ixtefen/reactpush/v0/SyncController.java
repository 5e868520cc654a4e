/*
 * Entry points for asking that a bundle sync run, either normally or forced.
 */
package com.ixtefen.reactpush.v0;

public interface SyncController {
    void requestSync(SyncCallback callback);
    void forceSync(SyncCallback syncCallback);
}
