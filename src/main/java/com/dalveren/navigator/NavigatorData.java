package com.dalveren.navigator;

/**
 * Data a screen receives from or returns to the navigator, as JSON; it is a {@link JsonModel}.
 */
public abstract class NavigatorData extends JsonModel {
}
