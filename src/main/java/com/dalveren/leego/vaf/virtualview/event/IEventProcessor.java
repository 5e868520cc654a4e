package com.dalveren.leego.vaf.virtualview.event;

/** Handles an event of a virtual view; true when it took it, so later processors don't get it. */
public interface IEventProcessor {
    boolean process(EventData data);
}
