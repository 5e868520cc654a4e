package com.dalveren.feeds.common.permission;

import android.app.Fragment;
import android.util.SparseArray;

/**
 * Headless fragment added to the asking screen: it sends the request to the system and hands each
 * answer to the callback registered under its request code.
 */
public class PermissionFragment extends Fragment implements PermissionHost {

  private static final int FIRST_REQUEST_CODE = 0x4f00;

  private final SparseArray<ResultCallback> callbacks = new SparseArray<>();
  private int nextRequestCode = FIRST_REQUEST_CODE;

  @Override
  public void requestPermissions(String[] permissions, ResultCallback callback) {
    int requestCode = nextRequestCode++;
    // Codes stay within the lower 16 bits the framework allows.
    if (nextRequestCode > 0xffff) {
      nextRequestCode = FIRST_REQUEST_CODE;
    }
    callbacks.put(requestCode, callback);
    requestPermissions(permissions, requestCode);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    ResultCallback callback = callbacks.get(requestCode);
    callbacks.remove(requestCode);
    if (callback != null) {
      callback.onResult(permissions, grantResults);
    }
  }
}
