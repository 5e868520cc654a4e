package com.dalveren.addon.progress;

// replicate R.id fields
public final class ProgressIds {
	/**
	 * Must equal the host app's generated R.id values; these constants do not follow resource
	 * changes.
	 */
	public static final int overlayViewId = 2131297296;
	public static final int labelViewId = 2131297774;
}
