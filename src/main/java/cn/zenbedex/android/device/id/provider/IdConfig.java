package cn.zenbedex.android.device.id.provider;

/**
 * How an id provider works: whether it logs what it meets, and how long a bound id service may
 * take to connect.
 */
public class IdConfig {
    public boolean logEnabled;
    public long bindTimeoutMs = 3000;
}
