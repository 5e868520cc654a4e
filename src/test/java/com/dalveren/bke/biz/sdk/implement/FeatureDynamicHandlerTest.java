package com.dalveren.bke.biz.sdk.implement;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder;
import com.dalveren.app.react.modules.app.dynamicfeatures.DynamicFeatureManager;
import com.dalveren.app.start.StartApp;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.bke.lib.core.adapter.DynamicFeatureHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank SDK asks the app's dynamic-feature manager whether a feature module it opens (the live
 * video check's) is there: 0 = download first, 1 = installed but not started.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureDynamicHandlerTest {

    @Test
    public void moduleStatusComesFromTheAppsSplitInstalls() throws Exception {
        StartApp.start("");
        // The handler is process-wide and earlier tests may leave another: install the app's, as
        // the plug-in manager does at start.
        DynamicFeaturesHolder.INSTANCE.setProvider(new DynamicFeatureManager(RuntimeEnvironment.getApplication(), true,
                DeviceUtils2.getChannelId(RuntimeEnvironment.getApplication())));
        List<Integer> statuses = new ArrayList<>();
        DynamicFeatureHandler.DfCallback callback = new DynamicFeatureHandler.DfCallback() {
            @Override
            public void dfResult(int status) {
                statuses.add(status);
            }
        };

        new FeatureDynamicHandler().getDFStatues("dfpluginlivetech", callback);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        info.splitNames = new String[]{"dfpluginlivetech"};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        new FeatureDynamicHandler().getDFStatues("dfpluginlivetech", callback);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(0, 1), statuses);
    }
}
