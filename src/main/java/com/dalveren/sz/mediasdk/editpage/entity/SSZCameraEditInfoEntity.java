package com.dalveren.sz.mediasdk.editpage.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the camera page recorded the parts with, for the edit page's reports: per part, the speed,
 * whether beauty, the timer (and the timer's stop) and a magic were on.
 */
public class SSZCameraEditInfoEntity implements Serializable {

    private final ArrayList<Segment> segments = new ArrayList<>();

    public List<Segment> getSegments() {
        return segments;
    }

    public void addSegment(Segment segment) {
        segments.add(segment);
    }

    /** One recorded part. */
    public static class Segment implements Serializable {
        private float speed = 1f;
        private boolean beauty;
        private boolean timer;
        private boolean timerToPause;
        private String magicId = "";

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public boolean isBeauty() {
            return beauty;
        }

        public void setBeauty(boolean beauty) {
            this.beauty = beauty;
        }

        public boolean isTimer() {
            return timer;
        }

        public void setTimer(boolean timer) {
            this.timer = timer;
        }

        public boolean isTimerToPause() {
            return timerToPause;
        }

        public void setTimerToPause(boolean timerToPause) {
            this.timerToPause = timerToPause;
        }

        public String getMagicId() {
            return magicId;
        }

        public void setMagicId(String magicId) {
            this.magicId = magicId == null ? "" : magicId;
        }
    }
}
