package vendor.rating.service.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL stub of the maker's device-id service: asInterface gives the local object
 * the binder holds, or a proxy that calls the remote service (1 = getId, 2 = release).
 */
public final class RatingStub {
    static final int TRANSACTION_GET_ID = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_RELEASE = IBinder.FIRST_CALL_TRANSACTION + 1;

    public static ProductRatingComponent asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(ProductRatingComponent.DESCRIPTOR);
        if (local instanceof ProductRatingComponent) {
            return (ProductRatingComponent) local;
        }
        return new Proxy(binder);
    }

    private static final class Proxy implements ProductRatingComponent {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                remote.transact(TRANSACTION_GET_ID, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void release() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                remote.transact(TRANSACTION_RELEASE, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

    private RatingStub() {
    }
}
