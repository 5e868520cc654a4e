/*
 * Pairs a voiceover data list with an autoAdjust flag, both final and read through getters.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;

import java.util.List;

public class VoiceoverListEvent {
    private final List<SSZMediaVoiceoverData> voiceoverList;
    private final boolean autoAdjust;

    public VoiceoverListEvent(List<SSZMediaVoiceoverData> voiceoverList, boolean autoAdjust) {
        // The list is stored by reference, not copied. Any later change the caller makes to it
        // shows through getVoiceoverList.
        this.voiceoverList = voiceoverList;
        this.autoAdjust = autoAdjust;
    }

    public List<SSZMediaVoiceoverData> getVoiceoverList() {
        return voiceoverList;
    }

    public boolean getAutoAdjust() {
        return autoAdjust;
    }
}
