/*
 * Bottom panel with a single seek bar that sets the beauty level for the fixed item key 64.
 * Dragging stores the progress for the current mode: mode 1 goes to the photo store and mode 2 to
 * the video store. It also reports the level to the anim callback as a fraction of the seek bar
 * maximum. setLevelValue loads the stored value back and reports it the same way. refresh slides
 * the panel in and release slides it out, each over 300 ms with show or hide events, while state,
 * overlay maps and config setup are handed to BeautyViewBinder.
 */
package com.dalveren.sz.mediasdk.beauty.ex;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.beauty.BeautyAnimCallback;
import com.dalveren.sz.mediasdk.beauty.BeautyItem;
import com.dalveren.sz.mediasdk.beauty.BeautyLevelStore;
import com.dalveren.sz.mediasdk.beauty.BeautyView;
import com.dalveren.sz.mediasdk.beauty.BeautyViewBinder;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.SSZSystemGestureHelper;
import com.dalveren.sz.mediasdk.widget.IndicatorSeekBar;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class BeautyOverlayView extends FrameLayout implements BeautyView {

    /**
     * Last mode given to setLevelValue; 1 and 2 pick the photo or video store, and any other value
     * makes user drags report the level without saving it.
     */
    private int beautyMode;
    private IndicatorSeekBar levelSeekBar;
    /**
     * Receiver of level and slide events; while it is null, setLevelValue leaves the seek bar
     * untouched.
     */
    private BeautyAnimCallback animCallback;

    public BeautyOverlayView(Context context) {
        this(context, null);
    }

    public BeautyOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout into this view, styles the seek bar and wires its listener; it runs from
     * every constructor because setLevelValue and getBeautyLevel read levelSeekBar.
     */
    private void initView(Context context) {
        inflate(context, LayoutIds.beautyOverlayLayout, this);

        RobotoTextView title = findViewById(IdRes.beautyTitle);
        title.setText(ResourceHelper.getString(MediaResourceIds.beautyTitleString));

        levelSeekBar = findViewById(IdRes.beautySeekBar);
        levelSeekBar.setShowPercent(false);
        levelSeekBar.setThumb(getContext().getResources().getDrawable(DrawableRes.seekBarThumb));
        levelSeekBar.setProgressDrawable(getContext().getResources().getDrawable(DrawableRes.seekBarProgress));
        levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are stored and reported here; setProgress calls made by
                // setLevelValue are skipped, and that method reports the level itself.
                if (fromUser) {
                    if (beautyMode == 1) {
                        BeautyLevelStore.setPhotoBeautyLevel(getContext(), 64, progress);
                    } else if (beautyMode == 2) {
                        BeautyLevelStore.setVideoBeautyLevel(getContext(), 64, progress);
                    }

                    if (animCallback != null) {
                        // Multiplying by 1.0f keeps the division in float, e.g. progress 30 of max
                        // 100 gives 0.3f instead of integer 0.
                        animCallback.onLevelChanged(64, progress * 1.0f / seekBar.getMax());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        levelSeekBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Starts shifted 86 dp down; refresh and release later animate translationY between the
        // view height and 0.
        setTranslationY(ScreenUtils.dip2px(context, 86));
    }

    @Override
    public void setLevelEnabled(boolean enabled, boolean animate) {
        BeautyViewBinder.updateState(this, enabled, animate);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setBeautyOverlayMap(HashMap<Integer, Float> map) {
        BeautyViewBinder.setOverlayMap(this, map);
    }

    /**
     * Frees nothing; it only slides the panel down by its own height over 300 ms, and the hide
     * start and end events go to whichever callback is set when the animation runs.
     */
    @Override
    public void release() {
        ObjectAnimator switchAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, getHeight());
        switchAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (animCallback != null) {
                    animCallback.onHideStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animCallback != null) {
                    animCallback.onHideEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        switchAnimator.setDuration(300);
        switchAnimator.start();
    }

    @Override
    public void setup(SSZMediaCameraConfig config) {
        BeautyViewBinder.setupView(this, config);
    }

    /**
     * Turns off system gestures for this view first, then slides the panel up from its full height
     * to 0 over 300 ms, reporting show start and end.
     */
    @Override
    public void refresh() {
        // 设置互斥手势
        SSZSystemGestureHelper.setSystemGestureEnabled(this, false);

        ObjectAnimator switchAnimator = ObjectAnimator.ofFloat(this, "translationY", getHeight(), 0);
        switchAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (animCallback != null) {
                    animCallback.onShowStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animCallback != null) {
                    animCallback.onShowEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        switchAnimator.setDuration(300);
        switchAnimator.start();
    }

    /**
     * Records the mode first so later drags save to the right store, even when no callback is set
     * and the method returns early.
     */
    @Override
    public void setLevelValue(int beautyMode, boolean enabled) {
        this.beautyMode = beautyMode;
        if (animCallback == null) {
            return;
        }
        if (beautyMode == 1) {
            if (enabled) {
                int lastLevel = BeautyLevelStore.getPhotoBeautyLevel(getContext(), 64);
                // A negative stored level is clamped, e.g. -1 becomes progress 0.
                lastLevel = Math.max(lastLevel, 0);
                levelSeekBar.setProgress(lastLevel);
            } else {
                // Disabled beauty forces progress 0, so the reported level is 0.0f while the
                // stored value stays as it was.
                levelSeekBar.setProgress(0);
            }

            animCallback.onLevelChanged(64, getBeautyLevel());
        } else if (beautyMode == 2) {
            if (enabled) {
                int lastLevel = BeautyLevelStore.getVideoBeautyLevel(getContext(), 64);
                lastLevel = Math.max(lastLevel, 0);
                levelSeekBar.setProgress(lastLevel);
            } else {
                levelSeekBar.setProgress(0);
            }
            animCallback.onLevelChanged(64, getBeautyLevel());
        }

    }

    /**
     * Current progress as a fraction of the maximum, e.g. 45 of 100 gives 0.45f, the same formula
     * the drag listener reports.
     */
    public float getBeautyLevel() {
        return levelSeekBar.getProgress() * 1.0f / levelSeekBar.getMax();
    }

    @Override
    public ArrayList<BeautyItem> getV2Beauty() {
        // A new empty list on each call, so this panel supplies no per-item beauty entries.
        return new ArrayList<>();
    }

    public void setOnBeautyAnimCallback(BeautyAnimCallback callback) {
        this.animCallback = callback;
    }
}
