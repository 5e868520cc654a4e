package com.dalveren.protocol;

import static org.junit.Assert.assertEquals;

import com.dalveren.protocol.action.ClientIdentifier;
import com.dalveren.protocol.action.ClientVersion;
import com.dalveren.protocol.action.RequestTokenLogin;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseGoogleLogin;
import com.dalveren.protocol.shop.Account;
import com.squareup.wire.Wire;

import org.junit.Test;

import okio.ByteString;

public class ProtocolWireTest {

    private final Wire wire = new Wire();

    @Test
    public void requestSurvivesEncodeAndDecode() throws Exception {
        RequestTokenLogin request = new RequestTokenLogin.Builder()
                .requestid("r-1").country("SG").token("t").nonce("n")
                .client_identifier(new ClientIdentifier.Builder().deviceid(ByteString.encodeUtf8("dev")).build())
                .client_version(new ClientVersion.Builder().appversion(31).build())
                .build();

        byte[] bytes = request.toByteArray();

        assertEquals(request, wire.parseFrom(bytes, RequestTokenLogin.class));
    }

    @Test
    public void anyResponseReadsAsResponseCommon() throws Exception {
        // Processors read requestid, errcode and the shared login fields of a specific response
        // through ResponseCommon, so the shared fields must keep the same tags.
        byte[] bytes = new ResponseGoogleLogin.Builder()
                .requestid("r-2").errcode(7).err_message("bad").token("tok")
                .acc(new Account.Builder().userid(42).build())
                .build().toByteArray();

        ResponseCommon common = wire.parseFrom(bytes, ResponseCommon.class);

        assertEquals("r-2", common.requestid);
        assertEquals(Integer.valueOf(7), common.errcode);
        assertEquals("bad", common.err_message);
        assertEquals("tok", common.token);
        assertEquals(Integer.valueOf(42), common.acc.userid);
    }
}
