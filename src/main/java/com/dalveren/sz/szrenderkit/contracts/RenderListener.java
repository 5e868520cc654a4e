/*
 * Notified when the first frame is drawn and when the source size or rotation changes.
 */
package com.dalveren.sz.szrenderkit.contracts;

public interface RenderListener {

	void onFirstFrameRendered();

	void onFrameResolutionChanged(int sourceWidth, int sourceHeight, int rotation);
}
