package com.dalveren.leego.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The processors of each event type (TYPE_Click 0, TYPE_Exposure 1, TYPE_LongCLick 2, TYPE_FlipPage 3), asked in
 * the order they registered until one takes the event.
 */
public class EventManager {
    public static final int TYPE_Click = 0;
    public static final int TYPE_Exposure = 1;
    public static final int TYPE_LongCLick = 2;
    public static final int TYPE_FlipPage = 3;

    private final SparseArray<List<IEventProcessor>> processors = new SparseArray<>();

    public void register(int type, IEventProcessor processor) {
        if (processor == null) return;
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            processors.put(type, list);
        }
        if (!list.contains(processor)) list.add(processor);
    }

    public void unregister(int type, IEventProcessor processor) {
        List<IEventProcessor> list = processors.get(type);
        if (list != null) list.remove(processor);
    }

    public boolean emitEvent(int type, EventData data) {
        List<IEventProcessor> list = processors.get(type);
        if (list == null) return false;
        for (IEventProcessor processor : new ArrayList<>(list)) {
            if (processor.process(data)) return true;
        }
        return false;
    }
}
