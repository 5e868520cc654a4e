/*
 * Declares callback-based retrieval of an id, delivered to a FirebaseInstanceIdCallback.
 */
package com.dalveren.addon.firebaseid;

import com.dalveren.addon.firebaseid.proto.FirebaseInstanceIdCallback;

public interface FirebaseIdService {
    void fetchId(FirebaseInstanceIdCallback callback);
}
