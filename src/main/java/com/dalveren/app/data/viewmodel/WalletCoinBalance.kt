package com.dalveren.app.data.viewmodel

/** The user's wallet and coin balances as the home page shows them; empty until the server sent them. */
class WalletCoinBalance(val wallet: Wallet = Wallet(), val coin: Coin = Coin()) {

    class Wallet(
        val isActivated: Boolean = false,
        val balance: Double = 0.0,
        val canUseWallet: Boolean = false,
        val hideWalletBalance: Boolean = false
    )

    class Coin(val balance: Double = 0.0)
}
