/*
 * Bundles a MusicInfo with a string tag and a selected flag. The constructor sets all three
 * together, and each stays public.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public class MusicStateEvent {

    public MusicInfo music;
    public String tag;
    public boolean selected;

    public MusicStateEvent(MusicInfo music, String tag, boolean selected) {
        this.music = music;
        this.tag = tag;
        this.selected = selected;
    }
}
