package com.dalveren.sz.szrenderkit.contracts;

/**
 * Filter count and rotation are passed into transform, vertex and texture coordinate lookups.
 */
public interface RenderSurface {

	int getTextureId();

	int getFramebufferId();

	int getMaxTextureSize();

	void setWidth(int width);

	void setHeight(int height);

	int getWidth();

	int getHeight();

	int getRotation();

	float[] applyTransform(float[] texMatrix, int surfaceWidth, int surfaceHeight, int rotation, int filterCount);

	int getFilterCount();

	float[] getVertices(int rotation, int mFilterCount);

	float[] getTexCoords(int rotation, int mFilterCount);
}
