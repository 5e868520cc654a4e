/*
 * Carries one video frame between render stages: texture and framebuffer ids, size, transform
 * matrix, rotation, timestamp, and a type telling renderers whether the frame is for preview. Only
 * the two ids and the type can change after construction.
 */
package com.dalveren.sz.szrenderkit.contracts;

public class VideoFrame2 {

	/**
	 * textureId and fboId stay non-final so that reset can set them to -1.
	 */
	public int textureId;
	public final int width;
	public final int height;
	public final float[] transformMatrix;
	public final long timestamp;
	public final int rotation;
	public int fboId;
	/** How a renderer draws the frame: FRAME_TYPE_RENDER (for the output) unless marked FRAME_TYPE_PREVIEW. */
	public static final int FRAME_TYPE_PREVIEW = 10;
	public static final int FRAME_TYPE_RENDER = 11;
	public int mVideoFrameType = FRAME_TYPE_RENDER;

	/**
	 * The matrix array is stored as given, not copied, so later changes by the caller show through
	 * this frame.
	 */
	public VideoFrame2(int mTextureId, int mFboId, int width, int height, float[] mTextureMatrix, int rotation, long timestamp) {
		this.textureId = mTextureId;
		this.fboId = mFboId;
		this.width = width;
		this.height = height;
		this.transformMatrix = mTextureMatrix;
		this.rotation = rotation;
		this.timestamp = timestamp;
	}

	public void reset() {
		fboId = -1;
		textureId = -1;
	}

	/**
	 * Returns height when rotation is a multiple of 180, otherwise width. For example, width 1280,
	 * height 720 and rotation 90 gives 1280. A rotation of -90 also counts as not a multiple,
	 * since -90 % 180 is -90.
	 */
	public int getRotatedWidth() {
		return (rotation % 180 == 0) ? height : width;
	}

	/**
	 * Mirrors getRotatedWidth: 1280x720 at rotation 0 yields 1280.
	 */
	public int getRotatedHeight() {
		return (rotation % 180 == 0) ? width : height;
	}
}
