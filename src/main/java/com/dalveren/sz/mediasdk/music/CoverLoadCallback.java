/*
 * Animates the cover's image alpha toward 0xFF over 500 ms the first time Picasso loads a track's
 * cover. The track's loadCoverSuccessful flag stops later successful loads from animating again,
 * and an error clears the flag so the next success fades once more.
 */
package com.dalveren.sz.mediasdk.music;

import android.animation.ValueAnimator;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.squareup.picasso.Callback;

class CoverLoadCallback implements Callback {

    final MusicInfo info;
    final MusicListAdapter.MusicViewHolder holder;

    CoverLoadCallback(MusicListAdapter adapter, MusicInfo info, MusicListAdapter.MusicViewHolder holder) {
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onError() {
        info.loadCoverSuccessful = false;
    }

    @Override
    public void onSuccess() {
        if (!info.loadCoverSuccessful) {
            info.loadCoverSuccessful = true;

            ValueAnimator animator = ValueAnimator.ofInt(0xFF);
            animator.setDuration(500);
            animator.addUpdateListener(new CoverFadeListener(this));
            animator.start();
        }

    }

}
