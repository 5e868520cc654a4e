/*
 * Resolves a host name to one IP address and reports success, the address and the elapsed
 * milliseconds to a DnsCallback. resolveHost first arms a 10 second timeout on the main looper. It
 * then queries with DnsResolver on API 29 and later, or with InetAddress below that. Every
 * outcome, including the timeout, goes through notifyResult, which delivers once. finished is
 * never reset, so a second resolveHost call on the same instance reports nothing.
 */
package com.dalveren.sz.networkmonitor.ping;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DnsResolver;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.networkmonitor.NetworkMonitorLibrary;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;
import com.dalveren.sz.szthreadkit.ThreadKit;

import java.net.InetAddress;
import java.util.List;

public class DnsExecuteTask {
    private Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Assigned only on the success paths, just before the success report. A failure or timeout
     * report sends the value it holds, which is 0 if it was never assigned.
     */
    private float delayMs;
    private boolean finished = false;
    private String resolvedIp = "";
    private DnsExecuteTask.DnsTimeoutTask timeoutTask;
    private DnsExecuteTask.DnsCallback callback;

    public DnsExecuteTask(DnsExecuteTask.DnsCallback callback) {
        this.timeoutTask = new DnsExecuteTask.DnsTimeoutTask();
        this.finished = false;
        this.callback = callback;
    }

    // Reports only the first result; later answers or the timeout are ignored.
    private synchronized void notifyResult(boolean sucess, String ip) {
        if (!this.finished && this.callback != null) {
            this.callback.onResult(sucess, ip, this.delayMs);
            this.finished = true;
            // Clearing the handler cancels the pending timeout so it cannot fire later. A null
            // callback leaves finished false, so nothing is ever reported.
            this.timeoutHandler.removeCallbacksAndMessages(null);
        }

    }

    public void resolveHost(final String host) {
        try {
            // Armed before either lookup, so a lookup that hangs still ends in a failure report
            // after 10000 ms.
            this.timeoutHandler.postDelayed(this.timeoutTask, 10000L);
            final long start = System.currentTimeMillis();
            if (Build.VERSION.SDK_INT >= 29) {
                NetworkMonitorLog.logInfo("DnsExecuteTask", "executeDns on q above");
                DnsResolver resolver = DnsResolver.getInstance();
                ConnectivityManager connectivityManager = (ConnectivityManager) NetworkMonitorLibrary.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);


                // The query answers asynchronously on ThreadKit's callback executor. It gets no
                // cancellation signal, so the timeout does not stop it, and notifyResult drops any
                // answer that arrives after the timeout.
                resolver.query(connectivityManager.getActiveNetwork(), host, 4, ThreadKit.getCallbackExecutor(), null, new DnsResolver.Callback<List<InetAddress>>() {
                    @Override
                    public void onAnswer(List<InetAddress> answer, int rcode) {
                        NetworkMonitorLog.logInfo("DnsExecuteTask", "executeDns onAnswer " + rcode);
                        try {
                            // Only the first address in the answer is used. A null or empty list,
                            // or a null first entry, is reported as failure.
                            if (answer != null && answer.size() > 0) {
                                InetAddress address = (InetAddress) answer.get(0);
                                if (address != null) {
                                    resolvedIp = address.getHostAddress();

                                    long end = System.currentTimeMillis();
                                    delayMs = (float) (end - start);
                                    NetworkMonitorLog.logInfo("DnsExecuteTask", "time q is " + (end - start) + "," + resolvedIp);

                                    notifyResult(true, resolvedIp);

                                } else {
                                    notifyResult(false, "");
                                }
                            } else {
                                notifyResult(false, "");
                            }
                        } catch (Throwable throwable) {
                            notifyResult(false, "");
                            NetworkMonitorLog.logError(throwable, "");
                        }
                    }

                    @Override
                    public void onError(DnsResolver.DnsException error) {
                        NetworkMonitorLog.logInfo("DnsExecuteTask", "executeDns onError " + error.code);
                        notifyResult(false, "");
                    }
                });
            } else {
                NetworkMonitorLog.logInfo("DnsExecuteTask", "executeDns on q below");
                // Blocks the calling thread until resolution finishes. An unknown host throws,
                // lands in the outer catch and is reported as failure.
                InetAddress inetAddress = InetAddress.getByName(host);
                this.resolvedIp = inetAddress.getHostAddress();
                long end = System.currentTimeMillis();
                this.delayMs = (float) (end - start);
                NetworkMonitorLog.logInfo("DnsExecuteTask", "time is " + (end - start) + "," + resolvedIp);
                notifyResult(true, resolvedIp);
            }
        } catch (Throwable throwable) {
            // Any throwable raised while starting either lookup ends in a failure report with an
            // empty IP.
            NetworkMonitorLog.logWarning(throwable, "");
            notifyResult(false, "");
        }
    }

    public interface DnsCallback {
        void onResult(boolean result, String ip, float delayMs);
    }

    private class DnsTimeoutTask implements Runnable {
        private DnsTimeoutTask() {
        }

        @Override
        public void run() {
            // Reports failure with an empty IP, and does nothing if a result was already
            // delivered.
            DnsExecuteTask.this.notifyResult(false, "");
        }
    }
}
