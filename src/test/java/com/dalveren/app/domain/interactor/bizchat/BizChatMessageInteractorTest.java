package com.dalveren.app.domain.interactor.bizchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage;
import com.ixtefen.sticker.viewmodel.StickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BizChatMessageInteractorTest {

    /** Deleting a stored message (a failed send the user cancels) removes it from the store. */
    @Test
    public void aDeletedMessageLeavesTheStore() {
        UserComponent app = ShopeeApplication.get().appComponent();
        BizChatMessageStore store = app.bizChatMessageStore();
        DBBizChatMessage message = new DBBizChatMessage();
        message.setConvId(77021L);
        message.setRequestId("biz-del-1");
        store.insertMessage(message);

        new DeleteBizChatMessageInteractor(app.dataEventBus(), app.bizChatStore(), store)
                .executeNow(new DeleteBizChatMessageInteractor.DeleteRequest("biz-del-1"));

        assertNull(store.getMessageByRequestId("biz-del-1"));
    }

    /** A sticker sent in a business chat is stored as a sticker message (type 6) of that chat. */
    @Test
    public void aSentStickerIsStored() throws Exception {
        UserComponent app = ShopeeApplication.get().appComponent();
        BizChatMessageStore store = app.bizChatMessageStore();

        new SendStickerBizChatInteractor(app.dataEventBus(), store, app.bizChatStore(), app.loggedInUser(),
                app.jobManager()).sendSticker(1, 77022L, new StickerItem(3L, 41L, "png"));
        for (int i = 0; i < 1000 && store.getMessage(77022L) == null; i++) {
            Thread.sleep(10);
        }

        assertEquals(6, store.getMessage(77022L).getType());
    }
}
