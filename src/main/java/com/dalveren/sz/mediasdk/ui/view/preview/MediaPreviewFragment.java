/*
 * Shows one local media item passed in the fragment arguments. Type code 1 builds a zoomable
 * PhotoView loaded through a size-capped Picasso request. Type code 2 builds a player view sized
 * to the preview dimensions. onResume attaches a controller looked up in WrapperManager by the
 * host activity's tag and then starts or pauses playback. onDestroyView resets and detaches the
 * player. playerView stays null for images and other types, so every playback method is then a
 * no-op.
 */
package com.dalveren.sz.mediasdk.ui.view.preview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.ImageUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.StringUtils;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZMediaTemplateFullscreenPreviewActivity;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZNewMediaPreviewActivity;
import com.dalveren.sz.mediasdk.ui.util.ScreenRatioUtils;
import com.dalveren.sz.mediasdk.util.WrapperManager;
import com.dalveren.sz.mediasdk.widget.photoview.PhotoView;
import com.dalveren.sz.wrapper.PlayerController;
import com.dalveren.sz.wrapper.SSZExoPlayerWrapperView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class MediaPreviewFragment extends Fragment {

    private SSZExoPlayerWrapperView playerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without arguments or a media entry, the default Fragment view is returned.
        if (getArguments() != null) {
            SSZLocalMedia media = getArguments().getParcelable("SSZPreviewFragment");
            if (media == null) {
                return super.onCreateView(inflater, container, savedInstanceState);
            }
            Context context = inflater.getContext();
            FrameLayout root = new FrameLayout(context);

            // Any other type code returns the empty FrameLayout.
            if (MediaFileUtils.getMediaTypeByMime(media.getMimeType()) == 1) {

                PhotoView photoView = new PhotoView(context);
                root.addView(photoView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER_HORIZONTAL
                ));

                loadScaledImage(context,photoView,media.getCoverPath());

            } else if (MediaFileUtils.getMediaTypeByMime(media.getMimeType()) == 2) {

                playerView = new SSZExoPlayerWrapperView(context);
                playerView.setVideoPath(media.getCoverPath());
                playerView.loadCover(media.getCoverPath(), true);
                playerView.setTouchEnabled(false);
                playerView.setLoadingEnabled(false);
                playerView.setStartPlayWithCache(false);

                root.addView(playerView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER
                ));
                // The params are replaced after addView so the player takes the preview width and
                // height while staying centred.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                params.width = ScreenRatioUtils.getPreviewWidth(getActivity());
                params.height = ScreenRatioUtils.getPreviewHeight(getActivity());
                playerView.setLayoutParams(params);
            }
            return root;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (playerView != null) {
            playerView.resetAndDetach();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.play();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayback();
    }

    /**
     * The shared controller is attached before playback is touched. A started player is then
     * paused; otherwise playback starts.
     */
    public void resumePlayback() {
        if (playerView != null) {
            attachPlayerCache();
            if (playerView.isStarted()) {
                playerView.pausePlayer();
            } else {
                playerView.startPlay();
            }
        }
    }

    public void stopPlayback() {
        if (playerView != null) {
            playerView.stopPlayer();
        }
    }

    /**
     * The controller is chosen by the host activity type; any other host passes null to setPlayer.
     */
    private void attachPlayerCache() {
        if (playerView != null) {
            PlayerController controller = null;
            if (getActivity() instanceof SSZMediaTemplateFullscreenPreviewActivity) {
                controller = WrapperManager.getInstance().getWrapper(SSZMediaTemplateFullscreenPreviewActivity.TAG);
            } else if (getActivity() instanceof SSZNewMediaPreviewActivity) {
                controller = WrapperManager.getInstance().getWrapper(SSZNewMediaPreviewActivity.TAG);
            }
            playerView.setPlayer(controller);
        }
    }

    /**
     * Loads the image capped at 2500px on its longer side; a path that strIsNull rejects loads
     * nothing.
     */
    private void loadScaledImage(Context context, ImageView imageView, String path) {
        if (!StringUtils.strIsNull(path)) {
            int imgW = 0;
            int imgH = 0;
            int maxLength = 2500;
            int targetWidth = 0;
            int targetHeight = 0;
            boolean rotated = false;

            int orientation = ImageUtils.getExifOrientation(path);
            // A 90 or 270 EXIF rotation means the stored width and height are swapped relative to
            // display.
            switch (orientation) {
                case 90:
                case 270:
                    rotated = true;
                    break;
                case 0:
                default:
                    rotated = false;
                    break;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Only the dimensions are read here; no pixels are decoded.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);

            if (rotated) {
                imgW = bounds.outHeight;
                imgH = bounds.outWidth;
            } else {
                imgW = bounds.outWidth;
                imgH = bounds.outHeight;
            }

            // Scales the longer side to 2500 and the other side proportionally. For example,
            // 4000×3000 becomes 2500×1875, and 3000×5000 becomes 1500×2500. Square images and
            // images within the limit leave both targets at 0.
            if (imgW > imgH && imgW > maxLength) {
                targetWidth = maxLength;
                targetHeight = imgH * maxLength / imgW;
            } else if (imgW < imgH && imgH > maxLength) {
                targetHeight = maxLength;
                targetWidth = imgW * maxLength / imgH;
            }

            // A zero target means no resize, so the image loads at full size.
            if (targetHeight == 0 || targetWidth == 0) {
                RequestCreator creator = SSZMediaPicasso.with(context)
                        .load(ImageUtils.getLoadPath(path));
                creator.priority(Picasso.Priority.HIGH);

                creator.into(imageView);
            } else {
                RequestCreator creator = SSZMediaPicasso.with(context)
                        .load(ImageUtils.getLoadPath(path));
                creator.priority(Picasso.Priority.HIGH);

                creator.resize(targetWidth, targetHeight);
                // Prevents Picasso from enlarging an image smaller than the target.
                creator.onlyScaleDown();
                creator.into(imageView);
            }
        }
    }
}
