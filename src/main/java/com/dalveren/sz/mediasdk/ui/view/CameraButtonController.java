package com.dalveren.sz.mediasdk.ui.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.dalveren.sz.mediasdk.ui.view.recordbutton.CameraButtonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The record button's behaviour. Modes: 0 photo (a tap asks for a photo), 1 single video, 3 video
 * in segments. In the video modes a press that is held past the long-press time records until it
 * is released; a quick tap starts a record that runs until the next tap. The recorded length (ms)
 * comes in through {@link #setProgress}; reaching the maximum ends the record. Each finished
 * segment leaves a mark, so the last one can be taken back ({@link #cancelProgress}).
 */
public class CameraButtonController {
    public static final int MODE_PHOTO = 0;
    public static final int MODE_VIDEO = 1;
    public static final int MODE_SEGMENT = 3;

    private final CameraButton button;
    private final List<Integer> segmentEnds = new ArrayList<>();
    private CameraButtonCallback callback;

    private int mode = MODE_PHOTO;
    private int maxDuration = Integer.MAX_VALUE;
    private int minDuration;
    private int progress;
    /** Presses are taken only while true; the take page turns it off while it stops a record. */
    private boolean acceptsPresses = true;
    private boolean pressing;
    private boolean recording;
    private boolean startedByTap;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (pressing && !recording) {
                startRecord(false);
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public CameraButtonController(CameraButton button) {
        this.button = button;
        button.setPhotoMode(true);
        button.setOnTouchListener((v, event) -> onTouch(event));
    }

    public void setCallback(CameraButtonCallback callback) {
        this.callback = callback;
    }

    boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onPress();
                return true;
            case MotionEvent.ACTION_UP:
                onRelease();
                return true;
            case MotionEvent.ACTION_CANCEL:
                onCancel();
                return true;
            default:
                return true;
        }
    }

    private void onPress() {
        if (!acceptsPresses) {
            return;
        }
        if (mode == MODE_PHOTO) {
            pressing = true;
            return;
        }
        if (recording) {
            // a record started by a tap ends with the next tap
            if (startedByTap) {
                stopRecord();
            }
            return;
        }
        if (progress >= maxDuration) {
            if (callback != null) {
                callback.onRecordBlocked();
            }
            return;
        }
        if (callback != null && !callback.checkCanRecord(mode)) {
            return;
        }
        pressing = true;
        button.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
    }

    private void onRelease() {
        boolean wasPressing = pressing;
        pressing = false;
        button.removeCallbacks(longPress);
        if (!wasPressing) {
            return;
        }
        if (mode == MODE_PHOTO) {
            if (callback != null) {
                callback.onCaptureRequested(-1);
            }
        } else if (recording) {
            if (!startedByTap) {
                stopRecord();
            }
        } else {
            startRecord(true);
        }
    }

    private void onCancel() {
        pressing = false;
        button.removeCallbacks(longPress);
        if (recording && !startedByTap) {
            recording = false;
            button.setRecording(false);
            if (callback != null) {
                callback.onRecordRelease();
            }
        }
    }

    private void startRecord(boolean byTap) {
        recording = true;
        startedByTap = byTap;
        button.setRecording(true);
        if (callback != null) {
            callback.onRecordStart(byTap, mode == MODE_SEGMENT);
        }
    }

    private void stopRecord() {
        pressing = false;
        recording = false;
        button.setRecording(false);
        finishProgress();
        if (callback != null) {
            callback.onRecordStop(startedByTap, mode == MODE_SEGMENT, mode != MODE_SEGMENT);
        }
    }

    /** The recorded length so far (ms); a record that reaches the maximum ends. */
    public void setProgress(int position) {
        progress = Math.max(0, Math.min(position, maxDuration));
        button.setProgress(progress);
        if (recording && progress >= maxDuration) {
            stopRecord();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration > 0 ? maxDuration : Integer.MAX_VALUE;
        button.setMaxProgress(maxDuration > 0 ? maxDuration : 1);
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    /** Marks the end of the segment just recorded. */
    public void finishProgress() {
        int last = segmentEnds.isEmpty() ? 0 : segmentEnds.get(segmentEnds.size() - 1);
        if (progress > last) {
            segmentEnds.add(progress);
            button.setSegmentEnds(segmentEnds);
        }
    }

    /** Takes the last segment back: the progress returns to the mark before it. */
    public void cancelProgress() {
        pressing = false;
        recording = false;
        button.removeCallbacks(longPress);
        button.setRecording(false);
        if (!segmentEnds.isEmpty()) {
            segmentEnds.remove(segmentEnds.size() - 1);
        }
        progress = segmentEnds.isEmpty() ? 0 : segmentEnds.get(segmentEnds.size() - 1);
        button.setProgress(progress);
        button.setSegmentEnds(segmentEnds);
    }

    public void clearProgress() {
        progress = 0;
        segmentEnds.clear();
        button.setProgress(0);
        button.setSegmentEnds(segmentEnds);
    }

    /** Sets the recorded total after segments were removed elsewhere; marks past it go. */
    public void setRecordedDuration(int total) {
        while (!segmentEnds.isEmpty() && segmentEnds.get(segmentEnds.size() - 1) > total) {
            segmentEnds.remove(segmentEnds.size() - 1);
        }
        progress = Math.max(0, Math.min(total, maxDuration));
        button.setProgress(progress);
        button.setSegmentEnds(segmentEnds);
    }

    /** The record was stopped by the page: the button goes idle without telling it back. */
    public void pause() {
        pressing = false;
        button.removeCallbacks(longPress);
        if (recording) {
            recording = false;
            button.setRecording(false);
            finishProgress();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        button.setPhotoMode(mode == MODE_PHOTO);
    }

    public void resetMode() {
        setMode(MODE_PHOTO);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Back to an empty take: no progress, no marks, nothing pressed or recording (the tool helper
     * also tells whether its own state was unchanged; the take is emptied either way).
     */
    public void reset(boolean stateUnchanged) {
        pause();
        clearProgress();
    }

    /** The take is paused with its segments kept (coming from the empty state or not). */
    public void prepare(boolean fromIdle) {
        pause();
        if (fromIdle) {
            button.setSegmentEnds(segmentEnds);
        }
    }

    public void setProgressLocked(boolean acceptsPresses) {
        this.acceptsPresses = acceptsPresses;
    }

    /** A record runs. */
    public boolean isTimerRunning() {
        return recording;
    }

    /** A finger is on the button (a press not yet decided or a held record). */
    public boolean isPressing() {
        return pressing;
    }

    public boolean isActive() {
        return pressing || recording;
    }

    /** Ends a running record as the user would, or drops a pending press. */
    public void stop() {
        if (recording) {
            stopRecord();
        } else {
            pressing = false;
            button.removeCallbacks(longPress);
        }
    }
}
