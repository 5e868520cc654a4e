package com.dalveren.wrapperdata.agora;

/**
 * Latest network figures of one user (uid 0 is the local user): the send and the receive value,
 * as reported by the stats callbacks. A record is updated in place.
 */
public class MMCRtcNetworkData {

    private int uid;
    private int txValue;
    private int rxValue;

    public MMCRtcNetworkData(int uid, int txValue, int rxValue) {
        update(uid, txValue, rxValue);
    }

    public void update(int uid, int txValue, int rxValue) {
        this.uid = uid;
        this.txValue = txValue;
        this.rxValue = rxValue;
    }

    @Override
    public String toString() {
        return "MMCRtcNetworkData{uid=" + uid + ", tx=" + txValue + ", rx=" + rxValue + '}';
    }
}
