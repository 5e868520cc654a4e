/*
 * Draws an audio trimming strip: a row of waveform bars, a draggable start thumb with its time
 * label, and tinted regions that mark the selected window and the play progress. The bar heights
 * come from a SHA-256 hash of a key, not from audio samples. Every position is kept as a fraction
 * from 0 to 1 of audioDuration and mapped to pixels between the two horizontal paddings.
 * setTrimAudioParams loads a selection and starts a looping ValueAnimator that sweeps playProgress
 * from selectionStart to selectionEnd; an AudioPlayController is told to seek, start and stop in
 * step only when shouldControlPlayer is set. Once setVideoDuration stores something other than -1,
 * the animator callbacks stop moving progress and updatePlayProgress drives it from video
 * progress.
 */
package com.dalveren.sz.mediasdk.bgm.trim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.mediautils.utils.DateUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

import java.security.MessageDigest;

public class AudioCutView extends View implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    private static final String TAG = "AudioCutView";
    /**
     * Height in pixels of one line of time text (descent minus ascent), set once in the
     * constructor and used both for the measured height and to place the label.
     */
    private final int timeTextHeight;
    private int viewWidth;
    private int viewHeight;
    private Paint wavePaint;

    private int waveSpacingFactor = 2;
    private float waveBarWidth = dpToPx(3f);
    /**
     * Gap between bars is waveSpacingFactor times the bar width; onMeasure recomputes both from
     * the real width.
     */
    private float waveBarGap = waveBarWidth * waveSpacingFactor;
    private float horizontalPadding = dpToPx(20f);

    /**
     * Bar heights in pixels, one per bar; drawWave skips drawing until this holds exactly
     * waveSampleCount entries.
     */
    private float[] waveForm;
    private int waveSampleCount = 114; //number of bars
    private String hashKey;
    private int hashDigitCount = 7;

    private Paint selectionPaint;


    private Paint progressPaint;

    private Paint timePaint;

    private boolean whiteSegmentDetermined = false;
    private long whiteSegmentLength = 5000;
    private long audioDuration = 15000;
    private long musicPlayTimeOffset = 0;
    /**
     * selectionStart, playProgress and selectionEnd are fractions of audioDuration; onDraw and the
     * getters scale them to pixels or milliseconds.
     */
    private float selectionStart = 0.3f;
    private float playProgress = 0.6f;
    private float selectionEnd = 0.9f;

    /**
     * Static, so a value set through setTrimAudioParams on one instance applies to every instance.
     */
    private static long minTrimLength = 3000;

    private Paint thumbPaint;

    private boolean trackingMove = false;
    private boolean slopWarningShown = false;
    private boolean userHasTrimAction = false;


    private boolean shouldControlPlayer = false;

    private long videoDuration = -1;

    // 是否使用视频播放进度
    private boolean hasVideoDuration() {
        return -1 != videoDuration;
    }

    /**
     * Linear and repeating forever, it animates playProgress from selectionStart to selectionEnd
     * so that the selected window loops; this view is both its update and lifecycle listener.
     */
    private final ValueAnimator progressAnimator;

    private BGMVoiceCutView.AudioPlayController audioPlayController;

    public AudioCutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        wavePaint = new Paint();
        wavePaint.setColor(getContext().getResources().getColor(MediaSdkColors.waveColor));
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);

        selectionPaint = new Paint();
        selectionPaint.setColor(getContext().getResources().getColor(MediaSdkColors.maskColor));
        selectionPaint.setAntiAlias(true);
        selectionPaint.setStyle(Paint.Style.FILL);
        selectionPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        progressPaint = new Paint();
        progressPaint.setColor(getContext().getResources().getColor(MediaSdkColors.progressColor));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        thumbPaint = new Paint();
        thumbPaint.setColor(getContext().getResources().getColor(MediaSdkColors.progressColor));
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStrokeCap(Paint.Cap.ROUND);

        timePaint = new Paint();
        timePaint.setStrokeWidth(3);
        timePaint.setTextSize(dpToPx(10f));
        timePaint.setAntiAlias(true);
        timePaint.setColor(getContext().getResources().getColor(MediaSdkColors.timeTextColor));
        timePaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = timePaint.getFontMetrics();
        // The font metrics are read only after the text size is set, so the height matches the
        // 10dp text.
        timeTextHeight = (int) (metrics.descent - metrics.ascent);

        progressAnimator = new ValueAnimator();
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.addUpdateListener(this);
        progressAnimator.addListener(this);

        // A clickable view makes super.onTouchEvent return true, which keeps MOVE and UP events
        // coming after ACTION_DOWN.
        setClickable(true);
    }

    /**
     * Inverse of xToNormalized without clamping, e.g. with viewWidth 400 and padding 20, 0.5 maps
     * to 0.5 * 360 + 20 = 200.
     */
    private float normalizedToX(float sampleNormalizedPos) {
        return sampleNormalizedPos * (viewWidth - horizontalPadding * 2) + horizontalPadding;
    }

    private void drawWave(Canvas canvas, Paint wavePaint) {
        if (waveForm == null || waveForm.length != waveSampleCount) {
            MediaLog.e(TAG, "drawWave: wave form has not been initialized");
            return;
        }

        // Shared baseline: the thumb circle, thumb line and time label are all placed relative to
        // this same y value in onDraw.
        float yMiddle = viewHeight - (dpToPx(26f) + 15);

        for (int i = 0; i < waveSampleCount; i++) {
            // Each bar sits in a slot of width bar plus gap and is drawn at the slot centre; the
            // round stroke cap set on wavePaint rounds the bar ends.
            float xMiddle = horizontalPadding + i * (waveBarWidth + waveBarGap) + (waveBarWidth + waveBarGap) / 2;
            canvas.drawLine(xMiddle, yMiddle - waveForm[i] / 2, xMiddle, yMiddle + waveForm[i] / 2, wavePaint);
        }
    }

    private float xToNormalized(float x) {
        // Clamped to [0, 1], so touches inside the padding map to the ends, e.g. with viewWidth
        // 400 and padding 20, x = 200 gives 180 / 360 = 0.5.
        float result = Math.min(Math.max(0, (x - horizontalPadding) / (viewWidth - horizontalPadding * 2)), 1);
        MediaLog.i(TAG, "normalizeX: " + result);
        return result;
    }

    /**
     * Builds 8 bars for each of hashDigitCount hash characters, so the same hashKey always yields
     * the same bar pattern.
     */
    public void initWaveForm() {
        float[][] unitWave = {
            {12f, 17f, 24f, 16f, 30f, 16f, 18f, 30f},
            {16f, 24f, 17f, 26f, 17f, 12f, 16f, 17f},
            {26f, 17f, 12f, 16f, 17f, 30f, 17f, 12f},
            {16f, 17f, 10f, 17f, 12f, 8f, 17f, 30f},
            {17f, 12f, 16f, 17f, 30f, 17f, 16f, 12f},
            {20f, 13f, 13f, 24f, 16f, 20f, 13f, 13f},
            {13f, 6f, 13f, 20f, 12f, 20f, 13f, 8f},
        };

        // Replaces the initial bar count, giving 7 * 8 = 56 bars with the default hashDigitCount.
        waveSampleCount = hashDigitCount * 8;
        waveForm = new float[waveSampleCount];

        MediaLog.i(TAG, "HashKey is: " + hashKey);
        String hash = sha256Hex(String.valueOf(hashKey));

        for (int i = 0; i < hashDigitCount; i++) {
            // For a hex digit, getNumericValue gives 0 to 15; taking it modulo hashDigitCount
            // picks a row, e.g. 'c' gives 12 and 12 % 7 = 5, so row 5 is used. Row indexes stay in
            // range only while hashDigitCount does not exceed the 7 rows of unitWave.
            int code = Character.getNumericValue(hash.charAt(i));
            int unit = code % hashDigitCount;

            for (int j = 0; j < 8; j++) {
                waveForm[i * 8 + j] = dpToPx(unitWave[unit][j]);
            }
        }
    }

    private static String sha256Hex(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(data.getBytes("UTF-8"));

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255; single-digit results get
                // a leading zero so each byte adds exactly two hex characters.
                String hex = Integer.toHexString(hash[i] & 0xFF);
                if (hex.length() == 1) {
                    builder.append('0');
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public float dpToPx(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the parent on every event not to take over the gesture, so a scrolling container
        // does not steal a drag along the strip.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public boolean isAnimating() {
        return progressAnimator != null && progressAnimator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Wave and tint rectangles are drawn into an offscreen layer, so the SRC_IN paints recolor
        // only the pixels the bars have already covered.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        drawWave(canvas, wavePaint);

        float availableWidth = viewWidth - horizontalPadding * 2;
        float x1 = horizontalPadding + selectionStart * availableWidth;
        float x2 = horizontalPadding + playProgress * availableWidth;
        float x3 = horizontalPadding + selectionEnd * availableWidth;

        // Left of the start is masked, start to progress takes the progress color, progress to end
        // keeps the wave color and the part right of the end is masked again.
        canvas.drawRect(horizontalPadding, 0, x1, viewHeight, selectionPaint);
        canvas.drawRect(x1, 0, x2, viewHeight, progressPaint);
        canvas.drawRect(x3, 0, viewWidth - horizontalPadding, viewHeight, selectionPaint);

        canvas.restoreToCount(layer);

        // The thumb and label are drawn after the layer is restored, so SRC_IN does not clip them
        // to the bars.
        thumbPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x1, viewHeight - (dpToPx(26f) + 15) - dpToPx(24f), dpToPx(6f), thumbPaint);

        thumbPaint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(x1, viewHeight - (dpToPx(26f) + 15) - dpToPx(24f), x1, viewHeight - (dpToPx(26f) + 15) + dpToPx(24f), thumbPaint);

        // The label shows the selection start, truncated to whole seconds before formatting.
        canvas.drawText(DateUtils.convertSecondsToTime(((long) (selectionStart * audioDuration)) / 1000), x1, viewHeight - (dpToPx(26f) + 15) - dpToPx(34f) - timeTextHeight / 2, timePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Height is fixed from dp sizes plus the text height, whatever the height spec asks for;
        // only the width follows the parent.
        viewHeight = (int) (dpToPx(13f) + dpToPx(54f) + dpToPx(4f) + dpToPx(15f) + timeTextHeight);
        setMeasuredDimension(viewWidth, viewHeight);

        initWaveForm();

        MediaLog.i(TAG, "BGM onMeasure: " + viewHeight);
        MediaLog.i(TAG, "BGM onMeasure: " + viewWidth);
        // Each slot (bar plus gap) is width * (1 + factor), so the slots fill the inner width
        // exactly, e.g. 336px over 56 bars gives 6px slots, a 2px bar and a 4px gap.
        waveBarWidth = (viewWidth - horizontalPadding * 2) / (float) waveSampleCount / (waveSpacingFactor + 1);
        waveBarGap = waveBarWidth * waveSpacingFactor;
        wavePaint.setStrokeWidth(waveBarWidth);
        selectionPaint.setStrokeWidth(waveBarWidth);
        thumbPaint.setStrokeWidth(waveBarWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;

        // Gestures with more than one pointer are left to the default handling and never move the
        // thumb.
        if (event.getPointerCount() > 1) {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                MediaLog.i(TAG, "onTouchEvent: ACTION_DOWN");

                int downPointerIndex = event.findPointerIndex(event.getPointerId(event.getPointerCount() - 1));
                float x = event.getX(downPointerIndex);
                float dragNormalized = xToNormalized(x);

                // A drag starts only when the touch lands within 0.1 of the inner width from the
                // start thumb; touches elsewhere change nothing.
                if (Math.abs(dragNormalized - selectionStart) < 0.1f) {
                    MediaLog.i(TAG, "onTouchEvent: startTrackingMove");

                    trackingMove = true;
                    // Playback freezes at the thumb while dragging: the animator is cancelled,
                    // progress is reset to the start, and the player is stopped.
                    progressAnimator.cancel();

                    playProgress = selectionStart;
                    postInvalidate();

                    if (audioPlayController != null && shouldControlPlayer) {
                        audioPlayController.onPlayStop();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                MediaLog.i(TAG, "onTouchEvent: ACTION_MOVE");
                if (trackingMove) {
                    int moveIndex = event.findPointerIndex(event.getPointerId(event.getPointerCount() - 1));
                    float mMoveMotionX = event.getX(moveIndex);
                    MediaLog.i(TAG, "onTouchEvent mMoveMotionX: " + mMoveMotionX);

                    updateProgressFromX(mMoveMotionX);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                MediaLog.i(TAG, "onTouchEvent: " + (event.getActionMasked() == MotionEvent.ACTION_UP ? "ACTION_UP" : "ACTION_CANCEL"));

                // Releasing the thumb restarts looping from the new start and records that the
                // user has trimmed; slopWarningShown is reset so the next drag can warn again.
                if (trackingMove) {
                    MediaLog.i(TAG, "onTouchEvent: stopTrackingMove");
                    slopWarningShown = false;
                    playAtCurrentProgress(PlayOption.DRAGGING_THUMB);
                    trackingMove = false;
                    userHasTrimAction = true;
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    private void updateProgressFromX(float x) {
        float dragNormalized = xToNormalized(x);
        // The start may not move past the point that leaves minTrimLength, e.g. 1 - 3000 / 15000 =
        // 0.8.
        float maxNormalized = 1 - minTrimLength / (float) audioDuration;

        if (dragNormalized > maxNormalized) {
            MediaLog.i(TAG, "reDrawProgress: SLIDING_SLOP" + (x - normalizedToX(maxNormalized)));
            // The toast appears once per drag, and only when the finger is more than 10px past the
            // limit.
            if (!slopWarningShown && x - normalizedToX(maxNormalized) > 10 * 1) {
                slopWarningShown = true;
                ToastUtils.showShortToast(getContext(), ResourceHelper.getString(MediaResourceIds.minTrimLengthToast, minTrimLength / 1000));
            }
            dragNormalized = maxNormalized;
        }

        selectionStart = dragNormalized;
        playProgress = dragNormalized;

        if (whiteSegmentDetermined) {
            // A fixed-length window moves with the start and is cut at the end of the audio, e.g.
            // 0.3 + 5000 / 15000 = 0.633; otherwise the selection runs to the end.
            selectionEnd = Math.min(1f, selectionStart + (float) whiteSegmentLength / (float) audioDuration);
        } else {
            selectionEnd = 1.0f;
        }

        postInvalidate();
    }

    enum PlayOption {
        DRAGGING_THUMB,
        VIDEO_PLAY_COMPLETED,
        PREPARE
    }

    private void playAtCurrentProgress(PlayOption option) {
        MediaLog.i(TAG, "seekTo playAudioAtTheCurrentProgress: " + option.name());
        MediaLog.i(TAG, "playAudioAtTheCurrentProgress animation progress: " + (long) ((playProgress - selectionStart) * audioDuration));
        MediaLog.i(TAG, "playAudioAtTheCurrentProgress animation value: " + playProgress + " - " + selectionEnd);

        // One animator pass spans the whole selection in real time, e.g. 0.2 to 0.533 of 15000ms
        // lasts about 5000ms.
        progressAnimator.setFloatValues(selectionStart, selectionEnd);
        progressAnimator.setDuration((long) ((selectionEnd - selectionStart) * audioDuration));

        // The switch runs only with a controller and shouldControlPlayer, but startPlayback below
        // runs either way.
        if (audioPlayController != null && shouldControlPlayer) {
            switch (option) {
                case DRAGGING_THUMB:
                    MediaLog.i(TAG, "seekTo by DRAGGING_THUMB");

                    audioPlayController.onSeek((long) (selectionStart * audioDuration), true);
                    progressAnimator.setCurrentPlayTime(0);
                    break;
                case VIDEO_PLAY_COMPLETED:
                    // After the video completes, the player is seeked back only when the window is
                    // fixed-length and reaches the end of the audio.
                    if (whiteSegmentDetermined && selectionEnd == 1.0f) {
                        MediaLog.i(TAG, "seekTo by VIDEO_PLAY_COMPLETED");

                        audioPlayController.onSeek((long) (selectionStart * audioDuration), true);
                        progressAnimator.setCurrentPlayTime(0);
                    }
                    break;
                case PREPARE:
                    // For PREPARE the animator is moved forward to the current progress instead of
                    // restarting at the selection start.
                    long playTime = (long) ((playProgress - selectionStart) * audioDuration);
                    progressAnimator.setCurrentPlayTime(playTime);
                    break;
            }
        }

        startPlayback();
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public long getAudioPlayTimeOffsetVideo() {
        return musicPlayTimeOffset;
    }

    /**
     * The getters scale fractions to milliseconds and truncate toward zero.
     */
    public long getAudioProgress() {
        return (long) (playProgress * audioDuration);
    }

    public long getSelectionEnd() {
        return (long) (selectionEnd * audioDuration);
    }

    public long getSelectionStart() {
        return (long) (selectionStart * audioDuration);
    }

    public long getTrimDuration() {
        MediaLog.i(TAG, "getTrimDuration: " + (getSelectionEnd() - getSelectionStart()));
        return getSelectionEnd() - getSelectionStart();
    }

    public boolean getUserHasTrimAction() {
        return userHasTrimAction;
    }

    public void updatePlayProgress(float progress) {
        // Video time wraps within the audio left after the start, e.g. audio 15000, start 0.2
        // (3000ms, 12000ms left), video 20000 at 0.75 gives 15000 % 12000 = 3000, so 6000ms and a
        // progress of 0.4.
        long mixedProgressValue = (long) (selectionStart * audioDuration) + (long) (progress * videoDuration) % (long) ((1 - selectionStart) * audioDuration);
        playProgress = (float) mixedProgressValue / (float) audioDuration;

        postInvalidate();
    }

    public void pausePlayback() {
        if (progressAnimator.isRunning()) {
            // pause() needs API 19; older devices cancel instead. The player is stopped only if
            // the animator was running.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                progressAnimator.pause();
            } else {
                progressAnimator.cancel();
            }

            if (audioPlayController != null && shouldControlPlayer) {
                audioPlayController.onPlayStop();
            }
        }
    }

    public void cancelAnimator() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    public void onVideoPlayCompleted() {
        playProgress = selectionStart;
        playAtCurrentProgress(PlayOption.VIDEO_PLAY_COMPLETED);
    }

    public void startPlayback() {
        // An animator that has started, for example one that is paused, is resumed instead of
        // restarted; otherwise start() runs and onAnimationStart moves it to the current progress.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && progressAnimator.isStarted()) {
            progressAnimator.resume();
        } else {
            progressAnimator.start();
        }

        if (audioPlayController != null && shouldControlPlayer) {
            audioPlayController.onPlayStart();
        }
    }

    public void setAudioPlayController(BGMVoiceCutView.AudioPlayController controller) {
        audioPlayController = controller;
    }

    public void setAudioTrimmerShouldControlPlayer(boolean flag) {
        shouldControlPlayer = flag;
    }

    public void setTrimAudioParams(TrimAudioParams params) {
        // hashKey has to be set before initWaveForm, which hashes it to pick the bar pattern.
        userHasTrimAction = false;
        hashKey = params.getHashKey();
        initWaveForm();

        minTrimLength = params.getMinTrimLengthInMilliseconds();
        musicPlayTimeOffset = params.getMusicPlayTimeOffsetVideo();
        audioDuration = params.getAudioDuration();
        if (audioPlayController != null) {
            if (params.invokePlayFile() && shouldControlPlayer) {
                audioPlayController.onFileReady(params.getFilePath());
            }
            // With a controller present, the duration used for every fraction below is replaced by
            // the controller's getPlayPosition value.
            audioDuration = audioPlayController.getPlayPosition();
        }
        whiteSegmentDetermined = params.isWhiteSegmentDetermined();
        whiteSegmentLength = params.getWhiteSegmentLengthInMilliseconds();
        selectionStart = (float) params.getSelectionStart() / (float) audioDuration;

        // Saved progress wraps within the fixed window, e.g. start 3000, window 5000, duration
        // 15000, progress 7000 gives 7000 % 5000 = 2000, so playProgress is 5000 / 15000 and
        // selectionEnd is 8000 / 15000.
        long possibleThumbLength = Math.min(whiteSegmentLength, params.getAudioDuration() - params.getSelectionStart());
        if (whiteSegmentDetermined) {
            playProgress = (float) (params.getSelectionStart() + params.getAudioProgress() % possibleThumbLength) / (float) audioDuration;
            selectionEnd = Math.min(1f, (float) (params.getSelectionStart() + whiteSegmentLength) / (float) audioDuration);
        } else {
            playProgress = (float) (params.getSelectionStart() + params.getAudioProgress()) / (float) audioDuration;
            selectionEnd = 1.0f;
        }

        if (params.getNeedResetSelectionStartTime() && audioPlayController != null) {
            audioPlayController.onSeek(params.getSelectionStart(), true);
        }

        postInvalidate();

        // Starts the loop animation at once, from the restored progress.
        playAtCurrentProgress(PlayOption.PREPARE);

        MediaLog.i(TAG, "setTrimAudioParams: audioDurationInMilliseconds: " + audioDuration);
        MediaLog.i(TAG, "setTrimAudioParams: trimDurationInMilliseconds: " + whiteSegmentLength);
        MediaLog.i(TAG, "setTrimAudioParams: audioSelectionNormalizedStartingPos: " + selectionStart);
        MediaLog.i(TAG, "setTrimAudioParams: audioPlayingNormalizedProgressPos: " + playProgress);
        MediaLog.i(TAG, "setTrimAudioParams: audioSelectionNormalizedEndingPos: " + selectionEnd);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // With a video duration set, progress comes from updatePlayProgress, so this and the other
        // animator callbacks return early.
        if (hasVideoDuration()) {
            MediaLog.d(TAG, " 使用混音播放器进度回调");
            return;
        }

        MediaLog.i(TAG, "onAnimationStart: ");
        // Moves the new pass forward so it continues from playProgress instead of jumping back to
        // selectionStart.
        progressAnimator.setCurrentPlayTime((long) ((playProgress - selectionStart) * audioDuration));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (hasVideoDuration()) {
            MediaLog.d(TAG, " 使用混音播放器进度回调");
            return;
        }

        MediaLog.i(TAG, "onAnimationEnd: ");
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (hasVideoDuration()) {
            MediaLog.d(TAG, " 使用混音播放器进度回调");
            return;
        }

        MediaLog.i(TAG, "onAnimationCancel: ");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (hasVideoDuration()) {
            MediaLog.d(TAG, " 使用混音播放器进度回调");
            return;
        }

        MediaLog.i(TAG, "onAnimationRepeat: ");
        // Each loop of the animator seeks the player back to the selection start and starts it
        // again, so sound and indicator restart together.
        if (audioPlayController != null && shouldControlPlayer) {
            MediaLog.i(TAG, "seekTo by onAnimationRepeat: audioSelectionNormalizedStartingPos " + selectionStart + " time: " + (long) (selectionStart * audioDuration));
            audioPlayController.onSeek((long) (selectionStart * audioDuration), false);
            audioPlayController.onPlayStart();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (hasVideoDuration()) {
            return;
        }

        // The animated value is the normalized position between selectionStart and selectionEnd.
        playProgress = (float) animation.getAnimatedValue();
        postInvalidate();
    }

    /**
     * Any value other than -1 switches progress from the animator to updatePlayProgress, which
     * also uses this value to scale video progress.
     */
    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }
}
