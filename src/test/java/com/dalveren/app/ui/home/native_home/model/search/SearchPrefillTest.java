package com.dalveren.app.ui.home.native_home.model.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search bar's prefills: which one is active, and what their requests and extras carry. */
@RunWith(RobolectricTestRunner.class)
public class SearchPrefillTest {

    @Test
    public void configPrefillIsActiveInsideItsWindowAndSendsItsHint() throws Exception {
        SearchPrefill prefill = new SearchPrefill(new JSONObject(
                "{\"id\":7,\"start\":100,\"end\":200,\"hint\":\"shoes\",\"link\":\"app://x\"}"));

        assertFalse(prefill.isActiveAt(99));
        assertTrue(prefill.isActiveAt(100));
        assertTrue(prefill.isActiveAt(200));
        assertFalse(prefill.isActiveAt(201));

        JsonObject request = prefill.getTrackingInfo();
        assertEquals("shoes", request.get("hint_text").getAsString());
        assertEquals("config", request.get("prefill_type").getAsString());
        assertEquals(7L, request.get("prefill_id").getAsLong());
        assertEquals("shoes", prefill.getSearchText());
    }

    @Test
    public void autoPrefillsSkipEntriesWithoutTextOrImagesAndAddTheirExtras() throws Exception {
        JSONArray raw = new JSONArray("[{\"text\":\"bags\",\"pic\":[\"a\",\"b\"],\"tracking\":\"t1\"},"
                + "{\"text\":\"\",\"pic\":[\"c\"]},{\"text\":\"hats\"}]");

        java.util.List<AutoSearchPrefill> list = AutoSearchPrefill.Companion.parseList(raw, true);

        assertEquals(1, list.size());
        AutoSearchPrefill prefill = list.get(0);
        assertEquals("bags", prefill.getHint());
        JsonObject request = prefill.getTrackingInfo();
        assertEquals("auto", request.get("prefill_type").getAsString());
        assertEquals("t1", request.get("recommendation_info").getAsString());
        JsonObject extras = new JsonObject();
        prefill.fillExtras(extras);
        assertEquals(2, extras.getAsJsonObject("autoPrefill").getAsJsonArray("images").size());
    }
}
