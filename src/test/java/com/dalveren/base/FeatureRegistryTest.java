package com.dalveren.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.dalveren.base.app.AppLifecycleListener;
import com.dalveren.base.route.ApprlRouteProvider;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.ExactPathMatcher;
import com.dalveren.navigator.routing.path.PathMatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeatureRegistryTest {

    public static class SamplePlugin extends BasePlugin implements AppLifecycleListener, ApprlRouteProvider {
        int foreground;

        @Override public void onAppInBackground() { }
        @Override public void onAppInForeground() { foreground++; }
        @Override public void onPostLaunchTask() { }
        @Override public void onWarmUpHeavyObjects() { }

        @Override
        public List<NavigationRoute> provideApprlRoutes() {
            return Collections.singletonList(new NavigationRoute() {
                @Override public PathMatcher getPath() { return new ExactPathMatcher("SAMPLE"); }
                @Override public Class<? extends Activity> getActivity() { return Activity.class; }
            });
        }
    }

    /** Plug-ins named in the list are created by reflection; a bad name is skipped, not fatal. */
    @Test
    public void createsPluginsByNameAndDispatchesToThem() {
        List<BaseFeatureProvider> created = FeatureRegistry.createFromList(
                SamplePlugin.class.getName() + ",com.dalveren.missing.NoSuchPlugin");
        assertEquals(1, created.size());
        SamplePlugin plugin = (SamplePlugin) created.get(0);

        FeatureRegistry.INSTANCE.onAppInForeground();
        assertEquals(1, plugin.foreground);
        List<NavigationRoute> routes = FeatureRegistry.INSTANCE.provideApprlRoutes();
        assertSame(Activity.class, routes.get(routes.size() - 1).getActivity());
    }
}
