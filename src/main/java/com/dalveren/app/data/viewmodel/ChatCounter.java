package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.UnreadStore;

import javax.inject.Inject;

/** The unread chat count of the user graph; ChatCount is its JSON form (see Stag's factory). */
public class ChatCounter {
    @Inject
    UnreadStore mStore;

    public static class ChatCount {
        public int count;
    }
}
