/*
 * Builds an action id list request that always asks for grouped results, optionally narrowed to a
 * group and paged from a last action id. Either setGroup or setPaging stores its values and
 * submits, and both overwrite the action category. buildMessage also stamps the Android platform
 * type and, when it parses, the app version code.
 */
package com.dalveren.app.network.request.action;

import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper;
import com.dalveren.protocol.action.ActionGetIdList;
import com.dalveren.protocol.action.PlatformType;
import com.squareup.wire.Message;

public class GetIdListRequest extends NetworkRequest implements CompatRequest {

    private int actionCate;
    private long groupId;
    private long lastActionId;
    private int requestNumber;
    private int filterType;

    public GetIdListRequest() {
        // -1 means no filter type, as hasFilterType checks; the action category stays 4 until
        // setGroup or setPaging replaces it.
        filterType = -1;
        actionCate = 4;
    }

    @Override
    public Message buildMessage() {
        ActionGetIdList.Builder builder = new ActionGetIdList.Builder()
                .requestid(getRequestInfo().getId())
                .need_grouped(true)
                .request_number(this.requestNumber);

        // A last action id of 0 or below leaves the field out, so setPaging(0, 20, 4) asks for the
        // first 20 ids of category 4; the group id is likewise written only when positive.
        if (this.lastActionId > 0) {
            builder.last_action_id(this.lastActionId);
        }

        if (hasGroupId()) {
            builder.groupid(this.groupId);
        }

        builder.action_cate(actionCate);
        builder.platform_type(PlatformType.PLATFORM_TYPE_ANDROID.getValue());

        // The version code is parsed as an integer; if parsing fails, the stack trace is printed
        // and the message is still built without an app version.
        try {
            builder.app_version(Integer.valueOf(AppInfoHelper.getVersionCode()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }

    public long getGroupId() {
        return this.groupId;
    }

    public long getLastActionId() {
        return this.lastActionId;
    }

    public int getActionCate() {
        return this.actionCate;
    }

    @Override
    public int getPacketType() {
        return 18;
    }

    public boolean hasGroupId() {
        return this.groupId > 0;
    }

    public boolean hasFilterType() {
        return this.filterType != -1;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setGroup(long groupId, int actionCate) {
        this.groupId = groupId;
        this.actionCate = actionCate;
        submit();
    }

    public void setPaging(long lastActionId, int requestNumber, int actionCate) {
        this.lastActionId = lastActionId;
        this.requestNumber = requestNumber;
        this.actionCate = actionCate;
        submit();
    }
}
