/*
 * A read-only view of a style map sent from JS, with an optional parent map. Most getters fall
 * back to the parent when a key is absent; type and text never do. Missing values come back as 0
 * for ints and null for strings, so an explicit 0 cannot be told apart from an absent key.
 */
package com.dalveren.feeds.common.rn.spannableText;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;

public class SpanConfig {

	private final ReadableMap map;
	private final ReadableMap parentMap;
	public SpanConfig(ReadableMap map, ReadableMap parentMap) {
		this.map = map;
		this.parentMap = parentMap;
	}

	private int getInt(String key) {
		return getIntWithFallback(key, true);
	}

	private int getIntWithFallback(String key, boolean fallback) {
		// With a null own map nothing is read, not even from the parent.
		if (this.map == null) {
			return 0;
		}
		if (this.map.hasKey(key)) {
			return this.map.getInt(key);
		}
		if (!fallback || parentMap == null) {
			return 0;
		}
		if (parentMap.hasKey(key)) {
			return parentMap.getInt(key);
		}
		return 0;
	}

	private String getString(String key) {
		return getStringWithFallback(key, true);
	}

	private String getStringWithFallback(String key, boolean fallback) {
		if (this.map == null) {
			return null;
		}
		if (this.map.hasKey(key)) {
			return this.map.getString(key);
		}
		if (!fallback || parentMap == null ) {
			return null;
		}
		if (parentMap.hasKey(key)) {
			return parentMap.getString(key);
		}
		return null;
	}

	public String getColor() {
		return this.getString("color");
	}

	public String getExtra() {
		return this.getString("extra");
	}

	public String getFontFamily() {
		return this.getString("fontFamily");
	}

	public int getFontSize() {
		return this.getInt("fontSize");
	}

	public int getFontStyleCode() {
		String style = this.getString("fontStyle");
		// An empty or missing style gives -1. Matches are case-insensitive: bold gives 1, italic
		// gives 2, BOLD_ITALIC gives 3, and anything else gives 0. For example, "Italic" returns
		// 2.
		return !TextUtils.isEmpty(style)
				? "bold".equalsIgnoreCase(style)
					? 1 : "italic".equalsIgnoreCase(style)
					? 2 : "BOLD_ITALIC".equalsIgnoreCase(style)
					? 3 : 0 : -1;
	}

	public int getFontWeightValue() {
		String weight = this.getString("fontWeight");
		return !TextUtils.isEmpty(weight) ? SpannableTextHelper.parseFontWeight(weight) : -1;
	}

	public int getLetterSpacing() {
		return this.getInt("letterSpacing");
	}

	public int getLineHeight() {
		return this.getInt("lineHeight");
	}

	public String getFontStyle() {
		return this.getString("fontStyle");
	}

	public String getFontWeight() {
		return this.getString("fontWeight");
	}

	public String getText() {
		String text = this.getStringWithFallback("text", false);
		if (text == null) {
			text = "";
		}
		// Type 3 gets a leading space, so text "more" becomes " more". Missing text becomes "".
		if (3 == this.getType()) {
			text = " " + text;
		}
		return text;
	}

	public String getTextAlign() {
		return this.getString("textAlign");
	}

	public String getTextTransform() {
		return this.getString("textTransform");
	}

	public int getType() {
		return this.getIntWithFallback("type", false);
	}

	public boolean isBlockType() {
		int type = this.getType();
		return (1 == type
			|| 3 == type);
	}

}
