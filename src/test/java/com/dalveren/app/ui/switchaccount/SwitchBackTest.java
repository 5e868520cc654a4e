package com.dalveren.app.ui.switchaccount;

import static com.dalveren.app.ui.ScreenTests.find;
import static com.dalveren.app.ui.ScreenTests.logIn;
import static com.dalveren.app.ui.ScreenTests.signIn;
import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.network.NetworkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SwitchBackTest {
    private AppServer server;

    @Before
    public void startTheServer() throws Exception {
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    /** The link closed and the signed-in user's store emptied: the next test starts signed out. */
    @After
    public void stopTheServer() {
        NetworkManager.get().disconnect(false);
        server.stop();
        ShopeeApplication.get().getComponent().loginStore().clear();
        UserStore2.getInstance().clear();
    }

    /** Two users signed in one after the other; the first one's saved row in the list makes it the app's user again. */
    @Test
    public void savedRowSwitchesBackToTheFirstUser() throws Exception {
        signIn("ben_buys", "Ben-pass2");
        waitFor(() -> ShopeeApplication.get().getComponent().loggedInUser().getUserId() == 1002);
        logIn("cai_store", "Cai-pass3");
        waitFor(() -> ShopeeApplication.get().getComponent().loggedInUser().getUserId() == 1003);

        SwitchAccountActivity_ list = Robolectric.buildActivity(SwitchAccountActivity_.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        View row = find(list.getWindow().getDecorView(), "ben_buys");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitFor(() -> ShopeeApplication.get().getComponent().loggedInUser().getUserId() == 1002);
    }

    /** Remove tapped again on a row whose removal is still under way (it has no position any more) does nothing. */
    @Test
    public void removeTappedAgainOnARowBeingRemovedDoesNothing() {
        List<AccountItem> removed = new ArrayList<>();
        AccountsAdapter adapter = new AccountsAdapter(item -> Unit.INSTANCE, () -> Unit.INSTANCE,
                item -> { removed.add(item); return Unit.INSTANCE; });
        adapter.setAccounts(List.of(new AccountItem(1002, "ben_buys", null, false), EmptyAccountItem.INSTANCE));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        AccountItemView row = (AccountItemView) list.getChildAt(0);

        adapter.removeAccountById(1002);
        row.getOnRemoveClickListener().invoke();

        assertTrue(removed.isEmpty());
    }
}
