package cn.zenbedex.android.core.provider.base;

/**
 * Reads one item for the collector; whatever it throws is recorded as that item's error.
 */
public interface ValueProvider {
    Object provide() throws Exception;
}
