package cn.zenbedex.android.shell.inter;

/**
 * Stand-in for the fingerprint SDK's callback: told the blackbox once collection is done.
 */
public interface FMCallback {
    void onEvent(String blackbox);
}
