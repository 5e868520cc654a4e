/*
 * Runnable that asks a remote source which domains to probe and records the answer on the shared
 * NetDataManager. It then launches a DNS, ping and route chain for the video domain on the
 * callback's thread and for the image domain on a ThreadKit executor. Each chain ends in
 * executeReport, which flattens the route containers into semicolon lists, serializes the model
 * with Gson and emits it as event 10040. The manager's freqChecking flag is set before fetching
 * and cleared on either callback outcome.
 */
package com.dalveren.sz.networkmonitor.task;

import android.text.TextUtils;

import com.dalveren.sz.networkmonitor.api.NetworkDetectGetter;
import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.networkmonitor.mng.NetDataManager;
import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;
import com.dalveren.sz.networkmonitor.ping.DnsExecuteTask;
import com.dalveren.sz.networkmonitor.reporter.EventReporter;
import com.dalveren.sz.networkmonitor.reporter.NetworkMonitorReportModel;
import com.dalveren.sz.networkmonitor.reporter.TrackingEventReporter;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;
import com.dalveren.sz.szthreadkit.ThreadKit;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class DetectTask implements Runnable {

    /**
     * Shared state: it receives the detect flag and modify time, and it supplies the mtr count
     * that DetectParseListener reads.
     */
    NetDataManager networkManager;

    public DetectTask(NetDataManager manager) {
        this.networkManager = manager;
    }

    /**
     * 执行traceroute
     * @param model
     * @param host
     */
    private void startPingTrace(NetworkDetectResModel model, String host) {

        // The listener links the DNS result back to this task so that later stages can call
        // executeReport.
        DnsExecuteTask dnstask = new DnsExecuteTask(new DetectParseListener(this, host, model));
        dnstask.resolveHost(host);
    }

    /**
     * 上报数据
     *
     * @param host
     * @param pingDelay
     * @param traceContainerList
     * @param serverIp
     * @param dnsDelay
     */
    final void executeReport(String host, long pingDelay, CopyOnWriteArrayList<BaseTraceContainer> traceContainerList, String serverIp, float dnsDelay) {
        // Called from several listeners, possibly on different threads. Each call builds its own
        // reporter and model, so calls share no state here.
        try {
            EventReporter eventReporter = new TrackingEventReporter();

            NetworkMonitorReportModel reportModel = new NetworkMonitorReportModel();
            reportModel.setDomain(host);
            // The casts truncate: a ping of 35 ms stays 35, and a DNS time of 12.7 becomes 12.
            reportModel.setPing_delay((int) pingDelay);
            reportModel.setDns_delay((int) dnsDelay);
            reportModel.setServer_ip(serverIp);
            // With a null or empty list the route fields stay null, and Gson leaves null fields
            // out by default, so they are absent from the JSON.
            if (traceContainerList != null && traceContainerList.size() > 0) {
                StringBuffer trIp = new StringBuffer();
                StringBuffer trDelay = new StringBuffer();

                StringBuffer mtrIp = new StringBuffer();
                StringBuffer mtrAvg = new StringBuffer();
                StringBuffer mtrLossRate = new StringBuffer();

                int idx = 0;
                Iterator<BaseTraceContainer> iterator = traceContainerList.iterator();
                while (iterator.hasNext()) {
                    BaseTraceContainer container = iterator.next();
                    // A container flagged as both kinds is appended to both sets of lists.
                    if (container.isTraceRoute()) {
                        trIp.append(container.getIp());
                        trDelay.append(container.getTraceDelayMs());
                    }

                    if (container.isMtr()) {
                        mtrIp.append(container.getIp());
                        mtrAvg.append(container.getMtrAvgDelay());
                        mtrLossRate.append(container.getMtrLossRate());
                    }

                    // A separator follows each element except the one at the last index of the
                    // whole list. Three trace containers with ips a, b and c give "a;b;c".
                    if (idx < traceContainerList.size() - 1) {
                        if (container.isTraceRoute()) {
                            trIp.append(";");
                            trDelay.append(";");
                        }

                        if (container.isMtr()) {
                            mtrIp.append(";");
                            mtrAvg.append(";");
                            mtrLossRate.append(";");
                        }
                    }

                    idx++;
                }

                reportModel.setTr_routers(trIp.toString());
                reportModel.setTr_delay(trDelay.toString());

                reportModel.setMtr_avg_delay(mtrAvg.toString());
                reportModel.setMtr_routers(mtrIp.toString());
                reportModel.setMtr_loss_rate(mtrLossRate.toString());
            }

            // Field names become JSON keys as written, for example ping_delay.
            String json = new com.google.gson.Gson().toJson(reportModel, NetworkMonitorReportModel.class);
            NetworkMonitorLog.logInfo("NetworkDetectTask", "executeReport " + json);
            // The event type is 10040 and the user code is 0.
            eventReporter.report(json, 10040, 0);
        } catch (Throwable e) {
            NetworkMonitorLog.logError(e, "executeReport");
        }
    }

    /**
     * 检测任务
     */
    @Override
    public void run() {
        NetworkMonitorLog.logInfo("NetworkDetectTask", "NetworkDetectTask execute");
        NetworkDetectGetter detectGetter = new NetworkDetectGetter();
        // Marks a request in flight. Both callbacks below clear it, so a callback that never
        // arrives leaves it set.
        networkManager.setFreqChecking(true);

        detectGetter.fetchDetectData(new NetworkDetectGetter.DetectCallback() {
            @Override
            public void onDetectSuccess(NetworkDetectResModel res) {
                NetworkMonitorLog.logInfo("NetworkDetectTask", "NetworkDetectTask onSuccess " + res.toString());
                // set detect lable model
                networkManager.setShouldDetect(res.isStart_detect());
                // The modify time is recorded only on success, not on error.
                networkManager.setModifyTime(System.currentTimeMillis());
                networkManager.setFreqChecking(false);
                // 1 start ping trace / mtr
                String videoDomain = res.getVideo_domain();
                // Null or empty domains are skipped, so one response can start zero, one or two
                // chains.
                if (!TextUtils.isEmpty(videoDomain)) {
                    startPingTrace(res, videoDomain);
                }

                final String imageDomain = res.getImage_domain();
                if (!TextUtils.isEmpty(imageDomain)) {
                    // The image chain runs on the executor so that it can proceed alongside the
                    // video chain, which starts on this callback's thread.
                    ThreadKit.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            startPingTrace(res, imageDomain);
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String msg) {
                NetworkMonitorLog.logInfo("NetworkDetectTask", "NetworkDetectTask onerror " + msg);
                // The detect flag and modify time are left unchanged on error.
                networkManager.setFreqChecking(false);
            }
        });
    }
}
