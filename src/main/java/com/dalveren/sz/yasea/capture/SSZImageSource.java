/*
 * While encoding is enabled, pushes a fixed pause image as a stream of video frames. On a
 * background thread, the bitmap converter turns the configured image into frame bytes, and each
 * frame goes to the push source callback about every 40 ms. The worker reads the geometry and
 * format from setPauseSize and setPauseFormat, so those calls belong before enableEncoding.
 * disableEncoding stops the worker and clears the flag that isInPauseImage reports.
 */
package com.dalveren.sz.yasea.capture;

import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.contract.SSZPushSource;
import com.dalveren.sz.yasea.contract.SSZViewSource;
import com.dalveren.sz.yasea.util.SSZBitmapConverter;

public class SSZImageSource implements SSZViewSource {

    /**
     * Caps the frames sent per worker run. At one frame per 40 ms sleep, 2000 frames last at least
     * 80 seconds; after that the worker only sleeps until it is interrupted.
     */
    private static final int MAX_SEND_IMAGE_TIMES = 2000;
    private SSZPublisher mPublisher;
    private int mVideoFormat;
    private int mWidth;
    private int mHeight;
    private Thread pauseWorker;
    private SSZBitmapConverter sszBitmapEncoder;
    protected SSZPushSource.PushSourceCallback mPushSourceCallback;
    private volatile boolean mIsEncoding = false;
    private int mPauseTime;
    private int mPauseFlag;
    private int mPauseFps;

    public SSZImageSource(
        SSZPublisher publisher,
        SSZLivePushConfig config) {
        mPublisher = publisher;
        sszBitmapEncoder = new SSZBitmapConverter(config.getPauseImg());
        mPauseTime = config.getPauseTime();
        mPauseFlag = config.getPauseFlag();
        mPauseFps = config.getPauseFps();
    }

    @Override
    public boolean startSource() {
        return false;
    }

    @Override
    public void stopSource(boolean releaseGraphicContext) {
        disableEncoding();
    }

    @Override
    public void enableEncoding() {
        // Stops any earlier worker first, so only one thread sends frames, and each call restarts
        // the count at zero.
        disableEncoding();
        pauseWorker = new Thread(new Runnable() {
            @Override
            public void run() {
                int sendCount = 0;
                while (!Thread.interrupted()) {
                    // Nothing is sent or counted until a callback is set.
                    if (mPushSourceCallback == null) {
                        continue;
                    }
                    try {
                        // frames are only sent up to MAX_SEND_IMAGE_TIMES times, the loop keeps running until interrupted
                        if (sendCount < MAX_SEND_IMAGE_TIMES) {
                            byte[] data;
                            if (sszBitmapEncoder != null) {
                                data = sszBitmapEncoder.bitmap2yuv(mVideoFormat,mWidth,mHeight);
                                mPushSourceCallback.onGetVideoFrame(new SSZAVFrame.SSZVideoFrame(0, 0, data,
                                    0, data.length,
                                    mWidth, mHeight, mVideoFormat));

                            }
                            sendCount++;
                        }
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        pauseWorker.start();
        mIsEncoding = true;
    }

    @Override
    public void disableEncoding() {
        // Interrupts and joins the worker so it ends before its reference is dropped; when no
        // worker exists, this only clears the flag.
        if (pauseWorker != null) {
            pauseWorker.interrupt();
            try {
                pauseWorker.join();
            } catch (InterruptedException ignored) {
                pauseWorker.interrupt();
            }
            pauseWorker = null;
        }
        mIsEncoding = false;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destory() {

    }

    @Override
    public void setPushSourceCallback(SSZPushSource.PushSourceCallback pushSourceCallback) {
        mPushSourceCallback = pushSourceCallback;
    }

    public boolean isInPauseImage() {
        return mIsEncoding;
    }

    public void setPauseSize(int width, int heigth) {
        mWidth = width;
        mHeight = heigth;
    }

    public void setPauseFormat(int videoFormat) {
        mVideoFormat = videoFormat;
    }

}
