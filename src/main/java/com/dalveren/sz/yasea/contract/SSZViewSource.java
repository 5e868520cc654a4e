package com.dalveren.sz.yasea.contract;

/**
 * A source the publisher starts and stops: the camera view, the microphone or the pause picture.
 */
public interface SSZViewSource {

    boolean startSource();

    void stopSource(boolean release);

    void pause();

    void resume();

    void enableEncoding();

    void disableEncoding();

    void destory();

    void setPushSourceCallback(SSZPushSource.PushSourceCallback pushSourceCallback);
}
