/*
 * Builds and sends a GetActivityList message as packet type 95, paging from a given last activity
 * id with a limit. Each fetch method stores its arguments and then submits, so buildPacket reads
 * the values set by the most recent call.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.GetActivityList;

import java.util.Arrays;

public class ActivityListRequest extends NetworkRequest {
    private int lastActivityId;
    private Integer limit;
    private int activityType;

    @Override
    protected Packet buildPacket() {
        GetActivityList.Builder builder = new GetActivityList.Builder();
        builder.requestid(getRequestInfo().getId())
                .last_activity_id(lastActivityId)
                .limit(limit);

        // -1 is the marker set by fetchActivities. Any other stored type sends the fixed type list
        // 3, 8, 4, 9, so the stored value only chooses between the two cases.
        if (activityType != -1) {
            builder.activity_type_list(Arrays.asList(3, 8, 4, 9));
        }

        return new Packet(95, builder.build().toByteArray());
    }

    public int getLastActivityId() {
        return lastActivityId;
    }

    public int getLimit() {
        return limit;
    }

    public int getActivityType() {
        return activityType;
    }

    public void fetchActivities(int lastActivityId, int limit) {
        this.lastActivityId = lastActivityId;
        this.limit = limit;
        activityType = -1;
        submit();
    }

    public void fetchActivitiesByType(int lastActivityId, int limit, int activityType) {
        this.lastActivityId = lastActivityId;
        this.limit = limit;
        this.activityType = activityType;
        submit();
    }

}
