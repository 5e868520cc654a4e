/*
 * Shows either a still image or a video in one frame, switched by mediaType (0 after setImagePath,
 * 1 after setVideo), and hides the view of the other kind. Images load through Picasso, are
 * downscaled so the long side is at most 2500 px, and are then sized to the preview width and
 * centred vertically in the preview height. Videos go to the wrapped video view. A background task
 * reads the rotation-corrected size and the duration from the file into volatile fields that the
 * getters expose, so those values keep their earlier contents (zero at first) until the task
 * finishes. Touches are consumed, and on release the vertical fling velocity is passed to the
 * FlingListener.
 */
package com.dalveren.sz.mediasdk.photoedit.editor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import bolts.Task;

import com.dalveren.sz.mediaplayer.MediaPlayerFacade;
import com.dalveren.sz.mediaplayer.view.SSZMediaVideoPlayerView;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.ImageUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.StringUtils;
import com.dalveren.sz.mediasdk.ui.util.ScreenRatioUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.concurrent.Callable;

public class MediaPreviewLayout extends FrameLayout {

  private ImageView imageView;
  private SSZWrapVideoView videoView;
  private View rootView;
  /**
   * 0 for image mode, 1 for video mode; showVideo, resumeVideo and prepare do nothing unless it is
   * 1.
   */
  private int mediaType;

  /**
   * Obtained lazily on the first touch and recycled and nulled in release, so a later touch
   * obtains a fresh one.
   */
  private VelocityTracker velocityTracker;
  public FlingListener scrollListener;

  private String videoPath;
  /**
   * Written on a background thread by loadVideoInfo and read through the getters on other threads;
   * volatile makes each write visible to those readers.
   */
  private volatile int duration;
  private volatile int mVideoWidth;
  private volatile int mVideoHeight;
  /**
   * Transform values stored by loadVideoInfo; mScale also drives getScaleVideoWidth and
   * getScaleVideoheight, while the others are only returned by their getters.
   */
  private float mPivotx = 0.5f;
  private float mPivoty = 0.5f;
  private float mScale = 1f;
  private float mAngle = 0f;
  /**
   * Read in layoutImage when an image finishes loading, so it must be set before that load
   * completes to take effect.
   */
  private boolean scaleImageInside;
  private FrameLayout videoContainer;
  private boolean mediaMove;

  public interface FlingListener {

    void onVelocity(int velocity);
  }

  public MediaPreviewLayout(Context context) {
    this(context, null);
  }

  public MediaPreviewLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);

  }

  public MediaPreviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initView();
  }

  private void initView() {
    rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_media_preview, this, true);
    imageView = (ImageView) rootView.findViewById(IdRes.iv_preview_image);
    videoView = (SSZWrapVideoView) rootView.findViewById(IdRes.video_view);
    videoContainer = (FrameLayout) rootView.findViewById(IdRes.fl_video_container);
    setClipChildren(false);

    setClipToPadding(false);

    setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        if (velocityTracker == null) {
          velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        // Returning true below keeps this view receiving the rest of the gesture after
        // ACTION_DOWN, which the velocity reading at ACTION_UP depends on.
        if (event.getAction() == MotionEvent.ACTION_UP) {
          // Units of 1000 give the velocity in pixels per second; getYVelocity(0) reads pointer id
          // 0, and positive values mean downward motion.
          velocityTracker.computeCurrentVelocity(1000);
          if (null != scrollListener) {
            scrollListener.onVelocity((int) velocityTracker.getYVelocity(0));
          }
        }
        return true;
      }
    });
  }

  public int getmDuration() {
    return duration;
  }

  public int getmVideoWidth() {
    return mVideoWidth;
  }

  public int getmVideoHeight() {
    return mVideoHeight;
  }

  public float getmPivotx() {
    return mPivotx;
  }

  public float getmPivoty() {
    return mPivoty;
  }

  public float getmScale() {
    return mScale;
  }

  public float getmAngle() {
    return mAngle;
  }

  public boolean isPlaying() {
    return videoView.isPlaying();
  }

  public void release() {
    videoView.release();
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  public void pause() {
    if (videoView != null) {
      videoView.pause();
    }
  }

  public void showVideo() {
    // In image mode the call is ignored, so the video view stays hidden.
    if (mediaType == 1) {
      videoView.setVisibility(View.VISIBLE);
      videoView.start();
    }
  }

  public void resumeVideo() {
    if (mediaType == 1) {
      videoView.resume();
    }
  }

  public void seekTo(int position) {
    videoView.seekTo(position);
  }

  /**
   * On a null or empty path only the visibility changes; the previous path and the values loaded
   * from it remain.
   */
  public void setVideo(String videoPath, boolean autoPlay, float pivotx, float pivoty, float scale,
      float angle) {
    mediaType = 1;
    imageView.setVisibility(GONE);
    videoView.setVisibility(View.VISIBLE);
    if (!StringUtils.strIsNull(videoPath)) {
      this.videoPath = videoPath;
      //是否单次播放
      videoView.setVideoPath(videoPath, autoPlay);
      videoView.prepare();
      // Runs after setVideoPath has stored the videoPath field, which the background task reads.
      loadVideoInfo(pivotx, pivoty, scale, angle);
    }
  }

  /**
   * Video mode with the edit page's source: it plays when started, not when prepared, and starts
   * silent when {@code muted}.
   */
  public void setVideoSource(String videoPath, boolean muted, float pivotx, float pivoty,
      float scale, float angle) {
    // autoPlay is false, so playback waits for an explicit start such as showVideo.
    setVideo(videoPath, false, pivotx, pivoty, scale, angle);
    if (muted) {
      mute();
    }
  }

  public void prepare() {
    if (mediaType == 1) {
      videoView.prepare();
    }
  }

  public void mute() {
    videoView.setVolume(0f);
  }

  public void unmute() {
    videoView.setVolume(1f);
  }

  public void stopVideo() {
    if (videoView != null) {
      videoView.stop();
    }
  }

  public void setAutoPlay(boolean autoReplay) {
    videoView.setAutoReplay(autoReplay);
  }

  public void setImagePath(final String imagePath) {
    mediaType = 0;
    imageView.setVisibility(VISIBLE);
    videoView.setVisibility(GONE);
    if (!StringUtils.strIsNull(imagePath)) {
      // The width and height are swapped for 90 or 270 degrees so the limits apply to the image as
      // it is displayed; the bounds-only decode reads the header without loading any pixels.
      int orientation = ImageUtils.getExifOrientation(imagePath);
      boolean portrait = orientation == 90 || orientation == 270;
      BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(imagePath, opts);
      int srcWidth = portrait ? opts.outHeight : opts.outWidth;
      int srcHeight = portrait ? opts.outWidth : opts.outHeight;
      final int maxWidth = 2500;
      final int maxHeight = 2500;
      int resizeWidth = 0;
      int resizeHeight = 0;
      // Example: 4000x3000 gives 2500x1875 and 3000x4000 gives 1875x2500. A square source, or one
      // within the limits, matches neither branch and loads unresized.
      if (srcWidth > srcHeight && srcWidth > maxWidth) {
        resizeWidth = maxWidth;
        resizeHeight = srcHeight * maxWidth / srcWidth;
      } else if (srcWidth < srcHeight && srcHeight > maxHeight) {
        resizeWidth = srcWidth * maxHeight / srcHeight;
        resizeHeight = maxHeight;
      }
      if (resizeWidth != 0 && resizeHeight != 0) {
        RequestCreator creator = SSZMediaPicasso.with(getContext())
            .load(ImageUtils.getLoadPath(imagePath));
        creator.priority(Picasso.Priority.HIGH);
        creator.resize(resizeWidth, resizeHeight);
        // Keeps Picasso from enlarging a decoded image that is already smaller than the resize
        // target.
        creator.onlyScaleDown();
        creator.into(imageView, new Callback() {
          @Override
          public void onSuccess() {
            // Sizing uses the intrinsic size of the loaded drawable; onError leaves the image view
            // and its layout unchanged.
            int width = imageView.getDrawable().getIntrinsicWidth();
            int height = imageView.getDrawable().getIntrinsicHeight();
            layoutImage(width, height);
          }

          @Override
          public void onError() {
          }
        });
      } else {
        RequestCreator creator = SSZMediaPicasso.with(getContext())
            .load(ImageUtils.getLoadPath(imagePath));
        creator.priority(Picasso.Priority.HIGH);
        creator.into(imageView, new Callback() {
          @Override
          public void onSuccess() {
            //获取图片宽高
            int width = imageView.getDrawable().getIntrinsicWidth();
            int height = imageView.getDrawable().getIntrinsicHeight();
            layoutImage(width, height);
          }

          @Override
          public void onError() {
          }
        });
      }
    }
  }

  /**
   * Width is always the preview width. Height is the full preview height when scaleImageInside is
   * set, otherwise it follows the image aspect ratio. The view is then offset so it is centred in
   * the preview height. Example: with a 1080x1920 preview and a 1000x500 image, the height becomes
   * 540 and y becomes (1920 - 540) / 2 = 690; an image taller than the preview gets a negative y.
   */
  private void layoutImage(int width, int height) {
    LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
    layoutParams.width = ScreenRatioUtils.getPreviewWidth(getContext());
    int i = ScreenRatioUtils.getPreviewHeight(getContext());
    if (scaleImageInside) {
      layoutParams.height = i;
    } else {
      // 按图片长款设置
      layoutParams.height = ScreenRatioUtils.getPreviewWidth(getContext()) * height / width;
    }
    imageView.setLayoutParams(layoutParams);
    float pivotY = (float) (i - layoutParams.height) / 2;
    imageView.setY(pivotY);
  }

  public void setMediaMove(boolean mediaMove) {
    this.mediaMove = mediaMove;
  }

  public void setScaleImageInside(boolean scaleImageInside) {
    this.scaleImageInside = scaleImageInside;
  }

  public void setSeekWhenPrepared(int seekToMillis) {
    videoView.setSeekWhenPrepared(seekToMillis);
  }

  public void setVideoEventListener(VideoEventListener videoEventListener) {
    videoView.setVideoEventListener(videoEventListener);
  }

  public void setVolume(float volume) {
    if (videoView != null) {
      videoView.setVolume(volume);
    }
  }

  public void setiScrollListener(FlingListener iScrollListener) {
    this.scrollListener = iScrollListener;
  }

  public void reset() {
    if (videoView != null) {
      videoView.reset();
    }
  }

  public SSZMediaVideoPlayerView getVideoView() {
    return videoView.getVideoView();
  }

  /**
   * The transform fields are set synchronously, while the file metadata is read on a Bolts
   * background thread, so the callers of the size and duration getters may still see old values
   * just after setVideo returns.
   */
  private void loadVideoInfo(final float pivotx, final float pivoty, final float scale,
      final float angle) {
    mPivotx = pivotx;
    mPivoty = pivoty;
    mScale = scale;
    mAngle = angle;
    Task.callInBackground(new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
          // The retriever is released in the finally block, so it is freed even when a metadata
          // value fails to parse.
          r.setDataSource(videoPath);
          int videoRotation = 0;

          // The rotation key needs API 17; on older versions, or when it cannot be parsed, the
          // rotation stays 0 and the width and height are not swapped.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
              videoRotation = Integer
                  .parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            } catch (Exception e) {
              //ignore 无法通过metadaRetriever获取则取为0
            }

          }

          String widthStr = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
          String heightStr = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
          duration = Integer
              .valueOf(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
          int width, height;
          // Stored dimensions follow the displayed orientation: a 1920x1080 stream tagged with
          // rotation 90 is recorded as 1080x1920.
          if (videoRotation == 90 || videoRotation == 270) {
            width = Integer.valueOf(heightStr);
            height = Integer.valueOf(widthStr);
          } else {
            width = Integer.valueOf(widthStr);
            height = Integer.valueOf(heightStr);
          }
          mVideoWidth = width;
          mVideoHeight = height;
          return null;
        } finally {
          r.release();
        }
      }
    });
  }

  /**
   * Measured width times mScale, so it is 0 before layout; for example, 720 measured at scale 1.5
   * gives 1080.
   */
  public int getScaleVideoWidth() {
    if (videoView != null) {
      return (int) (videoView.getMeasuredWidth() * mScale);
    }
    return 0;
  }

  public int getScaleVideoheight() {
    if (videoView != null) {
      return (int) (videoView.getMeasuredHeight() * mScale);
    }
    return 0;
  }

  public MediaPlayerFacade getPlayer() {
    return videoView.getPlayer();
  }

  public int getCurrentPosition() {
    return videoView.getCurrentPosition();
  }

  public int getCurrentState() {
    return videoView.getCurrentState();
  }
}
