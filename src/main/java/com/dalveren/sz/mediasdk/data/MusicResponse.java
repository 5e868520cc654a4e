/*
 * Holder for a list of MusicInfo tracks kept in the bgm field, with a plain getter and setter.
 */
package com.dalveren.sz.mediasdk.data;

import java.util.List;

public class MusicResponse {

    List<MusicInfo> bgm;

    public List<MusicInfo> getBgm() {
        return bgm;
    }

    public void setBgm(List<MusicInfo> bgm) {
        this.bgm = bgm;
    }
}
