package com.dalveren.app.ui.maps;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.app.activity.ActivityComponentImpl;
import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;

/**
 * The map screen the MAP route and the native map page open: it shows the map location view with
 * the title, close icon and send button the intent asks for, marks a given place or looks one up,
 * and hands back what the view sends (the view sets the result and finishes).
 */
public class BBMapLocationActivity extends BaseActivity2 implements Provider2<ActivityHost> {

    private ActivityHost component;
    private BaseMapView mapView;

    @Override
    public ActivityHost get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = ActivityComponentImpl.builder()
                .setUserComponent(userComponent)
                .setActivity(new ActivityModule(this))
                .build();
    }

    /** The map view brings its own title bar with the close and send buttons. */
    @Override
    protected boolean usesCustomLayout() {
        return true;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mapView = new HmsMapLocationSelectView(this);
        setMainView(mapView);

        String title = intent.getStringExtra("BUNDLE_TITLE_KEY");
        if (title != null) {
            mapView.setTitle(title);
        }
        mapView.setHomeAction(intent.getIntExtra("BUNDLE_HOME_ACTION_ID", -1));
        mapView.setSendAction(intent.getBooleanExtra("BUNDLE_SEND_ACTION_KEY", false));

        // A place given by its coordinates is shown (with its marker when a marker id came);
        // otherwise an address is looked up.
        if (intent.hasExtra("BUNDLE_LATITUDE_KEY") && intent.hasExtra("BUNDLE_LONGITUDE_KEY")) {
            float lat = intent.getFloatExtra("BUNDLE_LATITUDE_KEY", 0f);
            float lng = intent.getFloatExtra("BUNDLE_LONGITUDE_KEY", 0f);
            String markerId = intent.getStringExtra("BUNDLE_SET_MARKER_ID");
            if (!TextUtils.isEmpty(markerId)) {
                mapView.showMarker(lng, lat, markerId, intent.getStringExtra("BUNDLE_SHOP_NAME_ID"));
            }
            mapView.onLocationFound(lat, lng);
        } else {
            mapView.setLocation(intent.getStringExtra("BUNDLE_ADDRESS"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onAttach();
        }
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onDetach();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
