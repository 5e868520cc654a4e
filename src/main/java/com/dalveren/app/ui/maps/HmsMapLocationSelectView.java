/*
 * Lets the user pick a location on a map view that a module call supplies at runtime, and returns
 * that location to the host activity as a result. Once the map has initialised, location
 * permission is requested and a LocationClient listener is registered. Each device fix or map pan
 * runs a background reverse lookup: the platform Geocoder first, with AddressQuery as the
 * fallback. The lookup fills the address list and label on the main thread. One shared
 * locationInfo ties the steps together: queryLocation replaces it, camera idle and list clicks
 * change it, and sending reads it.
 */
package com.dalveren.app.ui.maps;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.DisplayUtils;
import com.ixtefen.location.LocationService.AddressQuery;
import com.ixtefen.location.LocationService.GeocodeResponse.GeocodeResult;
import com.ixtefen.location.LocationService.LocationCallback;
import com.ixtefen.location.LocationService.LocationClient;
import com.ixtefen.location.LocationService.LocationInfo;
import com.dalveren.app.helper.PermissionUtils;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.network.NetworkStateChecker;
import com.dalveren.app.web.WebRegister;
import com.dalveren.co.R;
import com.dalveren.intercom.ModuleCall;
import com.dalveren.intercomprotocol.HmsMapView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HmsMapLocationSelectView extends BaseMapView {
  private TextView addressLabel;
  private ProgressBar progressBar;
  private LocationInfo locationInfo;
  private AddressAdapter addressAdapter;
  private ListView listView;
  private HmsMapView mapView;
  /**
   * Holds both header labels and address strings: labels sit at positions 0 and 2, and the adapter
   * and click handler rely on that layout.
   */
  private List<String> addressItems = new ArrayList<>();

  /**
   * Receives updates only after startLocationUpdates has registered it; onDestroy removes it.
   */
  private LocationCallback locationListener =
      new LocationCallback() {
        @Override
        public void onError(int errorCode) {
          Logger2.error("error code %d", errorCode);

          int resourceId;
          // The listed codes show the other-error message and every other code shows the internal
          // one.
          switch (errorCode) {
            case 4097:
            case 4098:
            case 4099:
            case 4100:
            case 4102:
              resourceId = R.string.sp_location_other_error_hms;
              break;
            default:
              resourceId = R.string.sp_location_internal_error;
              break;
          }

          ToastManager.getInstance().showToast(ResourceHelper.getString(resourceId));
          progressBar.setVisibility(GONE);

          // An empty LocationInfo lets later camera-idle events, which return early while
          // locationInfo is null, still record the position the user pans to.
          if (locationInfo == null) {
            locationInfo = new LocationInfo();
          }
        }

        @Override
        public void onGetNiceLocation(Location location) {
          // mapView is null after onDestroy or after a failed map setup, so late fixes are
          // dropped.
          if (mapView == null || mapView.isDestroyed()) {
            return;
          }

          mapView.setOnLocationChanged(location);
          // Only while hasLocation is false does a fix start a lookup; queryLocation sets the new
          // coordinates at once, so moveCamera already centres on them before the background
          // lookup ends.
          if (!hasLocation) {
            queryLocation((float) location.getLongitude(), (float) location.getLatitude());

            if (locationInfo != null) mapView.moveCamera(locationInfo.latitude, locationInfo.longitude);
          }
        }
      };

  public HmsMapLocationSelectView(Context context) {
    super(context);

    initViews();
  }

  /**
   * The style argument is ignored.
   */
  public HmsMapLocationSelectView(Context context, int style) {
    this(context);
  }

  @Override
  public void onDetach() {}

  @Override
  public void onAttach() {
    if (!NetworkStateChecker.isNetworkAvailable()) {
      ToastManager.getInstance().showToast("Please check the network connection.");
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.hms_location_selection_view;
  }

  @Override
  protected void showMarker(float lng, float lat, String userName, String shopName) {
    // An empty or null shop name falls back to the generic shop-location label.
    String tip =
        TextUtils.isEmpty(shopName) ? ResourceHelper.getString(R.string.sp_shop_location) : shopName;
    mapView.addMarker(lng, lat, userName, tip, R.drawable.com_ixtefen_shopee_ic_map_location);

    mapView.refresh();
    findViewById(R.id.center_panel).setVisibility(GONE);
  }

  @Override
  protected void onLocationFound(float lat, float lng) {
    super.onLocationFound(lat, lng);

    queryLocation(lng, lat);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Nulling these fields makes late callbacks bail out: the runner's main-thread step checks
    // locationInfo, and camera idle checks both locationInfo and addressLabel.
    LocationClient.getInstance().removeLocationListener(locationListener);
    mapView = null;
    addressLabel = null;
    locationInfo = null;
  }

  private void onCloseClicked(View view) {
    closeWindow();
  }

  private void onSendClicked(View view) {
    sendLocationResult();
  }

  private void onAddressItemClicked(
      final AdapterView<?> parent, View view, int position, long id) {
    // Header rows are not selectable addresses.
    if (position == 0 || position == 2) return;

    ((CheckedTextView) view).setChecked(true);
    if (locationInfo != null) {
      // The chosen row replaces the geocoded address, so sendLocationResult returns the text the
      // user picked.
      locationInfo.address = addressItems.get(position);
      addressLabel.setText(addressItems.get(position));
    }
  }

  private class AddressAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return addressItems == null ? 0 : addressItems.size();
    }

    @Override
    public Object getItem(int position) {
      return position;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public int getViewTypeCount() {
      // Headers and addresses use separate view types, so a recycled view always has the right
      // styling, and styling is only needed when a view is created.
      return 2;
    }

    @Override
    public int getItemViewType(int position) {
      return position == 0 || position == 2 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      CheckedTextView view;
      if (convertView == null) {
        view = new CheckedTextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);

        view.setCheckMarkDrawable(null);
        view.setPadding(
            DisplayUtils.getInstance().dpToPx(20),
            0,
            DisplayUtils.getInstance().dpToPx(10),
            0);

        if (position == 0 || position == 2) {
          view.setMinHeight(DisplayUtils.getInstance().dpToPx(40));
          view.setTextAppearance(getContext(), R.style.location_special_text);
          view.setBackgroundResource(R.drawable.popmenu_item_bg_default);

        } else {
          view.setMinHeight(DisplayUtils.getInstance().dpToPx(50));
          view.setTextAppearance(getContext(), R.style.whisper_text_light);
          view.setBackgroundResource(R.drawable.address_item_bg_style);
        }
      } else {
        view = (CheckedTextView) convertView;
      }

      // Text is set on every bind because recycled views keep their old text.
      view.setText(addressItems.get(position));
      return view;
    }
  }

  /**
   * For results A, B and C the list becomes [current-location label, A, nearby label, B, C], which
   * keeps the headers at positions 0 and 2.
   */
  private void updateAddressesFromGeocoder(List<Address> addresses) {
    if (addresses == null || listView == null) {
      return;
    }
    addressItems.clear();
    int i = 0;
    for (Address address : addresses) {
      StringBuffer addressLine = new StringBuffer();
      // Address lines are read until getAddressLine returns null, and the separator string is
      // added after each one.
      for (int k = 0; address.getAddressLine(k) != null; k++) {
        addressLine.append(address.getAddressLine(k));
        addressLine.append(ResourceHelper.getString(R.string.location_separator));
      }

      String addr = addressLine.toString();
      if (i == 0) {
        addressItems.add(ResourceHelper.getString(R.string.sp_label_current_location));
      }
      if (i == 1) {
        addressItems.add(ResourceHelper.getString(R.string.sp_label_nearby_places));
      }

      i = i + 1;
      // Drops the final character of the joined text, which is taken from the trailing separator.
      addressItems.add(addr.substring(0, addr.length() - 1));
    }
    addressAdapter.notifyDataSetChanged();
    // Scrolls back to the top so the current-location entry is visible.
    listView.setSelection(0);
  }

  /**
   * Builds the same header layout as updateAddressesFromGeocoder, but from AddressQuery results.
   */
  private void updateAddressesFromHms(List<GeocodeResult> geocodeResults) {
    if (geocodeResults == null || listView == null) {
      return;
    }

    addressItems.clear();
    int i = 0;
    for (GeocodeResult geocodeResult : geocodeResults) {
      if (i == 0) {
        addressItems.add(ResourceHelper.getString(R.string.sp_label_current_location));
      }
      if (i == 1) {
        addressItems.add(ResourceHelper.getString(R.string.sp_label_nearby_places));
      }

      i = i + 1;
      addressItems.add(geocodeResult.address);
    }

    addressAdapter.notifyDataSetChanged();
    listView.setSelection(0);
  }

  /**
   * Replaces locationInfo with a new object rather than changing it in place, so a runner still
   * holding the old one cannot change the new one. The progress bar stays visible until the
   * runner's main-thread refresh.
   */
  private void queryLocation(float lng, float lat) {
    this.locationInfo = new LocationInfo();
    locationInfo.longitude = lng;
    locationInfo.latitude = lat;

    progressBar.setVisibility(VISIBLE);
    ThreadExecutors.getInstance().execute(new AddressDetailsQueryRunner(locationInfo));
  }

  private class AddressDetailsQueryRunner implements Runnable {
    private LocationInfo mLocationInfo;

    AddressDetailsQueryRunner(LocationInfo locationInfo) {
      this.mLocationInfo = locationInfo;
    }

    @Override
    public void run() {
      // The geocoder step reads the view's current locationInfo field. The HMS lookup and the
      // stored address use mLocationInfo, the instance captured at construction.
      if (mLocationInfo == null) {
        return;
      }

      // A non-empty geocoder result ends the lookup here and the HMS query is skipped.
      mLocationInfo.address = getLocationFromGeoCoder();

      if (TextUtils.isEmpty(mLocationInfo.address)) {
        List<GeocodeResult> geocodeResult = AddressQuery.lookup(mLocationInfo);

        // Lists longer than 10 are cut to their first 10, while a list of exactly 10 is kept whole.
        // For 15 results, 10 rows are posted.
        if (geocodeResult != null && geocodeResult.size() > 10) {
          geocodeResult = geocodeResult.subList(0, 10);
        }

        postHmsResults(geocodeResult);

        // The first HMS address is used only when it is non-empty; otherwise the empty geocoder
        // result stays.
        String address =
            geocodeResult != null && !geocodeResult.isEmpty() ? geocodeResult.get(0).address : "";

        if (!TextUtils.isEmpty(address)) {
          mLocationInfo.address = address;
        }
      }

      // View updates are posted to the main thread because this runs on a worker thread.
      ThreadExecutors.getInstance().runOnMainThread(() -> refreshAddressView());
    }

    private void refreshAddressView() {
      progressBar.setVisibility(GONE);
      // The field is read here, so after queryLocation has replaced it, the label shows the newest
      // lookup's object.
      if (null != locationInfo) {
        showAddress(locationInfo);
      }
    }
  }

  private void postGeocoderResults(List<Address> results) {
    if (addressItems != null) {
      ThreadExecutors.getInstance().runOnMainThread(() -> updateAddressesFromGeocoder(results));
    }
  }

  private void postHmsResults(List<GeocodeResult> results) {
    if (addressItems != null) {
      ThreadExecutors.getInstance().runOnMainThread(() -> updateAddressesFromHms(results));
    }
  }

  /**
   * Takes the field into a local once, so the latitude and longitude both come from the same
   * object. Up to 10 results are requested; the whole list goes to the address list and only the
   * first result becomes the returned text.
   */
  private String getLocationFromGeoCoder() {
    LocationInfo info = locationInfo;
    if (Geocoder.isPresent() && info != null) {
      Geocoder myLocation = new Geocoder(getContext(), Locale.getDefault());

      try {
        List<Address> addresses =
            myLocation.getFromLocation(info.latitude, info.longitude, 10);
        StringBuilder locStringBuilder = new StringBuilder();

        if (addresses != null) {
          if (addresses.size() > 0) {
            postGeocoderResults(addresses);

            Address loc = addresses.get(0);

            for (int i = 0; loc.getAddressLine(i) != null; i++) {
              locStringBuilder.append(loc.getAddressLine(i)).append(" ");
            }
          }
        }

        // Commas get one following space: lines "12 Main St,City" and "Country" join to "12 Main
        // St,City Country", which becomes "12 Main St, City Country".
        return locStringBuilder
            .toString()
            .trim()
            .replace(", ", ",")
            .replace(",", ", "); // make text more nice to reading

      } catch (IOException exHm) {
        exHm.printStackTrace();
      }
    }

    // Also the result when no Geocoder is present, when locationInfo is null or when the lookup
    // throws IOException; an empty result list yields "" above.
    return "";
  }

  /**
   * Like onError, this makes sure a LocationInfo exists so that panning the map can still fill in
   * a position.
   */
  private void onLocationFailed() {
    ToastManager.getInstance().showToast(ResourceHelper.getString(R.string.sp_location_other_error_hms));

    if (locationInfo == null) {
      locationInfo = new LocationInfo();
    }
  }

  /**
   * permissionAction starts updates right away. The positive popup checks both permissions again
   * after a delay of 10000 and then either starts updates or reports failure. The negative popup
   * reports failure.
   */
  private void requestLocationPermission() {
    PermissionUtils.requestPermissionsWithDialog(
        getHostActivity(),
        new String[] {
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION
        },
        194,
        0,
        R.string.msg_permission_location_nearby,
        R.string.sp_no_location_access,
        R.string.sp_to_allow_location_hint,
        new PermissionUtils.PermissionCallback() {
          @Override
          public void permissionAction() {
            startLocationUpdates();
          }

          @Override
          public void onPopupPositive() {
            ThreadExecutors.getInstance()
                .runOnMainThreadDelayed(
                    new Runnable() {
                      @Override
                      public void run() {
                        // The view has been destroyed or has no map, so the delayed check stops.
                        if (mapView == null) {
                          return;
                        }
                        if ((ContextCompat.checkSelfPermission(
                                    getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(
                                    getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED)) {
                          startLocationUpdates();
                        } else {
                          onLocationFailed();
                        }
                      }
                    },
                    10000);
          }

          @Override
          public void onPopupNegative() {
            onLocationFailed();
          }
        });
  }

  /**
   * Turns off the client's HMS and Geocoder options before the listener is registered; fixes then
   * arrive through onGetNiceLocation.
   */
  private void startLocationUpdates() {
    LocationClient.getInstance().setHmsEnabled(false);
    LocationClient.getInstance().setGeocoderEnabled(false);
    LocationClient.getInstance().addLocationListener(locationListener);
  }

  private void sendLocationResult() {
    // Nothing is sent until an address is known, which also ensures buildPopDataJson gets a
    // non-null locationInfo.
    if (locationInfo != null && !TextUtils.isEmpty(locationInfo.address)) {
      Intent intent = new Intent();
      intent.putExtra("location", locationInfo.toJson());
      intent.putExtra("popData", buildPopDataJson());
      getHostActivity().setResult(Activity.RESULT_OK, intent);

      closeWindow();
    }
  }

  private void initViews() {
    progressBar = findViewById(R.id.progress);
    // The progress bar is shown from the start and hidden by the first lookup's refresh or by
    // onError.
    progressBar.setVisibility(VISIBLE);

    findViewById(R.id.location_close_window)
        .setOnClickListener(
            view -> {
              onCloseClicked(view);
            });

    findViewById(R.id.send_location)
        .setOnClickListener(
            view -> {
              onSendClicked(view);
            });

    addressLabel = findViewById(R.id.address_label);

    addressAdapter = new AddressAdapter();

    listView = findViewById(R.id.list_address_result);
    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    listView.setAdapter(addressAdapter);
    listView.setOnItemClickListener(
        (parent, view, position, id) -> {
          onAddressItemClicked(parent, view, position, id);
        });

    // Any failure in getting or setting up the map is logged, and mapView may then be null, which
    // the location callbacks check.
    try {
      FrameLayout frameLayout = findViewById(R.id.location_frame_layout);
      // the map view is provided by the HMS module at runtime
      ModuleCall moduleCall = new ModuleCall("HmsModule", "getHmsMapView", getContext());
      mapView = (HmsMapView) moduleCall.invoke();
      // Index 0 puts the map below the other children of the frame layout.
      frameLayout.addView(mapView, 0);

      mapView.setMapInitCallback(
          new HmsMapView.MapInitCallback() {
            @Override
            public void onMapInitFailed(String result) {
              Logger2.error(result);
            }

            @Override
            public void onMapInitSuccess() {
              // The camera-idle listener is attached only after init, so panning cannot start a
              // lookup earlier.
              setOnCameraIdleListener(mapView);

              if (locationInfo != null) {
                mapView.moveCamera(locationInfo.latitude, locationInfo.longitude);
              }

              // The permission request is posted to the main thread and runs after this callback
              // has returned.
              ThreadExecutors.getInstance()
                  .runOnMainThread(
                      () -> {
                        requestLocationAndRefresh();
                      });
            }

            private void requestLocationAndRefresh() {
              requestLocationPermission();
              mapView.refresh();
            }
          });
    } catch (Throwable e) {
      Logger2.exception(e);
    }
  }

  private void showAddress(LocationInfo locationInfo) {
    addressLabel.setText(locationInfo.address);
  }

  /**
   * Changes the shared locationInfo in place rather than replacing it, so a pan keeps the object,
   * and any address the user picked, that the send path reads.
   */
  private void setOnCameraIdleListener(HmsMapView viewMap) {
    viewMap.setCameraIdleListener(
        new HmsMapView.CameraIdleListener() {
          @Override
          public void onCameraIdle(double lat, double lng) {
            if (locationInfo == null) {
              return;
            }
            locationInfo.latitude = (float) lat;
            locationInfo.longitude = (float) lng;

            if (null != addressLabel) {
              addressLabel.setText(ResourceHelper.getString(R.string.sp_label_loading));
              ThreadExecutors.getInstance().execute(new AddressDetailsQueryRunner(locationInfo));
            }
          }
        });
  }

  /**
   * Runs a second reverse geocode to fill the structured fields. If that yields nothing or throws,
   * only the stored address and coordinates are sent. The data object is turned into a JSON string
   * inside the response, so popData contains JSON encoded twice.
   */
  private String buildPopDataJson() {
    HmsMapResponse.Data hmsDataObj = null;

    if (Geocoder.isPresent()) {
      Geocoder myLocation = new Geocoder(getContext(), Locale.getDefault());
      try {
        List<Address> addresses =
            myLocation.getFromLocation(locationInfo.latitude, locationInfo.longitude, 10);
        if (addresses != null && addresses.size() > 0) {
          Address loc = addresses.get(0);
          hmsDataObj = new HmsMapResponse.Data();
          StringBuilder locStringBuilder = new StringBuilder();
          for (int i = 0; loc.getAddressLine(i) != null; i++) {
            locStringBuilder.append(loc.getAddressLine(i)).append(" ");
          }
          hmsDataObj.formattedAddress =
              locStringBuilder.toString().trim().replace(", ", ",").replace(",", ", ");
          // These getters may return null; Gson leaves null fields out of the JSON by default.
          hmsDataObj.streetNumber = loc.getFeatureName();
          hmsDataObj.streetName = loc.getThoroughfare();
          hmsDataObj.locality = loc.getLocality();
          hmsDataObj.country = loc.getCountryName();
          hmsDataObj.postalCode = loc.getPostalCode();
          hmsDataObj.region = new HmsMapResponse.Data.Region();
          hmsDataObj.region.latitude = locationInfo.latitude;
          hmsDataObj.region.longitude = locationInfo.longitude;
        }
      } catch (Exception exHm) {
        // falls back to the stored address below
      }
    }

    if (hmsDataObj == null) {
      hmsDataObj = new HmsMapResponse.Data();
      hmsDataObj.formattedAddress = locationInfo.address;
      hmsDataObj.region = new HmsMapResponse.Data.Region();
      hmsDataObj.region.latitude = locationInfo.latitude;
      hmsDataObj.region.longitude = locationInfo.longitude;
    }

    HmsMapResponse response = new HmsMapResponse();
    response.data = WebRegister.GSON.toJson(hmsDataObj);
    return WebRegister.GSON.toJson(response);
  }

  /**
   * Gson serialises these private fields as they are, so count is sent as -1 and the two delta
   * fields, which are never set, are sent as 0.
   */
  public static class HmsMapResponse {
    private int count = -1;
    private String data;

    public static class Data {
      private String streetNumber;
      private String streetName;
      private String locality;
      private String country;
      private String postalCode;
      private String formattedAddress;
      private Region region;

      public static class Region {
        private double latitude;
        private double longitudeDelta;
        private double latitudeDelta;
        private double longitude;
      }
    }
  }
}
