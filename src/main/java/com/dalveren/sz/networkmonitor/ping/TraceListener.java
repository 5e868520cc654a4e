package com.dalveren.sz.networkmonitor.ping;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the hops of a finished trace; traceSuc tells whether the target answered.
 */
public interface TraceListener {
    void onTraceFinish(boolean traceSuc, CopyOnWriteArrayList<BaseTraceContainer> traceList);
}
