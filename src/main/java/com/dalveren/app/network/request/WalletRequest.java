/*
 * Fetches a wallet of a given type through the message path with packet type 226.
 */
package com.dalveren.app.network.request;

import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.protocol.action.GetWallet;
import com.squareup.wire.Message;

public class WalletRequest extends NetworkRequest implements CompatRequest {

    private int walletType;

    @Override
    public Message buildMessage() {
        return new GetWallet.Builder()
                .requestid(getRequestInfo().getId())
                .wallet_type(walletType)
                .build();
    }

    @Override
    public int getPacketType() {
        return 226;
    }

    @Override
    protected void send() {
        // The request is sent first and cached after, the reverse of requests that register before
        // submit. It is cached even when send only raised a format warning.
        super.send();
        TransientCache.getInstance().putRequest(this);
    }

    public int getWalletType() {
        return walletType;
    }
}
