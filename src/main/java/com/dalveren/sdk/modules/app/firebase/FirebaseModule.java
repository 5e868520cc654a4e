package com.dalveren.sdk.modules.app.firebase;

/**
 * The host's Firebase hook as handed to setFirebase; it declares no methods, so any
 * implementation can be passed.
 */
public interface FirebaseModule {
}
