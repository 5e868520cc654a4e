/*
 * Converts between the caller-facing Response2 and the gateway's internal request and response.
 * Before proceeding, the BodyFormat found for the request formats its body; afterwards, when
 * nothing below has set a result, convertResponse builds a Response2 from the HTTP status, the
 * business fields set by HeaderInterceptor and the parsed body, and stores it on the internal
 * response. Code -1 marks HTTP 5xx; when the server sent no business code, -2 marks no body, no
 * processor or an IOException while parsing, and -3 marks other parse failures or a null parse
 * result.
 */
package com.ixbevo.network.gateway.interceptor.impl;

import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.api.Response2;
import com.ixbevo.network.gateway.interceptor.Interceptor2;
import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.internal.ResponseBody2;
import com.ixbevo.network.gateway.manager.FormatProcessorChain;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.processor.format.BodyFormat;
import com.ixbevo.network.gateway.util.GatewayLog;
import com.ixbevo.network.gateway.util.HttpMethodUtil;
import com.ixbevo.network.gateway.util.StringUtils2;

import java.io.IOException;

public class FormatInterceptor implements Interceptor2 {
    private final GatewayConfig pathRules;
    private final FormatProcessorChain formatRegistry;

    public FormatInterceptor(GatewayConfig pathRules, FormatProcessorChain formatRegistry) {
        this.pathRules = pathRules;
        this.formatRegistry = formatRegistry;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Response2<?> convertResponse(GatewayResponse internalResponse, BodyFormat<Object, ?> bodyFormat) {
        Response2 flutterResponse = new Response2<>();
        ResponseBody2 responseBody = internalResponse.getBody();

        if (!internalResponse.isHttpSuccessful()) {
            int httpCode = internalResponse.getHttpCode();
            // Example: HTTP 503 gives code -1 while HTTP 404 keeps 404; the body is not parsed on
            // this path.
            flutterResponse.setCode(httpCode >= 500 ? -1 : httpCode);
            flutterResponse.setMessage(extractErrorMessage(internalResponse, responseBody));
            return flutterResponse;
        }

        // These read the fields HeaderInterceptor sets from its header processor: the business
        // code, the message kept in the content-type field, the error message kept in the URL
        // field and the server time kept in the duration field.
        flutterResponse.setCode(internalResponse.getResultCode());
        flutterResponse.setMessage(internalResponse.getContentType());
        flutterResponse.setErrorData(internalResponse.getUrl());
        flutterResponse.setServerTimestamp(internalResponse.getDuration());

        if (responseBody != null && bodyFormat != null) {
            try {
                Object flutterResponseData = bodyFormat.parseResponse(responseBody);
                flutterResponse.setData(flutterResponseData);
                if (flutterResponseData == null) {
                    // Each diagnostic goes into the first empty slot, message then error data, and
                    // is only debug-logged when both are filled; the same pattern repeats in the
                    // branches below.
                    if (StringUtils2.isEmpty(flutterResponse.getMessage())) {
                        flutterResponse.setMessage("the result of converting response body is null.");
                    } else if (StringUtils2.isEmpty(flutterResponse.getErrorData())) {
                        flutterResponse.setErrorData("the result of converting response body is null.");
                    } else {
                        GatewayLog.debug("DataFormatInterceptor", "the result of converting response body is null.");
                    }
                    // A received business code is kept; only without one does a null parse result
                    // become -3.
                    if (!internalResponse.hasResultCode()) {
                        flutterResponse.setCode(-3);
                    }
                }
            } catch (Exception e) {
                GatewayLog.error("DataFormatInterceptor", e);
                String message = e.getMessage();
                if (StringUtils2.isEmpty(flutterResponse.getMessage())) {
                    flutterResponse.setMessage(message);
                } else if (StringUtils2.isEmpty(flutterResponse.getErrorData())) {
                    flutterResponse.setErrorData(message);
                } else {
                    GatewayLog.debug("DataFormatInterceptor", message);
                }

                // With a business code present, the response keeps that code and only gains the
                // error text.
                if (internalResponse.hasResultCode()) {
                    return flutterResponse;
                }
                // Without one, an IOException from parsing maps to -2 and any other exception to
                // -3.
                if (e instanceof IOException) {
                    flutterResponse.setCode(-2);
                } else {
                    flutterResponse.setCode(-3);
                }
            }
        } else {
            String msg = responseBody == null
                    ? "response body is null."
                    : ("no data format processor to process response.");
            if (StringUtils2.isEmpty(flutterResponse.getMessage())) {
                flutterResponse.setMessage(msg);
            } else if (StringUtils2.isEmpty(flutterResponse.getErrorData())) {
                flutterResponse.setErrorData(msg);
            } else {
                GatewayLog.debug("DataFormatInterceptor", msg);
            }
            // Likewise, -2 for a missing body or processor applies only when no business code was
            // received.
            if (internalResponse.hasResultCode()) {
                return flutterResponse;
            }
            flutterResponse.setCode(-2);
        }
        return flutterResponse;
    }

    @SuppressWarnings("unchecked")
    @Override
    public GatewayResponse intercept(Chain2 chain) throws IOException {
        RequestData internalRequest = chain.request();
        Request2<?> request = internalRequest.getRequest();
        BodyFormat<Object, ?> bodyFormat = request != null
                ? (BodyFormat<Object, ?>) formatRegistry.findFormatProcessor(pathRules, request)
                : null;

        // bodyFormat is non-null only when request is, so request is never null here; the format
        // step also requires HttpMethodUtil.isNotGetOrHead to accept the value of getRequestUrl.
        if (bodyFormat != null && HttpMethodUtil.isNotGetOrHead(internalRequest.getRequestUrl())) {
            RequestBody2 formattedBody = bodyFormat.formatRequest(request.getBody());
            internalRequest.setBody(formattedBody);
        }

        GatewayResponse internalResponse = chain.proceed(internalRequest);

        // A result already set further down the chain is kept rather than rebuilt.
        if (internalResponse.getResult() == null) {
            Response2<?> flutterResponse = convertResponse(internalResponse, bodyFormat);
            internalResponse.setResult(flutterResponse);
        }
        return internalResponse;
    }

    /**
     * 提取错误信息
     *
     * @param response     内部响应对象
     * @param responseBody 响应体
     * @return 错误信息
     */
    private String extractErrorMessage(GatewayResponse response, ResponseBody2 responseBody) {
        // Order of preference: the response's own message, a fixed text when there is no body,
        // then the body text, or the exception message if reading that text throws.
        StringBuilder errorMsg = new StringBuilder();
        String message = response.getMessage();
        if (!StringUtils2.isEmpty(message)) {
            errorMsg.append(message);
            return errorMsg.toString();
        }

        if (responseBody == null) {
            errorMsg.append("Message and Body are both empty.");
            return errorMsg.toString();
        }

        try {
            errorMsg.append(responseBody.getText());
        } catch (Exception e) {
            GatewayLog.error("DataFormatInterceptor", e);
            errorMsg.append(e.getMessage());
        }
        return errorMsg.toString();
    }
}
