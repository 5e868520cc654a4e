package com.dalveren.app.data.store.bottomtabbar;

import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;

import org.junit.Test;

public class BottomTabBarMessageTest {

    @Test
    public void aMessageWithoutAStartTimeIsNotActive() {
        BottomTabBarMessage message = new Gson().fromJson(
                "{tab_name: 'me', messages: [{id: 't1', display_text: [{lang: 'en', value: 'See this week income'}],"
                        + " end_time: 4102444800, priority: 1}]}", BottomTabBarMessage.class);

        assertFalse(message.getAnimations().get(0).isActive());
    }
}
