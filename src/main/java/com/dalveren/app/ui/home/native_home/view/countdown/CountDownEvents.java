package com.dalveren.app.ui.home.native_home.view.countdown;

/** Events of a running {@link CountdownBaseView}. */
public final class CountDownEvents {

    private CountDownEvents() {
    }

    /** Told the remaining time at each tick, and once when the countdown reaches zero. */
    public interface CountTimeListener {
        void countTime(long time);

        void onEnd();
    }
}
