/*
 * Removes an activity entry as command 96, in one of two modes chosen by which setter runs.
 * setActivityId selects mode 0 and sends only the activity id. setGroupAction selects mode 1 and
 * sends a group id and an action id with activity id 0. The getters let the reply handler see
 * which target was meant.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.RemoveActivity;

public class RemoveActivityRequest extends NetworkRequest {
    private long actionId;
    private long groupId;
    private int activityId;
    private int mode;

    @Override
    protected Packet buildPacket() {
        RemoveActivity.Builder builder = new RemoveActivity.Builder();
        // mode 0 removes a single activity, otherwise an action within a group
        if (mode == 0) {
            builder.requestid(getRequestInfo().getId()).activity_id(activityId);
        } else {
            // For example, setGroupAction(7, 3) sends activity_id 0, groupid 3 and action_id 7.
            builder.requestid(getRequestInfo().getId()).activity_id(0).groupid(groupId).action_id(actionId);
        }
        return new Packet(96, builder.build().toByteArray());
    }

    public long getActionId() {
        return actionId;
    }

    public int getActivityId() {
        return activityId;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getMode() {
        return mode;
    }

    public void setGroupAction(long actionId, long groupId) {
        this.actionId = actionId;
        this.groupId = groupId;
        // mode must be set before submit because buildPacket branches on it. Fields left from an
        // earlier call stay set, but only the current mode's fields are sent.
        this.mode = 1;
        submit();
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
        this.mode = 0;
        submit();
    }
}
