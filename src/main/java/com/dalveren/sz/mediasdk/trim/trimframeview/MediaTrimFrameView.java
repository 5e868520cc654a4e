/*
 * Lays out a horizontal strip of video thumbnails in a RecyclerView and overlays a
 * RangeSeekBarView on it for picking a trim window. initParams sizes the strip from the clip
 * length and the maximum trim length and derives msPerPixel. Elsewhere a time in ms is built as
 * leftRangeTime plus (scrollPos plus a seek-bar pixel position) times msPerPixel. The scroll and
 * thumb listeners use this to recompute chooseLeftTime/chooseRightTime, refresh the time label and
 * pass seeks to a FrameViewListener, which may veto thumbs or take over the label. initParams must
 * run before initSeekBar and loadThumbs, because both read totalDuration and frameCount.
 */
package com.dalveren.sz.mediasdk.trim.trimframeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.r;
import androidx.cardview.b_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.ui.chat2.ViewHelper;
import com.dalveren.co.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2;
import com.dalveren.sz.mediasdk.trim.FrameAdapter;
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView;
import com.dalveren.sz.mediasdk.trim.SeekBarTask;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.utils.ThumbLoader;
import com.dalveren.sz.mediasdk.trim.utils.ThumbResultListener;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspplayer.thumbnail.ThumbnailCallback;
import com.dalveren.videorecorder.videoprocessor.VideoProcessorUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

/**
 * Takes an AttributeSet in its only constructor, so it is built by layout inflation; all layout,
 * scroll and seek state lives in the public fields below and is shared by the listeners and the
 * static helpers.
 */
public class MediaTrimFrameView extends RelativeLayout {

    /**
     * Set only by updateTimeRange; updateSelectTime, setTimeText and releaseResources read it
     * afterwards.
     */
    public TrimVideoParams trimParams;
    /**
     * Read from the first styled attribute, defaulting to true; when true, the thumbnail strip is
     * switched to a software layer.
     */
    public final boolean showBorder;

    public RangeSeekBarView rangeSeekBar; //进度指示条
    public LinearLayout seekBarContainer;
    public TextView timeText;
    public View leftThumbView;
    public View rightThumbView;

    public RelativeLayout brMenuLayout;
    public ImageView brButton;

    /**
     * Both limits are in milliseconds and are overwritten by initParams from the trim parameters.
     */
    public long minShootTime = 3000L;   /* 裁剪的最小值， 默认3000 */
    public long maxShootTime = 60000L; /* 裁剪的最大值 默认60秒*/

    /**
     * Subtracted once from the nine-frame strip width when msPerPixel is derived, and added to the
     * leftover width of a long clip.
     */
    public int frameMargin;
    /**
     * Width of the leading strip item; onScrolled uses it as the start offset of every later item,
     * and the adapter receives it at construction.
     */
    public int frameWidth;
    /**
     * Scroll changes smaller than this many pixels since the last handled position are ignored in
     * onScrolled.
     */
    public int touchSlop;
    /**
     * Upper clamp for scrollPos in pixels; 0 means the strip fits on screen and no clamp is
     * applied.
     */
    public float maxScrollPos;
    public float lastScrollPos;
    /**
     * Pixels the strip is scrolled past its start; every pixel-to-time conversion adds it to a
     * seek-bar position.
     */
    public float scrollPos = 0;                        /*当前滚动的位置*/

    public ThumbLoader thumbLoader;
    public RecyclerView frameRecycler;
    public FrameAdapter frameAdapter;
    /**
     * Number of full-width frames; nine whenever the clip fits within the maximum trim length.
     */
    public int frameCount;     /* 缩略图条形view图片数量 */
    public int frameItemWidth;
    public long duration;      /* 视频时长*/
    /**
     * Milliseconds covered by the nine visible frame slots: the clip length, the maximum trim
     * length, or in repeat mode the maximum trim length spread over repeated copies.
     */
    public long totalDuration;  // 将缩略图上切分成9帧的时长
    /**
     * Milliseconds per pixel of strip; it links pixels to time in every seek and range
     * calculation.
     */
    public float msPerPixel;
    /**
     * Pixel width of the trailing partial frame when the clip is longer than the maximum; stays 0
     * otherwise.
     */
    public int lessWidth;
    /**
     * Set by setRangeTime; both ends act as the time offset and as the clamp bounds for computed
     * seek positions.
     */
    public long leftRangeTime; // 当前区间左端的时间
    public long rightRangeTime; // 当前区间右端的时间

    public int displayCount; // 需要切几帧
    public boolean overMaxDuration;

    public long currentProgress;

    public FrameViewListener frameViewListener;

    // 开始裁剪的时间
    public long chooseLeftTime;
    // 裁剪结束时间
    public long chooseRightTime;

    public boolean seekingEnd = false;
    /**
     * Integer.MIN_VALUE acts as a sentinel that is far from any real position, so the next
     * non-user seek always passes the 80 ms filter in seekToVideoPos; the idle scroll state resets
     * it to this value.
     */
    public long lastSeekPos = Integer.MIN_VALUE;

    /**
     * Must be set through setRepeatMode before initParams, which reads it when choosing the layout
     * case.
     */
    public boolean repeatMode = false;/*是否无限循环*/
    public int repeatCount = 0;/*循环次数*/

    /**
     * Mirrors the latest RecyclerView scroll state, updated first thing in onScrollStateChanged.
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    /**
     * Inflates the layout into itself, then splits the width value from b_2.t, less two 31-unit
     * margins, into nine equal frame slots. Any remainder is spread so the strip stays centred.
     */
    public MediaTrimFrameView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, androidx.constraintlayout.widget.j.X, 0, 0);
        showBorder = typedArray.getBoolean(0, true);
        typedArray.recycle();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View rootView = layoutInflater.inflate(com.dalveren.co.R.layout.media_sdk_view_trimer_frame, this, true);
        seekBarContainer = rootView.findViewById(R.id.seekBarLayout);
        timeText = rootView.findViewById(R.id.tv_time);
        leftThumbView = rootView.findViewById(R.id.view_one);
        rightThumbView = rootView.findViewById(R.id.view_two);

        brMenuLayout = rootView.findViewById(R.id.lyt_br_menu);
        brButton = rootView.findViewById(R.id.iv_br_btn);
        frameWidth = b_2.f(getContext(), 31);
        int mdp31 = b_2.f(getContext(), 31);
        frameMargin = b_2.f(getContext(), 4);
        // Integer division drops the remainder; for example 1004 px leaves 111 px per frame with 5
        // px over.
        frameItemWidth = (b_2.t(getContext()) - 2 * mdp31) / 9;
        int frameStartAdjust = (b_2.t(getContext()) - (2 * mdp31)) % 9;
        // Only half the remainder goes to each side; with 5 px over, start is 2, so frameWidth and
        // both thumb views grow by 2 px, and a remainder of 1 changes nothing.
        int start = frameStartAdjust / 2;
        if (start != 0) {
            frameWidth += start;
            int thumbWidth = b_2.f(getContext(), 20) + start;
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) leftThumbView.getLayoutParams();
            params1.width = thumbWidth;
            leftThumbView.setLayoutParams(params1);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) rightThumbView.getLayoutParams();
            params2.width = thumbWidth;
            rightThumbView.setLayoutParams(params2);
        }
        thumbLoader = new ThumbLoader();

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        frameRecycler = findViewById(R.id.video_frames_recyclerView);
        // The layout manager receives this view so it can consult the trim state.
        LinearLayoutManager linearLayoutManager = new FrameLayoutManager(this, getContext());
        frameRecycler.setLayoutManager(linearLayoutManager);
        if(showBorder){
            ViewHelper.applyLayerType(frameRecycler, View.LAYER_TYPE_SOFTWARE);
        }
        // The adapter must be created after frameWidth is adjusted, since it receives the final
        // value.
        frameAdapter = new FrameAdapter(getContext(), frameWidth);
        frameRecycler.setAdapter(frameAdapter);
        // scrollListener is a field initializer, so it already exists here: instance initializers
        // run after super() and before the rest of this body.
        frameRecycler.addOnScrollListener(scrollListener);
    }

    /**
     * Chooses one of three strip layouts and sets frameCount, displayCount, totalDuration and
     * msPerPixel, then maxScrollPos. The clip length is the right range end minus the left range
     * end.
     */
    public final void initParams(TrimVideoParams params) {
        duration = params.getRightRange() - params.getLeftRange();
        minShootTime = params.getTrimMinTime();
        maxShootTime = params.getTrimMaxTime();
        Logger2.debug("===debug5===","mDuration="+duration+" ,minShootDuration="+minShootTime+
                " ,maxShootDuration="+maxShootTime+" ,choseRight="+params.getChooseRightTime());
        // Repeat mode with a short clip fills the window by repeating it; for example a 20000 ms
        // clip with a 60000 ms maximum gives repeatCount 3, and the nine frames span 60000 ms.
        if (duration <= maxShootTime && repeatMode) {
            repeatCount = (int) Math.ceil(1f * params.getTrimMaxTime() / duration);
            frameCount = 9;
            totalDuration = params.getTrimMaxTime();
            displayCount = frameCount;
            msPerPixel = 1f * totalDuration / (frameItemWidth * 9 - frameMargin);
        } else if (duration <= maxShootTime) {
            frameCount = 9;
            totalDuration = duration;
            displayCount = 9;
            msPerPixel = 1f * totalDuration / (frameItemWidth * 9 - frameMargin);
        } else {
            overMaxDuration = true;
            frameCount = (int) (1f * duration / maxShootTime * 9);
            totalDuration = maxShootTime;
            msPerPixel = 1f * totalDuration / (frameItemWidth * 9 - frameMargin);
            Logger2.debug("MediaTrimFrameView", " MediaTrimmer initParams mAverageMsPx = " + msPerPixel);
            // Example: duration 120000, maxShootTime 60000, frameItemWidth 100, frameMargin 10
            // give msPerPixel 60000/890 ≈ 67.42. 120000/67.42 = 1780 px, plus 10 is 1790, which
            // holds 17 whole frames.
            int wholeCount = (int) ((duration / msPerPixel + frameMargin) / frameItemWidth);
            //完整显示多少帧
            frameCount = wholeCount;
            //多余部分
            lessWidth = (int) ((duration - wholeCount * frameItemWidth * msPerPixel) / msPerPixel) + frameMargin;
            if (lessWidth >= 1) {
                displayCount = frameCount + 1;
                Logger2.info("MediaTrimFrameView", "lessWidth = " + lessWidth);
                if (frameAdapter != null) {
                    frameAdapter.surplusFrameWidth = lessWidth;
                }
            }
        }

        // Continuing the example, maxScrollPos = 90 + (17 - 9) * 100 = 890 px, the distance from
        // the first nine slots to the strip end.
        if (frameCount > 9) {
            maxScrollPos = lessWidth + (frameCount - 9) * frameItemWidth;
        } else {
            maxScrollPos = 0;
        }
    }

    /**
     * Thumbnail callback that posts each decoded bitmap to the executor and fills adapter slots in
     * the order they arrive. It counts slots with thumbIndex and ignores the reported pos.
     */
    public final class TrimMultiCallback implements ThumbnailCallback {
        public WeakReference<MediaTrimFrameView> viewRef = null;

        public int thumbIndex = 0;

        public TrimMultiCallback() {
            viewRef = new WeakReference<>(MediaTrimFrameView.this);
        }

        @Override
        public final void onThumbSuccess(long pts, int pos, SSPEditorClip clip, Bitmap bitmap) {
            Logger2.debug("MediaTrimFrameView", " onThumbSuccess pts = " + pts + " index = " + pos);
            // The view is looked up once per callback; if it is gone, the bitmap is simply not
            // delivered.
            MediaTrimFrameView view = viewRef.get();
            if (view != null) {
                ThreadExecutors.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // thumbIndex is read and incremented inside the posted task, so slots
                        // follow the order in which the tasks run.
                        view.frameAdapter.setBitmap(thumbIndex++, bitmap);
                        view.frameAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public final void onThumbFailed(long pts, int pos, int errorCode, @NonNull String errorMsg) {
            Logger2.debug("MediaTrimFrameView", " onThumbFailed pts = " + pts + " index = " + pos);
        }

        @Override
        public final void onThumbCancel() {
            Logger2.debug("MediaTrimFrameView", " onThumbCancel -----");
        }

        @Override
        public final void onThumbFinish() {
            Logger2.debug("MediaTrimFrameView", " onThumbFinish -----");

        }
    }

    /**
     * Static result listener used by loadThumbs; it keeps only a weak reference, so the view can
     * be collected while decoding continues.
     */
    public static final class ThumbResultCallback implements ThumbResultListener {

        public WeakReference<MediaTrimFrameView> viewRef;

        public ThumbResultCallback(MediaTrimFrameView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public final void onThumbResult(final Object o1, final Object o2) {
            // The loader passes untyped values: the first is the Bitmap and the second is the
            // Integer frame index.
            Bitmap bitmap = (Bitmap) o1;
            final Integer index = (Integer) o2;
            if (viewRef.get() != null) {
                final MediaTrimFrameView view = viewRef.get();
                // Null bitmaps are dropped, which leaves that adapter slot unchanged.
                if (bitmap != null) {
                    ThreadExecutors.getInstance().postDelayed(new FrameThumbTask(this, view, index, bitmap), 0);
                }
            }
        }
    }

    /**
     * Couples strip scrolling to the seek bar: scrolling hides the play line and moves the
     * selection, and the idle state seeks to the left thumb.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {// recyclerView滚动监听
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            scrollState = newState;
            super.onScrollStateChanged(recyclerView, newState);
            android.support.v4.media.a_2.e("newState = ", newState, "MediaTrimFrameView");
            if (rangeSeekBar != null) {
                // Reaching idle clears lastSeekPos and seeks to the left thumb as a user seek, so
                // the final position is always forwarded even if it is within 80 ms of the last
                // one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastSeekPos = Integer.MIN_VALUE;
                    seekToMinPos(MediaTrimFrameView.this, true);
                }
                // While a thumb is being dragged, the seek bar keeps its own state; otherwise
                // scrolling resets the line and idle either restarts the line animation, if a
                // thumb was touched, or just redraws.
                if (!rangeSeekBar.isDragging) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        rangeSeekBar.isScrollIdle = false;
                        rangeSeekBar.reset();
                        rangeSeekBar.invalidate();
                    } else {
                        rangeSeekBar.isScrollIdle = true;
                        if (rangeSeekBar.thumbTouched) {
                            rangeSeekBar.startLineAnimation(true);
                        } else {
                            rangeSeekBar.invalidate();
                        }
                    }
                }
                if (frameViewListener != null) {
                    frameViewListener.onScrollStateChange(newState, rangeSeekBar.thumbTouched);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            if (rangeSeekBar == null) {
                return;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) frameRecycler.getLayoutManager();
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            View view = linearLayoutManager.findViewByPosition(firstVisibleItem);
            int width = view.getWidth();
            float scrollPosition;

            Logger2.info("MediaTrimFrameView", "position = " + firstVisibleItem + "    left = " + view.getLeft());
            // Item 0 starts at offset 0, so how far its left edge is off-screen is the whole
            // scroll distance.
            if (firstVisibleItem == 0) {

                scrollPosition = Math.abs(view.getLeft());
            } else {
                //完整展示的起始位置
                int startPos = frameWidth + (firstVisibleItem - 1) * width;
                //当前帧未显示的部分
                int leftWidth = startPos - view.getLeft();
                scrollPosition = leftWidth;
            }
            // scrollPos is stored before the slop check, so it tracks small moves even when no
            // seek follows.
            scrollPos = scrollPosition;
            // lastScrollPos only advances past this check, so many small moves add up until their
            // total exceeds touchSlop.
            if (Math.abs(lastScrollPos - scrollPos) < touchSlop) {
                return;
            }
            Logger2.info("MediaTrimFrameView", "scrollPos = " + scrollPos);

            if (scrollPos >= 0) {
                scrollPos = Math.max(0, scrollPos);
                // A maxScrollPos of 0 means the strip fits on screen, so only the lower clamp
                // applies.
                if(maxScrollPos > 0){
                    scrollPos = Math.min(scrollPos, maxScrollPos);
                }
                updateSelectRange();
                // Non-user seek, so positions within 80 ms of the last forwarded seek are dropped
                // while scrolling.
                seekToMinPos(MediaTrimFrameView.this, false);
            }
            lastScrollPos = scrollPosition;
        }
    };


    /**
     * Creates the seek bar once and adds it to the container; later calls return at once.
     * totalDuration from initParams must already be set.
     */
    public final void initSeekBar(TrimVideoParams params) {
        if (rangeSeekBar != null) {
            return;
        }
        // The choose times are seeded only when a listener is already attached, so
        // setMediaFrameViewListener has to come first; with null params the whole visible span is
        // chosen.
        if (frameViewListener != null) {
            chooseLeftTime = (params == null) ? 0 : params.getChooseLeftTime();
            chooseRightTime = (params == null) ? totalDuration : params.getChooseRightTime();
        }
        // Equal minimum and maximum lengths select the four-argument constructor with a true flag,
        // used for a fixed-length selection.
        if (maxShootTime == minShootTime) {
            rangeSeekBar = new RangeSeekBarView(getContext(), 0L, totalDuration, true);
        } else {
            rangeSeekBar = new RangeSeekBarView(getContext(), totalDuration);
        }
        rangeSeekBar.setSelectedMinValue((long) 0);
        rangeSeekBar.setSelectedMaxValue(totalDuration);
        rangeSeekBar.setMinShootTime(minShootTime);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(seekListener);
        seekBarContainer.addView(rangeSeekBar);

        if (params != null) {
            // A saved range is restored only if it is narrower than the full bar, that is min
            // above 0 or max below 1.
            if (params.getNormalizedMinValue() > 0 || params.getNormalizedMaxValue() < 1) {
                rangeSeekBar.normalizedMinValue = params.getNormalizedMinValue();
                rangeSeekBar.normalizedMaxValue = params.getNormalizedMaxValue();
                rangeSeekBar.invalidate();
            }
        }
    }

    /**
     * Stores the params and picks the span shown in the label. A chosen range with right greater
     * than left wins. Otherwise a user call shows the whole clip range when it fits within the
     * maximum, and in every other case 0 to the maximum trim time is shown.
     */
    public final void updateTimeRange(TrimVideoParams params, boolean isUser) {
        this.trimParams = params;
        long value;
        String time;
        if (params.getChooseRightTime() > params.getChooseLeftTime()) {
            value = params.getChooseRightTime() - params.getChooseLeftTime();
            time = ThumbLoader.formatTimeRange(params.getChooseLeftTime(), params.getChooseRightTime());
        } else {
            if (params.getRightRange() - params.getLeftRange() <= params.getTrimMaxTime() && isUser) {
                value = params.getRightRange() - params.getLeftRange();
                time = ThumbLoader.formatTimeRange(params.getLeftRange(), params.getRightRange());
            } else {
                value = params.getTrimMaxTime();
                time = ThumbLoader.formatTimeRange(0, params.getTrimMaxTime());

            }
        }
        setTimeText(time, value, isUser);
    }

    public final boolean isSeekBarRunning() {
        return rangeSeekBar != null && rangeSeekBar.isRunning;
    }

    public final void postSeekBarTask() {
        if (rangeSeekBar != null) {
            rangeSeekBar.post(new SeekBarTask(rangeSeekBar));
        }
    }

    /**
     * Maps drags of each seek-bar part to seeks: MIN and MAX seek to their edge and refresh the
     * label, LINE seeks to the play line, and a null part only refreshes the label when the
     * listener enables seeking.
     */
    public final RangeSeekBarView.RangeSeekListener seekListener = new RangeSeekBarView.RangeSeekListener() {

        @Override
        public final void onThumbDrag(RangeSeekBarView.Thumb which, boolean isUser, boolean firstOff) {
            if (which != null) {
                if (which.equals(RangeSeekBarView.Thumb.MIN)) {
                    seekToMinPos(MediaTrimFrameView.this, isUser);
                    updateSelectTime(MediaTrimFrameView.this);
                } else if (which.equals(RangeSeekBarView.Thumb.MAX)) {
                    // Marks that the last seek was to a range edge; updateSeekBarState passes this
                    // flag to the line animation.
                    seekingEnd = true;
                    float maxValue = rangeSeekBar != null ? rangeSeekBar.getMaxPosValue() : 0;
                    // Example: leftRangeTime 5000, scrollPos 200, maxValue 300 and msPerPixel 50
                    // give 5000 + 500*50 = 30000, which the next line clamps down to
                    // rightRangeTime, say 20000.
                    long pos = leftRangeTime + (long) ((scrollPos + maxValue) * msPerPixel);
                    pos = Math.min(Math.max(leftRangeTime, pos), rightRangeTime);
                    if (pos >= 0 && frameViewListener != null) {
                        Logger2.info("MediaTrimFrameView", "seekToVideoLastPos = " + pos + "   maxValue = " + maxValue + "   scrollPos = " + scrollPos);
                        currentProgress = pos;
                        seekToVideoPos(pos, isUser);
                    }
                    updateSelectTime(MediaTrimFrameView.this);
                } else if (which.equals(RangeSeekBarView.Thumb.LINE)) {
                    // A play-line seek clears the edge flag, so the next line animation is not
                    // started in edge mode.
                    seekingEnd = false;
                    float value = rangeSeekBar != null ? rangeSeekBar.getLinePosValue() : 0;
                    long pos = leftRangeTime + (long) ((scrollPos + value) * msPerPixel);
                    pos = Math.min(Math.max(leftRangeTime, pos), rightRangeTime);
                    if (pos >= 0 && frameViewListener != null) {
                        Logger2.info("MediaTrimFrameView", "seekToVideoPosition = " + pos + "   lineValue = " + value + "   scrollPos = " + scrollPos);
                        currentProgress = pos;
                        seekToVideoPos(pos, isUser);
                    }
                }
                if (frameViewListener != null) {
                    frameViewListener.onThumbMoved(which, firstOff);
                }
            } else if (frameViewListener != null && frameViewListener.isSeekEnabled()) {
                updateSelectTime(MediaTrimFrameView.this);
            }
        }

        // Runs when a thumb is let go. With no listener, or if the listener refuses, a user
        // release of the MIN or MAX thumb shows the minimum-length toast. A non-user release with
        // firstOff on an over-length clip shows the maximum-length toast. The range is recomputed
        // in every case.
        @Override
        public final void onThumbReleased(long minPos, long maxPos, boolean isUser, boolean firstOff, RangeSeekBarView.Thumb which) {
            boolean allowed = (frameViewListener != null) && frameViewListener.isThumbAllowed(isUser, which);
            if (!allowed) {
                if (isUser) {
                    // Whole seconds by integer division; 3000 ms gives 3 and 3500 ms also gives 3.
                    int minSeconds = (int) (minShootTime / 1000);
                    if (which != RangeSeekBarView.Thumb.LINE) {
                        Toast.makeText(getContext(),
                                com.chinanetcenter.wcs.android.entity.c.O(R.string.media_sdk_trim_selected_min, minSeconds),
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (overMaxDuration && firstOff) {
                    int maxSeconds = (int) (maxShootTime / 1000);
                    if (which != RangeSeekBarView.Thumb.LINE) {
                        Toast.makeText(getContext(),
                                com.chinanetcenter.wcs.android.entity.c.O(R.string.media_sdk_trim_selected_max, maxSeconds),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
            updateSelectRange();
        }

    };

    /**
     * Converts both thumb pixel positions to absolute times with the scroll offset. An empty or
     * inverted result is ignored, so the previous choice and the listener stay unchanged.
     */
    public final void updateSelectRange() {
        if (rangeSeekBar == null) {
            return;
        }
        float minValue = rangeSeekBar.getMinPosValue();
        float maxValue = rangeSeekBar.getMaxPosValue();
        long leftRangeTime = this.leftRangeTime + (long) ((scrollPos + minValue) * msPerPixel);
        long rightRangeTime = this.leftRangeTime + (long) ((scrollPos + maxValue) * msPerPixel);

        if (leftRangeTime >= rightRangeTime) {
            return;
        }

        chooseLeftTime = leftRangeTime;
        chooseRightTime = rightRangeTime;
        Logger2.info("MediaTrimFrameView", "updateLeftAndRightRange --- leftRange = " + leftRangeTime + "     rightRange = " + rightRangeTime);
        if (frameViewListener != null) {
            frameViewListener.onRangeUpdated();
        }
    }

    /**
     * Static helper shared by the scroll listener and the MIN thumb drag; it seeks to the left
     * thumb's time clamped to [leftRangeTime, rightRangeTime].
     */
    public static void seekToMinPos(MediaTrimFrameView view, boolean isUser) {
        view.seekingEnd = true;
        float minValue = view.rangeSeekBar != null ? view.rangeSeekBar.getMinPosValue() : 0;
        long pos = view.leftRangeTime + (long) ((view.scrollPos + minValue) * view.msPerPixel);
        pos = Math.min(Math.max(view.leftRangeTime, pos), view.rightRangeTime);
        // Negative positions and a missing listener skip the seek, leaving currentProgress as it
        // was.
        if (pos >= 0 && view.frameViewListener != null) {
            Logger2.info("MediaTrimFrameView", "seekToVideoOriginPos = " + pos + "   minValue = " + minValue + "   scrollPos = " + view.scrollPos);
            view.currentProgress = pos;
            view.seekToVideoPos(pos, isUser);
        }
    }

    /**
     * Refreshes the label from the seek bar. A narrowed bar shows the thumbs' span measured from
     * the strip start, with no leftRangeTime offset. A full bar shows the clip range, or 0 to the
     * maximum trim time when the clip range is not shorter than the maximum.
     */
    public static void updateSelectTime(MediaTrimFrameView view) {
        RangeSeekBarView rangeSeekBar = view.rangeSeekBar;
        TrimVideoParams trimParams = view.trimParams;
        if (rangeSeekBar == null || (rangeSeekBar.getNormalizedMinValue() > 0 || rangeSeekBar.getNormalizedMaxValue() < 1)) {
            float minValue = rangeSeekBar.getMinPosValue();
            float maxValue = rangeSeekBar.getMaxPosValue();
            long left = (long) ((minValue + view.scrollPos) * view.msPerPixel);
            long right = (long) ((maxValue + view.scrollPos) * view.msPerPixel);
            String time = ThumbLoader.formatTimeRange(left, right);
            Logger2.debug("MediaTrimFrameView", " updateSelectTime2222 value = " + (right- left) + " time = " + time);
            view.setTimeText(time, right - left, true);
        } else {
            String time;
            long value;
            long FIXED_MAX_TIME = trimParams.getTrimMaxTime();
            // Strictly less than: a clip range exactly equal to the maximum takes the 0-to-maximum
            // branch.
            if (trimParams.getRightRange() - trimParams.getLeftRange() < FIXED_MAX_TIME) {
                time = ThumbLoader.formatTimeRange(trimParams.getLeftRange(), trimParams.getRightRange());
                value = trimParams.getRightRange() - trimParams.getLeftRange();
                Logger2.debug("MediaTrimFrameView", " updateSelectTime1111 22222222");
            } else {
                time = ThumbLoader.formatTimeRange(0, FIXED_MAX_TIME);
                value = FIXED_MAX_TIME;
                Logger2.debug("MediaTrimFrameView", " updateSelectTime1111 111111");
            }
            Logger2.debug("MediaTrimFrameView", " updateSelectTime1111 value = " + value + " time = " + time);
            view.setTimeText(time, value, true);
        }
    }

    public final boolean isSeekBarDragging() {
        if (rangeSeekBar != null) {
            return rangeSeekBar.isDragging;
        }
        return false;
    }

    /**
     * Places the play line for a playback position. The position becomes a fraction of the
     * selected span: for example pos 12000 with left 10000 and right 20000 gives 0.2. That
     * fraction and the two screen ratios are passed to r.b to set linePos.
     */
    public final void updateTimeLine(long pos, boolean isUser) {
        if (rangeSeekBar != null) {
            currentProgress = pos;
            float minValue = rangeSeekBar.getMinPosValue();
            float maxValue = rangeSeekBar.getMaxPosValue();
            long left = leftRangeTime + (long) ((minValue + scrollPos) * msPerPixel);
            long right = leftRangeTime + (long) ((maxValue + scrollPos) * msPerPixel);
            RangeSeekBarView seekBar = rangeSeekBar;
            // 指示线在左右拖动块之间按播放进度插值
            float startRatio = (seekBar.normalizedToScreen(seekBar.normalizedMinValue) + seekBar.thumbWidth) / (seekBar.getWidth() * 1.0F);
            float endRatio = (seekBar.normalizedToScreen(seekBar.normalizedMaxValue) - seekBar.lineWidth - seekBar.thumbWidth) / (seekBar.getWidth() * 1.0F);
            if (isUser) {
                // For user positions the line animator's play time is also moved to the offset
                // within the span, in ms, if the animator has values.
                if (seekBar.lineAnimator.getValues() != null) {
                    seekBar.lineAnimator.setCurrentPlayTime(pos - left);
                }
                seekBar.linePos = r.b(endRatio, startRatio, (float) (pos - left) / (right - left), startRatio);
                seekBar.postInvalidate();
            } else {
                seekBar.linePos = r.b(endRatio, startRatio, (float) (pos - left) / (right - left), startRatio);
                seekBar.postInvalidate();
            }
        }
    }

    public final void resetSeekBar() {
        if (rangeSeekBar != null) {
            seekingEnd = false;
            rangeSeekBar.reset();
        }
    }

    public final void invalidateSeekBar() {
        if (rangeSeekBar != null) {
            rangeSeekBar.invalidate();
        }
    }

    public final void updateSeekBarState() {
        if (rangeSeekBar != null) {
            rangeSeekBar.startLineAnimation(seekingEnd);
        }
    }

    /**
     * Throttles seeks to the listener: user seeks always pass, and other seeks need to be more
     * than 80 ms from the last forwarded one. For example, after 1000, a seek to 1050 is dropped
     * and one to 1100 is forwarded. Callers check that the listener is non-null.
     */
    public final void seekToVideoPos(long pos, boolean isUser) {
        if (isUser || (Math.abs(pos - lastSeekPos) > 80L)) {
            lastSeekPos = pos;
            frameViewListener.onSeek(pos, isUser);
        }
    }

    /**
     * An empty or null path only logs an error. Otherwise loading is posted to this view's message
     * queue and runs later on the UI thread with the same arguments.
     */
    public final void startShootThumbs(final String path, final int tw, final int th, final long left, final long right) {
        if (TextUtils.isEmpty(path)) {
            Logger2.error("MediaTrimFrameView", " startShootVideoThumbs error-----");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                loadThumbs(getContext(), Uri.parse(path), tw, th, left, right);
                Logger2.info("MediaTrimFrameView", "frame mDuration : " + duration);
            }
        });
    }

    /**
     * Starts background thumbnail decoding for [start, end]. It does nothing when fewer than two
     * thumbnails are needed. Results arrive through ThumbResultCallback.
     */
    public final void loadThumbs(Context context, Uri videoUri, int thumbWidth, int thumbHeight, long start, long end) {
        if (getTargetCounts() < 2) {
            return;
        }
        // When frames are more than 500 ms apart, the end is pulled back 500 ms. For example, 0 to
        // 9000 gives an interval of 1000, so decoding runs from 0 to 8500.
        long frameInterval = (end - start) / 9;
        androidx.cardview.a_2.d("onVideoPrepared: frameInterval = ", frameInterval, "MediaTrimFrameView");
        end = end - (frameInterval > 500 ? 500 : 0);
        int frameItemWidth = (b_2.t(context) - 2 * frameWidth) / 9;
        int targetHeight = b_2.f(context, 45);
        // The width is scaled to keep the source aspect ratio; for example 1920x1080 with a target
        // height of 100 gives 1920*100/1080 = 177.
        int targetWidth = thumbWidth * targetHeight / thumbHeight;
        int targetThumbCount = getTargetCounts();
        LinkedHashMap<Integer, Long> sDiffTime = new LinkedHashMap<>();
        ThumbResultCallback callback = new ThumbResultCallback(this);
        // Decoder type 1 sends decoding through the loader's FFmpeg path; any other value uses the
        // other path, which also receives the sDiffTime map.
        int softDecodeType = VideoProcessorUtils.getDecoderType(videoUri.getPath());
        //使用ffmpeg截图
        if (softDecodeType == 1) {
            Logger2.info("MediaTrimFrameView", "softDecode shootVideoThumbInBackgroundFFmpeg");
            context.getApplicationContext();
            thumbLoader.shootVideoThumbInBackgroundFFmpeg(targetWidth, targetHeight, videoUri, targetThumbCount, start, end, callback);
        } else {
            Logger2.info("MediaTrimFrameView", "softDecode shootVideoThumbInBackground");
            thumbLoader.shootVideoThumbInBackground(context.getApplicationContext(), targetWidth, targetHeight, videoUri, targetThumbCount, start, end, sDiffTime, callback);
        }
    }


    /**
     * Releases the seek bar, clears the loader cache entry for the last params' path and size when
     * params exist, releases the loader, then recycles the adapter's bitmaps.
     */
    public final void releaseResources() {
        if (rangeSeekBar != null) {
            rangeSeekBar.release();
        }
        if (thumbLoader != null) {
            if(trimParams != null){
                thumbLoader.clearCache(trimParams.getVideoPath(), trimParams.getWidth(), trimParams.getHeight());
            }
            thumbLoader.release();
        }
        if (frameAdapter != null) {
            BitmapUtils.recycleBitmaps(frameAdapter.bitmaps);
        }
    }

    /**
     * Formats the duration label unless the listener handles it. Values of 61000 ms or more use
     * the minute string with the time range. Below that, seconds are shown with one decimal
     * rounded up, so 2310 ms shows 2.4; below minShootTime the minimum is shown instead.
     */
    public final void setTimeText(String time, long value, boolean isUser) {
        Logger2.info("MediaTrimFrameView", "setTimeText" + value);
        boolean handled = frameViewListener != null && frameViewListener.overrideTimeText(time, value, isUser);
        if (handled) {
            return;
        }
        if (value >= 61 * 1000) {
            timeText.setText(com.chinanetcenter.wcs.android.entity.c.O(R.string.media_sdk_trim_selected_minute, time));
        } else {
            // String.format with no locale uses the default locale, so the decimal separator
            // follows the device setting.
            String s = String.format("%.1f", Math.ceil(value / 100f) / 10);

            SSZMediaJob job = SSZMediaManager.getInstance().getJob(trimParams.getJobId());
            // Near the job's camera minimum, rounding changes: below the minimum it rounds down,
            // so 2990 with minimum 3000 shows 2.9 and not 3.0. Within 50 ms above the minimum the
            // value is shown unrounded, so 3020 shows 3.0.
            if (job != null) {
                long minDuration = job.getGlobalConfig().getCameraConfig().getMinDuration();
                if(value < minDuration) {
                    s = String.format("%.1f", Math.floor(value / 100f) / 10);
                }else if(value > minDuration && value < minDuration + 50){
                    s = String.format("%.1f", value/1000f);
                }
            }
            if (value < minShootTime) {
                String minTime = ThumbLoader.formatTimeRange(0, minShootTime);
                timeText.setText(com.chinanetcenter.wcs.android.entity.c.O(R.string.media_sdk_trim_selected_second, minTime));
            } else {
                timeText.setText(com.chinanetcenter.wcs.android.entity.c.O(R.string.media_sdk_trim_selected_second, s));
            }
        }
    }

    /**
     * Returns {width, height} for thumbnails: the height comes from b_2.f with 45, and the width
     * keeps the video aspect ratio, as in loadThumbs.
     */
    public static int[] calcThumbSize(MediaTrimFrameView view, int videoWidth, int videoHeight) {
        int frameItemWidth = (b_2.t(androidx.appcompat.e.a) - view.frameWidth * 2) / 9;
        int thumbHeight = b_2.f(androidx.appcompat.e.a, 45);
        int thumbWidth = videoWidth * thumbHeight / videoHeight;
        return new int[]{thumbWidth, thumbHeight};
    }

    /**
     * In repeat mode only one copy of the clip needs decoding, so the frame count is divided by
     * repeatCount, rounding up: 9 frames over 3 repeats gives 3, and over 2 repeats gives 5.
     */
    private int getTargetCounts() {
        int max = frameCount;
        if (repeatMode && repeatCount > 0) {
            max = (int) Math.ceil(max * 1f / repeatCount);
        }
        return max;
    }

    public static int targetCountsOf(MediaTrimFrameView view) {
        return view.getTargetCounts();
    }

    /**
     * Left edge of the first visible strip item in pixels; it is 0 or negative once scrolled, and
     * 0 when no child is found.
     */
    public int getScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) frameRecycler.getLayoutManager();
        View view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
        int offset = 0;
        if (view != null) {
            offset = view.getLeft();
        }
        return offset;
    }

    public int getScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) frameRecycler.getLayoutManager();
        return layoutManager.findFirstVisibleItemPosition();
    }

    public long getChooseLeftTime() {
        return chooseLeftTime;
    }

    public long getChooseRightTime() {
        return chooseRightTime;
    }

    /**
     * Time under the play line, using the same mapping and clamp as a LINE drag; with no seek bar
     * the line counts as pixel 0.
     */
    public long getPlayPos() {
        float value = rangeSeekBar != null ? rangeSeekBar.getLinePosValue() : 0;
        long pos = leftRangeTime + (long) ((scrollPos + value) * msPerPixel);
        pos = Math.min(Math.max(leftRangeTime, pos), rightRangeTime);
        Logger2.info("MediaTrimFrameView", "getPlayPos = " + pos);
        return pos;
    }

    /**
     * Same mapping for the left thumb, but without the clamp that getPlayPos applies.
     */
    public long getLeftThumbProgress() {
        float value = rangeSeekBar != null ? rangeSeekBar.getMinPosValue() : 0;
        long pos = (long) ((scrollPos + value) * msPerPixel);
        return leftRangeTime + pos;
    }

    public View getThumbView() {
        return frameRecycler;
    }

    public RangeSeekBarView getRangeSeekBarView() {
        return rangeSeekBar;
    }

    public void setPlayStateWhenDrag(boolean play) {
        if (rangeSeekBar != null) {
            rangeSeekBar.setPlayStateWhenDrag(play);
        }
    }

    /**
     * Sets the offset and clamp bounds used by every pixel-to-time conversion; call it before
     * seeks are computed.
     */
    public final void setRangeTime(long minValue, long maxValue) {
        Logger2.info("MediaTrimFrameView", "setRangTIme leftRangeTime = " + minValue + "; rightRangeTime = " + maxValue);
        leftRangeTime = minValue;
        rightRangeTime = maxValue;
    }

    public void setAllowLineOutSide(boolean allowLineOutSide) {
        if (rangeSeekBar != null) {
            rangeSeekBar.setAllowLineOutSide(allowLineOutSide);
        }
    }

    /**
     * Callbacks from the trim strip to its host. onSeek receives throttled positions,
     * isThumbAllowed decides whether a release is accepted, and overrideTimeText can replace the
     * label text.
     */
    public interface FrameViewListener {
        void onThumbTouched(RangeSeekBarView.Thumb which);

        void onThumbMoved(RangeSeekBarView.Thumb which, boolean firstOff);

        void onSeek(long value, boolean isUser);

        void onRangeUpdated();

        void onStateReset();

        void onDragStart();

        /**
         * Consulted only when a drag reports no thumb, to decide whether the label is refreshed.
         */
        boolean isSeekEnabled();

        /**
         * 时间文字 替换逻辑
         * @return true 本控件不再处理
         */
        boolean overrideTimeText(String time, long value, boolean isUser);

        /**
         * Returning false shows a minimum- or maximum-length toast in onThumbReleased for MIN/MAX
         * thumbs, but the range is still recomputed.
         */
        boolean isThumbAllowed(boolean isUser, RangeSeekBarView.Thumb which);

        void onScrollStateChange(int state, boolean thumbTouched);
    }

    public void setMediaFrameViewListener(FrameViewListener frameViewListener) {
        this.frameViewListener = frameViewListener;
    }

    /**
     * Snapshots the chosen times, the seek bar's normalized thumb positions (0 without a bar), the
     * three scroll measures and the current play position.
     */
    public TrimFrameViewData getTrimFrameViewData() {
        TrimFrameViewData data = new TrimFrameViewData();
        data.curLeftPos = getCurLeftPos();
        data.curRightPos = getCurRightPos();
        data.rightDotPos = rangeSeekBar == null ? 0 : rangeSeekBar.getNormalizedMaxValue();
        data.leftDotPos = rangeSeekBar == null ? 0 : rangeSeekBar.getNormalizedMinValue();
        data.scrollOffset = getScrollOffset();
        data.scrollPos = getScrollPos();
        data.scrollPosition = getScrollPosition();
        data.playPos = getPlayPos();
        return data;
    }

    public void setRepeatMode(boolean repeatMode) {
        this.repeatMode = repeatMode;
    }

    public RelativeLayout getLytBrMenu() {
        return brMenuLayout;
    }

    public ImageView getIvBrBtn() {
        return brButton;
    }

    public TextView getTvTime() {
        return timeText;
    }

    public void setCurrentProgress(long pos) {
        currentProgress = pos;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public float getScrollPos() {
        return scrollPos;
    }

    public long getCurLeftPos() {
        return chooseLeftTime;
    }

    public long getCurRightPos() {
        return chooseRightTime;
    }

    /**
     * Sets both scroll fields, so a later onScrolled at the same position stays within the
     * touch-slop check and does not seek again. The list is then moved to the stored item and
     * pixel offset.
     */
    public void setScrollPos(TrimVideoParams params) {
        lastScrollPos=params.getScrollX();
        scrollPos=params.getScrollX();
        if(frameRecycler!=null){
            LinearLayoutManager layoutManager= (LinearLayoutManager) frameRecycler.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(params.getScrollPosition(),params.getOffset());
        }
    }

    /**
     * 恢复选择区间
     */
    public final void restoreNormalizedRange(TrimVideoParams params) {
        // Without a seek bar only the range recomputation runs, and it returns at once because
        // rangeSeekBar is null.
        if(rangeSeekBar!=null){
            rangeSeekBar.normalizedMinValue = params.getNormalizedMinValue();
            rangeSeekBar.normalizedMaxValue = params.getNormalizedMaxValue();
            rangeSeekBar.refreshRange();
            rangeSeekBar.invalidate();
        }
        updateSelectRange();
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * Writes the label directly, bypassing the listener's override and the formatting in
     * setTimeText.
     */
    public void setTimeStr(String timeStr){
        if(timeText!=null){
            timeText.setText(timeStr);
        }
    }
    /**
     * Forwarded only once initSeekBar has created the bar; earlier calls are lost.
     */
    public void setNeedBackgroundColor(boolean needBackgroundColor){
        if(rangeSeekBar!=null){
            rangeSeekBar.setNeedBackgroundColor(needBackgroundColor);
        }
    }

    public void setNeedDrawThumb(boolean needDrawThumb){
        if(rangeSeekBar!=null){
            rangeSeekBar.setNeedDrawThumb(needDrawThumb);
        }
    }
}
