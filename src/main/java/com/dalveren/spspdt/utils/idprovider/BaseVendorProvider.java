/*
 * Fetches an identifier by binding to a service, waiting for its binder and sending one
 * transaction whose reply carries a string, then reports the result through IdCallback. Subclasses
 * choose the target and request by overriding isSupported, createServiceIntent,
 * createRequestParcel and getTransactionCode. The base isSupported returns false, so this class on
 * its own reports failure without binding. fetchId blocks its calling thread until
 * onServiceConnected hands the binder over through BinderConnection, and unbinds once the
 * transaction ends.
 */
package com.dalveren.spspdt.utils.idprovider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.oaid.provider.IdCallback;
import com.dalveren.spspdt.utils.oaid.provider.IdProvider;

import java.util.concurrent.LinkedBlockingQueue;

public class BaseVendorProvider implements IdProvider {

    /**
     * Shared with subclasses; when it is null, fetchId returns without calling the callback at
     * all.
     */
    protected Context context;

    public BaseVendorProvider(Context context) {
        this.context = context;
    }


    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void fetchId(IdCallback callback) {
        // A null callback or a null context ends the call silently, so a caller can get no
        // callback in these two cases.
        if (callback == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // Past this check supported is true, so every onFailure below reports a supported device.
        final boolean supported = isSupported();
        if (!supported) {
            callback.onFailure(supported, null);
            return;
        }
        // A new connection is made for each fetch, because takeBinder may be called only once per
        // connection.
        BinderConnection connection = new BinderConnection();
        try {
            // BIND_AUTO_CREATE starts the service if needed. A false result means nothing was
            // bound, but the connection must still be unbound.
            boolean bindResult = context.bindService(createServiceIntent(), connection, Context.BIND_AUTO_CREATE);
            if (!bindResult) {
                context.unbindService(connection);
                callback.onFailure(supported, StringGuard.decrypt("0D265E0B1056515903","oO0o0000o"));
                return;
            }
            try {
                // takeBinder waits until the service connects; each hook call yields fresh
                // parcels, and the request parcel carries whatever header the subclass wrote.
                BinderStringCaller caller = new BinderStringCaller(connection.takeBinder(),
                        createRequestParcel(), createReplyParcel(), getTransactionCode());
                // A null reply, including the null returned when a parcel is missing, counts as
                // empty and ends in onFailure.
                String ret = caller.transactForString();
                if (TextUtils.isEmpty(ret)) {
                    callback.onFailure(supported, StringGuard.decrypt("555D1F4436","00o0O0OoO"));
                } else {
                    callback.onSuccess(ret);
                }
            } finally {
                // Unbinds after the transaction whether it returned or threw, before any exception
                // reaches the catch below.
                context.unbindService(connection);
            }
        } catch (Throwable throwable) {
            // Any Throwable, such as an InterruptedException from the wait or a RemoteException
            // from the transaction, is reported with its toString as the cause.
            callback.onFailure(supported, throwable.toString());
        }
    }

    /**
     * Subclasses offset this code to pick another remote method; FIRST_CALL_TRANSACTION + 2
     * selects the third.
     */
    public int getTransactionCode() {
        return IBinder.FIRST_CALL_TRANSACTION;
    }

    /**
     * A pooled parcel; BinderStringCaller recycles it after the transaction.
     */
    public Parcel createRequestParcel() {
        return Parcel.obtain();
    }

    public Parcel createReplyParcel() {
        return Parcel.obtain();
    }

    /**
     * Empty here; subclasses fill in the action, package or component to bind.
     */
    public Intent createServiceIntent() {
        return new Intent();
    }

    /**
     * Hands the binder from the connection callback to the fetching thread through a queue of
     * capacity one.
     */
    private static final class BinderConnection implements ServiceConnection {

        private final LinkedBlockingQueue<IBinder> binderQueue =
                new LinkedBlockingQueue<>(1);

        /**
         * Set by the first takeBinder; a second call throws IllegalStateException.
         */
        boolean connected = false;

        public IBinder takeBinder() throws InterruptedException {
            if (connected) {
                throw new IllegalStateException();
            }
            connected = true;
            return binderQueue.take();
        }


        @Override
        public void onServiceConnected(ComponentName componentName,
                IBinder binder) {
            try {
                // put blocks while the queue is full; an interrupt here is swallowed and this
                // binder is not queued.
                binderQueue.put(binder);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }


    /**
     * Wraps a binder for a single synchronous transaction that returns a string.
     */
    private static final class BinderStringCaller implements IInterface {

        private final IBinder binder;

        private final Parcel data;
        private final Parcel reply;

        private final int code;

        public BinderStringCaller(IBinder binder, Parcel data, Parcel reply, int code) {
            this.binder = binder;
            this.data = data;
            this.reply = reply;
            this.code = code;
        }

        /**
         * Returns null when either parcel is null; otherwise sends with flags 0 (a blocking call),
         * lets readException rethrow an exception written by the service, and reads the string.
         * Both parcels are recycled in every case, so they must not be used afterwards.
         */
        public String transactForString() throws RemoteException {
            if (data != null && reply != null) {
                try {
                    binder.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }
}
