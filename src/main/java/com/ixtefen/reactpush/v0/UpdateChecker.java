/*
 * Says whether checking is ready and whether a manifest can apply to a bundle state.
 */
package com.ixtefen.reactpush.v0;

import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;

public interface UpdateChecker {
    boolean isReady();
    boolean canApply(Manifest manifest, BundleState bundleState);
}
