package com.dalveren.app.ui.product.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.location.LocationService.LocationInfo;
import com.dalveren.app.ui.maps.BBMapLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /**
     * The row opens the map picker; the place it sends back is shown, and the action bar's done
     * hands that place back to the screen that opened this one.
     */
    @Test
    public void thePickedPlaceIsShownAndHandedBackOnDone() {
        ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class).setup();
        LocationActivity screen = controller.get();
        LocationView view = screen.getLocationView();
        TextView row = (TextView) view.getChildAt(0);
        row.performClick();

        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BBMapLocationActivity.class.getName(), picker.getComponent().getClassName());
        LocationInfo place = new LocationInfo();
        place.latitude = 1.3f;
        place.longitude = 103.8f;
        place.address = "Market Street 1";
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("location", place.toJson()));
        assertEquals("Market Street 1", row.getText().toString());

        EventBus.post("LOCATION_NOTICE_SUBMIT_LOCATION", new EventBusEvent(), EventBus.BusType.UI_BUS);
        assertTrue(screen.isFinishing());
        LocationInfo handedBack = new LocationInfo();
        handedBack.parse(shadowOf(screen).getResultIntent().getStringExtra("location"));
        assertEquals("Market Street 1", handedBack.address);
        assertEquals(103.8f, handedBack.longitude, 0.0001f);
        // Closed, so its presenter leaves the UI bus before later tests post the done action.
        controller.pause().stop().destroy();
    }
}
