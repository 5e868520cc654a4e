/*
 * Describes an output surface to the renderer: mode, pixel format, output size, buffer count,
 * input rotation and filter type. It also builds vertex, orientation and texture transform
 * matrices for a given rotation and filter count. Width and height are set through setters but
 * read back through the output-size getters.
 */
package com.dalveren.sz.szrenderkit.contracts;

public interface RenderSurface {

	int getRenderMode();

	int getPixelFormat();

	int getOutputWidth();

	void setWidth(int width);

	void setHeight(int height);

	int getBufferCount();

	int getInputRotation();

	int getFilterType();

	float[] getTransformMatrix(float[] texMatrix, int surfaceWidth, int surfaceHeight, int rotation, int filterCount);

	int getOutputHeight();

	float[] getVertexMatrix(int rotation, int mFilterCount);

	float[] getOrientationMatrix(int rotation, int mFilterCount);
}
