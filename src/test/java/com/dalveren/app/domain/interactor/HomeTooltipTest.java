package com.dalveren.app.domain.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTooltipTest {

    /**
     * The home's tab-bar tooltip data reaches the home's tooltip handlers under the name they listen to
     * (SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW), even with no tooltip to show.
     */
    @Test
    public void theTooltipDataReachesTheHome() throws Exception {
        AppComponent app = ShopeeApplication.get().appComponent();
        List<Object> heard = new ArrayList<>();
        EventBusListener home = event -> heard.add(event.data);
        EventBus.register("SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW", home, EventBus.BusType.NETWORK_BUS);
        try {
            new PrepareHomeViewToolTipInteractor(app.dataEventBus(), app.settingConfigStore(),
                    app.bottomTabBarStore(), app.toolTipStore()).execute();
            for (int i = 0; i < 500 && heard.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(1, heard.size());
            assertTrue(heard.get(0) instanceof ToolTipHomeViewItem);
            assertEquals(null, ((ToolTipHomeViewItem) heard.get(0)).getTabId());
        } finally {
            EventBus.unregister("SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW", home, EventBus.BusType.NETWORK_BUS);
        }
    }
}
