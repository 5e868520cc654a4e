/*
 * Declares putting text on the clipboard, with a boolean result.
 */
package com.dalveren.addon.clipboard;

public interface ClipboardApi {
	boolean setText(String text);
}
