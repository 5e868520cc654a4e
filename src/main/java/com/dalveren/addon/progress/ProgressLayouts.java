package com.dalveren.addon.progress;

// replicate R.layout fields
public final class ProgressLayouts {
	/**
	 * Must equal the host app's generated R.layout value.
	 */
	public static final int progressLayout = 2131493177;
}
