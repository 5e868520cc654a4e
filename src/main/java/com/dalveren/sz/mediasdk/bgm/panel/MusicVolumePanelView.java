/*
 * A two-slider volume panel in which one bar sets the original sound level and the other the music
 * level. Each bar reports a 0 to 1 fraction, its progress divided by its max, to a
 * VolumeChangeListener while it moves and again when a drag ends. The music bar starts disabled at
 * 0, and setSeekEnable and setSeekDisable turn either bar on or off and swap its drawables. Music
 * changes are reported both as the linear fraction and as its fourth power.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.SSZSystemGestureHelper;
import com.dalveren.sz.mediasdk.widget.IndicatorSeekBar;

public class MusicVolumePanelView extends RelativeLayout {

    private TextView musicLabel;
    private TextView originalLabel;
    private IndicatorSeekBar musicSeekBar;
    private IndicatorSeekBar originalSeekBar;
    private VolumeChangeListener volumeCallback;

    public MusicVolumePanelView(Context context) {
        this(context, null);
    }

    public MusicVolumePanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicVolumePanelView(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        initViews();
    }

    /**
     * Both bars start at 100, then the music bar is disabled and reset to 0; listeners are
     * attached only afterwards, so none of these initial changes reach them.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.music_volume_panel, this, true);
        originalLabel = (TextView) view.findViewById(IdRes.original_volume_label);
        musicLabel = (TextView) view.findViewById(IdRes.music_volume_label);
        originalSeekBar = (IndicatorSeekBar) view.findViewById(IdRes.original_seek_bar);
        musicSeekBar = (IndicatorSeekBar) view.findViewById(IdRes.music_seek_bar);
        originalLabel.setText(ResourceHelper.getString(MediaResourceIds.original_volume_title));
        musicLabel.setText(ResourceHelper.getString(MediaResourceIds.music_volume_title));
        originalSeekBar.setProgress(100);
        musicSeekBar.setProgress(100);
        // 初始化时禁用音乐声音调节
        setSeekDisable(true);

        bindSeekListeners();

        ConstraintLayout rootLayout = view.findViewById(IdRes.volume_panel_root);
        SSZSystemGestureHelper.setSystemGestureEnabled(rootLayout, false);
    }

    private void bindSeekListeners() {
        originalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The finish callbacks report the plain linear fraction, for example progress 30
                // of max 100 gives 0.3.
                if (null != volumeCallback) {
                    float progress = (float) seekBar.getProgress();
                    float maxProgress = (float) seekBar.getMax();
                    float volume = progress / maxProgress;
                    volumeCallback.onOriginalVolumeChangeFinished(volume);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Original-sound changes are reported only while the bar is enabled, whether they
                // come from the user or from code.
                if (originalSeekBar.isEnabled()) {
                    float volume = (float) progress / seekBar.getMax();
                    if (null != volumeCallback) {
                        volumeCallback.onOriginalVolumeChanged(volume);
                    }
                }
            }
        });

        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The player volume is the fourth power of the bar fraction; for example progress
                // 50 of max 100 gives rate 0.5 and player 0.0625. Unlike the original bar, this
                // fires even while disabled, so setSeekDisable's reset to 0 reports (0, 0, false)
                // when the progress actually changes and a callback is set.
                float rate = (float) progress / seekBar.getMax();
                float player = (rate * rate) * (rate * rate);
                if (null != volumeCallback) {
                    volumeCallback.onMusicVolumeChanged(rate, player, fromUser);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (null != volumeCallback) {
                    float progress = (float) seekBar.getProgress();
                    float volume = progress / seekBar.getMax();

                    volumeCallback.onMusicVolumeChangeFinished(volume);
                }
            }
        });
    }

    /**
     * 更新当前 Panel的进度
     *
     * @param isMusic true 表示操作为更新音乐声音，false 表示更新原始声音
     * @param rate    进度比率
     */
    public void setSeekProgress(boolean isMusic, float rate) {
        // rate is multiplied by 100 and truncated toward zero, so 0.755 becomes 75; the bar's
        // listener then reports that progress divided by its max.
        SeekBar seekBar = isMusic ? musicSeekBar : originalSeekBar;
        seekBar.setProgress((int) (rate * 100));
    }

    public int getMusicSeekBarProgress() {
        return musicSeekBar.getProgress();
    }

    public int getOriginalSeekBarProgress() {
        return originalSeekBar.getProgress();
    }

    public void setMusicVolumePanelCallback(VolumeChangeListener callback) {
        this.volumeCallback = callback;
    }

    public void setOriginalVolume(float rate) {
        MediaLog.d("MusicVolumePanelView", "setOriginalVolume: rate = " + rate);
        // Passing false enables the original-sound bar, so the progress set next is also reported
        // through onOriginalVolumeChanged.
        setSeekEnable(false);
        originalSeekBar.setProgress((int) (rate * 100));
    }

    /**
     * true picks the music bar and false the original bar; disabling also zeroes the progress, and
     * setSeekEnable does not restore it.
     */
    public void setSeekDisable(boolean isMusic) {
        SeekBar seekBar = isMusic ? musicSeekBar : originalSeekBar;
        seekBar.setEnabled(false);
        seekBar.setProgress(0);
        seekBar
                .setThumb(getContext().getResources().getDrawable(DrawableRes.seek_thumb_disabled));
        seekBar
                .setProgressDrawable(getContext().getResources().getDrawable(DrawableRes.seek_progress_disabled));
    }

    public void setSeekEnable(boolean isMusic) {
        SeekBar seekBar = isMusic ? musicSeekBar : originalSeekBar;
        seekBar.setEnabled(true);
        seekBar
                .setThumb(getContext().getResources().getDrawable(DrawableRes.seek_thumb_enabled));
        seekBar
                .setProgressDrawable(getContext().getResources().getDrawable(DrawableRes.seek_progress_enabled));
    }

    public void setJobId(String jobId) {

    }

    public void setMusicSelect(MusicInfo musicInfo) {

    }

    public void setPageIndexNumber(int position) {

    }

    /**
     * The Changed callbacks fire on each progress change and the ChangeFinished callbacks when a
     * drag ends; rawVolume is the linear fraction and exactVolume is its fourth power.
     */
    public interface VolumeChangeListener {

        void onOriginalVolumeChanged(float volume);

        void onOriginalVolumeChangeFinished(float volume);

        void onMusicVolumeChangeFinished(float volume);

        void onMusicVolumeChanged(float rawVolume, float exactVolume, boolean fromUser);
    }
}
