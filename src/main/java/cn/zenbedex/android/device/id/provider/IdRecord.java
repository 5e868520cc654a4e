package cn.zenbedex.android.device.id.provider;

import cn.zenbedex.android.device.id.IdProviderBase;

/**
 * One row an id provider read: the id, its flag and the time it was made, with the provider it
 * came from.
 */
public class IdRecord {
    public final IdProviderBase provider;
    public String value;
    public int flag;
    public long time;

    public IdRecord(IdProviderBase provider) {
        this.provider = provider;
    }
}
