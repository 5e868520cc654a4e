/*
 * An EffectFilter that also owns a texture. It can be made current, hold further filters, copy
 * from another target and read back pixels of a given size.
 */
package com.dalveren.sz.szrenderkit.contracts;

import java.nio.ByteBuffer;

public interface RenderTarget extends EffectFilter {

	void activate();

	int getTextureId();

	void addFilter(EffectFilter filter);

	void copyFrom(RenderTarget source);

	ByteBuffer readPixels(int width, int height);
	
}
