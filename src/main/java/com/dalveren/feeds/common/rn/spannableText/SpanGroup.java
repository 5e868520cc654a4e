/*
 * Splits a map whose "text" key is an array of segment maps into child SpanConfigs. Each child
 * uses the group map as its parent, so style keys are inherited while type and text are not.
 */
package com.dalveren.feeds.common.rn.spannableText;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.List;

public class SpanGroup extends SpanConfig {
	private List<SpanConfig> spans;
	public SpanGroup(ReadableMap map) {
		super(map, null);

		// getChildren returns null when there is no text key or the array is null.
		if (map == null || !map.hasKey("text")) {
			// Empty span
			return;
		}
		ReadableArray segments = map.getArray("text");
		if (segments == null) {
			return;
		}
		int len = segments.size();
		this.spans = new ArrayList<SpanConfig>(len);

		for (int i = 0; i < len; i++) {
			// Null entries are skipped, so a child's index can differ from its index in the array.
			if (segments.isNull(i)) {
				continue;
			}
			ReadableMap segment = segments.getMap(i);
			if (segment == null) {
				continue;
			}
			this.spans.add(new SpanConfig(segment, map));
		}
	}

	public List<SpanConfig> getChildren() {
		return this.spans;
	}
}
