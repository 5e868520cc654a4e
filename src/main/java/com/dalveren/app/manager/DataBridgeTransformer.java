package com.dalveren.app.manager;

/**
 * The app's text transformer for the data-bridge add-on. The graphs make one per request and hand
 * it to the user graph's data-bridge provider; no caller calls a member of it.
 */
public class DataBridgeTransformer {
}
