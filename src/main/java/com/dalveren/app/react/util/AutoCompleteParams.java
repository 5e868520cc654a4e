/*
 * Builds the Gson search input object from a keyword, adding an auto_complete block only when a
 * clicked suggestion position is given.
 */
package com.dalveren.app.react.util;

import com.google.gson.JsonObject;

public class AutoCompleteParams {
	public static JsonObject buildSearchInput(String keyword) {
		// All -1, so the result is just {"user_input": keyword}.
		return buildAutoCompleteParams(keyword, -1, -1, -1, false);
	}

	public static JsonObject buildAutoCompleteParams(String keyword, int lastSeenSection,
	                                                 int lastSeenItem, int categoryId, boolean historyWordIsLast) {

		JsonObject inputVar = new JsonObject();
		inputVar.addProperty("user_input", keyword);

		// Only the item position gates the block; section and category are written even when they
		// are -1.
		if (lastSeenItem != -1) {
			JsonObject autoComplete = new JsonObject();
			autoComplete.addProperty("last_seen_location", lastSeenSection);
			autoComplete.addProperty("click_location", lastSeenItem);
			autoComplete.addProperty("history", historyWordIsLast);
			autoComplete.addProperty("catid", categoryId);

			inputVar.add("auto_complete", autoComplete);
		}

		return inputVar;
	}
}
