package com.dalveren.addon.progress;

import android.content.Context;

import com.dalveren.addon.progress.proto.ProgressRequest2;

/**
 * Created per Context by its factory; show and hide work as a pair.
 */
public interface ProgressBridge {
	interface Factory {
		ProgressBridge create(Context context);
	}
	void show(ProgressRequest2 progressRequest);
	void hide();
}
