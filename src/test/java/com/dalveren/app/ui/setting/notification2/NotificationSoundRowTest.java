package com.dalveren.app.ui.setting.notification2;

import static com.dalveren.app.ui.ScreenTests.find;
import static com.dalveren.app.ui.ScreenTests.shows;
import static com.dalveren.app.ui.ScreenTests.signIn;
import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.domain.interactor.ringtone.GetNotiSoundConfigInteractor;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.http.api.NotificationSoundApi;
import com.dalveren.app.network.http.api.PlatformFeatureToggleApi;
import com.dalveren.app.pushnotification.notificationui.group.GroupSoundHelper;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundsActivity_;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.datapoint.notification.NotificationSoundStatusKt;
import com.dalveren.app.web.WebRegister;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;

import appserver.AppServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class NotificationSoundRowTest {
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

    /**
     * The sound picked on the sounds page is named on the Push notifications page's Sound type row, as the sounds page
     * names it, and the notification data point's sound status names it too. The site address is fixed once a test run
     * loads it, so the user's feature toggles (the sound rows show only with the sound toggle on) and the sounds, their
     * list and files, come from the replacement's HTTP port through the app's own fetchers: the user's toggle manager,
     * and the sound fetcher home's delayed start runs.
     */
    @Test
    public void theSoundTypeRowNamesThePickedSound() throws Exception {
        signIn("cai_store", "Cai-pass3");
        waitFor(() -> ShopeeApplication.get().getComponent().loggedInUser().getUserId() == 1003);
        UserComponent user = ShopeeApplication.get().getComponent();
        Retrofit site = new Retrofit.Builder().baseUrl("http://localhost:" + server.http.port() + "/")
                .addConverterFactory(GsonConverterFactory.create(WebRegister.GSON)).build();
        // The user's toggle manager fetches its toggles from the replacement's port
        FeatureToggleManager toggles = user.featureToggleManager();
        Field api = FeatureToggleManager.class.getDeclaredField("featureToggleApi");
        api.setAccessible(true);
        api.set(toggles, site.create(PlatformFeatureToggleApi.class));
        toggles.sync();
        waitFor(() -> toggles.isEnabled(GroupSoundHelper.getConfigVersionHash()));
        new GetNotiSoundConfigInteractor(user.dataEventBus(), user.notiSoundConfigStore(),
                site.create(NotificationSoundApi.class), user.timeUtil(), toggles, RuntimeEnvironment.getApplication(),
                user.notificationSoundUserStore()).execute();
        waitFor(() -> GroupSoundHelper.getSoundConfigs().size() == 3);

        ActivityController<NotificationActivity2_> push = Robolectric.buildActivity(NotificationActivity2_.class).setup();
        View row = find(push.get().getWindow().getDecorView(), "Sound type");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        push.pause().stop();
        NotificationSoundsActivity_ sounds = Robolectric.buildActivity(NotificationSoundsActivity_.class,
                shadowOf(push.get()).getNextStartedActivity()).setup().get();
        find(sounds.getWindow().getDecorView(), "Marimba").performClick();
        sounds.finish();
        push.restart().resume();

        waitFor(() -> shows(push.get().getWindow().getDecorView(), "Marimba"));
        assertEquals("Marimba", NotificationSoundStatusKt.getSoundStatus());
    }

    /** With notifications allowed the page lists its rows, but the rating row only where buyer rating is on (off here). */
    @Test
    public void theRatingRowStaysHiddenWithoutBuyerRating() throws Exception {
        signIn("cai_store", "Cai-pass3");
        waitFor(() -> ShopeeApplication.get().getComponent().loggedInUser().getUserId() == 1003);
        View page = Robolectric.buildActivity(NotificationActivity2_.class).setup().get().getWindow().getDecorView();
        waitFor(() -> shows(page, "Chat messages"));
        assertFalse(shows(page, "Rating"));
    }
}
