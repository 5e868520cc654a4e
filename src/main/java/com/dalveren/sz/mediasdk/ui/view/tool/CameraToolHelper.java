/*
 * Drives the record-button area of the camera screen: the progress button, the elapsed-time label,
 * the next button, a placeholder and a bottom message bar, each looked up by id in the given
 * container. Touches on the record button go through a CameraButtonController, and its callbacks
 * are relayed to an optional listener. Positions arrive through updateProgressUi,
 * setRecordedDuration and onFilterSelected, and they drive the button, the seconds label and the
 * next button's checked state. Lifecycle calls from the tool panel move a small state value, which
 * showPanel reads to decide which controls reappear. Until applyConfig supplies a config, the
 * minimum duration counts as 0 and the maximum as unbounded.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.sz.mediasdk.R;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewUtils;
import com.dalveren.sz.mediasdk.ui.view.CameraButton;
import com.dalveren.sz.mediasdk.ui.view.CameraButtonController;
import com.dalveren.sz.mediasdk.ui.view.music.MusicSelector;
import com.dalveren.sz.mediasdk.ui.view.recordbutton.CameraButtonCallback;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolEnablementState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolSelectionState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolVisibilityState;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolView;

public class CameraToolHelper extends BaseToolView {
    /**
     * Values for currentState. onStart returns it to DEFAULT_STATE, onRecordStop sets IDLE_STATE,
     * onRecordStart sets PREPARING_STATE and onToolItemClick sets CONFIRM_STATE. showPanel and
     * onRecordStart read it.
     */
    private static final int DEFAULT_STATE = 0, IDLE_STATE = 1, PREPARING_STATE = 2, CONFIRM_STATE = 3;

    /**
     * Root in which initViews finds every control by id; SSZMediaToolPanel passes itself here.
     */
    private final ViewGroup container;

    private CameraButton cameraButton;
    private CameraButtonController cameraController;
    private CameraNextBtn nextButton;
    private TextView durationText;
    private View placeholderView;
    private LinearLayout bottomContainer;
    private SSZMediaCameraConfig cameraConfig;

    /**
     * Optional receiver of the record button's events; each relayed event reads it anew, so it can
     * be set or replaced at any time.
     */
    private CameraButtonCallback controllerListener;

    private int currentState = DEFAULT_STATE;

    /**
     * initViews must run first, because bindController wraps the cameraButton that initViews looks
     * up.
     */
    public CameraToolHelper(ViewGroup container) {
        this.container = container;
        initViews();
        bindController();
    }

    private void bindController() {
        cameraController = new CameraButtonController(cameraButton);
        // Relays controller events to the optional listener. With no listener, checkCanRecord
        // answers true and recording is allowed.
        cameraController.setCallback(new CameraButtonCallback() {
            @Override
            public void onRecordStart(boolean byTap, boolean segmentMode) {
                if (controllerListener != null) {
                    controllerListener.onRecordStart(byTap, segmentMode);
                }
            }

            @Override
            public void onCaptureRequested(int tabIndex) {
                if (controllerListener != null) {
                    controllerListener.onCaptureRequested(tabIndex);
                }
            }

            @Override
            public void onRecordBlocked() {
                if (controllerListener != null) {
                    controllerListener.onRecordBlocked();
                }
            }

            @Override
            public boolean checkCanRecord(int tabIndex) {
                if (controllerListener != null) {
                    return controllerListener.checkCanRecord(tabIndex);
                }
                return true;
            }

            @Override
            public void onRecordRelease() {
                if (controllerListener != null) {
                    controllerListener.onRecordRelease();
                }
            }

            @Override
            public void onRecordStop(boolean byTap, boolean segmentMode, boolean ignoreMinDuration) {
                if (controllerListener != null) {
                    controllerListener.onRecordStop(byTap, segmentMode, ignoreMinDuration);
                }
            }
        });
    }

    private void initViews() {
        cameraButton = container.findViewById(R.id.bs_sz_camera_progress_btn);
        durationText = container.findViewById(R.id.recording_time_tv);
        nextButton = container.findViewById(R.id.bs_sz_btn_camera_next);
        placeholderView = container.findViewById(R.id.top_placeholder);
        nextButton.setOnClickListener(this::onNextClick);
        TextView bottomMsgText = container.findViewById(R.id.bs_sz_txt_camera_bottom_msg);
        bottomContainer = container.findViewById(R.id.bs_sz_camera_bottom_container);
        bottomMsgText.setText(com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.camera_bottom_msg));
        bottomContainer.setOnClickListener(this::onBottomClick);
    }

    /**
     * Does nothing until a ToolWrapper is set; otherwise it reports whether the record timer runs
     * and whether the next button is checked, which happens once the minimum duration is reached.
     */
    private void onNextClick(View view) {
        if (toolWrapper == null) {
            return;
        }
        toolWrapper.onNextClicked(new ToolEnablementState(isTimerRunning(), nextButton.isChecked()));
    }

    private void onBottomClick(View view) {
        if (toolWrapper == null) {
            return;
        }
        toolWrapper.onBottomMsgClicked();
    }

    // Shows seconds with one decimal: rounded down below the minimum duration, exact just above it
    private void updateDurationText(int position) {
        if (position <= 0) {
            durationText.setText("");
        } else {
            // A position beyond the configured maximum shows as the maximum; with no config
            // nothing is capped.
            int finalPosition = Math.min(position, cameraConfig != null ? cameraConfig.getMaxDuration() : Integer.MAX_VALUE);
            int minDuration = cameraConfig != null ? cameraConfig.getMinDuration() : 0;
            // By default the value rounds up to tenths of a second: 2310 gives ceil(23.1) = 24,
            // shown as "2.4s".
            String text = String.format("%.1fs", Math.ceil(finalPosition / 100.0f) / 10f);
            // With a 3000 minimum, 2950 would round up to "3.0s" while the take is still too
            // short, so floor(29.5) = 29 shows "2.9s" instead.
            if (finalPosition < minDuration) {
                text = String.format("%.1fs", Math.floor(finalPosition / 100f) / 10f);
            } else if (finalPosition > minDuration && finalPosition < minDuration + 50) {
                text = String.format("%.1fs", finalPosition / 1000f);
            }
            durationText.setText(text);
        }
    }

    /**
     * The button is checked once the position reaches the minimum. With no config the minimum is
     * 0, so any non-negative position checks it, 0 included.
     */
    private void updateNextButtonState(int position) {
        nextButton.setChecked(
                (cameraConfig != null ? cameraConfig.getMinDuration() : 0) <= position
        );
    }

    public void clearProgress() {
        cameraController.clearProgress();
    }

    public boolean isMaxReached() {
        // True only when the controller's progress exactly equals the button's maximum.
        return cameraController.getProgress() == cameraButton.getMaxProgress();
    }

    public boolean isTimerRunning() {
        return cameraController.isTimerRunning();
    }

    /**
     * total is not used; the panel's updateProgress arrives here.
     */
    public void updateDuration(long total, int position) {
        updateProgressUi(position);
    }

    public void setControllerListener(CameraButtonCallback listener) {
        this.controllerListener = listener;
    }

    /**
     * The argument becomes the controller's maximum duration, not its current progress.
     */
    public void setProgress(int maxDuration) {
        cameraController.setMaxDuration(maxDuration);
    }

    public void finishProgress() {
        cameraController.finishProgress();
    }

    public void cancelProgress() {
        cameraController.cancelProgress();
    }

    /**
     * Caps the take by the chosen music: a 15000 music duration with a 60000 configured maximum
     * gives 15000, and null info keeps the configured maximum. The long duration is cast to int,
     * and nothing happens before applyConfig.
     */
    public void applyMusicDuration(MusicInfo info) {
        if (cameraConfig == null) {
            return;
        }
        long duration = MusicSelector.computeDuration(info);
        int configDuration = cameraConfig.getMaxDuration();
        int maxDur = info != null ? Math.min((int) duration, configDuration) : configDuration;
        setProgress(maxDur);
    }

    /**
     * One position drives all three views, so the button, the seconds label and the next button
     * stay in step.
     */
    public void updateProgressUi(int position) {
        cameraController.setProgress(position);
        updateDurationText(position);
        updateNextButtonState(position);
    }

    @Override
    public void onToolItemClick(ToolSelectionState state) {
        // Any tool item click moves to CONFIRM_STATE; only a selected item also unlocks progress,
        // which onFilterSelected locks in segment mode.
        currentState = CONFIRM_STATE;
        if (state.getSelected()) {
            setProgressLocked(false);
        }
    }

    @Override
    public void onModeChanged(int mode) {
        // Only modes 1 and 2 are handled; other values leave the controller as it is. Mode 2 maps
        // to controller mode 3 when the config's video mode is nonzero, and to 1 otherwise,
        // including before any config is set.
        switch (mode) {
            case 1:
                cameraController.resetMode();
                break;
            case 2:
                int videoMode = cameraConfig != null ? cameraConfig.getVideoMode() : 0;
                cameraController.setMode(videoMode != 0 ? 3 : 1);
                break;
        }
    }

    @Override
    public void onStart() {
        int previousState = currentState;
        // Zero progress also empties the duration text and, with a positive minimum, unchecks the
        // next button.
        updateProgressUi(0);
        nextButton.setVisibility(View.INVISIBLE);
        cameraController.reset(previousState == currentState);
        bottomContainer.setVisibility(View.GONE);
        currentState = DEFAULT_STATE;
    }

    @Override
    public void onItemSelectionChanged(int toolType, boolean shown) {
        // Asks for this panel to be shown exactly when the other tool item is not.
        setPanelShown(!shown);
    }

    @Override
    public void onFilterSelected(ToolVisibilityState state) {
        // In segment mode the progress is set, finished and locked at the given position.
        // Otherwise a visible state clears the progress right after setting it, while the duration
        // text still shows the position.
        boolean isSegmentMode = cameraConfig != null && cameraConfig.isSegmentMode();
        cameraController.setProgress(state.getPosition());
        if (isSegmentMode) {
            finishProgress();
            setProgressLocked(true);
        }
        updateDurationText(state.getPosition());
        if (state.getVisible() && !isSegmentMode) {
            clearProgress();
        }
    }

    @Override
    public void onRegionAdapted(AdaptRegion region) {
        Context context = cameraButton.getContext();
        // The button size is 24% of the screen width, made even: a 1080 px width gives 259,
        // lowered to 258, so arcSpace is 25.
        int size = (int) (ScreenUtils.getScreenWidth(context) * 0.24);
        if (size % 2 != 0) --size;

        int arcSpace = (int) (size * 0.1f);
        int bottomMargin = region.isUseFunctionBottom()
                ? region.getFunctionBottomHeight() + ScreenUtils.dip2px(context, 20)
                : ScreenUtils.dip2px(context, 24);
        // arcSpace comes off the margin only when the margin is larger, so this step never makes
        // it zero or negative. At 3 px per dp without a function bottom: 72 - 25 = 47.
        if (bottomMargin > arcSpace){
            bottomMargin = bottomMargin - arcSpace;
        }
        // The top margin is chosen so that offset + size + bottomMargin equals the UI height, for
        // example 1920 - 258 - 47 = 1615.
        int offset = region.getUiHeight() - size - bottomMargin;
        ViewUtils.adjustMarginTop(offset, cameraButton);

        // The cast requires the bottom container to sit in a ConstraintLayout; other layout params
        // throw ClassCastException.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bottomContainer.getLayoutParams();
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, region.getRemainHeight());
        lp.height = region.getFunctionBottomHeight();
        bottomContainer.setLayoutParams(lp);
    }

    @Override
    public void onRecordStart() {
        int previousState = currentState;
        // prepare gets true only when the previous state was IDLE_STATE, that is, after a stopped
        // take rather than after start or a confirmed tool item.
        cameraController.prepare(previousState == IDLE_STATE);
        nextButton.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        currentState = PREPARING_STATE;
    }

    @Override
    public void onRecordStop() {
        currentState = IDLE_STATE;
        // Only controller mode 3, which onModeChanged picks for a nonzero video mode, keeps the
        // next button visible after stopping.
        nextButton.setVisibility(
                cameraController.getMode() == 3
                        ? View.VISIBLE
                        : View.INVISIBLE
        );
        bottomContainer.setVisibility(View.GONE);
    }

    @Override
    protected void hidePanel() {
        cameraButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
        placeholderView.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
    }

    @Override
    public void applyConfig(SSZMediaCameraConfig config) {
        // A null config is ignored, and any earlier config stays in effect.
        if (config == null) {
            return;
        }
        cameraConfig = config;
        cameraController.setMaxDuration(cameraConfig.getMaxDuration());
        cameraController.setMinDuration(cameraConfig.getMinDuration());
    }

    @Override
    protected void showPanel() {
        cameraButton.setVisibility(View.VISIBLE);
        // Restores only the controls that fit the state: next in IDLE or PREPARING, and the bottom
        // bar only in PREPARING; everything else stays GONE.
        nextButton.setVisibility(currentState == IDLE_STATE || currentState == PREPARING_STATE ? View.VISIBLE : View.GONE);
        durationText.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(currentState == PREPARING_STATE ? View.VISIBLE : View.GONE);
    }

    public boolean isControllerActive() {
        return cameraController.isActive();
    }

    public void stopController() {
        cameraController.stop();
    }

    public void setProgressLocked(boolean locked) {
        cameraController.setProgressLocked(locked);
    }

    /** The take page stopped the record: the button goes idle and keeps its segments. */
    public void pauseTimer() {
        cameraController.pause();
    }

    /** The recorded total after segments were deleted (ms). */
    public void setRecordedDuration(int total) {
        // Sets the controller's recorded total rather than its progress, then refreshes the label
        // and the next button from the same total.
        cameraController.setRecordedDuration(total);
        updateDurationText(total);
        updateNextButtonState(total);
    }

    /** A finger is on the record button. */
    public boolean isInProgress() {
        return cameraController.isPressing();
    }
}
