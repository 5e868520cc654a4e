/*
 * Contract for a filter that draws a texture with given vertex and texture matrices into a
 * framebuffer, for output or for preview. It also takes named float parameters and frees its
 * resources on release.
 */
package com.dalveren.sz.szrenderkit.contracts;

import java.util.Map;

public interface EffectFilter {

	void render(int textureId, float[] vertexMatrix, float[] textureMatrix,
		int surfaceWidth, int surfaceHeight, int fboId,
		int originalWidth, int originalHeight, int rotation);

	void renderPreview(int textureId, float[] vertexMatrix, float[] textureMatrix,
		int surfaceWidth, int surfaceHeight, int fboId,
		int originalWidth, int originalHeight, int rotation);

	void setParameters(Map<String, Float> params);

	void release();
}
