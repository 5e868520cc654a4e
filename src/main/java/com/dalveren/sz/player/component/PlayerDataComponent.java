package com.dalveren.sz.player.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalveren.sz.player.base.BaseVideoView;
import com.dalveren.sz.player.bean.PlayerData;
import com.dalveren.sz.player.controller.PlayerController;

/**
 * Shows the media's cover over the video until it first plays (while the player prepares, the
 * page sees the picture instead of a black frame); released, the cover shows again.
 */
public class PlayerDataComponent extends PlayerController {
    private final ImageView coverView;
    private PlayerData data;
    private boolean played;

    public PlayerDataComponent(Context context) {
        super(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(PlayerData data) {
        this.data = data;
        showCover();
    }

    public PlayerData getData() {
        return data;
    }

    public void setCoverPath(String coverPath) {
        setData(new PlayerData(coverPath));
    }

    @Override
    public void onPlayerStateChanged(int state) {
        super.onPlayerStateChanged(state);
        if (state == BaseVideoView.STATE_PLAYING) {
            played = true;
            coverView.setVisibility(GONE);
        } else if (state == BaseVideoView.STATE_IDLE) {
            played = false;
            showCover();
        }
    }

    private void showCover() {
        String path = data == null ? null : data.coverPath;
        Bitmap cover = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        coverView.setImageBitmap(cover);
        coverView.setVisibility(cover != null && !played ? VISIBLE : GONE);
    }
}
