package com.dalveren.forbiddenzone;

import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.plugin.PluginConfig;
import com.dalveren.app.plugin.PluginProviders;
import com.dalveren.base.BaseFeatureProvider;
import com.dalveren.base.FeatureRegistry;
import com.ixtefen.reactpush.DensityHelper;
import com.ixtefen.reactpush.util.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The plug-in list's pfb row loads the PFB plug-in, which logs bundle sync steps from start while PFB is on. */
@RunWith(RobolectricTestRunner.class)
public class PfbProviderTest {

    @Test
    public void thePfbRowLoadsTheProviderThatLogsSyncStepsWhilePfbIsOn() {
        PluginConfig row = null;
        for (PluginConfig config : PluginProviders.providers) {
            if (config.getId().equals("pfb")) row = config;
        }
        BaseFeatureProvider provider = FeatureRegistry.createFeature(row.getPluginClass());
        ForbiddenZoneStore store = ShopeeApplication.get().getComponent().forbiddenZoneStore();
        store.setPfbEnabled(true);
        try {
            provider.init(ShopeeApplication.get());
            ((PfbProvider) provider).onWarmUpHeavyObjects();
            DensityHelper.statusCallback.log("Downloading manifest", Status.SUCCESS);
        } finally {
            store.setPfbEnabled(false);
            DensityHelper.resetStatusCallback();
        }

        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg.equals("[PFB] Downloading manifest: SUCCESS");
        }
        assertTrue(logged);
    }
}
