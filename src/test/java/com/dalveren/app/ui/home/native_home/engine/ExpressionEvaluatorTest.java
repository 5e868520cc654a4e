package com.dalveren.app.ui.home.native_home.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.apache.commons.jexl3.MapContext;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native home binds server data into a card template through JEXL expressions. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionEvaluatorTest {

    @Test
    public void bindsExpressionsDropsUnresolvedKeysAndExpandsLoops() throws Exception {
        MapContext context = new MapContext();
        context.set("data", new JSONObject("{\"name\":\"Flash\",\"items\":[{\"t\":\"a\"},{\"t\":\"b\"}]}"));
        JSONObject template = new JSONObject("{\"title\":\"${data.optString('name')}\","
                + "\"missing\":\"${nothing.here}\",\"plain\":\"text\","
                + "\"rows\":{\"bindingType\":\"loop\",\"target\":\"${data.optJSONArray('items')}\","
                + "\"varName\":\"row\",\"template\":{\"label\":\"${row.optString('t')}\"}}}");

        new ExpressionEvaluator().bindObject(template, context, "${");

        assertEquals("Flash", template.getString("title"));
        assertEquals("text", template.getString("plain"));
        assertFalse(template.has("missing"));
        JSONArray rows = template.getJSONArray("rows");
        assertEquals(2, rows.length());
        assertEquals("b", rows.getJSONObject(1).getString("label"));
    }
}
