/*
 * Shows a video as a horizontal strip of thumbnails in a RecyclerView, with a RangeSeekBarView
 * laid over it for choosing a trim range. Every time the view reports is a pixel position turned
 * into milliseconds: rangeStart + averageMsPerPx × (scrollPos + a thumb or line offset). Scroll
 * and seek-bar events feed that value to a FrameViewListener as seeks, range updates and
 * time-label text. Call setRepeatMode before initFromParams, then call initFromParams before
 * createRangeSeekBar and extractThumbnails, because they read frameCount, totalDuration and
 * averageMsPerPx from it. setRangeBounds supplies the rangeStart and rangeEnd that every
 * conversion adds and clamps against.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.utils.ThumbnailLoader;
import com.dalveren.sz.mediasdk.trim.utils.ValueCallback2;
import com.dalveren.videorecorder.videoprocessor.VideoProcessorUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;

public class MediaTrimFrameView extends RelativeLayout {

  private FrameLayout thumbContainer;
  private LinearLayout seekBarContainer;
  private TextView timeText;
  private View leftPadding;
  private View rightPadding;
  private RelativeLayout brMenuLayout;
  private ImageView brButton;
  private MediaTrimHighlightView highlightView;
  private RecyclerView recyclerView;
  private RangeSeekBarView rangeSeekBar;
  /**
   * Length of the source between its left and right range, set by initFromParams; it decides which
   * of the three layout branches is used.
   */
  private long duration; // duration of the sliceable range
  /**
   * Number of full-width cells the source spans; above 9 the strip scrolls and maxScrollPos
   * becomes positive.
   */
  private int frameCount;
  /**
   * Cell count handed to the adapter; one more than frameCount when a narrower last cell of
   * lessWidth pixels is needed.
   */
  private int displayCount;
  /**
   * Pixel width of the partial last cell when the source does not fill a whole number of cells.
   */
  private int lessWidth;
  /**
   * Time the full seek-bar width stands for: the source length, or maxTrimTime when the source is
   * longer or repeat mode is on.
   */
  private long totalDuration; //duration of the |[         ]|
  private long seekStartTime;
  private long lastSeekPos;
  private long rangeStart; // start time of the slideable range on time axis
  private long rangeEnd; // end time of the slideable range on time axis
  /**
   * Upper clamp for scrollPos in pixels; 0 means no clamp, because every frame fits on screen.
   */
  private float maxScrollPos;  //the max scroll pos
  /**
   * Horizontal scroll of the strip in pixels; it is added to every thumb offset before conversion
   * to milliseconds.
   */
  private float scrollPos = 0;
  private float lastScrollPos;
  private int scrollThreshold;
  /**
   * Milliseconds per pixel; set in initFromParams and overwritten once the seek bar reports its
   * real thumb travel width.
   */
  private float averageMsPerPx;
  private int sidePadding;
  private int frameWidthPx; //width of single visual frame cell
  private int frameGapPx; //gap length between each visual frame cell
  private boolean isOverMaxDuration;
  private TrimVideoParams trimParams;
  private long minTrimTime = 3000L;
  private long maxTrimTime = 60000L;
  private long curLeftPos;
  private long curRightPos;
  private ThumbnailLoader frameExtractor;
  private VideoFrameAdapter frameAdapter;
  FrameViewListener listener;
  /**
   * Read once from the styled attributes; when false the strip can neither scroll nor overscroll.
   */
  private final boolean overscrollEnabled;
  private boolean repeatMode = false;
  /**
   * How many copies of a short source fill maxTrimTime in repeat mode; it divides frameCount in
   * getTargetCounts.
   */
  private int repeatCount = 0;
  /**
   * True after a thumb seek or position dispatch and false after a line seek or resumeSeekBar;
   * seekToRangeStart passes it to resumeAnimation.
   */
  private boolean seekFromUser;
  private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

  /**
   * Turns seek-bar callbacks into seeks, time-label updates and range notifications for the
   * listener.
   */
  private final RangeSeekBarView.OnRangeSeekBarChangeListener rangeSeekListener = new RangeSeekBarView.OnRangeSeekBarChangeListener() {
    @Override
    public void onRangeChanged(long progress, long minValue, long maxValue,
        RangeSeekBarView.Thumb thumb, boolean isDragByUser, boolean isForeground) {
      // A null thumb means no thumb moved, so only the label may refresh, and only when the
      // listener asks for it.
      if (thumb != null) {
        if (thumb.equals(RangeSeekBarView.Thumb.MIN)) {
          seekToLeftThumb(false, isDragByUser);
          updateTimeTextFromRange();
        } else if (thumb.equals(RangeSeekBarView.Thumb.MAX)) {
          seekToRightThumb(isDragByUser);
          updateTimeTextFromRange();
        } else if (thumb.equals(RangeSeekBarView.Thumb.LINE)) {
          // A line move seeks the player but leaves the label alone, because the selected span has
          // not changed.
          seekToLinePosition(isDragByUser);
        }

        if (listener != null) {
          listener.onRangeChanged(thumb, isForeground);
        }
      } else {
        if (listener != null && listener.shouldUpdateTime()) {
          updateTimeTextFromRange();
        }
      }
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBarView seekBar, long minValue, long maxValue,
        int deltaPosition, boolean byUser, boolean isDragging, RangeSeekBarView.Thumb thumb) {
      // The listener can veto the limit toasts by returning true from onRangeLimit;
      // notifyRangeChanged runs either way.
      boolean allow = true;
      if (listener != null) {
        allow = !listener.onRangeLimit(minValue, maxValue, byUser, isDragging, thumb);
      }
      if (allow) {
        if (byUser) {
          // The minimum toast is shown for user moves and the maximum toast only while dragging a
          // source longer than maxTrimTime; a LINE thumb never shows either.
          int seconds = (int) (minTrimTime / 1000L);

          if (thumb != RangeSeekBarView.Thumb.LINE) {
            Toast.makeText(getContext(), ResourceHelper
                    .getString(StringKeys.minTimeToast,seconds),
                Toast.LENGTH_SHORT).show();
          }
        } else if (isOverMaxDuration && isDragging) {
          int seconds = (int) (maxTrimTime / 1000L);
          if (thumb != RangeSeekBarView.Thumb.LINE) {
            Toast.makeText(getContext(), ResourceHelper
                    .getString(StringKeys.maxTimeToast,seconds),
                Toast.LENGTH_SHORT).show();
          }
        }
      }
      notifyRangeChanged();
    }

    @Override
    public void onMaxThumbReleasedWhilePaused() {
      dispatchCurrentPosition();
    }

    @Override
    public void onMinThumbReleased(boolean compound) {
      seekToLeftThumb(compound, false);
    }

    @Override
    public void onMaxThumbReleased(boolean compound) {
      seekToRightThumb(false);
    }

    @Override
    public void onLineAnimationRepeat() {
      seekToLeftThumb(true, false);
    }

    @Override
    public void onMaxPositionReady(float maxThumbWidth) {
      if (maxThumbWidth > 0) {
        // Recomputes the scale from the thumb's real travel width; for example, 20000 ms over 800
        // px gives 25 ms per pixel, replacing the estimate from initFromParams.
        averageMsPerPx = totalDuration * 1f / maxThumbWidth;
        MediaLog.d("MediaTrimFrameView", " MediaTrimmer onSizeChanged mAverageMsPx = " + averageMsPerPx
            + " ,maxThumbWidth=" + maxThumbWidth

        );
      }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBarView.Thumb thumb) {
      if (listener != null) {
        listener.onThumbPressed(thumb);
      }
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBarView.Thumb thumb) {
      if (listener != null) {
        listener.onThumbReleased(thumb);
      }
    }
  };

  /**
   * Keeps scrollPos in step with the RecyclerView, so that the range and the left-thumb seek
   * follow the scrolled strip.
   */
  private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);

      if (rangeSeekBar == null) {
        return;
      }

      // The pixel offset is rebuilt from the first visible child rather than summed from dx, so it
      // stays correct after scrollToPositionWithOffset.
      int positionOffset = computeScrollPixels();
      scrollPos = positionOffset;

      // A move smaller than scrollThreshold pixels from the last handled offset is ignored;
      // lastScrollPos only advances when a move is handled.
      if (Math.abs(lastScrollPos - scrollPos) < scrollThreshold) {
        return;
      }

      MediaLog.i("MediaTrimFrameView", "scrollPos = " + scrollPos);

      if (scrollPos >= 0) {
        // Clamps to 0..maxScrollPos; with maxScrollPos 0 only the lower bound applies.
        scrollPos = Math.max(0, scrollPos);
        if(maxScrollPos > 0) {
          scrollPos = Math.min(scrollPos, maxScrollPos);
        }
        // The range is updated before the seek, so listeners see the new span before the player
        // moves to its start.
        notifyRangeChanged();
        seekToLeftThumb(false, false);
      }

      lastScrollPos = positionOffset;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      // Stored before any other work, so that getScrollState gives callers the new state from the
      // listener callbacks below.
      scrollState = newState;
      super.onScrollStateChanged(recyclerView, newState);

      MediaLog.d("MediaTrimFrameView", "newState = " + newState);

      if (rangeSeekBar != null) {
        if (RecyclerView.SCROLL_STATE_IDLE == newState) {
          // When scrolling settles, a final left-thumb seek is sent with isDrag true.
          seekToLeftThumb(false, true);
        }
        rangeSeekBar.updateLineVisibility(newState);
        if (listener != null) {
          listener.onScrollStateChange(newState, rangeSeekBar.isPlayStateWhenDrag());
        }
      }
    }
  };

  /**
   * Works out total scroll in pixels from the first visible item. The formula treats item 0 as
   * sidePadding wide and every later item as wide as the visible one. For example, position 3 with
   * width 99, sidePadding 94 and left -40 gives 2×99+94+40 = 332.
   */
  private int computeScrollPixels() {
    int scrollPixels = 0;

    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    int position = layoutManager.findFirstVisibleItemPosition();
    View child = layoutManager.findViewByPosition(position);
    int widthPx = child.getWidth();
    int left = child.getLeft();

    MediaLog.i("MediaTrimFrameView", "position = " + position + "    left = " + left);

    if (position == 0) {
      scrollPixels = Math.abs(child.getLeft());
    } else {
      scrollPixels = (position - 1) * widthPx + sidePadding * 1 - child.getLeft();
    }
    return scrollPixels;
  }

  /**
   * Receives decoded thumbnails; the weak reference lets the view be collected while a decode is
   * still running.
   */
  private static class ThumbLoadCallback implements ValueCallback2<Bitmap, Integer> {

    private WeakReference<MediaTrimFrameView> viewRef;

    public ThumbLoadCallback(MediaTrimFrameView view) {
      this.viewRef = new WeakReference<>(view);
    }

    // in repeat mode the remaining cells reuse the frames already decoded
    private void schedulePendingFrames() {
      // Does nothing unless the view is alive and in repeat mode, since only then are there cells
      // without decoded frames.
      MediaTrimFrameView view = viewRef.get();
      if (view == null || !view.repeatMode) {
        return;
      }

      final int availableFrameCount = view.getTargetCounts();
      // Cells from the decoded count up to frameCount copy frame index modulo the decoded count,
      // spaced 100 ms apart. With 3 decoded of 9, cells 3..8 take frames 0,1,2,0,1,2 at 100..600
      // ms.
      for (int pendingIndex = availableFrameCount; pendingIndex < view.frameCount; pendingIndex++) {
        final int targetIndex = pendingIndex;
        ThreadExecutors.getInstance().postDelayed(new Runnable() {
          @Override
          public void run() {
            view.frameAdapter
                .updateFrame(1, targetIndex,
                    view.frameAdapter.getFrame(targetIndex % availableFrameCount).getBitmap());
          }
        }, (pendingIndex - availableFrameCount + 1) * 100);
      }
    }

    @Override
    public void accept(final Bitmap bitmap, final Integer index) {

      if (viewRef.get() == null) {
        return;
      }
      final MediaTrimFrameView view = viewRef.get();
      // A null bitmap is dropped, so that cell keeps whatever the adapter already holds.
      if (null != bitmap) {
        ThreadExecutors.getInstance().postDelayed(new Runnable() {
          @Override
          public void run() {
            view.frameAdapter.updateFrame(1, index, bitmap);

            // The last decoded index triggers the finishing step: repeat fill in repeat mode, or
            // otherwise filling the narrow last cell and a full adapter refresh posted to the
            // RecyclerView.
            if (view.repeatMode && index == view.getTargetCounts() - 1) {
              schedulePendingFrames();
            } else if (view.frameAdapter.getLastFrameWidth() > 0
                && index == view.getTargetCounts() - 1) {
              view.frameAdapter.fillLastFrame();
              view.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                  view.frameAdapter.notifyDataSetChanged();
                }
              });
            }
          }
        }, 0);
      }

    }
  }

  public MediaTrimFrameView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The overscroll flag is read first because initRecyclerView, reached through initView, depends
   * on it.
   */
  public MediaTrimFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The same value is passed as both default style attribute and default style resource.
    TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, TrimStyleable.attributeIds,
        defStyleAttr, defStyleAttr);
    overscrollEnabled = typedArray.getBoolean(TrimStyleable.attrIndex, true);
    typedArray.recycle();
    initView(context);
  }

  /**
   * Inflates the layout into this view and looks up the child views; initLayoutSize must run
   * before initRecyclerView because the adapter is built with sidePadding.
   */
  public void initView(Context context) {

    LayoutInflater inflater = LayoutInflater.from(getContext());
    View v = inflater.inflate(LayoutIds.mediaTrimFrame, MediaTrimFrameView.this, true);
    thumbContainer = (FrameLayout) v.findViewById(IdRes.thumbContainer);
    seekBarContainer = (LinearLayout) v.findViewById(IdRes.seekBarContainer);
    timeText = (TextView) v.findViewById(IdRes.timeText);
    leftPadding = v.findViewById(IdRes.leftPadding);
    rightPadding = v.findViewById(IdRes.rightPadding);

    brMenuLayout = (RelativeLayout) v.findViewById(IdRes.brMenuLayout);
    brButton = (ImageView) v.findViewById(IdRes.brButton);

    highlightView = (MediaTrimHighlightView) v.findViewById(IdRes.highlightView);


    this.initLayoutSize(context);
    this.initRecyclerView();
  }


  /**
   * Sizes nine cells to the screen width minus two 31 dp thumb widths. For example, 1080 px at
   * density 3 gives (1080−186)/9 = 99 px cells and a 12 px gap.
   */
  private void initLayoutSize(Context context) {

    sidePadding = ScreenUtils.dip2px(getContext(), 31);
    int thumbViewWidth = ScreenUtils.dip2px(getContext(), 31);
    int controlViewLeftRightMargin = ScreenUtils.dip2px(getContext(), 11);

    frameGapPx =  ScreenUtils.dip2px(getContext(), 4);
    frameWidthPx = (ScreenUtils.getScreenWidth(getContext()) - thumbViewWidth * 2) / 9;

    {
      //spread the pixels left over by the 9 frame cells onto both sides
      int lastPxSpace =
          (ScreenUtils.getScreenWidth(getContext()) - thumbViewWidth * 2) % 9 / 2;
      if (lastPxSpace != 0) {
        sidePadding += lastPxSpace;
        {
          int gradientWidth = ScreenUtils.dip2px(getContext(), 20);
          LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftPadding
              .getLayoutParams();
          layoutParams.width = gradientWidth + lastPxSpace;
          leftPadding.setLayoutParams(layoutParams);
        }
        {
          LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightPadding
              .getLayoutParams();
          layoutParams.width = ScreenUtils.dip2px(getContext(), 20) + lastPxSpace;
          rightPadding.setLayoutParams(layoutParams);
        }
      }
    }

    frameExtractor = new ThumbnailLoader();
  }

  private void initRecyclerView() {
    recyclerView = findViewById(IdRes.recyclerView);
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
          @Override
          public boolean canScrollHorizontally() {
            return overscrollEnabled;
          }
        };
    recyclerView.setLayoutManager(layoutManager);
    if (overscrollEnabled) {
      me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 1);
    }

    frameAdapter = new VideoFrameAdapter(getContext(), sidePadding);
    recyclerView.setAdapter(frameAdapter);
    recyclerView.addOnScrollListener(scrollListener);
  }

  /**
   * Picks the layout from the source length and the trim limits. It sets frameCount, displayCount,
   * totalDuration, averageMsPerPx and maxScrollPos, then asks the adapter for displayCount
   * thumbnails.
   */
  public void initFromParams(TrimVideoParams trimVideoParams) {
    seekStartTime = 0;
    // duration of the sliceable range
    duration = trimVideoParams.getRightRange() - trimVideoParams.getLeftRange();
    minTrimTime = trimVideoParams.getTrimMinTime();
    maxTrimTime = trimVideoParams.getTrimMaxTime();
    // Repeat mode with a short source: nine cells stand for maxTrimTime. 20000 ms with a 60000 ms
    // maximum gives repeatCount ceil(3.0) = 3.
    if (duration <= maxTrimTime && repeatMode) {
      repeatCount = (int) Math.ceil(trimVideoParams.getTrimMaxTime() * 1.0f / duration);
      frameCount = 9;
      totalDuration = trimVideoParams.getTrimMaxTime();
      displayCount = frameCount;
      // Nine cells minus one gap make the pixel span; 99 px cells and a 12 px gap give 879 px, so
      // 20000 ms is about 22.75 ms per pixel.
      averageMsPerPx = totalDuration * 1f / (frameWidthPx * 9 - frameGapPx);
    } else if (duration <= maxTrimTime) {
      frameCount = 9;
      totalDuration = duration;
      displayCount = 9;
      averageMsPerPx = totalDuration * 1f / (frameWidthPx * 9 - frameGapPx);
    } else {
      // Longer sources keep maxTrimTime across the visible nine cells and scroll the rest. 150000
      // ms with a 60000 ms maximum gives about 68.26 ms/px and 22 cells, from (2197.5+12)/99.
      isOverMaxDuration = true;
      frameCount = (int) ((duration * 1f / (maxTrimTime * 1f)) * 9);
      totalDuration = maxTrimTime;
      averageMsPerPx = totalDuration * 1f / (frameWidthPx * 9 - frameGapPx);
      MediaLog.d("MediaTrimFrameView", " MediaTrimmer initParams mAverageMsPx = " + averageMsPerPx);
      frameCount = (int) (((duration / averageMsPerPx) + frameGapPx) / frameWidthPx);
      // The leftover time in pixels plus one gap becomes the partial cell:
      // (150000−2178×68.26)/68.26 ≈ 19, plus 12 gives 31 px, so displayCount is 23.
      lessWidth = (int) ((duration - frameWidthPx * frameCount * averageMsPerPx) / averageMsPerPx)
          + frameGapPx;
      if (lessWidth >= 1) {
        displayCount = frameCount + 1;
        MediaLog.i("MediaTrimFrameView", "lessWidth = " + lessWidth);
        if (null != frameAdapter) {
          frameAdapter.setLastFrameWidth(lessWidth);
        }
      }
    }

    //9 displayed frames
    if (frameCount > 9) {
      // Scroll range past the nine visible cells; in the example, 31 + 99×13 = 1318 px.
      maxScrollPos = lessWidth + frameWidthPx * (frameCount - 9);
    } else {
      maxScrollPos = 0;
    }

    frameAdapter.addThumbnails(
        getContext(),
        trimVideoParams.getVideoPath(),
        displayCount,
        trimVideoParams.getWidth(),
        trimVideoParams.getHeight(),
        trimVideoParams.getChooseLeftTime());

    MediaLog.i("MediaTrimFrameView", "frame mDuration : " + duration);
  }


  /**
   * Builds the seek bar once; later calls return at once, even with different params.
   */
  public void createRangeSeekBar(TrimVideoParams trimParams) {
    if (rangeSeekBar != null) {
      return;
    }
    if (listener != null) {
      // The saved positions are seeded only when a listener is already set, so set the listener
      // before calling this.
      curLeftPos = trimParams == null ? seekStartTime : trimParams.getChooseLeftTime();
      curRightPos = trimParams == null ? totalDuration : trimParams.getChooseRightTime();
    }
    if (maxTrimTime == minTrimTime) {
      rangeSeekBar = new RangeSeekBarView(getContext(), seekStartTime, totalDuration, true);
    } else {
      rangeSeekBar = new RangeSeekBarView(getContext(), seekStartTime, totalDuration);
    }
    // Starts with the full span selected, then narrows it only when the saved normalized range is
    // not 0..1.
    rangeSeekBar.setSelectedMinValue(seekStartTime);
    rangeSeekBar.setSelectedMaxValue(totalDuration);
    rangeSeekBar.updateTimeRange(seekStartTime, totalDuration);
    rangeSeekBar.setMinShootTime(minTrimTime);
    rangeSeekBar.setNotifyWhileDragging(true);
    rangeSeekBar.setOnRangeSeekBarChangeListener(rangeSeekListener);
    seekBarContainer.addView(rangeSeekBar);

    if (trimParams != null
        && (trimParams.getNormalizedMinValue() > 0 || trimParams.getNormalizedMaxValue() < 1)) {
      rangeSeekBar.resetRangeForInvoke(trimParams.getNormalizedMinValue(), trimParams.getNormalizedMaxValue());
    }
  }

  /**
   * Converts the right thumb's pixel position to a source time clamped to rangeStart..rangeEnd and
   * seeks the listener there.
   */
  private void seekToRightThumb(boolean isDrag) {
    seekFromUser = true;

    float maxOffset = rangeSeekBar != null ? rangeSeekBar.getMaxPosValue() : 0;
    long duration = (long) (averageMsPerPx * (scrollPos + maxOffset));
    // For example, rangeStart 5000, 22.75 ms/px, scrollPos 0 and offset 400 give 5000+9100 = 14100
    // ms, unless rangeEnd is lower.
    long seekVideoPos = Math.min(Math.max(rangeStart, rangeStart + duration), rangeEnd);
    if (seekVideoPos >= 0 && listener != null) {
      MediaLog.i("MediaTrimFrameView", "seekToVideoLastPos = " + seekVideoPos + "   maxValue = " + maxOffset + "   scrollPos = " + scrollPos);
      lastSeekPos = seekVideoPos;
      listener.onSeekTo(seekVideoPos, false, isDrag);
    }
  }

  /**
   * Same conversion as seekToRightThumb, but using the left thumb offset and passing isFromAnim
   * through to the listener.
   */
  private void seekToLeftThumb(boolean isFromAnim, boolean isDrag) {
    seekFromUser = true;

    float minOffset = rangeSeekBar != null ? rangeSeekBar.getMinPosValue() : 0;
    long duration = (long) (averageMsPerPx * (scrollPos + minOffset));
    long seekVideoPos = Math.min(Math.max(rangeStart, rangeStart + duration), rangeEnd);
    if (seekVideoPos >= 0 && listener != null) {
      MediaLog.i("MediaTrimFrameView", "seekToVideoOriginPos = " + seekVideoPos + "   minValue = " + minOffset + "   scrollPos = " + scrollPos);
      lastSeekPos = seekVideoPos;
      listener.onSeekTo(seekVideoPos, isFromAnim, isDrag);
    }
  }

  /**
   * @param isDrag 是否是拖动过程中回调的
   */
  private void seekToLinePosition(boolean isDrag) {
    // Line seeks clear seekFromUser, so a later seekToRangeStart resumes the animation as not
    // user-driven.
    seekFromUser = false;

    float lineOffset = rangeSeekBar != null ? rangeSeekBar.getLinePosValue() : 0;
    long duration = (long) (averageMsPerPx * (scrollPos + lineOffset));
    long seekVideoPos = Math.min(Math.max(rangeStart, rangeStart + duration), rangeEnd);
    if (seekVideoPos >= 0 && listener != null) {
      MediaLog.i("MediaTrimFrameView", "seekToVideoPosition = " + seekVideoPos + "   lineValue = " + lineOffset + "   scrollPos = " + scrollPos);
      lastSeekPos = seekVideoPos;
      listener.onSeekTo(seekVideoPos, false, isDrag);
    }
  }

  /**
   * Notify that the range has changed.
   */
  private void notifyRangeChanged() {
    if (rangeSeekBar == null) {
      return;
    }

    float minOffset = rangeSeekBar.getMinPosValue();
    float maxOffset = rangeSeekBar.getMaxPosValue();
    long start = rangeStart + (long) (averageMsPerPx * (scrollPos + minOffset));
    long end = rangeStart + (long) (averageMsPerPx * (scrollPos + maxOffset));
    if (start >= end) {
      return;
    }

    curLeftPos = start;
    curRightPos = end;
    if (listener != null) {
      listener.onRangeUpdated(start, end);
    }
  }

  /**
   * Move the current position of the video.
   *
   * @param time play-time in millisecond unit
   */
  public void setCurrentSeekPosition(long time, boolean isForeground) {
    if (rangeSeekBar == null) {
      return;
    }

    lastSeekPos = time;

    float minOffset = rangeSeekBar.getMinPosValue();
    float maxOffset = rangeSeekBar.getMaxPosValue();
    long leftTime = rangeStart + (long) (averageMsPerPx * (scrollPos + minOffset));
    long rightTime = rangeStart + (long) (averageMsPerPx * (scrollPos + maxOffset));

    // Foreground playback drives the animated progress, and otherwise the line is placed directly.
    if (isForeground) {
      rangeSeekBar.updateAnimProgress(time, leftTime, rightTime);
    } else {
      rangeSeekBar.updateLineProgress(time, leftTime, rightTime);
    }
  }

  /**
   * Reports the left-thumb time through onPositionChanged, truncated to int milliseconds.
   */
  private void dispatchCurrentPosition() {
    seekFromUser = true;

    float minOffset = rangeSeekBar != null ? rangeSeekBar.getMinPosValue() : 0;
    long duration = (long) (averageMsPerPx * (scrollPos + minOffset));
    long startPosition = Math.min(Math.max(rangeStart, rangeStart + duration), rangeEnd);

    if (startPosition >= 0 && listener != null) {
      MediaLog.i("MediaTrimFrameView", "callBackOriginPos = " + startPosition + "   minValue = " + minOffset + "   scrollPos = " + scrollPos);
      listener.onPositionChanged((int) startPosition);
    }
  }

  /**
   * Sets the source-time origin added to every conversion and the upper clamp for seeks and
   * getPlayPos.
   */
  public void setRangeBounds(long min, long max) {
    rangeStart = min;
    rangeEnd = max;
  }

  /**
   * Update the time bar.
   *
   * @param timeLabel range label.
   * @param duration  length of range in millisecond unit
   */
  private void updateTimeText(String timeLabel, long duration, boolean fromSeekBar) {
    MediaLog.i("MediaTrimFrameView", "setTimeText" + duration);
    

    if (listener != null && listener.onTimeTextOverride(timeLabel, duration, fromSeekBar)) {
      return;
    }

    if (duration >= 61000) {
      timeText.setText(
              ResourceHelper.getString(StringKeys.overMaxTimeText, timeLabel));
    } else {
      // Integer division drops the units digit first; 12345 ms becomes 1234, then 12.34, and
      // prints as 12.3.
      String time = new DecimalFormat("#0.0")
              .format(Math.ceil(duration / 10L) / 100.0);
      if (duration < minTrimTime) {
        timeLabel = ThumbnailLoader.getDurationText(0, minTrimTime);
        time = ResourceHelper.getString(StringKeys.timeFormat,timeLabel);
      } else {
        time = ResourceHelper.getString(StringKeys.timeFormat,time);
      }
      timeText.setText(time);
    }
  }

  public void updateTimeLabel(TrimVideoParams trimVideoParams) {
    updateTimeLabelWithFlag(trimVideoParams, true);
  }

  /**
   * Also keeps the params for updateTimeTextFromRange.
   */
  public void updateTimeLabelWithFlag(TrimVideoParams trimVideoParams, boolean fromSeekBar) {
    trimParams = trimVideoParams;

    String timeLabel;
    long duration;

    // A valid chosen span wins. Otherwise, for a seek-bar update of a source no longer than the
    // maximum, the whole source is used; in all other cases the label shows trimMaxTime.
    if (trimVideoParams.getChooseRightTime() > trimVideoParams.getChooseLeftTime()) {
      duration = trimVideoParams.getChooseRightTime() - trimVideoParams.getChooseLeftTime();
      timeLabel = ThumbnailLoader.getDurationText(
          trimVideoParams.getChooseLeftTime(), trimVideoParams.getChooseRightTime());
    } else {
      long srcDuration = trimVideoParams.getRightRange() - trimVideoParams.getLeftRange();
      duration = trimVideoParams.getTrimMaxTime();
      if (srcDuration <= duration && fromSeekBar) {
        duration = trimVideoParams.getRightRange() - trimVideoParams.getLeftRange();
        timeLabel = ThumbnailLoader.getDurationText(trimVideoParams.getLeftRange(),
            trimVideoParams.getRightRange());
      } else {
        timeLabel = ThumbnailLoader.getDurationText(0, duration);
      }
    }

    updateTimeText(timeLabel, duration, fromSeekBar);
  }

  /**
   * Update the time bar using current range.
   */
  private void updateTimeTextFromRange() {
    String timeLabel;
    long duration;

    // A full 0..1 selection shows the source range when it is shorter than the maximum, and the
    // maximum otherwise.
    if (rangeSeekBar != null && rangeSeekBar.getNormalizedMinValue() <= 0
        && rangeSeekBar.getNormalizedMaxValue() >= 1) {
      if ((trimParams.getRightRange() - trimParams.getLeftRange()) < trimParams.getTrimMaxTime()) {
        timeLabel = ThumbnailLoader.getDurationText(trimParams.getLeftRange(), trimParams.getRightRange());
        duration = trimParams.getRightRange() - trimParams.getLeftRange();
      } else {
        timeLabel = ThumbnailLoader.getDurationText(0, trimParams.getTrimMaxTime());
        duration = trimParams.getTrimMaxTime();
      }
    } else {
      float minOffset = rangeSeekBar.getMinPosValue();
      float maxOffset = rangeSeekBar.getMaxPosValue();
      // Times here are relative to the strip and leave out rangeStart; only their difference sets
      // the duration.
      long start = (long) (averageMsPerPx * (scrollPos + minOffset));
      long end = (long) (averageMsPerPx * (scrollPos + maxOffset));
      timeLabel = ThumbnailLoader.getDurationText(start, end);
      duration = end - start;
    }

    updateTimeText(timeLabel, duration, true);
  }

  /**
   * Frames that really need decoding: in repeat mode only one copy's share, so 9 cells with
   * repeatCount 3 decode ceil(3.0) = 3.
   */
  private int getTargetCounts() {
    int targetCounts = frameCount;
    if (repeatMode && repeatCount > 0) {
      targetCounts = (int) Math.ceil(frameCount * 1.0f / repeatCount);
    }
    return targetCounts;
  }

  public void extractThumbnails(
          final Context context, Uri sourceUri,
          int videoWidth, int videoHeight,
          long startRangeMs, long endRangeMs,
          boolean preview
  ) {
    // Fewer than two target frames means no extraction at all.
    int targetCount = getTargetCounts();
    if (targetCount < 2) {
      return;
    }

    long length = endRangeMs - startRangeMs;
    long frameInterval = length / 9;
    Log.d(
        "MediaTrimFrameView",
        "onVideoPrepared: frameInterval = " + frameInterval);
    // When frames are more than 500 ms apart, the last frame is taken 500 ms before endRangeMs;
    // for example, 20000 ms over 9 gives 2222 ms, so the last time is endRangeMs − 500.
    long quickDecodeTimeOffsetMs = frameInterval <= 500 ? 0 : 500;
    long quickDecodeTimeUs = (endRangeMs - quickDecodeTimeOffsetMs);

    int extractWidth =
        (ScreenUtils.getScreenWidth(context) - sidePadding * 2) / 9;
    int extractHeight = ScreenUtils.dip2px(context, 45);
    // Thumbnails are 45 dp tall with width from the video's aspect; a 1920×1080 video at 135 px
    // tall gives 240 px.
    extractWidth = videoWidth * extractHeight / videoHeight;

    LinkedHashMap<Integer, Long> hashMap = new LinkedHashMap<Integer, Long>();
    ThumbLoadCallback callback = new ThumbLoadCallback(this);
    // The decoder type reported for the path selects the FFmpeg extraction path or the other one;
    // both report through the same callback.
    if (VideoProcessorUtils.getDecoderType(sourceUri.getPath()) == 1) {
      MediaLog.i("MediaTrimFrameView", "softDecode shootVideoThumbInBackgroundFFmpeg");
      frameExtractor
          .startFfmpegExtraction(context.getApplicationContext(), extractWidth, extractHeight,
              sourceUri, targetCount, startRangeMs, quickDecodeTimeUs, hashMap, callback);
    } else {
      MediaLog.i("MediaTrimFrameView", "softDecode shootVideoThumbInBackground");
      frameExtractor.startExtraction(context.getApplicationContext(), extractWidth, extractHeight,
          sourceUri, targetCount, startRangeMs, quickDecodeTimeUs, hashMap, callback);
    }
  }

  public void setPlayStateWhenDrag(boolean isPlaying) {
    if (rangeSeekBar != null) {
      rangeSeekBar.setPlayStateWhenDrag(isPlaying);
    }
  }

  public boolean isSeekBarDragging() {
    return rangeSeekBar != null ? rangeSeekBar.isPlayStateWhenDrag() : false;
  }

  public void enableForegroundColor() {
    if (rangeSeekBar != null) {
      rangeSeekBar.setNeedForegroundColor(true);
    }
  }

  /**
   * Stops the seek-bar animation, then reports for the current video, if params were set, before
   * releasing the extractor.
   */
  public void recycleFrames() {
    if (null != rangeSeekBar) {
      rangeSeekBar.stopAnimation();
    }
    if (null != frameExtractor) {

      if (null != trimParams) {
        frameExtractor.reportTracking(trimParams.getVideoPath(), trimParams.getWidth(),
            trimParams.getHeight());
      }
      frameExtractor.release();
    }
  }

  public void resumeSeekBar() {
    if (rangeSeekBar != null) {
      seekFromUser = false;
      rangeSeekBar.pauseAnimation();
    }
  }

  public boolean isSeekBarTouching() {
    if (rangeSeekBar == null) {
      return false;
    }

    return rangeSeekBar.isPressing();
  }

  public void resetSeekBar() {
    if (rangeSeekBar != null) {
      rangeSeekBar.postSyncLine();
    }
  }

  public void seekToRangeStart() {
    if (rangeSeekBar != null) {
      rangeSeekBar.resumeAnimation(seekFromUser);
    }
  }

  public void setHighlightColor(int color) {
    if (highlightView != null) {
      highlightView.setColor(color);
    }
  }

  public void setNeedBackgroundColor(boolean disableBackgroundColor) {
    if (rangeSeekBar != null) {
      rangeSeekBar.setNeedBackgroundColor(disableBackgroundColor);
    }
  }

  public void setNeedDrawThumb(boolean needDraw) {
    if (rangeSeekBar != null) {
      rangeSeekBar.setNeedDrawThumb(needDraw);
    }
  }

  public void setRangeSeekBarEnabled(boolean enabled) {
    if (rangeSeekBar != null) {
      rangeSeekBar.setEnabled(enabled);
    }
  }

  public void setMediaFrameViewListener(FrameViewListener listener) {
    this.listener = listener;
  }

  public ImageView getIvBrBtn() {
    return brButton;
  }

  public RelativeLayout getLytBrMenu() {
    return brMenuLayout;
  }

  public View getThumbView() {
    return recyclerView;
  }

  public TextView getTvTime() {
    return timeText;
  }

  public void setRepeatMode(boolean isRepeat) {
    repeatMode = isRepeat;
  }

  public void setAllowLineOutSide(boolean outside) {
    if (rangeSeekBar != null) {
      rangeSeekBar.setAllowLineOutSide(outside);
    }
  }

  public RangeSeekBarView getmRangeSeekBarView() {
    return rangeSeekBar;
  }

  /**
   * return current left position of source time axis
   */
  public long getChooseLeftTime() {
    if (null != rangeSeekBar) {
      float minOffset = rangeSeekBar.getMinPosValue();
      return rangeStart + (long) (averageMsPerPx * (scrollPos + minOffset));
    }
    return 0;
  }

  /**
   * return current right position of source time axis
   */
  public long getChooseRightTime() {
    // Without a seek bar the offset is 0, so the result is rangeStart plus the scrolled time.
    float maxOffset = rangeSeekBar != null ? rangeSeekBar.getMaxPosValue() : 0;
    return (long) (averageMsPerPx * (scrollPos + maxOffset)) + rangeStart;
  }

  public long getCurRightPos() {
    return curRightPos;
  }

  public long getCurLeftPos() {
    return curLeftPos;
  }

  /**
   * Callbacks that carry seeks, range changes, label overrides and touch events out of the trim
   * strip.
   */
  public interface FrameViewListener {

    void onSeekTo(long time, boolean fromAnim, boolean fromTythSeekBar);

    void onPositionChanged(int time);

    void onScrollStateChange(int newState, boolean fromSeekBar);

    boolean shouldUpdateTime();

    /**
     * Returning true stops the view from writing its own time text.
     */
    boolean onTimeTextOverride(String timeText, long duration, boolean fromSeekBar);

    /**
     * Returning true suppresses the min or max duration toast for this change.
     */
    boolean onRangeLimit(
        long minValue, long maxValue, boolean byUser, boolean fromTouch,
        RangeSeekBarView.Thumb thumb
    );

    void onRangeUpdated(long start, long end);

    void onRangeChanged(
        RangeSeekBarView.Thumb thumb, boolean byUser
    );

    void onThumbPressed(
        RangeSeekBarView.Thumb thumb
    );

    void onThumbReleased(
        RangeSeekBarView.Thumb thumb
    );
  }

  /**
   * Playback position under the line, in source time, clamped to rangeStart..rangeEnd.
   */
  public long getPlayPos() {
    float lineValue = rangeSeekBar != null ? rangeSeekBar.getLinePosValue() : 0;

    return Math.min(Math.max(rangeStart, rangeStart + (long) (averageMsPerPx * (scrollPos + lineValue))), rangeEnd);
  }

  public void setNormalizedRange(TrimVideoParams videoParams) {
    if (rangeSeekBar != null) {
      rangeSeekBar.setRange(videoParams.getNormalizedMinValue(), videoParams.getNormalizedMaxValue());
    }
  }

  public long getLeftThumbProgress() {
    float minOffset = rangeSeekBar != null ? rangeSeekBar.getMinPosValue() : 0;
    return rangeStart + (long) (averageMsPerPx * (scrollPos + minOffset));
  }

  /**
   * Restores a saved scroll. lastScrollPos is set too, so the next onScrolled measures from the
   * restored offset, and position plus offset come from getScrollPosition and getScrollOffset.
   */
  public void setScrollPos(TrimVideoParams childItemVideoParams) {
    lastScrollPos = childItemVideoParams.getScrollX();
    scrollPos = childItemVideoParams.getScrollX();

    if (recyclerView != null) {
      ((LinearLayoutManager) recyclerView.getLayoutManager())
          .scrollToPositionWithOffset(childItemVideoParams.getScrollPosition(), childItemVideoParams.getOffset());
    }
  }


  public int getScrollPosition() {
    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    return layoutManager.findFirstVisibleItemPosition();
  }

  public int getScrollOffset() {
    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    int position = layoutManager.findFirstVisibleItemPosition();
    View child = layoutManager.findViewByPosition(position);
    return child.getLeft();
  }

  public float getScrollPos() {
    return scrollPos;
  }

  public int getScrollState() {
    return scrollState;
  }

  /**
   * Last time sent to the listener or set through setCurrentSeekPosition.
   */
  public long getCurrentProgress() {
    return lastSeekPos;
  }

  public void invalidateRangeSeekBar() {
    if (rangeSeekBar != null) {
      rangeSeekBar.invalidate();
    }
  }

}
