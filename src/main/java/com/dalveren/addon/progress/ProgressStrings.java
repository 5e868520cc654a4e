package com.dalveren.addon.progress;

// replicate R.string fields
public final class ProgressStrings {
	/**
	 * Must equal the host app's generated R.string value.
	 */
	public static final int progressMessage = 2131822575;
}
