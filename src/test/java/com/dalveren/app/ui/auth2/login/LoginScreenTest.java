package com.dalveren.app.ui.auth2.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookSdk;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.processors.login.LoginProcessor;
import com.dalveren.co.R;
import com.dalveren.design.edittext.CustomRobotoEditText;
import com.dalveren.protocol.action.Login;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.shop.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /** The link to this test's server is closed, with whatever still waits to be sent. */
    @After
    public void closeTheLink() {
        NetworkManager.get().disconnect(false);
    }

    /**
     * The sign-in screen: a user name and password typed and sent go out as a login (command 13);
     * the server's acceptance signs the user in and closes the screen.
     */
    @Test
    public void passwordLoginSignsTheUserInAndClosesTheScreen() throws Exception {
        NetworkRegister.register(new LoginProcessor());
        // The screen sets up its Facebook button through the Facebook SDK, which needs an app id the tree does not
        // hold (the manifest's is empty): the test gives it one, and an executor that runs none of the SDK's
        // background tasks (they would ask Facebook's servers; no test reaches outside this machine).
        FacebookSdk.setExecutor(task -> { });
        FacebookSdk.setAutoInitEnabled(false);
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        FacebookSdk.setApplicationId("1");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(10000);
            System.setProperty("app.tcp.host", "localhost");
            System.setProperty("app.tcp.port", String.valueOf(server.getLocalPort()));
            NetworkManager.get().reconnect();
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(10000);
                long until = System.currentTimeMillis() + 10000;
                while (!NetworkManager.get().isConnected() && System.currentTimeMillis() < until) {
                    Thread.sleep(20);
                }
                LoginActivity_ screen = Robolectric.buildActivity(LoginActivity_.class).setup().get();
                ((CustomRobotoEditText) screen.findViewById(R.id.edtLoginId)).getEditText().setText("alice");
                ((CustomRobotoEditText) screen.findViewById(R.id.edtPassword)).getEditText().setText("Secret123");
                screen.findViewById(R.id.btnLogin).performClick();

                DataInputStream in = new DataInputStream(socket.getInputStream());
                int length = Integer.reverseBytes(in.readInt());
                assertEquals(13, in.readUnsignedByte());
                byte[] payload = new byte[length - 1];
                in.readFully(payload);
                Login login = WireProvider.WIRE.parseFrom(payload, Login.class);
                assertEquals("alice", login.username);

                byte[] body = new ResponseCommon.Builder().requestid(login.requestid).errcode(0).userid(7)
                        .token("token-7").acc(new Account.Builder().userid(7).username("alice").build())
                        .build().toByteArray();
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                out.writeInt(Integer.reverseBytes(body.length + 1));
                out.writeByte(13);
                out.write(body);
                out.flush();

                until = System.currentTimeMillis() + 10000;
                while (!screen.isFinishing() && System.currentTimeMillis() < until) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(20);
                }
                assertTrue(screen.isFinishing());
                assertEquals(7, ShopeeApplication.get().getComponent().loggedInUser().getUserId());
            }
        }
    }
}
