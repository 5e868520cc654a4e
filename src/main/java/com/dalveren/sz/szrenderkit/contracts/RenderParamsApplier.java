/*
 * Static entry point taking a filter and a raw parameter map. Its empty body leaves both
 * untouched.
 */
package com.dalveren.sz.szrenderkit.contracts;

import java.util.Map;

public final class RenderParamsApplier {

	// No-op.
	public static void applyParameters(EffectFilter target, Map params) {
		
	}
}
