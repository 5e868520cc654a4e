/*
 * Table from each AdvertisingIdError constant's ordinal to a dense case number, filled once at
 * class load so code can branch on the int instead of the enum.
 */
package com.dalveren.addon.application.impl;

public final class AdvertisingIdErrorSwitchMap {
    /**
     * Indexed by ordinal; LAT gives 1, NoGoogleService 2, NoGoogleServiceRepairable 3, Exception
     * 4, and any other constant keeps the array default 0.
     */
    public static final int[] $SwitchMap$com$shopee$addon$application$impl$AdvertisingIdError;

    static {
        int[] iArr = new int[AdvertisingIdError.values().length];
        $SwitchMap$com$shopee$addon$application$impl$AdvertisingIdError = iArr;
        iArr[AdvertisingIdError.LAT.ordinal()] = 1;
        iArr[AdvertisingIdError.NoGoogleService.ordinal()] = 2;
        iArr[AdvertisingIdError.NoGoogleServiceRepairable.ordinal()] = 3;
        iArr[AdvertisingIdError.Exception.ordinal()] = 4;
    }
}
