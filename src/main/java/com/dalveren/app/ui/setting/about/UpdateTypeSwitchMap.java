/*
 * Maps each UpdateType ordinal to a case number for switch statements: FORCE to 1, SKIP to 2 and
 * FLEXIBLE to 3. Any other constant stays 0.
 */
package com.dalveren.app.ui.setting.about;

import com.dalveren.inappupdate.store.model.UpdateType;

public final class UpdateTypeSwitchMap {
    public static final int[] $SwitchMap$com$shopee$inappupdate$store$model$UpdateType = new int[UpdateType.values().length];

    static {
        $SwitchMap$com$shopee$inappupdate$store$model$UpdateType[UpdateType.FORCE.ordinal()] = 1;
        $SwitchMap$com$shopee$inappupdate$store$model$UpdateType[UpdateType.SKIP.ordinal()] = 2;
        $SwitchMap$com$shopee$inappupdate$store$model$UpdateType[UpdateType.FLEXIBLE.ordinal()] = 3;
    }
}
