/*
 * Turns holiday mode on or off with a SetUserInfo message, using the same packet type 67 as
 * UserInfoSettingsRequest.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.SetUserInfo;
import com.dalveren.protocol.shop.AccountExtInfo;

import okio.ByteString;

public class HolidayModeRequest extends NetworkRequest {
    private boolean holidayMode;

    @Override
    protected Packet buildPacket() {
        SetUserInfo.Builder builder = new SetUserInfo.Builder();
        builder.requestid(getRequestInfo().getId())
                .country("CO");

        // The flag travels inside an AccountExtInfo message that is serialized to bytes and set as
        // extinfo. No other ext info field is filled.
        AccountExtInfo.Builder extInfoBuilder = new AccountExtInfo.Builder();
        extInfoBuilder.holiday_mode_on(holidayMode);
        builder.extinfo(ByteString.of(extInfoBuilder.build().toByteArray()));

        return new Packet(67, builder.build().toByteArray());
    }

    public void updateHolidayMode(boolean mode) {
        holidayMode = mode;
        submit();
    }
}
