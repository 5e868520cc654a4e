/*
 * Static helpers for applying a filter to a target and for linking two targets. Neither has any
 * effect.
 */
package com.dalveren.sz.szrenderkit.contracts;

public final class FilterChains {

	// No-op.
	public static void applyFilter(RenderTarget target, EffectFilter filter) {
		
	}

	// No-op.
	public static void chainTargets(RenderTarget source, RenderTarget target) {
		
	}
}
