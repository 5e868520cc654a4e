package com.dalveren.bke.lib.toolkit.event;

/**
 * EventBus event posted when the app comes back to the foreground and the device's biometrics can
 * no longer be used; the sign-in and verification screens turn their fingerprint entry off.
 */
public class BiometricInvalid {
}
