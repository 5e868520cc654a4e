package com.dalveren.app.ui.setting.ForbiddenZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.ConfigStore;
import com.dalveren.app.util.datastore.DataStoreFactoryKt;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ExperimentActivityTest {

    /** The forbidden zone's "Experiments" opens the user's A/B testing configs, one row each. */
    @Test
    public void experimentsShowTheUsersAbTestingConfigs() {
        UserComponent user = ShopeeApplication.get().getComponent();
        new ConfigStore(DataStoreFactoryKt.createDataStore(ShopeeApplication.get().getShopeeContext(),
                "ab_testing_config_store_" + user.loggedInUser().getUserId()))
                .saveConfigJson("{\"configs\":[{\"config_name\":\"fz.sample\",\"config_value\":\"b\"}],"
                        + "\"signature\":\"s1\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForbiddenZoneView2 menu = new ForbiddenZoneView2(host);
        menu.mForbiddenZoneStore = user.forbiddenZoneStore();
        menu.setUpViews();

        findButton(menu, "Experiments").performClick();
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ExperimentActivity.class.getName(), started.getComponent().getClassName());

        ExperimentActivity screen = Robolectric.buildActivity(ExperimentActivity.class, started).setup().get();
        List<String> rows = new ArrayList<>();
        collectTexts(screen.findViewById(android.R.id.content), rows);
        assertTrue(rows.toString(), rows.contains("Signature: s1"));
        assertTrue(rows.toString(), rows.contains("fz.sample = b"));
    }

    private static Button findButton(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
