/*
 * Shows a 3-2-1 countdown, one number per second, then hides itself and calls onCompleted. A
 * handler message posted after each number drives the next step. releasePlayer removes pending
 * messages, clears running and frees any sound started by startWithSound. dismiss and detaching
 * from the window both stop it without calling onCompleted.
 */
package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class SSZMediaCountDownTextView extends RobotoTextView {

    public interface CountDownListener {
        void onTick(int count);

        void onCompleted();
    }

    private int count = 3;
    private CountDownListener listener;
    private boolean running;

    private MediaPlayer mediaPlayer;

    /**
     * Built with no Looper argument, so it binds to the thread that creates the view. Trace from
     * 3: the first message shows 2, the next shows 1, and reaching 0 hides the view, resets to 3
     * and completes, about 3 s after start.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            count--;
            if (count == 0) {
                setVisibility(GONE);
                resetCount();
                releasePlayer();
                if (listener != null) {
                    listener.onCompleted();
                }
            } else {
                showNextCount();
            }
        }
    };

    public SSZMediaCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows count, schedules the next decrement one second later, then reports the number through
     * onTick.
     */
    private void showNextCount() {
        setText(String.valueOf(count));
        handler.sendEmptyMessageDelayed(0, 1000);
        if (listener != null) {
            listener.onTick(count);
        }
    }

    private void releasePlayer() {
        running = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void resetCount() {
        count = 3;
        handler.removeCallbacksAndMessages(null);
    }

    public void dismiss() {
        setVisibility(GONE);
        releasePlayer();
    }

    public boolean isRunning() {
        return running;
    }

    public void startCountDown() {
        running = true;
        setVisibility(VISIBLE);
        resetCount();
        showNextCount();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayer();
    }

    public void startWithSound(int audioSourceId) {
        // Stops any earlier player and pending ticks first, so only one sound and one countdown
        // run.
        releasePlayer();
        mediaPlayer = MediaPlayer.create(getContext(), audioSourceId);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
        startCountDown();
    }

    public void setOnCountDownCallback(CountDownListener listener) {
        this.listener = listener;
    }
}
