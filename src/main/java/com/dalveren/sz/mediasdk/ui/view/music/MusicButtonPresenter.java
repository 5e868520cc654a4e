/*
 * Puts a music button into the given container and keeps it in step with the chosen music and the
 * tool's lifecycle. setMusic stores the selection, updates the title and selected state, and may
 * show a duration tip. The lifecycle callbacks show, hide, enable or dim the button, and
 * selectedMusic often decides whether it appears. The inherited toolWrapper supplies mode, state
 * and business id; while it is null, visibility updates, clicks, tips and the destroy report are
 * skipped. On destroy in video mode, the music taken from the MusicSource is sent to the tracking
 * reporter.
 */
package com.dalveren.sz.mediasdk.ui.view.music;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolSelectionState;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolView;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

public class MusicButtonPresenter extends BaseToolView {
    /**
     * Parent that receives the button; its context is used for every dp-to-pixel conversion.
     */
    private final ViewGroup container;
    private MusicButtonView button;
    /**
     * Current selection; null means no music, which keeps the button hidden in several callbacks.
     */
    private MusicInfo selectedMusic;
    private MusicSource listener;
    private TrackingReporter trackReporter;

    public MusicButtonPresenter(ViewGroup container) {
        this.container = container;
        trackReporter = TrackEventSender.getTracker();
        initView();
    }

    /**
     * Sends one effect-detail event built from whatever the source holds at call time. The
     * has-music flag is true when getMusicInfo is non-null, and the duration is narrowed to int.
     */
    private void reportTrack(String bizId, String modeCode, MusicSource musicSelector) {
        trackReporter.reportEffectDetail(
                bizId,
                modeCode,
                TrackPageUtils.getCaptureModeByType("video"),
                musicSelector.getMusicInfo() != null,
                musicSelector.getMusicId(),
                musicSelector.getTitle(),
                (int) musicSelector.getDuration(),
                musicSelector.getMd5()
        );
    }

    /**
     * Shows the button only when the resolved mode is 2 and either the state is 0 or music is
     * selected. For example, mode 2, state 3 and no music leaves it INVISIBLE, which keeps its
     * layout space.
     */
    private void updateVisibility() {
        ToolWrapper toolWrapper = this.toolWrapper;
        if (toolWrapper == null) return;
        int mode = resolveModeCode(toolWrapper.getModeCode());
        int state = this.toolWrapper.getCurrentState();
        boolean shouldShow = mode == 2 && (
                state == 0 ||
                        ((state == 2 || state == 3) && selectedMusic != null) ||
                        selectedMusic != null
        );
        button.setVisibility(shouldShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Builds the button with a 12dp top and 10dp elsewhere, centred horizontally, and hidden until
     * a callback shows it.
     */
    private void initView() {
        final Context context = container.getContext();
        button = new MusicButtonView(context);
        button.setPadding(
                ScreenUtils.dip2px(context, 10),
                ScreenUtils.dip2px(context, 12),
                ScreenUtils.dip2px(context, 10),
                ScreenUtils.dip2px(context, 10)
        );
        container.addView(button, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL
        ));
        button.setVisibility(View.INVISIBLE);
        button.setOnClickListener(this::onButtonClick);
    }

    /**
     * Clicks open the tool through the wrapper; before a wrapper is set they do nothing.
     */
    private void onButtonClick(View v) {
        ToolWrapper toolWrapper = this.toolWrapper;
        if (toolWrapper != null) {
            toolWrapper.openTool();
        }
    }

    public void setButtonEnabled(boolean enabled) {
        button.setEnabled(enabled);
    }

    public void setMusicSource(MusicSource listener) {
        this.listener = listener;
    }

    /**
     * A null music resets the title to the default string and clears the selected state. A
     * non-null music shows its title and may show a duration tip.
     */
    public void setMusic(MusicInfo music) {
        selectedMusic = music;
        if (music == null) {
            button.setTitle(ResourceHelper.getString(MediaResourceIds.defaultMusicTitle));
            button.setSelected(false);
        } else {
            button.setTitle(music.getMusicTitle());
            button.setSelected(true);
            ToolWrapper toolWrapper = this.toolWrapper;
            if (toolWrapper == null) return;
            String bizId = toolWrapper.getBusinessId();
            SSZMediaCameraConfig globalConfig = MediaConfigUtil.getCameraConfig(bizId);
            SSZMediaMusicConfig musicConfig = MediaConfigUtil.getMusicConfig(bizId);
            // The tip needs both the camera and the music config for this business id.
            if (globalConfig == null || musicConfig == null) return;
            long duration = MusicSelector.computeDuration(music);
            int minDuration = globalConfig.getMinDuration();
            int maxDuration = globalConfig.getMaxDuration();
            // The tip is shown only if the tip limit, converted from seconds by ×1000, lies within
            // the camera's min–max range and the music is no longer than that limit. For example,
            // a 15-second tip gives 15000; music of 12000 then shows "12".
            int tipDuration = musicConfig.getTipDuration() * 1000;
            if (tipDuration >= minDuration && tipDuration <= maxDuration && duration <= tipDuration) {
                button.showDuration((int) (duration / 1000));
            }
        }
    }

    @Override
    public void onToolItemClick(ToolSelectionState state) {
        setPanelShown(selectedMusic != null);
    }

    @Override
    public void onModeChanged(int modeId) {
        setPanelShown(2 == modeId);
    }

    @Override
    public void onStart() {
        setPanelShown(true);
        setButtonEnabled(true);
    }

    @Override
    public void onItemSelectionChanged(int position, boolean show) {
        if (show) hidePanel();
        else updateVisibility();
    }

    @Override
    public void onDestroy() {
        ToolWrapper toolWrapper = this.toolWrapper;
        MusicSource musicSource = listener;
        // Nothing is reported without both a wrapper and a music source.
        if (toolWrapper == null || musicSource == null) return;
        String modeCode = toolWrapper.getModeCode();
        if ("video".equals(modeCode)) {
            // Copies to locals so the deferred lambda captures stable values.
            String bizId = this.toolWrapper.getBusinessId();
            runSafely(() -> reportTrack(bizId, modeCode, musicSource));
        }
    }

    @Override
    public void onRegionAdapted(AdaptRegion region) {
        // Top padding grows with the region's top margin plus 15dp. For example, a 40px margin at
        // density 2 gives 40+30=70px on top and 20px on the other sides.
        Context context = container.getContext();
        int h = ScreenUtils.dip2px(context, 10);
        int v = region.getMarginTop() + ScreenUtils.dip2px(context, 15);
        button.setPadding(h, v, h, h);
    }

    @Override
    public void onShow() {
        setPanelShown(selectedMusic != null);
    }

    /**
     * Hiding also dims the button; onStart reverses both.
     */
    @Override
    public void onHide() {
        setPanelShown(false);
        setButtonEnabled(false);
    }

    @Override
    protected void hidePanel() {
        button.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void showPanel() {
        button.setVisibility(View.VISIBLE);
    }
}
