/*
 * Stand-in for the K4L video trimmer widget (life.knowledge4.videotrimmer, not served by a
 * registry): the video playing on top, and under it two bars choosing where the kept span starts
 * and ends, never longer than the maximum duration, with the span written out as text. It cuts no
 * file itself: the screen reads the chosen span (start, duration) and hands it on.
 */
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Locale;

public class K4LVideoTrimmer extends LinearLayout {

    private final VideoView videoView;
    private final SeekBar startBar;
    private final SeekBar endBar;
    private final TextView spanText;

    private int videoDurationMs;
    private int maxDurationMs = Integer.MAX_VALUE;
    private int startMs;
    private int endMs;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        startBar = new SeekBar(context);
        endBar = new SeekBar(context);
        addView(startBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(endBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        spanText = new TextView(context);
        spanText.setGravity(Gravity.CENTER);
        addView(spanText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        startBar.setOnSeekBarChangeListener(new Listener(true));
        endBar.setOnSeekBarChangeListener(new Listener(false));
    }

    /** The longest span that may be kept, in seconds. */
    public void setMaxDuration(int seconds) {
        maxDurationMs = seconds * 1000;
        setSpan(startMs, endMs, true);
    }

    /** Plays the video; once its length is known the span covers as much of it as allowed. */
    public void setVideoURI(Uri uri) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                setVideoDuration(player.getDuration());
                videoView.start();
            }
        });
        videoView.setVideoURI(uri);
    }

    /** The video's length in milliseconds; the span starts over from the beginning. */
    public void setVideoDuration(int durationMs) {
        videoDurationMs = Math.max(durationMs, 0);
        startBar.setMax(videoDurationMs);
        endBar.setMax(videoDurationMs);
        setSpan(0, videoDurationMs, false);
    }

    /** Where the kept span starts, in milliseconds. */
    public int getStartTime() {
        return startMs;
    }

    /** How long the kept span is, in milliseconds. */
    public int getDuration() {
        return endMs - startMs;
    }

    /** Stops the video. */
    public void destroy() {
        videoView.stopPlayback();
    }

    /**
     * Keeps 0 <= start <= end <= video length and end - start <= maximum: the bar that moved wins,
     * the other one follows.
     */
    void setSpan(int start, int end, boolean startMoved) {
        start = Math.max(0, Math.min(start, videoDurationMs));
        end = Math.max(0, Math.min(end, videoDurationMs));
        if (end < start) {
            if (startMoved) {
                end = start;
            } else {
                start = end;
            }
        }
        if (end - start > maxDurationMs) {
            if (startMoved) {
                end = start + maxDurationMs;
            } else {
                start = end - maxDurationMs;
            }
        }
        startMs = start;
        endMs = end;
        startBar.setProgress(start);
        endBar.setProgress(end);
        spanText.setText(format(start) + " - " + format(end));
    }

    private static String format(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    private final class Listener implements SeekBar.OnSeekBarChangeListener {
        private final boolean isStart;

        Listener(boolean isStart) {
            this.isStart = isStart;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            if (isStart) {
                setSpan(progress, endMs, true);
                videoView.seekTo(startMs);
            } else {
                setSpan(startMs, progress, false);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
