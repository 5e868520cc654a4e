/*
 * Hosts a camera preview and a container for another video in one frame, and arranges the two
 * according to the current layout mode. Each child keeps one LayoutParams object, which
 * applyLayoutMode and layoutVideos change in place and then set back on the child. Mode changes go
 * through setLayoutMode, which hides the container and posts applyLayoutMode. Sizes then come from
 * the laid-out view, with screen-size fallbacks while its width or height is still zero. After
 * each arrangement the drag callback gets a vertical split position, and the container is made
 * opaque on the next frame.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.sz.mediacamera.apis.CameraPreviewView;
import com.dalveren.sz.mediasdk.ui.fragment.CameraFragment;

public class SSZMediaCameraVideoLayout extends FrameLayout {

    public CameraPreviewView cameraView;
    public FrameLayout videoContainer;

    /**
     * Size of the source video; only its aspect ratio is read, in picture-in-picture mode, to
     * choose a landscape or portrait box.
     */
    public int videoWidth, videoHeight;
    /**
     * Size given to the camera preview by the last layout pass, in pixels; getCameraRatio divides
     * by cameraHeight, so it is NaN or infinite until a pass sets a non-zero height.
     */
    public float cameraWidth = 0;
    public float cameraHeight = 0;
    /**
     * In the split modes a positive offset puts the camera in the second half and the container in
     * the first; zero or negative keeps the camera first (see layoutVideos).
     */
    public float cameraOffsetX = 0, cameraOffsetY = 0;

    // 布局模式：-1 默认，0 左右分屏，1 上下分屏，2 画中画，3 仅显示视频
    public int layoutMode = -1;
    /**
     * Pixel position of the container in mode 2, applied as its X and Y.
     */
    public int pictureInPictureLeft, pictureInPictureTop;

    /**
     * Passed to the drag callback only in mode 1; every other mode passes 0.5.
     */
    public double currentY = 0.5d;
    public float defaultRatio = 0.5F;

    /**
     * Reused by every layout pass: width and height are overwritten and the same object is set
     * back on the child.
     */
    public FrameLayout.LayoutParams cameraLayoutParams;
    public FrameLayout.LayoutParams containerLayoutParams;

    public DragVideoRegionCallback dragCallback;

    public interface DragVideoRegionCallback {


    }

    public SSZMediaCameraVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        cameraView = new CameraPreviewView(getContext());
        cameraLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The camera is added first, so the video container added next is drawn on top of it.
        addView(cameraView, cameraLayoutParams);

        videoContainer = new FrameLayout(getContext());
        containerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(videoContainer, containerLayoutParams);

        // Posted so the first arrangement runs after this view is attached, when its size may
        // already be known.
        post(() -> applyLayoutMode(this));

        videoContainer.setOnTouchListener(new VideoContainerTouchListener(this));
    }

    public FrameLayout getVideoContainer() {
        return videoContainer;
    }


    /**
     * 设置布局模式
     */
    @Override
    public void setLayoutMode(int layoutMode) {
        // Hides the container when the mode changes. Only applyLayoutMode makes it opaque again,
        // once the new layout is posted.
        if (this.layoutMode != layoutMode) {
            videoContainer.setAlpha(0);
            this.layoutMode = layoutMode;
            post(() -> applyLayoutMode(this));
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The view itself is never made INVISIBLE or GONE, so it keeps its size; hiding is done
        // only by setting alpha to 0.
        super.setVisibility(VISIBLE);
        setAlpha(visibility == VISIBLE ? 1 : 0);
    }

    @Override
    public int getVisibility() {
        // Mirrors setVisibility: any alpha other than exactly 1 reads as INVISIBLE, and GONE is
        // never returned.
        return getAlpha() == 1 ? VISIBLE : INVISIBLE;
    }

    public double getCurrentY() {
        return this.currentY;
    }

    public float getCameraRatio() {
        return (cameraWidth * 1.0f) / cameraHeight;
    }

    public void setOnDragVideoRegionCallback(DragVideoRegionCallback dragVideoRegionCallback) {
        this.dragCallback = dragVideoRegionCallback;
    }

    public CameraPreviewView getCameraView() {
        return cameraView;
    }

    public int getDuetLayoutMode() {
        return layoutMode;
    }

    // 合拍方向
    public int getDuetVideoDirection() {
            // Derived from where layoutVideos placed the container. In mode 0 it returns 1 when
            // the container sits at x > 0 (right half) and 0 at the left edge. In mode 1 it
            // returns 3 when the container is below the top and 2 at the top; other modes give -1.
            switch (layoutMode) {
                case 0:
                    return videoContainer.getX() > 0 ? 1 : 0;
                case 1:
                    return videoContainer.getY() > 0 ? 3 : 2;
                default:
                    return -1;
            }
    }

    public float getVideoContainerWidthRatio() {
        // Fraction of this view's width covered by the container, e.g. 540 / 1080 = 0.5 in a
        // side-by-side split; NaN or infinite before this view has a width.
        return (videoContainer.getWidth() * 1.0f) / getWidth();
    }

    public float getVideoContainerHeightRatio() {
        return (videoContainer.getHeight() * 1.0f) / getHeight();
    }

    public int getPictureInPictureTop() {
        return pictureInPictureTop;
    }

    public int getPictureInPictureLeft() {
        return pictureInPictureLeft;
    }

    public int getPictureInPictureWidth() {
        return videoContainer.getWidth();
    }

    public int getPictureInPictureHeight() {
        return videoContainer.getHeight();
    }

    public static void applyLayoutMode(final SSZMediaCameraVideoLayout view) {
        // Positions are reset first so offsets left by a previous mode do not carry over; each
        // branch then sets only what it needs.
        view.cameraView.setX(0);
        view.cameraView.setY(0);
        view.videoContainer.setX(0);
        view.videoContainer.setY(0);
        view.cameraView.setAlpha(1);
        switch (view.layoutMode) {
            case 1:
                view.layoutVideos(true);
                break;
            case 0:
                view.layoutVideos(false);
                break;
            case 2:

                int windowWidth = view.getWidth();
                int windowHeight = view.getHeight();
                // Before layout gives this view a size, the window size falls back to b_2.t and
                // b_2.s.
                if (windowWidth <= 0) windowWidth = androidx.cardview.b_2.t(view.getContext());
                if (windowHeight <= 0)
                    windowHeight = androidx.cardview.b_2.s(view.getContext(), false);

                view.cameraLayoutParams.width = LayoutParams.MATCH_PARENT;
                view.cameraLayoutParams.height = LayoutParams.MATCH_PARENT;
                view.cameraView.setLayoutParams(view.cameraLayoutParams);

                view.cameraWidth = windowWidth;
                view.cameraHeight = windowHeight;


                // When videoHeight is 0 this ratio is NaN for a zero width (portrait box) or
                // infinite for a positive width (landscape box).
                float videoRatio = (view.videoWidth * 1f) / view.videoHeight;
                windowWidth = windowWidth <= 0 ? androidx.cardview.b_2.t(view.getContext()) : windowWidth;
                // Portrait box is 32% of the width with a 9:16 shape, e.g. 1080 gives 345 by 613.
                // A landscape video (ratio above 1) gets half the width at 16:9 instead, 540 by
                // 303.
                int videoContainerWidth = (int) (windowWidth * 0.32f);
                int videoContainerHeight = (int) (videoContainerWidth * 16f / 9f);

                if (videoRatio > 1) {
                    videoContainerWidth = (int) (windowWidth * 0.5f);
                    videoContainerHeight = (int) (videoContainerWidth * 9 / 16f);

                }

                // The camera keeps filling the view while the container floats over it at
                // pictureInPictureLeft and pictureInPictureTop.
                view.containerLayoutParams.width = videoContainerWidth;
                view.containerLayoutParams.height = videoContainerHeight;

                view.videoContainer.setX(view.pictureInPictureLeft);
                view.videoContainer.setBackgroundColor(Color.BLUE);
                view.videoContainer.setY(view.pictureInPictureTop);
                view.videoContainer.setLayoutParams(view.containerLayoutParams);


                break;
            case 3:
                // Mode 3 keeps the camera laid out at full size but fully transparent, so only the
                // container shows.
                view.cameraView.setAlpha(0);
                view.cameraWidth = view.getWidth();
                view.cameraHeight = view.getHeight();
                view.cameraLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.cameraLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                view.cameraView.setLayoutParams(view.cameraLayoutParams);
                view.containerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.containerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                view.videoContainer.setLayoutParams(view.containerLayoutParams);
                break;
            case -1:
                view.cameraWidth = view.getWidth();
                view.cameraHeight = view.getHeight();
                view.cameraLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.cameraLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                view.cameraView.setLayoutParams(view.cameraLayoutParams);
                view.containerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Both width and height are reset to fill the view.
                view.containerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                view.videoContainer.setLayoutParams(view.containerLayoutParams);
                break;
            default:
                break;
        }

        // The callback must be a CameraFragment; any other implementation makes the casts below
        // throw ClassCastException.
        if (view.dragCallback != null) {
            if (view.layoutMode == 1) {
                ((CameraFragment) view.dragCallback).onDragVideoRegion(view.currentY, false);
            } else {
                ((CameraFragment) view.dragCallback).onDragVideoRegion(0.5, false);
            }
        }

        // Posted so the container turns opaque only after the new layout params take effect,
        // ending the hiding started in setLayoutMode.
        view.post(() -> view.videoContainer.setAlpha(1));
    }

    public final void layoutVideos(boolean vertical) {
        int windowWidth = getWidth();
        int windowHeight = getHeight();

        if (windowWidth <= 0) windowWidth = androidx.cardview.b_2.t(getContext());
        if (windowHeight <= 0) windowHeight = androidx.cardview.b_2.s(getContext(), false);

        // Halves of the window: a vertical split gives the camera the full width and half the
        // height, a side-by-side split half the width with a 9:16 height.
        float dx = windowWidth / 2F, dy = windowHeight / 2F;
        if (dx < 0) dx = androidx.cardview.b_2.t(getContext()) / 2F;
        if (dy < 0) dy = androidx.cardview.b_2.s(getContext(), false) / 2F;

        // For a 1080x1920 view, vertical gives 1080x960; side by side gives 540x960, centred at y
        // = (1920 - 960) / 2 = 480.
        cameraWidth = vertical ? windowWidth : dx;
        cameraHeight = vertical ? dy : (16F * dx / 9F);

        cameraLayoutParams.width = (int) cameraWidth;
        cameraLayoutParams.height = (int) cameraHeight;
        cameraView.setLayoutParams(cameraLayoutParams);

        // The container always gets exactly the camera's size, so the two halves are equal.
        containerLayoutParams.width = (int) cameraWidth;
        containerLayoutParams.height = (int) cameraHeight;
        videoContainer.setLayoutParams(containerLayoutParams);

        if (vertical) {
            // With cameraOffsetY > 0 the camera moves down by that offset and the container takes
            // the top; otherwise the camera stays at the top and the container starts at dy.
            cameraView.setY(cameraOffsetY);
            videoContainer.setY(cameraOffsetY > 0 ? 0 : dy);
        } else {
            cameraView.setX(cameraOffsetX);
            cameraView.setY((windowHeight - cameraHeight) / 2F);
            videoContainer.setX(cameraOffsetX > 0 ? 0 : dx);
            videoContainer.setY((windowHeight - cameraHeight) / 2F);
        }

    }

}
