/*
 * Binder interface that fetches an array of token strings, possibly across processes. On the
 * serving side, SpsTokenServiceStub.onTransact unpacks TRANSACTION_GET_TOKENS, calls the
 * subclass's getTokens and writes the result. On the calling side, asInterface returns either the
 * local object or a SpsTokenServiceProxy that sends the same call through transact. A static
 * default implementation, which can be set once, handles the call when the remote side does not.
 * NullSpsTokenService is a no-op implementation that returns null.
 */
package com.dalveren.sdk.spspdt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SpsTokenService extends IInterface
{
    abstract class SpsTokenServiceStub extends Binder implements SpsTokenService
    {
        /**
         * Interface token that onTransact enforces and asInterface looks up; the constructor and
         * the proxy each decrypt their own string, and these must produce this same text for local
         * lookup and enforceInterface to succeed.
         */
        private static final String DESCRIPTOR = StringGuard.decrypt("535F02411C585F4055551E1C0B041E43404340541B41266340434054443C0A1D46595355", "00ooo0000");
        /**
         * First code open to applications; codes below FIRST_CALL_TRANSACTION are reserved by the
         * framework.
         */
        static final int TRANSACTION_GET_TOKENS = IBinder.FIRST_CALL_TRANSACTION;

        public SpsTokenServiceStub() {
            attachInterface(this, StringGuard.decrypt("2C205D1E4307201F552A6143545B413C1F433F2B441E793C3F1C402B3B63554219260C55", "OO000oOo0"));
        }

        public static SpsTokenService asInterface(IBinder binder) {

            if (binder == null)
            {
                return null;
            }

            // A caller in the same process gets the Stub object back directly and skips parceling;
            // any other caller gets a proxy around the binder.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);

            return iin != null && iin instanceof SpsTokenService
                    ? (SpsTokenService) iin
                    : new SpsTokenServiceProxy(binder)
                    ;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static boolean setDefaultImpl(SpsTokenService impl) {

            // The default can be set only once: after that, any further call throws, while a null
            // first call returns false and leaves it unset.
            if (SpsTokenServiceProxy.sDefaultImpl != null) {
                throw new IllegalStateException(StringGuard.decrypt("3C553B742A092E1A033B7922402347664F0C2E5C23552B4F3B18062C55", "O0O0OoOoo"));
            }

            if (impl != null) {
                SpsTokenServiceProxy.sDefaultImpl = impl;
                return true;
            }

            return false;
        }

        public static SpsTokenService getDefaultImpl() {
            return SpsTokenServiceProxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            String descriptor = DESCRIPTOR;

            switch (code) {
                // Framework query for the interface name, answered without checking any token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }

                case TRANSACTION_GET_TOKENS: {

                    // Throws SecurityException before getTokens runs if the caller's token differs
                    // from DESCRIPTOR.
                    data.enforceInterface(descriptor);

                    String[] result = getTokens();

                    // The no-exception header must come before the array, because the proxy's
                    // readException consumes this header first.
                    reply.writeNoException();
                    reply.writeStringArray(result);
                    return true;
                }

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class SpsTokenServiceProxy implements SpsTokenService
        {
            private IBinder remote;

            /**
             * Static, so every proxy shares it; it is set only through setDefaultImpl.
             */
            public static SpsTokenService sDefaultImpl;

            SpsTokenServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            public String getDescriptor() {
                return StringGuard.decrypt("0C5F02413C2720400A0A1E1C0B24613C401C1F541B41061C3F431F0B443C0A3D3926530A", "o0ooOOO0o");
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String[] getTokens() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String[] result;

                try {

                    data.writeInterfaceToken(StringGuard.decrypt("53005D4143075F1F555541430B5B41431F43400B4441793C401C40541B630A4219590C55", "0o0o0o0o0"));

                    // transact returns false when the remote side does not handle the code, and
                    // only then, with a default set, is the call served locally; the finally block
                    // still recycles both parcels on this early return.
                    if (!remote.transact(TRANSACTION_GET_TOKENS, data, reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().getTokens();
                    }
                    // Rethrows any exception the stub wrote in place of the no-exception header.
                    reply.readException();
                    result = reply.createStringArray();

                } finally {

                    // Both parcels come from a pool through obtain, so they are handed back on
                    // every path, including thrown exceptions.
                    reply.recycle();
                    data.recycle();

                }

                return result;
            }

        }

    }

    String[] getTokens() throws RemoteException;

    /**
     * Used when there is no live service: getTokens and asBinder both return null, so callers must
     * null-check the token array.
     */
    class NullSpsTokenService implements SpsTokenService
    {
        @Override
        public String[] getTokens() {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
