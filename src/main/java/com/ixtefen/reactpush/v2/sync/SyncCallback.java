/*
 * Reports the end of a sync: onSuccess with a flag, or onFailure with its exception.
 */
package com.ixtefen.reactpush.v2.sync;

public interface SyncCallback {
    void onSuccess(boolean flag);

    void onFailure(Exception e);
}
