/*
 * Pages through transaction history of one type as command 51, optionally bounded by a time range;
 * the two request methods store the inputs and submit.
 */
package com.dalveren.app.network.request.income;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetTransHistory;

public class GetTransHistoryRequest extends NetworkRequest {

    private int offset;
    private int limit;
    private int hisType;
    /**
     * -1 marks an unset bound, so a real bound of -1 cannot be sent.
     */
    private int timeBegin = -1;
    private int timeEnd = -1;

    @Override
    protected Packet buildPacket() {
        GetTransHistory.Builder b = new GetTransHistory.Builder();
        b.requestid(getRequestInfo().getId())
                .histype(hisType)
                .limit(limit)
                .offset(offset);

        // The range is sent only when both bounds are set; with only one set, neither is sent.
        if (timeBegin != -1 && timeEnd != -1) {
            b.time_begin(timeBegin).time_end(timeEnd);
        }
        return new Packet(51, b.build().toByteArray());
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Leaves timeBegin and timeEnd untouched, so on an instance that ran requestHistoryByTime
     * earlier the old range is still sent.
     */
    public void requestHistory(int histType, int offset, int limit){
        hisType = histType;
        this.offset = offset;
        this.limit = limit;

        submit();
    }

    public int getHisType() {
        return hisType;
    }

    public void requestHistoryByTime(int histType, int offset, int limit, int from, int to){
        hisType = histType;
        this.offset = offset;
        this.limit = limit;
        timeBegin = from;
        timeEnd = to;

        submit();
    }
}
