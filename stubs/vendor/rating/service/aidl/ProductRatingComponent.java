package vendor.rating.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for a phone maker's device-id service interface (AIDL, not served by any registry):
 * the members the id provider calls.
 */
public interface ProductRatingComponent extends IInterface {
    String DESCRIPTOR = "vendor.rating.service.aidl.ProductRatingComponent";

    String getId() throws RemoteException;

    void release() throws RemoteException;
}
