package com.dalveren.app.ui.product.location;

import android.content.Intent;
import android.os.Bundle;

import com.ixtefen.location.LocationService.LocationInfo;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/**
 * Hosts the location screen and exposes its component to child views through get2.
 */
public class LocationActivity extends BaseActivity2 implements Provider2<LocationActivityComponent> {

    private LocationActivityComponent locationPresenter;

    private LocationView locationService;

    @Override
    public LocationActivityComponent get() {
        return locationPresenter;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        LocationComponentImpl.Builder builder = LocationComponentImpl.builder();
        builder.userComponent(userComponent);
        builder.module(new ActivityModule(this));
        locationPresenter = builder.build();
        locationPresenter.injectLocationActivity(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        locationService = LocationServiceFactory.create(this);
        setLocationService(locationService);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitle(R.string.sp_location);
        config.setStyle(0);
        config.addAction("LOCATION_NOTICE_SUBMIT_LOCATION", R.drawable.com_ixtefen_shopee_ic_done);
    }

    /**
     * Only RESULT_OK is acted on; other codes leave the current location as it was. With
     * RESULT_OK, data must be non-null and onCreateContent must already have set locationService.
     */
    void onLocationResult(int result, Intent data) {
        if (result == RESULT_OK) {
            LocationInfo location = new LocationInfo();
            location.parse(data.getStringExtra("location"));
            locationService.setLocation(location);
        }
    }

    /** The screen's content (set in onCreateContent). */
    public LocationView getLocationView() {
        return locationService;
    }

    /** The map picker's answer (started by the view) goes to {@link #onLocationResult}. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LocationView.REQUEST_PICK_LOCATION) {
            onLocationResult(resultCode, data);
        }
    }

    /**
     * The done action with a chosen place: it goes back to the screen that opened this one as the
     * map picker hands places back ("location": the place's JSON).
     */
    protected void submitLocation(LocationInfo location) {
        Intent data = new Intent();
        data.putExtra("location", location.toJson());
        setResult(RESULT_OK, data);
        finish();
    }
}
