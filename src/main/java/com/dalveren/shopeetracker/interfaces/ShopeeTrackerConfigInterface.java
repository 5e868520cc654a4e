package com.dalveren.shopeetracker.interfaces;

/**
 * Values the host app reads fresh for each event batch.
 */
public interface ShopeeTrackerConfigInterface {
    String getAbtestSignature();

    Long getUserId();

    String getFingerPrint();

    String getAppsflyerId();

    String getRNVersion();
}
