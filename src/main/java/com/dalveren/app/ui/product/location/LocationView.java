package com.dalveren.app.ui.product.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.location.LocationService.LocationInfo;
import com.dalveren.app.ui.maps.BBMapLocationActivity;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/**
 * The location screen's content: one row showing the chosen place (or "Choose location"); a tap
 * opens the map picker, whose answer comes back through {@link LocationActivity#onLocationResult}.
 * The done action hands the chosen place to the screen ({@link LocationActivity#submitLocation}).
 */
public class LocationView extends LinearLayout {

    /** The request code the map picker is started with. */
    public static final int REQUEST_PICK_LOCATION = 1201;

    LocationPresenter presenter;

    PresenterScope presenterScope;

    private final TextView addressView;

    private LocationInfo location;

    @SuppressWarnings("unchecked")
    public LocationView(Context context) {
        super(context);
        ((Provider2<LocationActivityComponent>) context).get().injectLocationView(this);
        setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp16);
        addressView = new TextView(context);
        addressView.setPadding(padding, padding, padding, padding);
        addressView.setGravity(Gravity.CENTER_VERTICAL);
        addressView.setOnClickListener(v -> openMapPicker());
        addView(addressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showLocation();
        presenterScope.addPresenter(presenter);
        presenter.attach(this);
    }

    /** The map picker on the chosen place (or on the device's place when none is chosen yet). */
    void openMapPicker() {
        Intent intent = new Intent(getContext(), BBMapLocationActivity.class);
        intent.putExtra("BUNDLE_TITLE_KEY", getResources().getString(R.string.sp_label_choose_location));
        intent.putExtra("BUNDLE_SEND_ACTION_KEY", true);
        intent.putExtra("BUNDLE_HOME_ACTION_ID", R.drawable.com_ixtefen_shopee_ic_back);
        if (location != null) {
            intent.putExtra("BUNDLE_LATITUDE_KEY", location.latitude);
            intent.putExtra("BUNDLE_LONGITUDE_KEY", location.longitude);
        }
        ((Activity) getContext()).startActivityForResult(intent, REQUEST_PICK_LOCATION);
    }

    public void setLocation(LocationInfo location) {
        this.location = location;
        showLocation();
    }

    public LocationInfo getLocation() {
        return location;
    }

    private void showLocation() {
        if (location == null || TextUtils.isEmpty(location.address)) {
            addressView.setText(R.string.sp_label_choose_location);
        } else {
            addressView.setText(location.address);
        }
    }

    /** The done action: the chosen place goes to the screen; without one the picker opens. */
    void submit() {
        if (location == null) {
            openMapPicker();
        } else {
            ((LocationActivity) getContext()).submitLocation(location);
        }
    }
}
