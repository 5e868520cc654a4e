package com.dalveren.sz.player.component;

import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalveren.sz.player.base.BaseVideoView;
import com.dalveren.sz.player.controller.PlayerController;

/**
 * The play/pause control over the video: a tap on the video plays it when paused and pauses it
 * when playing, unless the page takes the tap itself; the page then hears the tap (with its
 * time). The play icon shows while the video does not play.
 */
public class PlayerControlView extends PlayerController {
    public interface ControlEventListener {
        /** True: the page handled the tap, the control does not play or pause. */
        boolean interceptPlayClick();

        /** After the tap was handled; token is the tap's time (uptime, ms). */
        void onPostItemClick(PlayerControlView view, long token);
    }

    private final ImageView playIcon;
    private ControlEventListener listener;

    public PlayerControlView(Context context) {
        super(context);
        playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        addView(playIcon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        setOnClickListener(v -> onTap());
    }

    public void setControlEventListener(ControlEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPlayerStateChanged(int state) {
        super.onPlayerStateChanged(state);
        playIcon.setVisibility(state == BaseVideoView.STATE_PLAYING || state == BaseVideoView.STATE_PREPARING
                ? GONE : VISIBLE);
    }

    private void onTap() {
        long token = SystemClock.uptimeMillis();
        ControlEventListener current = listener;
        if (current == null || !current.interceptPlayClick()) {
            BaseVideoView<?> view = videoView;
            if (view != null) {
                if (view.isPlaying()) {
                    view.pause();
                } else {
                    view.start();
                }
            }
        }
        if (current != null) {
            current.onPostItemClick(this, token);
        }
    }
}
