/*
 * Accepts frames either as a GPU texture with its framebuffer or as a CPU pixel buffer in a given
 * color format. Both forms carry size, transform, rotation and timestamp.
 */
package com.dalveren.sz.szrenderkit.contracts;

import java.nio.ByteBuffer;

public interface FrameSubmitter {

	void submitTexture(int textureId, int fboId, int width, int height,
		float[] transformMatrix, int rotation, long timestamp);

	void submitBuffer(ByteBuffer buffer, int colorFormat,
		int width, int height, float[] transformMatrix,
		int rotation, long timestamp);
}
