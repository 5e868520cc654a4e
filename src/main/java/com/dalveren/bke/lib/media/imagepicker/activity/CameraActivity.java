/*
 * Hosts camera capture. onCreate hides the status bar, wires both back buttons and checks camera
 * and storage permissions; the outcome picks a PermissionFragment or a CameraFragment for
 * R.id.content through switchFragment. The fragment field holds that choice, and retake, usePhoto
 * and back handling act on it only when it is a CameraFragment. Back, from either button or the
 * system, first dismisses a showing preview and otherwise cancels. A RESULT_OK for REQUEST or
 * REQUEST_CODE_CROP is passed back to the caller, and the activity finishes.
 */
package com.dalveren.bke.lib.media.imagepicker.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.immersionbar.BarHide;
import com.dalveren.bke.lib.commonui.immersionbar.ImmersionBar;
import com.dalveren.bke.lib.commonui.statusbar.StatusBarUtil;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.media.imagepicker.fragment.CameraFragment;
import com.dalveren.bke.lib.media.imagepicker.fragment.PermissionFragment;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraActivity extends BaseActivity implements SeabankClickListener {

    public static final String TAG = CameraActivity.class.getSimpleName();

    /**
     * Used both as the runtime-permission request code and as an activity request code accepted in
     * onActivityResult.
     */
    public static final int REQUEST = 1000;
    public Fragment fragment;
    public View topLayout;
    public View backButton;
    public View backButtonSecondary;
    /**
     * Read only by needPreview, which passes it to setUploadEnabled. This class never sets it, so
     * it stays false unless set from outside.
     */
    public boolean isNeedPreview = false;

    /**
     * Called from switchFragment right after a CameraFragment is created. It shows the primary
     * back button and hides the secondary one used with the permission screen.
     */
    public void needPreview() {
        backButton.setVisibility(View.VISIBLE);
        backButtonSecondary.setVisibility(View.GONE);
        if (fragment instanceof CameraFragment) {
            ((CameraFragment)fragment).setUploadEnabled(isNeedPreview);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        setContentView(R.layout.seabank_sdk_activity_camera);
        topLayout = findViewById(R.id.topLayout);
        // The cast requires topLayout's parent to be a FrameLayout. The top margin becomes the
        // status bar height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        backButton = findViewById(R.id.iv_back);
        backButtonSecondary = findViewById(R.id.iv_back_1);
        backButton.setOnClickListener(this);
        backButtonSecondary.setOnClickListener(this);
        // Runs last because switchFragment changes the back buttons' visibility, which would throw
        // NullPointerException before they are found.
        checkPermissions();
    }

    public void showPreview(boolean show) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // A showing preview is dismissed first. Only without one does back cancel and close the
        // screen.
        if (handleBackFromPreview()) {
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * BaseActivity.onCreate calls this. The empty override stops the status bar from being
     * recoloured, since onCreate hides it through ImmersionBar instead.
     */
    @Override
    public void setStatusBar() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogFacade.debugFormatted(TAG, "---onActivityResult---%s, %s", requestCode, resultCode);
        // Only RESULT_OK is forwarded to the caller with its data. A cancelled capture or crop
        // leaves this screen open.
        if (requestCode == REQUEST || requestCode == REQUEST_CODE_CROP) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            // Every attached fragment receives the result first. After that, any non-granted entry
            // counts as denied, while an empty grantResults array counts as granted.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            boolean isDenied = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isDenied = true;
                    break;
                }
            }
            switchFragment(isDenied);
        }
    }

    @Override
    public void onSeabankClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back || i == R.id.iv_back_1) {
            if (handleBackFromPreview()) {
                return;
            }
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Each call adds a new fragment to R.id.content rather than replacing the current one, and the
     * field keeps only the latest. Both back buttons are hidden first, then exactly one is shown.
     */
    public final void switchFragment(boolean isDenied) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        backButtonSecondary.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        if (isDenied) {
            fragment = new PermissionFragment();
            backButtonSecondary.setVisibility(View.VISIBLE);
        } else {
            fragment = new CameraFragment();
            backButton.setVisibility(View.VISIBLE);
            needPreview();
        }
        transaction.add(R.id.content, fragment);
        transaction.commit();
    }

    public void upload(File file) {
    }


    public int provideRectViewId() {
        return R.id.rect;
    }

    public void retake() {
        // Does nothing unless the current fragment is a CameraFragment.
        if (fragment instanceof CameraFragment) {
            ((CameraFragment)fragment).reset();
            showPreview(false);
        }
    }

    public void usePhoto() {
        // Saves only when a CameraFragment is showing its preview; otherwise the call is ignored.
        if (fragment instanceof CameraFragment && ((CameraFragment)fragment).isPreviewShowing()) {
            ((CameraFragment)fragment).saveCapturedImage();
        }
    }

    /**
     * Returns true when it consumed the back action by resetting a showing preview, so callers
     * skip cancelling.
     */
    public boolean handleBackFromPreview() {
        if (fragment instanceof CameraFragment && ((CameraFragment)fragment).isPreviewShowing()) {
            ((CameraFragment)fragment).reset();
            showPreview(false);
            return true;
        }
        return false;
    }

    public final void checkPermissions() {
        List<String> required = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> requestPermission = new ArrayList<>();
        for (String permission : required) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermission.add(permission);
            }
        }
        // If any permission is missing, API 23+ requests both again with REQUEST and waits for
        // onRequestPermissionsResult. Older versions cannot ask at runtime, so the permission
        // screen is shown directly. With both granted, the camera is shown at once.
        if (requestPermission.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST);
            } else {
                switchFragment(true);
            }
        } else {
            switchFragment(false);
        }
    }
}
