package com.dalveren.addon.notify.bridge;

import com.google.gson.m;

/**
 * Two entry points that take an event name and its payload.
 */
public interface NotifyBridge2 {
	void postEvent(String eventName, m event);
	void notifyAppEvent(String eventName, m event);
}
