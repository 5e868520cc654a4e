/*
 * Receives the start, success or failure of a bundle sync.
 */
package com.ixtefen.reactpush.v0;

public interface SyncCallback {
    void onFailure(Exception error);

    void onComplete(boolean isChanged);

    void onStart();
}
