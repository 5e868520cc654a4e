package com.dalveren.monitor.network.model;

import java.io.Serializable;

/**
 * The payload of a performance event; its type goes into the event beside it.
 */
public abstract class PerformanceData implements Serializable {
    public abstract int getType();
}
