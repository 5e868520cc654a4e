/*
 * Tracks one submitted request to a single outcome. start queues the outbound pipeline on the
 * shared executor: the request interceptors may swap the request, the request is registered with
 * the router, a timeout is scheduled and the packet is sent. A reply, a send failure, a connection
 * error or the timeout then calls finish, which runs the interceptors backwards and reports the
 * result.
 */
package com.ixtefen.oktcp.internal;

import com.ixtefen.oktcp.Reply;
import com.ixtefen.oktcp.Request2;
import com.ixtefen.oktcp.RequestInterceptor;
import com.ixtefen.oktcp.ResponseListener;
import com.ixtefen.oktcp.Task2;
import com.ixtefen.tcpcore.Connection;
import com.ixtefen.tcpcore.Packet;
import com.ixtefen.tcpcore.exception.TCPError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class InFlightRequest extends CancellableTask implements Task2 {

    private ResultSink<Reply> callback;
    private final RequestRouter dispatcher;
    private final ScheduledExecutorService executor;
    private Request2 request;
    private final List<RequestInterceptor> requestInterceptors;
    /**
     * Holds the holder produced by each request interceptor, index-aligned with
     * requestInterceptors so that finish can hand interceptor i the holder it returned.
     */
    private final List<RequestHolder> pipelineStages;
    private final Connection sender;
    private ResponseListener listener;
    private boolean finished = false;

    public InFlightRequest(Connection sender,
                           Request2 request,
                           RequestRouter dispatcher,
                           ScheduledExecutorService executor,
                           List<RequestInterceptor> requestInterceptors) {
        this.sender = sender;
        this.request = request;
        this.dispatcher = dispatcher;
        this.executor = executor;
        this.requestInterceptors = requestInterceptors;
        this.pipelineStages = new ArrayList<RequestHolder>();
    }

    private void finish(TCPError error, Packet response) {
        // The lock plus the finished flag make finish act only once; a late timeout or a second
        // reply returns early.
        synchronized (this) {
            if (finished) {
                return;
            }

            // For timeouts and failures the response is the request's own packet, so its id
            // matches the one that was registered.
            dispatcher.unregister(response.getRequestId());
            // Stops the scheduled timeout from firing once this task has finished.
            cancel();
            Reply reply = new Reply(response, error);
            ChainState state = new ChainState(reply);
            // Runs in reverse order: with interceptors A then B outbound, B sees the response
            // first and then A, each paired with the holder it produced.
            for (int i = requestInterceptors.size() - 1; i >= 0; i--) {
                final RequestInterceptor requestInterceptor = requestInterceptors.get(i);
                final RequestHolder holder = pipelineStages.get(i);
                state.setHolder(holder);
                state = requestInterceptor.interceptResponse(state);
                reply = state.getReply();
            }
            // Any error other than NONE, including one set by an interceptor, routes to onFailure
            // instead of onResponse.
            if (reply.getError() == TCPError.NONE) {
                if (callback != null) {
                    callback.deliver(reply);
                } else if (listener != null) {
                    listener.onResponse(request, reply);
                }
            } else {
                if (callback != null) {
                    callback.deliver(reply);
                } else if (listener != null) {
                    listener.onFailure(request, reply);
                }
            }
            finished = true;
        }
    }

    private void runPipeline() {
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        RequestHolder requestHolder = new RequestHolder(request);
                        for (int i = 0; i < requestInterceptors.size(); i++) {
                            final RequestInterceptor requestInterceptor = requestInterceptors.get(i);
                            requestHolder = requestInterceptor.interceptRequest(requestHolder);
                            pipelineStages.add(requestHolder);
                            request = requestHolder.getRequest();
                        }

                        // Registered only after interception, under the final request's id, so
                        // replies are matched against that id.
                        dispatcher.register(request.getRequestId(), InFlightRequest.this);
                        // This object is itself the timeout task; its run method calls onTimeout
                        // unless finish has cancelled it.
                        executor.schedule(InFlightRequest.this, request.getTimeoutMillis(), TimeUnit.MILLISECONDS);
                        sender.send(request.getMessage());
                    }
                });
    }

    @Override
    public void onTimeout() {
        finish(TCPError.TIMEOUT, request.getMessage());
    }

    void fail(TCPError error) {
        finish(error, request.getMessage());
    }

    @Override
    public void start(final ResponseListener listener) {
        this.listener = listener;
        runPipeline();
    }

    void acknowledge(Packet response) {
        finish(TCPError.NONE, response);
    }
}
