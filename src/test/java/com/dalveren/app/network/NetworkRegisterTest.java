package com.dalveren.app.network;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.ResponseCommon;
import com.beetalklib.network.tcp.Packet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class NetworkRegisterTest {

    /** A processor reads back the request its answer completes; once it returns, the request is forgotten. */
    @Test
    public void answeredRequestStaysReadableWhileHandled() throws Exception {
        NetworkRequest request = new NetworkRequest() {
            @Override
            protected Packet buildPacket() {
                return new Packet(240, new byte[0]);
            }
        };
        String id = request.getRequestInfo().getId();
        TransientCache.getInstance().putRequest(request);
        final NetworkRequest[] seen = new NetworkRequest[1];
        NetworkRegister.register(new BaseProcessor() {
            @Override
            public int getCommandId() {
                return 240;
            }

            @Override
            public void onResponse(byte[] data, int len) throws IOException {
                ResponseCommon response = NetworkRegister.WIRE.parseFrom(data, 0, len, ResponseCommon.class);
                completeRequest(response.requestid);
                seen[0] = getRequest(response.requestid);
            }
        });

        byte[] body = new ResponseCommon.Builder().requestid(id).errcode(0).build().toByteArray();
        PacketDispatcher.getInstance().dispatch(240, body, body.length);

        assertSame(request, seen[0]);
        assertNull(TransientCache.getInstance().getRequest(id));
    }
}
