/*
 * Holds one video's playback settings: candidate URLs, the index currently played, the pool keyId
 * and flags. It also keeps the prepared MediaSource, and each replacement of it is announced to a
 * listener.
 */
package com.dalveren.sz.mmsplayer.player.playerview;

import com.google.android.exoplayer2.source.MediaSource;
import com.dalveren.sz.mmsplayer.urlgenerate.PlayerUrl;

import java.io.Serializable;
import java.util.List;

public class VideoModel implements Serializable {

    public List<PlayerUrl> urlResults;

    public String keyId;
    public boolean isAutoPlay;
    public boolean isMute;
    public boolean isLocal;
    public boolean isRepeat;
    /**
     * Index into urlResults; BasePlayerView advances it by one on each player error that falls
     * back to the next URL.
     */
    public int currPlayUrlIndex;

    private MediaSource preparedMediaSource;

    public MediaSourceListener mediaSourceListener;

    public interface MediaSourceListener {
        void onMediaSourceChanged(MediaSource source, MediaSource preparedMediaSource);
    }

    public void setPreparedMediaSource(MediaSource preparedMediaSource) {
        if (mediaSourceListener != null) {
            // The listener receives the old and the new source before the field is overwritten.
            mediaSourceListener.onMediaSourceChanged(this.preparedMediaSource, preparedMediaSource);
        }
        this.preparedMediaSource = preparedMediaSource;
    }

    @Override
    public String toString() {
        return "VideoModel{" +
                "urlResults=" + urlResults +
                ", currPlayUrlIndex=" + currPlayUrlIndex +
                ", keyId='" + keyId + '\'' +
                '}';
    }
}
