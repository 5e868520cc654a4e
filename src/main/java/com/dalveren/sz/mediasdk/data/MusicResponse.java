package com.dalveren.sz.mediasdk.data;

import java.util.List;

public class MusicResponse {

    /**
     * The getter returns this list itself, null until it is set.
     */
    List<com.dalveren.sz.mediasdk.bgm.SSZMediaMusicEntity> bgm;

    public List<com.dalveren.sz.mediasdk.bgm.SSZMediaMusicEntity> getBgm() {
        return bgm;
    }

    public void setBgm(List<com.dalveren.sz.mediasdk.bgm.SSZMediaMusicEntity> bgm) {
        this.bgm = bgm;
    }
}
