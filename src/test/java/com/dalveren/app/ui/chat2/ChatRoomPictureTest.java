package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.protocol.shop.ChatImageInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomPictureTest {

    /** The requests the job sent wait for a link that tests have not: they are dropped. */
    @After
    public void dropWaitingPackets() {
        NetworkManager.getInstance().disconnect(false);
    }

    /**
     * A picture picked from the device's gallery (request 4) is stored as an image message to the partner, its picture
     * saved where the upload reads it.
     */
    @Test
    public void aPickedPictureIsSentAsAnImage() throws Exception {
        // The SDK's modules are a process-wide static that other tests replace: the app's are set again.
        ShopeeSdkManager.getInstance().injectComponent();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = ChatActivity_.builder(RuntimeEnvironment.getApplication()).withToUserId(4343).get();
        ActivityController<ChatActivity_> controller = Robolectric.buildActivity(ChatActivity_.class, intent).setup();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(Uri.fromFile(picture).toString());

        shadowOf(controller.get()).callOnActivityResult(4, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("add_product_image_uri_list", picked));
        List<DBChatMessage> sent = new ArrayList<>();
        for (int i = 0; i < 300 && sent.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            sent = new ChatStore().getChatMessages(4343, 1);
        }

        assertEquals(1, sent.size());
        assertEquals(1, sent.get(0).getType());
        ChatImageInfo image = NetworkRegister.WIRE.parseFrom(sent.get(0).getContent(), 0, sent.get(0).getContent().length,
                ChatImageInfo.class);
        assertTrue(new File(BBPathManager.getInstance().getImagePath(image.imageUrl, 0)).exists());
        controller.pause().stop().destroy();
    }
}
