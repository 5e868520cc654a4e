/*
 * Mutable settings holder: an on/off flag, an intensity, the filter to use and a frame callback.
 */
package com.dalveren.sz.szrenderkit.contracts;

public class RenderOptions {

	public boolean enabled;
	public float intensity;
	public EffectFilter filter;
	public FrameCallback callback;
}
