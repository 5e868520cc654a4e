package com.dalveren.leego.support;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A one-second timer shared by the cells: each listener ticks every interval seconds (immediately on register when
 * asked). The timer runs while someone listens.
 */
public class TimerSupport {
    public interface OnTickListener {
        void onTick();
    }

    private final Map<OnTickListener, int[]> listeners = new LinkedHashMap<>();
    private final HandlerTimer timer = new HandlerTimer(1000, this::tick);
    private boolean supportRx;

    public void setSupportRx(boolean supportRx) {
        this.supportRx = supportRx;
    }

    public boolean isSupportRx() {
        return supportRx;
    }

    /** interval in seconds, intermediate: tick once now. */
    public void register(int interval, OnTickListener listener, boolean intermediate) {
        listeners.put(listener, new int[]{Math.max(1, interval), 0});
        if (intermediate) listener.onTick();
        if (timer.getStatus() == HandlerTimer.TimerStatus.Waiting || timer.getStatus() == HandlerTimer.TimerStatus.Stopped) {
            timer.start();
        }
    }

    public void unregister(OnTickListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) timer.stop();
    }

    public boolean isRegistered(OnTickListener listener) {
        return listeners.containsKey(listener);
    }

    public HandlerTimer.TimerStatus getStatus() {
        return timer.getStatus();
    }

    public void pause() {
        timer.pause();
    }

    public void restart() {
        timer.restart();
    }

    private void tick() {
        for (Map.Entry<OnTickListener, int[]> entry : new LinkedHashMap<>(listeners).entrySet()) {
            int[] state = entry.getValue();
            if (++state[1] >= state[0]) {
                state[1] = 0;
                entry.getKey().onTick();
            }
        }
    }
}
