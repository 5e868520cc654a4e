/*
 * Maps each CheckNumberValidData.Result constant, by its ordinal, to a fixed case number, so a
 * switch can branch on plain ints instead of on the enum itself.
 */
package com.dalveren.app.ui.auth2.password.reset;

import com.dalveren.phonenumber.CheckNumberValidData;

// Case indexes for switching over CheckNumberValidData.Result.
public final class CheckNumberResultMap {
    /**
     * The array is sized to the enum's constant count. Any constant not set below keeps 0, which
     * matches no case.
     */
    public static final int[] $SwitchMap$com$shopee$phonenumber$CheckNumberValidData$Result = new int[CheckNumberValidData.Result.values().length];

    static {
        $SwitchMap$com$shopee$phonenumber$CheckNumberValidData$Result[CheckNumberValidData.Result.VALID.ordinal()] = 1;
        $SwitchMap$com$shopee$phonenumber$CheckNumberValidData$Result[CheckNumberValidData.Result.INVALID.ordinal()] = 2;
        $SwitchMap$com$shopee$phonenumber$CheckNumberValidData$Result[CheckNumberValidData.Result.RESPONSE.ordinal()] = 3;
    }
}
