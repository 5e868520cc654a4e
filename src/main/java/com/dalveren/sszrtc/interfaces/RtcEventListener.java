/*
 * Combines the local and remote callbacks into one listener type.
 */
package com.dalveren.sszrtc.interfaces;

public interface RtcEventListener extends LocalEventListener, RemoteEventListener {}
