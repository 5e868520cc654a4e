package com.dalveren.sharing;

import com.dalveren.sharing.model.ShareResult;

/**
 * Callback for shared result
 */
public interface ShareCallback {
    /**
     * A single callback receives the outcome, whether the share succeeded or not.
     */
    void onShareResult(ShareResult result);
}
