package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.UnreadStore;

import javax.inject.Inject;

/** The follow tab's red dot: shown once a red dot arrived; keeps the newest red dot time. */
public class FollowCounter {
    @Inject
    UnreadStore mStore;

    public void onReceiveNewRedDot(int time) {
        if (time > mStore.getNumber("follow_red_dot_time")) {
            mStore.setNumber("follow_red_dot_time", time);
        }
    }

    public boolean isDotShown() {
        return mStore.getNumber("follow_red_dot_time") > 0;
    }
}
