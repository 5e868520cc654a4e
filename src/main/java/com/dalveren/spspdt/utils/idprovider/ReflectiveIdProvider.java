/*
 * Obtains an identifier by calling methods on a class loaded at runtime instead of through a
 * service. The constructor loads and instantiates the class and looks up two methods that each
 * take a Context. fetchId first checks isSupported, calls the primary method, and falls back to
 * the second method when the result is empty. The outcome is reported through the callback. Any
 * failure during setup leaves the matching fields null, and invokeIdMethod treats a null field as
 * no result.
 */
package com.dalveren.spspdt.utils.idprovider;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.oaid.provider.IdCallback;
import com.dalveren.spspdt.utils.LogUtils2;

import java.lang.reflect.Method;

public class ReflectiveIdProvider extends BaseVendorProvider {
    /**
     * The two Method fields can each be null on their own; both stay null when loading or
     * instantiating the class fails.
     */
    private Class providerClass;
    private Object providerInstance;
    private Method idMethod;
    private Method fallbackIdMethod;

    private String invokeIdMethod(Context context, Method targetMethod) {
        if (
                providerInstance != null &&
                        targetMethod != null
        ) {
            try {
                // The result is cast to String. A non-String return value or an exception thrown
                // by the target is caught and yields null.
                return (String) targetMethod.invoke(providerInstance, context);
            } catch (Throwable t) {
                LogUtils2.logWarnStackTrace(t);
                t.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public boolean isSupported() {
        boolean isSupport = false;

        try {
            // Supported only when the class can be resolved
            Class.forName(
                    StringGuard.decrypt(
                            "0C205D6151010B3D00062B1E26544106221F0361792B601D0039060B2A42065D1F03",
                            "oO0O0ooOo"
                    )
            );

            isSupport = true;
        } catch (Throwable t) {
            LogUtils2.logWarnStackTrace(t);
            t.printStackTrace();
        }

        return isSupport;
    }

    public ReflectiveIdProvider(Context context) {
        super(context);

        try {
            providerClass = Class.forName(StringGuard.decrypt(
                    "2C00021E0E5E2B425F260B41590B1E265D40234126543F422046592B0A1D79024023",
                    "Ooo0o0O00"
            ));
            providerInstance = providerClass.newInstance();
        } catch (Throwable t) {
            LogUtils2.logWarnStackTrace(t);
            t.printStackTrace();

            // Returning here skips the method lookups, so both Method fields stay null and every
            // later call to invokeIdMethod returns null.
            return;
        }

        try {
            idMethod = providerClass.getMethod(StringGuard.decrypt(
                    "080A447F2E2674",
                    "oo00oo0OO"
            ), Context.class);
        } catch (Throwable t) {
            LogUtils2.logWarnStackTrace(t);
            t.printStackTrace();
        }

        try {
            // The fallback method is looked up in its own try block, so a missing fallback does
            // not stop the primary method from being used.
            fallbackIdMethod = providerClass.getMethod(StringGuard.decrypt(
                    "082A1B2B55562E45031B1A2B2674",
                    "oOoo00O0o"
            ), Context.class);
        } catch (Throwable t) {
            LogUtils2.logWarnStackTrace(t);
            t.printStackTrace();
        }
    }

    @Override
    public void fetchId(IdCallback callback) {
        if (
                callback == null ||
                        context == null
        ) {
            // When there is no callback or no context, nothing is reported at all.
            return;
        }

        boolean isSupport = isSupported();
        if (!isSupport) {
            // The unsupported case passes false and no message.
            callback.onFailure(isSupport, null);
            return;
        }

        String id = invokeIdMethod(context, idMethod);
        // TextUtils.isEmpty treats null and "" the same way, so both a failed call and an empty
        // answer trigger the fallback.
        if (TextUtils.isEmpty(id)) {
            id = invokeIdMethod(context, fallbackIdMethod);
        }
        if (TextUtils.isEmpty(id)) {
            // At this point isSupport is always true, which lets the caller tell a failed lookup
            // apart from an unsupported device.
            callback.onFailure(isSupport, StringGuard.decrypt(
                    "2A02403B16",
                    "Oo0OooOoO"
            ));
        } else {
            callback.onSuccess(id);
        }
    }
}
