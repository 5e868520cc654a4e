/*
 * Supplies a device identifier from a bound service. The base class binds with the intent from
 * createBindIntent, onServiceConnected wraps the binder as a ProductRatingComponent and signals
 * the callback, and getId then reads through that component. Until that connection arrives the
 * service field stays null, so getId returns null and isSupported reports false. The OAID and VAID
 * getters return null here, and getIdSource goes through the inherited queryValue with a decoded
 * key.
 */
package cn.zenbedex.android.device.id.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.zenbedex.android.device.id.BaseIdProvider;
import cn.zenbedex.android.device.id.provider.IdConfig;
import vendor.rating.service.aidl.ProductRatingComponent;
import vendor.rating.service.aidl.RatingStub;

public class BinderIdProvider extends BaseIdProvider {

    private static final String SERVICE_ACTION = decode("", 62);

    private static final char[] HEX_UPPER = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };
    private static final char[] HEX_LOWER = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Set only in onServiceConnected; it is null before the connection, which getId treats as no
     * id.
     */
    private ProductRatingComponent service;

    public BinderIdProvider(Context context, IdConfig config) {
        super(context, config);
    }

    private ProductRatingComponent getService() {
        return service;
    }

    private String fetchId() {
        return queryValue(decode("", 41));
    }

    @Override
    public boolean isSupported() {
        return !TextUtils.isEmpty(getId());
    }

    @Override
    public String getId() {
        ProductRatingComponent component = getService();
        String id = null;
        if (component != null) {
            try {
                // release runs only after getId returns without throwing; if either call throws,
                // the id is discarded and null is returned.
                id = component.getId();
                component.release();
            } catch (Exception e) {
                e.printStackTrace();
                id = null;
            }
        }
        return id;
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder binder) {
        service = RatingStub.asInterface(binder);
        // The callback fires only after service is assigned, so a listener that calls getId from
        // onReady sees the connected component.
        callback.onReady(this);
    }

    @Override
    protected Intent createBindIntent() {
        // Both the action and the package are set, so the bind intent names its target package
        // explicitly.
        Intent intent = new Intent(decode("", 82));
        intent.setPackage(decode("", 81));
        return intent;
    }

    @Override
    public String getIdSource() {
        return fetchId();
    }

    /**
     * Decodes an obfuscated hex string; returns an empty string on failure.
     */
    public static String decode(String str, int seed) {
        String ret = "";
        byte[] byteArray;
        try {
            int tempLen = str.length() / 2;
            char[] tempChars = str.toCharArray();

            byteArray = new byte[tempLen];

            for (int i = 0; i < tempLen; i++) {
                byteArray[i] = (byte) ((ret.indexOf(tempChars[2 * i]) << 4) | ret.indexOf(tempChars[2 * i + 1]));
            }

            // The first byte is XORed with the fixed 6, and each later byte with the previous
            // encoded byte and with this mask; for seed 62 the mask is 62 ^ 72 = 118.
            int j = seed ^ 72;
            int k = 0;
            byteArray[k] ^= 6;
            byte temp = byteArray[k];

            for (k = 1; k < tempLen; k++) {
                byte tmp2 = byteArray[k];
                byteArray[k] ^= temp;
                byteArray[k] ^= j;
                temp = tmp2;
            }
            ret = new String(byteArray, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public String getOaid() {
        return null;
    }

    @Override
    public String getVaid() {
        return null;
    }
}
