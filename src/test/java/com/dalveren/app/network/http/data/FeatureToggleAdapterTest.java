package com.dalveren.app.network.http.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class FeatureToggleAdapterTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new StagFactory()).create();

    @Test
    public void readsTheToggleAndNameAndSkipsTheRest() {
        FeatureToggle on = gson.fromJson("{\"name\":\"chat_v2\",\"extra\":[1,2],\"toggle\":true}", FeatureToggle.class);
        assertEquals("chat_v2", on.name);
        assertTrue(on.toggle);

        FeatureToggle unset = gson.fromJson("{\"name\":\"x\",\"toggle\":null}", FeatureToggle.class);
        assertFalse(unset.toggle);
        assertNull(gson.fromJson("[1]", FeatureToggle.class));
    }
}
