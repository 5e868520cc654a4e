package com.dalveren.sz.yasea.contract;

/**
 * A live publisher: capture sources feed encoders whose output goes to the push channel.
 */
public interface SSZPublisher {

    void startSource();

    void stopSource();

    int startPusher(String rtmpUrl);

    void stopPusher();

    void pausePusher();

    void resumePusher();

    /** Whether encoded frames may go out now (connected and not paused). */
    boolean canPush();

    boolean isPushing();

    void setPushAudioConfig(SSZAudioConfig audioConfig);

    void setPushVideoConfig(SSZVideoConfig videoConfig);

    /** State of the push connection, told by the channel. */
    interface SSZPushMonitor {

        void onConnected();

        void onDisconnected();

        void onDestory();
    }
}
