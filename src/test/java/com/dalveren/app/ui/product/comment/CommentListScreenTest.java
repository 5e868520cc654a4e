package com.dalveren.app.ui.product.comment;

import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.dalveren.app.data.viewmodel.ItemCommentInfo;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.ui.ScreenTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CommentListScreenTest {
    private AppServer server;

    @Before
    public void startTheServer() throws Exception {
        NetworkManager.get().disconnect(false);
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    @After
    public void stopTheServer() {
        NetworkManager.get().disconnect(false);
        server.stop();
    }

    /**
     * The seller opens his answer's menu, the list scrolls and shows the buyer's question in that row, and he picks
     * delete: his answer goes, the question stays.
     */
    @Test
    public void deleteTakesTheCommentItsMenuWasOpenedOn() throws Exception {
        ScreenTests.signIn("ana_shop", "Ana-pass1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity_.class)
                .putExtra("shopId", 2001).putExtra("itemId", 3001L);
        ActivityController<CommentsActivity_> controller = Robolectric.buildActivity(CommentsActivity_.class, open).setup();
        View page = controller.get().getWindow().getDecorView();
        waitFor(() -> row(page, 6001L) != null && row(page, 6002L) != null);

        CommentItemView answer = row(page, 6002L);
        answer.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        answer.accept((ItemCommentInfo) row(page, 6001L).getTag());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));

        waitFor(() -> server.store.find("item_comments", "cmtid", 6002L) == null);
        assertNotNull(server.store.find("item_comments", "cmtid", 6001L));
        controller.destroy();
    }

    private static CommentItemView row(View view, long commentId) {
        if (view instanceof CommentItemView && view.getTag() instanceof ItemCommentInfo
                && ((ItemCommentInfo) view.getTag()).getCmtId() == commentId) {
            return (CommentItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CommentItemView found = row(((ViewGroup) view).getChildAt(i), commentId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
