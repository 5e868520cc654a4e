package com.dalveren.react.sdk.bridge.protocol;

import com.dalveren.navigator.JsonModel;

/**
 * Asks whether the app runs on an emulator; the call carries no parameters.
 */
public class Mmu1at0rDetectionRequest extends JsonModel {
}
