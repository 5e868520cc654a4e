/*
 * Probes one IP mtrCount times and folds every reply into a single container flagged as mtr. It
 * counts successes and failures and adds one delay sample per probe. Probes that fail or return
 * nothing add the default delay, so aggregates built from the samples include that value for them.
 */
package com.dalveren.sz.networkmonitor.task;

import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;
import com.dalveren.sz.networkmonitor.ping.TraceListener;

/**
 * 针对一个ip，根据设置的个数执行ping
 * 每次执行ping 返回延迟和丢包率
 * 返回总平均延迟和丢包率
 */
public class MtrDetectTask extends BaseDetectTask {

    private int mtrCount = 10;

    public MtrDetectTask(TraceListener listener, String ip, int type, int count) {
        super(listener);
        this.mtrCount = count;
        this.host = ip;
        this.targetType = type;
    }

    @Override
    BaseTraceContainer runTrace(String hostIp, TraceCallback callback) {

        // One container collects every probe. It is created on the first pass, using the ip parsed
        // from that first reply, or an empty ip if that probe threw. If mtrCount is 0 or less, null is returned.
        BaseTraceContainer mtrTraceContainer = null;
        for (int i = 0; i < mtrCount; i++) {

            String res = null;
            try {
                // A thrown exception is printed and treated like a null reply, which counts as a
                // failure.
                res = execTrace(hostIp, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (res == null) {
                if (mtrTraceContainer == null) {
                    mtrTraceContainer = new BaseTraceContainer("", "");
                    mtrTraceContainer.setIsMtr(true);
                }
                mtrTraceContainer.addFailCount();
                mtrTraceContainer.addDelay(defaultDelay);
                continue;
            }

            String resIp = parseIp(res);
            if (mtrTraceContainer == null) {
                mtrTraceContainer = new BaseTraceContainer("", resIp);
                mtrTraceContainer.setIsMtr(true);
            }

            // A reply containing 100% counts as a loss unless it also mentions exceed, in which
            // case it counts as answered.
            if (res.contains("100%") && !res.contains("exceed")) {
                mtrTraceContainer.addFailCount();
                mtrTraceContainer.addDelay(defaultDelay);
            } else {

                mtrTraceContainer.addSucessCount();

                float pingDelay;
                if (pingType == targetType) {
                    String delay = parseDelay(res);
                    // parseFloat throws on an unparsable delay, and that exception is not caught
                    // in this loop, so it leaves runTrace.
                    pingDelay = Float.parseFloat(delay);
                } else {
                    pingDelay = defaultDelay;
                }

                mtrTraceContainer.addDelay(pingDelay);
            }

            // Overwritten on each pass, so only the last reply text is kept. A null reply skips
            // this line through continue, which leaves the earlier text in place.
            mtrTraceContainer.setPingRes(res);
        }

        return mtrTraceContainer;
    }
}
