/*
 * Wraps an inflated player view so a React Native view manager can drive it. Most setters pass
 * props straight to the player view. Video gravity is different: it is turned into a resize mode
 * and held until onAfterUpdateTransaction applies it and then asks the player view to load
 * anything pending. The container's view id is copied onto the player view as its React tag, both
 * at construction and whenever setId runs. Each layout request also schedules a manual
 * measure-and-layout pass at the container's current size.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.sz.mmsplayer.LayoutIds;
import com.dalveren.sz.mmsplayer.ViewIds;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;

public class RnMmsPlayerContainer extends FrameLayout {

    private final RnMmsPlayerView playerView;
    /**
     * Held in a field so every requestLayout posts the same runnable instance instead of
     * allocating a new one.
     */
    private final Runnable layoutRunnable = () -> measureAndLayout();
    /**
     * Starts at 4, the value toResizeMode gives for gravity 0 or any unknown gravity, so an
     * untouched container behaves like one set to gravity 0.
     */
    private int resizeMode = 4;

    public RnMmsPlayerContainer(Context context) {
        this(context, null);
    }

    public RnMmsPlayerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RnMmsPlayerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout to the container and returns the
        // container itself, so the lookup below searches the inflated children.
        View layoutView =
                LayoutInflater.from(context).inflate(LayoutIds.layoutId, this);
        playerView = layoutView.findViewById(ViewIds.viewId);
        // Only a view that already has an id gets a tag here; otherwise setId supplies it later.
        if (getId() != View.NO_ID) {
            playerView.setReactTag(getId());
        }
    }

    public void release() {
        playerView.destroy();
    }

    public void onAfterUpdateTransaction() {
        try {
            // A failure while applying the resize mode is only reported, so loadIfPending still
            // runs afterwards.
            playerView.setResizeMode(resizeMode);
        } catch (Throwable e) {
            MmsPlayerLogger.reportException(e, "#onAfterUpdateTransaction setResizeMode");
        }
        playerView.loadIfPending();
    }

    public void play() {
        playerView.pause();
    }

    public void pause() {
        playerView.onShown();
    }

    public void seekTo(int positionMs) {
        playerView.seekTo(positionMs);
    }

    public long getCurrentPosition() {
        return playerView.getCurrentPosition();
    }

    public long getDuration() {
        return playerView.getDuration();
    }

    public String getKeyId() {
        return playerView.getKeyId();
    }

    // Maps the video gravity passed from React to the player view's resize mode.
    private int toResizeMode(int videoGravity) {
        // Example: gravity 1 gives 0, gravity 2 gives 3, and gravity 0 or any other value keeps 4.
        int resizeMode = 4;
        switch (videoGravity) {
            case 0:
                resizeMode = 4;
                break;
            case 1:
                resizeMode = 0;
                break;
            case 2:
                resizeMode = 3;
                break;
            default:
                break;
        }
        return resizeMode;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // After the normal request, a posted pass re-measures the children at the container's
        // current exact size and lays them out on a later main-loop turn.
        post(layoutRunnable);
    }

    public void setAutoPlay(boolean autoPlay) {
        playerView.setAutoPlay(autoPlay);
    }

    public void setFormat(int init) {
        playerView.setFormat(init);
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        // If setId runs before the constructor has assigned playerView, the field is still null,
        // so the tag is copied only once the view exists.
        if (playerView != null) {
            playerView.setReactTag(getId());
        }
    }

    public void setIsMute(boolean mute) {
        playerView.setIsMute(mute);
    }

    public void setIsRepeat(boolean isLoop) {
        playerView.setIsRepeat(isLoop);
    }

    public void setMmsData(MmsData mmsData) {
        playerView.setMmsData(mmsData);
    }

    public void setSceneId(int sceneId) {
        playerView.setSceneId(sceneId);
    }

    public void setSource(String url) {
        playerView.setSource(url);
    }

    public void setTimeout(int timeout) {
        playerView.setTimeout(timeout);
    }

    public void setVid(String vid) {
        playerView.setVid(vid);
    }

    public void setVideoGravity(int videoGravity) {
        // Only stores the mode; it reaches the player view at the next onAfterUpdateTransaction.
        resizeMode = toResizeMode(videoGravity);
    }

    private void measureAndLayout() {
        measure(
                MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        // Reuses the container's existing bounds, so only the children's measurements and
        // positions are refreshed.
        layout(getLeft(), getTop(), getRight(), getBottom());
    }

}
