/*
 * Holds two lookup tables indexed by WalletProvider ordinal, each sized to the enum so any
 * constant is a valid index.
 */
package com.dalveren.app.ui.auth2.signup;

import com.dalveren.protocol.shop.WalletProvider;

public final class WalletProviderSwitchMap {
    public static final int[] $SwitchMap$com$shopee$protocol$shop$WalletProvider = new int[WalletProvider.values().length];
    public static final int[] $SwitchMap$com$shopee$protocol$shop$WalletProvider$;

    // Maps wallet provider ordinals to switch case indices
    static {
        // Both tables give the same two providers the values 1 and 2; every other ordinal stays 0,
        // which matches no case.
        WalletProvider shopeeWallet = WalletProvider.SHOPEE_WALLET_V2;
        $SwitchMap$com$shopee$protocol$shop$WalletProvider[shopeeWallet.ordinal()] = 1;
        WalletProvider airpayWallet = WalletProvider.AIRPAY_WALLET;
        $SwitchMap$com$shopee$protocol$shop$WalletProvider[airpayWallet.ordinal()] = 2;
        $SwitchMap$com$shopee$protocol$shop$WalletProvider$ = new int[WalletProvider.values().length];
        $SwitchMap$com$shopee$protocol$shop$WalletProvider$[shopeeWallet.ordinal()] = 1;
        $SwitchMap$com$shopee$protocol$shop$WalletProvider$[airpayWallet.ordinal()] = 2;
    }
}
