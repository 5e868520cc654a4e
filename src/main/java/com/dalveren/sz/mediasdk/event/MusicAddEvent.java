/*
 * Carries one MusicInfo in a public, reassignable field; the constructor does not reject null.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * 添加音乐的事件
 */
public class MusicAddEvent {

    public MusicInfo music;

    public MusicAddEvent(MusicInfo music) {
        this.music = music;
    }

}
