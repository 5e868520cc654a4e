/*
 * Read-only view of the current music, used for tracking reports.
 */
package com.dalveren.sz.mediasdk.ui.view.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public interface MusicSource {
    long getDuration();

    String getMd5();

    String getTitle();

    MusicInfo getMusicInfo();

    String getMusicId();
}
