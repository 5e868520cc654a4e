/*
 * Provides a base for map screens that sit inside a FragmentActivity. The constructor keeps a weak
 * reference to the host activity and inflates the layout a subclass names through getLayoutId. It
 * also offers helpers for the title, the close icon and the send button. setLocation
 * forward-geocodes a search term and passes the first match to onLocationFound, which subclasses
 * override after calling super to set hasLocation.
 */
package com.dalveren.app.ui.maps;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.ui.base.BaseFrameView;
import com.dalveren.co.R;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseMapView extends BaseFrameView {

  protected boolean hasLocation = false;
  /**
   * Weak, so a view that outlives its screen does not keep the activity alive; getHostActivity
   * returns null once the activity has been collected.
   */
  protected WeakReference<FragmentActivity> activityRef;
  protected View contentView;

  protected BaseMapView(Context context) {
    super(context);

    // The cast means the context must be a FragmentActivity, otherwise construction fails with
    // ClassCastException.
    activityRef = new WeakReference<>((FragmentActivity) context);
    View inflatedContent = inflateContent(context);
    if (null != inflatedContent) {
      // The content is inflated without a parent, so it gets its size from these MATCH_PARENT
      // params when it is added here.
      addView(inflatedContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      contentView = inflatedContent;
    }
  }

  /**
   * A layout id of 0 means there is no content, and contentView then stays null.
   */
  protected View inflateContent(Context context) {
    int layoutId = getLayoutId();
    if (layoutId != 0) {
      return LayoutInflater.from(context).inflate(layoutId, null);
    }

    return null;
  }

  @Override
  public void onDestroy() {}

  public void closeWindow() {
    getHostActivity().finish();
  }

  protected void setTitle(String title) {
    TextView titleView = (TextView) findViewById(R.id.map_view_title);
    titleView.setText(title);
  }

  protected void setHomeAction(int res) {
    // -1 means keep the icon that the layout already has.
    if (res != -1) {
      ImageButton button = (ImageButton) findViewById(R.id.location_close_window);
      button.setImageDrawable(ResourceHelper.getDrawable(res));
    }
  }

  protected void setSendAction(boolean visibility) {
    if (visibility) {
      View button = findViewById(R.id.send_location);
      button.setVisibility(GONE);
    }
  }

  protected void showMarker(float leng, float lat, String userName, String shopName) {}

  /**
   * Subclasses must call super so that hasLocation is set before they react to the coordinates.
   */
  protected void onLocationFound(float lat, float leng) {
    hasLocation = true;
  }

  /**
   * Does nothing for an empty term or when no Geocoder backend is present; only the first match is
   * used.
   */
  protected void setLocation(String term) {
    if (TextUtils.isEmpty(term)) return;
    if (Geocoder.isPresent()) {
      Geocoder locGeo = new Geocoder(getContext());
      try {
        List<Address> addresses = locGeo.getFromLocationName(term, 1);
        if (null != addresses && addresses.size() > 0) {
          Address location = addresses.get(0);
          // Latitude and longitude are narrowed from double to float before they are handed on.
          float lat = (float) location.getLatitude();
          float lng = (float) location.getLongitude();
          onLocationFound(lat, lng);
        }
      } catch (Exception exception) {
        // lookup failures are ignored
      }
    }
  }

  protected abstract int getLayoutId();

  public FragmentActivity getHostActivity() {
    return activityRef.get();
  }

  public Activity getActivity() {
    return getHostActivity();
  }

  public LayoutInflater getInflater() {
    return LayoutInflater.from(getHostActivity());
  }
}
