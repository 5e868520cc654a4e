/*
 * Builds one multi-line text record per HTTP exchange or failure and sends it to a Logger2 sink.
 * Each public entry point writes the request section, then the response or exception section, into
 * a fresh StringBuilder and emits it once. Bodies that are not UTF-8 JSON, and response data
 * objects, are written by the first configured formatter whose format returns true, so list order
 * decides precedence. A logger built without a sink does nothing.
 */
package com.ixbevo.network.gateway.log;

import com.ixbevo.network.gateway.api.Logger2;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.api.Response2;
import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.util.GatewayUtils;
import com.ixbevo.network.gateway.util.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HttpLogger {
    /**
     * Consulted in insertion order; filled once from the Builder and never changed afterwards.
     */
    private final List<LogFormatter> formatters = new ArrayList<>();
    private final Logger2 sink;

    private void appendRequest(StringBuilder sb, RequestData requestData, RequestBody2 reqBody) {
        sb.append(" \n");
        sb.append(requestData.getUrl());
        sb.append("\n");

        sb.append("request -> Method: ");
        sb.append(requestData.getRequestUrl());
        sb.append("\n");

        sb.append("request -> Header: ");
        sb.append("\n");

        // A null header map or null entry is skipped silently, leaving the "Header:" line with
        // nothing under it.
        Map<String, String> headers = requestData.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header != null) {
                    sb.append("  ");
                    sb.append(header.getKey());
                    sb.append(": ");
                    sb.append(header.getValue());
                    sb.append("\n");
                }
            }
        }

        Request2 request = requestData.getRequest();

        // Only the body's content type is reported here; the body itself is written further down.
        if (reqBody != null) {
            sb.append("  Content-Type: ");
            sb.append(reqBody.getContentType());
            sb.append("\n");
        } else {
            sb.append("  Request body is null");
            sb.append("\n");
        }

        long requestTimestamp = requestData.getTimeout();
        // Zero or negative values count as absent and print no line. A positive value is printed
        // raw and also rendered as a local date-time, read as milliseconds.
        if (requestTimestamp > 0L) {
            sb.append("request -> RequestTimestamp: ");
            sb.append(requestTimestamp);
            sb.append(" (");
            sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(requestTimestamp)));
            sb.append(")\n");
        }

        sb.append("request -> Body: ");
        sb.append("\n");

        // The raw bytes are reformatted as JSON only when the content type equals this exact
        // string and the body is non-empty. Any decode or formatting error is written into the log
        // instead of thrown, so this step never throws.
        if (reqBody != null && "application/json; charset=UTF-8".equals(reqBody.getContentType()) && reqBody.getBytes() != null && reqBody.getBytes().length > 0) {
            try {
                String json = new String(reqBody.getBytes(), "utf-8");
                GatewayUtils.formatJson(sb, json);
                sb.append('\n');
            } catch (Throwable t) {
                sb.append("fail to parse content of body: ");
                sb.append(t.toString());
                sb.append('\n');
            }
        } else if (request != null) {
            // If no formatter accepts the body, nothing follows the "Body:" line. This happens
            // with a null body when only DefaultFormatter or ProtobufFormatter is configured.
            Object object = request.getBody();

            // the first formatter that accepts the object writes it
            for (LogFormatter formatter : formatters) {
                if (formatter.format(sb, object)) {
                    break;
                }
            }
        } else {
            sb.append("original request is null.\n");
        }
    }

    /**
     * Writes the status line (protocol, code and any non-empty message), then the headers, the
     * server timestamp and the content of the converted result.
     */
    private void appendResponse(StringBuilder sb, GatewayResponse response) {
        sb.append("response <- ");
        sb.append(response.getProtocol());
        sb.append(" ");
        sb.append(response.getHttpCode());

        String message = response.getMessage();
        if (!StringUtils2.isEmpty(message)) {
            sb.append(" ");
            sb.append(message);
        }

        sb.append("\n");

        sb.append("response <- Header: ");
        sb.append("\n");

        Map<String, String> headers = response.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header != null) {
                    sb.append("  ");
                    sb.append(header.getKey());
                    sb.append(": ");
                    sb.append(header.getValue());
                    sb.append("\n");
                }
            }
        }

        final Response2 converted = response.getResult();
        if (converted != null) {
            long serverTimestamp = converted.getServerTimestamp();
            if (serverTimestamp > 0L) {
                sb.append("response <- ServerTimestamp: ");
                sb.append(serverTimestamp);
                sb.append(" (");
                // The server timestamp is in seconds, so it is scaled by 1000 before it reaches
                // Date; a value of 5 becomes 5000 ms.
                sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(
                        serverTimestamp * 1000L)));
                sb.append(")\n");
            }
        }

        sb.append("response <- Content: ");
        sb.append("\n");

        if (converted != null) {
            Object data = converted.getData();
            // A result without data is treated as an error body. It is shown as a code/msg/data
            // block built from getCode, getMessage and getErrorData rather than through the
            // formatters.
            if (data == null) {
                sb.append("{\n  code: ");
                sb.append(converted.getCode());
                sb.append(",\n  msg: ");
                sb.append(converted.getMessage());
                sb.append(",\n  data: ");
                sb.append(converted.getErrorData());
                sb.append("\n}\n");
            } else {
                for (LogFormatter formatter : formatters) {
                    if (formatter.format(sb, data)) {
                        break;
                    }
                }
            }
        } else {
            sb.append("converted response is null.\n");
        }
    }

    /**
     * Successful exchanges go to the sink's v level and all others, including every exception, to
     * w, both under the "NetworkClient" tag.
     */
    private void emit(boolean isSuccess, String s) {
        if (isSuccess) {
            sink.v("NetworkClient", s);
        } else {
            sink.w("NetworkClient", s);
        }
    }

    public void logExchange(RequestData requestData, RequestBody2 reqBody, GatewayResponse response) {
        if (sink == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        if (requestData != null) {
            appendRequest(sb, requestData, reqBody);
        } else {
            sb.append("request is null.\n");
        }
        sb.append("\n");

        if (response != null) {
            appendResponse(sb, response);
        } else {
            sb.append("response is null.\n");
        }
        sb.append("\n");

        // A missing response counts as a failure, so it is logged at warning level.
        emit(response != null && response.isSuccessful(), sb.toString());
    }

    public void logException(RequestData requestData, RequestBody2 reqBody, Throwable throwable) {
        if (sink == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        if (requestData != null) {
            appendRequest(sb, requestData, reqBody);
        } else {
            sb.append("request is null.\n");
        }
        sb.append("\n");

        if (throwable != null) {
            sb.append("Exception: ");
            sb.append(throwable.toString());
            sb.append("\n");
        } else {
            sb.append("exception is null.\n");
        }
        sb.append("\n");


        emit(false, sb.toString());

        if (throwable != null) {
            // The stack trace goes to standard error in addition to the sink, which only receives
            // the throwable's toString.
            throwable.printStackTrace();
        }
    }


    /**
     * Copies the builder's formatters, so adding to the builder after build does not change this
     * logger.
     */
    private HttpLogger(Builder builder) {
        formatters.addAll(builder.formatters);
        sink = builder.sink;
    }

    public static class Builder {
        private final List<LogFormatter> formatters = new ArrayList<>();
        private Logger2 sink;

        /**
         * Formatters are tried in the order added. A catch-all such as GsonFormatter, which
         * accepts everything, hides any formatter added after it.
         */
        public Builder addFormatter(LogFormatter l) {
            GatewayUtils.requireNonNull(l, "formatter can't be null");

            formatters.add(l);
            return this;
        }

        public HttpLogger build() {
            return new HttpLogger(this);
        }

        /**
         * Null is allowed and turns both log methods into no-ops.
         */
        public Builder setSink(Logger2 sink) {
            this.sink = sink;
            return this;
        }
    }
}
