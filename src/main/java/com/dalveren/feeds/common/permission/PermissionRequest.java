package com.dalveren.feeds.common.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.dalveren.feeds.common.permission.fragment.PermissionFragmentProvider;
import com.dalveren.feeds.common.permission.helper.PermissionSettingsHelper;

import java.util.ArrayList;

/**
 * One permission request of a screen, built with {@link #builder(Activity)}: asks the system for
 * the permissions not granted yet, tells the response callback which were granted and which
 * denied, then calls the all-granted or the denied callback.
 */
public class PermissionRequest {

  public static final String[] storagePermissions = {
      Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  /** Request code of the app settings page opened from the rationale dialog. */
  public static final int SETTINGS_REQUEST_CODE = 0x4eff;

  public enum ResponseType {
    GRANTED("granted"),
    DENIED("denied"),
    /** Denied with "don't ask again": only the settings page can grant it now. */
    DENIED_FOREVER("denied_forever");

    public final String value;

    ResponseType(String value) {
      this.value = value;
    }
  }

  public interface AllGrantedListener {
    void allGranted();
  }

  public interface DeniedListener {
    void onDenied();
  }

  public interface ResponseCallback2 {
    void onResponse(ResponseType responseType, ArrayList<String> permissions);
  }

  public static Builder builder(Activity activity) {
    return new Builder(activity);
  }

  public static class Builder {
    private final Activity activity;
    private String[] permissions = new String[0];
    private boolean alwaysShowRationale;
    private AllGrantedListener allGrantedListener;
    private DeniedListener deniedListener;
    private ResponseCallback2 responseCallback;

    Builder(Activity activity) {
      this.activity = activity;
    }

    public Builder setPermissions(String[] permissions) {
      this.permissions = permissions;
      return this;
    }

    /**
     * When set, a denial the system will not ask about again shows a dialog that leads to the
     * app's settings page.
     */
    public Builder setAlwaysShowRationale(boolean alwaysShowRationale) {
      this.alwaysShowRationale = alwaysShowRationale;
      return this;
    }

    public Builder setAllGrantedCallback(AllGrantedListener listener) {
      this.allGrantedListener = listener;
      return this;
    }

    public Builder setDeniedCallback(DeniedListener listener) {
      this.deniedListener = listener;
      return this;
    }

    public Builder setResponseCallback(ResponseCallback2 callback) {
      this.responseCallback = callback;
      return this;
    }

    /**
     * Runs the request. Already granted permissions are not asked again; when all are, the
     * all-granted callback runs at once.
     */
    public void request() {
      ArrayList<String> missing = new ArrayList<>();
      for (String permission : permissions) {
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
          missing.add(permission);
        }
      }
      if (missing.isEmpty()) {
        respond(ResponseType.GRANTED, toList(permissions));
        if (allGrantedListener != null) {
          allGrantedListener.allGranted();
        }
        return;
      }
      final PermissionHost host = PermissionFragmentProvider.create(activity.getFragmentManager())
          .getPermissionFragment();
      if (host == null) {
        denied();
        return;
      }
      host.requestPermissions(missing.toArray(new String[0]), (asked, grantResults) -> {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        ArrayList<String> deniedForever = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
          if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            granted.add(asked[i]);
          } else if (host.shouldShowRequestPermissionRationale(asked[i])) {
            denied.add(asked[i]);
          } else {
            deniedForever.add(asked[i]);
          }
        }
        respond(ResponseType.GRANTED, granted);
        respond(ResponseType.DENIED, denied);
        respond(ResponseType.DENIED_FOREVER, deniedForever);
        if (denied.isEmpty() && deniedForever.isEmpty()) {
          if (allGrantedListener != null) {
            allGrantedListener.allGranted();
          }
        } else if (alwaysShowRationale && !deniedForever.isEmpty()) {
          showSettingsRationale(host);
        } else {
          denied();
        }
      });
    }

    private void showSettingsRationale(PermissionHost host) {
      new AlertDialog.Builder(activity)
          .setMessage(activity.getString(com.dalveren.co.R.string.feeds_permission_rationale))
          .setPositiveButton(com.dalveren.co.R.string.feeds_permission_settings, (dialog, which) ->
              PermissionSettingsHelper.launchSettings(host, activity.getPackageName(),
                  SETTINGS_REQUEST_CODE))
          .setNegativeButton(android.R.string.cancel, null)
          .setOnDismissListener(dialog -> denied())
          .show();
    }

    private void respond(ResponseType type, ArrayList<String> list) {
      if (responseCallback != null && !list.isEmpty()) {
        responseCallback.onResponse(type, list);
      }
    }

    private void denied() {
      if (deniedListener != null) {
        deniedListener.onDenied();
      }
    }

    private static ArrayList<String> toList(String[] values) {
      ArrayList<String> list = new ArrayList<>();
      for (String value : values) {
        list.add(value);
      }
      return list;
    }
  }
}
