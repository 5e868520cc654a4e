package com.dalveren.addon.permissions.proto;

/**
 * What the user tapped on the permission popup: nothing (no popup was shown), its positive button
 * or its negative button. Sent to JavaScript as the ordinal.
 */
public enum PopupTapAction {
	NONE,
	POSITIVE,
	NEGATIVE
}
