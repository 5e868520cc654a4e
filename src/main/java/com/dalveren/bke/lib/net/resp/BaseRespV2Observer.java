/*
 * RxJava single observer that turns any failed network call into one onError(code, msg) callback
 * for subclasses to override. onError(Throwable) sorts the throwable by type. Business errors and
 * HTTP errors can also start a token refresh or a device-change dialog through the user manager. A
 * 307 response has its body parsed into BaseParseData and may post an app-config event. Transport
 * exceptions map to fixed codes with localized messages. The two message getters cache their
 * string resources in static fields shared by every instance.
 */
package com.dalveren.bke.lib.net.resp;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.dalveren.co.R;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.ApiV2Error;
import com.dalveren.bke.lib.net.interceptor.BaseParseData;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.event.AppConfigChanged;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class BaseRespV2Observer<T> implements SingleObserver<T> {
    public static final String TAG = BaseRespV2Observer.class.getSimpleName();
    /**
     * These are filled lazily from string resources by the getters and shared by all observers
     * once loaded.
     */
    public static String connect_error;
    public static String server_error;

    public BaseRespV2Observer() {
        this(true);
    }

    public BaseRespV2Observer(boolean needShowLogin) {
        this.needShowLogin = needShowLogin;
    }

    public String getConnect_error() {
        // The first call loads the resource. If the resource is empty, each later call tries again
        // and returns the English literal.
        if (TextUtils.isEmpty(connect_error)) {
            connect_error = SdkConfig.getInstance().getContext().getString(R.string.seabank_sdk_toast_network_connect_error_msg);
        }
        if (TextUtils.isEmpty(connect_error)) {
            return "network error, please try again.";
        }
        return connect_error;
    }

    public String getServer_error() {
        if (TextUtils.isEmpty(server_error)) {
            server_error = SdkConfig.getInstance().getContext().getString(R.string.seabank_sdk_toast_http_server_error_msg);
        }
        if (TextUtils.isEmpty(server_error)) {
            return "server error, please try again.";
        }
        return server_error;

    }

    public boolean needShowLogin = true;


    /**
     * Parses an error body into BaseParseData, or returns null when the JSON cannot be parsed;
     * parse exceptions are logged, not thrown. The charset is UTF-8 unless the content type names
     * another.
     */
    private BaseParseData praseErrorResponseBody(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();

        // Asking for Long.MAX_VALUE bytes pulls the whole body into the source's buffer.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();

        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("UTF-8"));
        }
        // Reading from a clone leaves the buffered bytes in place for any later reader.
        String bodyString = buffer.clone().readString(charset);
        BaseParseData baseParseData = null;
        try {
            baseParseData = GsonUtils2.fromJson(bodyString, BaseParseData.class);
        } catch (JsonSyntaxException jsonSyntaxExceptionBkeNet) {
            LogFacade.debug(TAG, "call praseErrorResponseBody:" + bodyString + " - JsonSyntaxException:" + Log.getStackTraceString(jsonSyntaxExceptionBkeNet));
        } catch (Exception exceptionBkeNet) {
            LogFacade.debug(TAG, "call praseErrorResponseBody:" + bodyString + " - Exception:" + Log.getStackTraceString(exceptionBkeNet));
        }
        return baseParseData;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(T t) {
        LogFacade.debug(TAG, "onSuccess " + t);
    }

    @Override
    public void onError(Throwable e) {
        LogFacade.errorWithThrowable(TAG, "onError, throwable is:", e);
        if (e instanceof ApiV2Error) {
            ApiV2Error apiError = (ApiV2Error) e;
            String code = apiError.getCode();
            // Both 401 and 4100013 count as an expired token.
            boolean needTokenRefresh = ("401".equals(apiError.getCode()) || "4100013".equals(apiError.getCode()));
            if (needTokenRefresh) {
                // The subclass callback runs before the refresh is started.
                onError("" + code, "Unauthorized");
                ServiceRegistry.getInstance().get(IUserManager.class).tokenRefresh();
                LogFacade.warn(TAG, "need tokenRefresh by :" + (code));
            } else {
                onError(apiError.getCode(), apiError.getMsg());
                // For 4100026 the device-change dialog is shown after the callback has run.
                if ("4100026".equals(apiError.getCode())) {
                    ServiceRegistry.getInstance().get(IUserManager.class).showDialogToTipsChangeDevice();
                }
            }
        } else if (e instanceof HttpException) {
            String message = "Unauthorized";
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            boolean needTokenRefresh = (401 == code);
            LogFacade.debug(TAG, "HttpException code is " + code);
            LogFacade.debug(TAG, "HttpException message is " + httpException.message());
            if (needTokenRefresh) {
                onError("" + code, "Unauthorized");
                ServiceRegistry.getInstance().get(IUserManager.class).tokenRefresh();
                LogFacade.warn(TAG, "need tokenRefresh by :" + (code));
            } else {
                message = httpException.message();
                if (401 == code) {
                    message = "Unauthorized";
                } else if (400 <= code && code < 500) {
                    message = getServer_error();

                } else if (500 <= code && code < 600) {
                    message = getServer_error();
                }
                BaseParseData baseParseDataObject = null;
                // a redirect response carries the business error in its body
                if (307 == httpException.code()) {
                    try {
                        ResponseBody responseBody = httpException.response().errorBody();
                        // If the read throws an IOException, baseParseDataObject stays null and
                        // the status-based path below is used.
                        baseParseDataObject = praseErrorResponseBody(responseBody);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
                if (baseParseDataObject != null) {
                    // Concatenating with "" turns a null code into "null", so the switch cannot
                    // throw.
                    switch ("" + baseParseDataObject.code) {
                        case "3000003":
                            EventBus.getDefault().post(new AppConfigChanged<>(8));
                            break;
                        default:
                            LogFacade.warn(TAG, "redirectData is " + baseParseDataObject);
                            break;
                    }
                    // When the body parses, its code and msg are reported instead of the HTTP
                    // status; for example, a 307 carrying code 3000003 reports "3000003" and its
                    // msg.
                    onError("" + baseParseDataObject.code, baseParseDataObject.msg);
                } else {
                    onError("" + httpException.code(), message);
                }
            }
        } else if (e instanceof SocketTimeoutException) {
            // A timeout is reported as -1001 with the connect-error text.
            onError("-1001", getConnect_error());

        } else if (e instanceof UnknownHostException) {
            // An unresolvable host is reported as 404 with the server-error text.
            onError("404", getServer_error());

        } else if (e instanceof SSLException) {
            LogFacade.error(TAG, "bad request");
            // Toast needs a Looper thread; the transformers in this package deliver on the Android
            // main thread.
            Toast.makeText(SdkConfig.getInstance().getContext(), " Bad Request ", Toast.LENGTH_SHORT).show();
            onError("400", "Canceled");

        } else if (e instanceof SocketException) {
            // This branch also catches SocketException subclasses such as ConnectException.
            onError("-1", getServer_error());
        } else {
            // Any other throwable is reported as -1 with the connect-error text.
            onError("-1", getConnect_error());
        }


    }

    /**
     * Hook for subclasses; each branch of onError(Throwable) calls it exactly once. The default
     * only logs.
     */
    public void onError(String code, String msg) {
        LogFacade.debug(TAG, "onError code:" + code + " msg:" + msg);
    }


}
