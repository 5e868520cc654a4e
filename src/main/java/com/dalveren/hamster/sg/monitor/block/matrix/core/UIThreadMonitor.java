package com.dalveren.hamster.sg.monitor.block.matrix.core;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.dalveren.hamster.sg.monitor.block.matrix.listeners.MatrixBlockListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the main looper through its message logging: the looper prints a line when it starts
 * ("&gt;&gt;&gt;&gt;&gt; Dispatching") and ends ("&lt;&lt;&lt;&lt;&lt; Finished") each message. After init and
 * while started, listeners hear each start and end with the message's times. A printer the app
 * had set keeps getting its lines.
 */
public final class UIThreadMonitor {

    private static final UIThreadMonitor MONITOR = new UIThreadMonitor();

    private final CopyOnWriteArrayList<MatrixBlockListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean init;
    private volatile boolean alive;
    private long messageId;
    private long dispatchStart;

    private UIThreadMonitor() {
    }

    public static UIThreadMonitor getMonitor() {
        return MONITOR;
    }

    public boolean isInit() {
        return init;
    }

    /** Installs the looper printer; call on the main thread. */
    public synchronized void init() {
        if (init) {
            return;
        }
        final Printer previous = previousPrinter();
        Looper.getMainLooper().setMessageLogging(line -> {
            if (previous != null) {
                previous.println(line);
            }
            if (!alive || line == null) {
                return;
            }
            if (line.startsWith(">>>>> Dispatching")) {
                dispatchBegin();
            } else if (line.startsWith("<<<<< Finished")) {
                dispatchEnd();
            }
        });
        init = true;
    }

    public void onStart() {
        alive = true;
    }

    public void onStop() {
        alive = false;
    }

    public void addListener(MatrixBlockListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(MatrixBlockListener listener) {
        listeners.remove(listener);
    }

    private void dispatchBegin() {
        dispatchStart = SystemClock.uptimeMillis();
        for (MatrixBlockListener listener : listeners) {
            listener.onBlockStart(messageId, messageId + 1, dispatchStart);
        }
    }

    private void dispatchEnd() {
        long end = SystemClock.uptimeMillis();
        long last = messageId++;
        for (MatrixBlockListener listener : listeners) {
            listener.onBlockEnd(last, messageId, end, dispatchStart, end, true);
        }
    }

    /** The looper keeps its printer private; reading it lets a printer set before init go on. */
    private static Printer previousPrinter() {
        try {
            java.lang.reflect.Field field = Looper.class.getDeclaredField("mLogging");
            field.setAccessible(true);
            return (Printer) field.get(Looper.getMainLooper());
        } catch (Exception e) {
            return null;
        }
    }
}
