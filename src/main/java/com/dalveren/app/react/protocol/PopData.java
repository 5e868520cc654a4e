package com.dalveren.app.react.protocol;

/**
 * The result a page hands back when it is popped (its count and JSON data), under the app's name;
 * the bridge's PopData holds the fields.
 */
public class PopData extends com.dalveren.react.sdk.bridge.protocol.PopData {
}
