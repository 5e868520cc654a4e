/*
 * Entry screen for video authentication. It checks camera and microphone permissions, then puts
 * one of two fragments into the content container: PermissionFragment when any permission is
 * missing, WaitingFragment otherwise. On creation it copies known fields from an optional push
 * JSON payload into intent extras, takes applicationId from the intent or from saved state, and
 * passes it to whichever fragment is shown. The permissionGranted flag, set only in showDesPage,
 * decides whether back actions close the screen or ask WaitingFragment to show its leave-queue
 * dialog.
 */
package com.dalveren.bke.biz.auth.videoauth.agora;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalveren.bke.biz.auth.videoauth.agora.fragment.PermissionFragment;
import com.dalveren.bke.biz.auth.videoauth.agora.fragment.WaitingFragment;
import com.dalveren.bke.biz.base.BaseActivity;
import com.dalveren.co.R;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class VideoAuthEntryCompactActivity extends BaseActivity implements SeabankClickListener {

    public static final String TAG = VideoAuthEntryCompactActivity.class.getSimpleName();
    public ImageView backButton;
    /**
     * The last fragment created by showDesPage; each call replaces it.
     */
    public Fragment currentFragment = null;
    /**
     * Read from intent extras, overridden by saved state, and handed to each new fragment as an
     * argument.
     */
    public String applicationId = null;
    /**
     * True while PermissionFragment is shown and false while WaitingFragment is; both back paths
     * read it.
     */
    public boolean permissionGranted = false;


    @Override
    public int getContentViewId() {
        return R.layout.seabank_sdk_activity_video_auth_entry_wait;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // Bound before checkPermissions runs at the end of this method, because showDesPage sets
        // this view's image and would fail on null.
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        if (getIntent() != null) {
            Intent intent = getIntent();
            String pushParamsStr = intent.getStringExtra("PUSH_DATA_KEY");

            if (pushParamsStr != null) {
                LogFacade.debug(TAG, pushParamsStr);
                try {
                    // For example, the payload {"applicationId":"A1","estimatedWaitTimeMinute":5}
                    // adds the extras applicationId="A1" and estimatedWaitTimeMinute=5.
                    JSONObject jsonObject = new JSONObject(pushParamsStr);
                    // Each has() check keeps an absent key from writing an opt default ("" , false
                    // or 0) over an extra the intent may already carry.
                    if (jsonObject.has("applicationId")) {
                        intent.putExtra("applicationId", jsonObject.optString("applicationId"));
                    }
                    if (jsonObject.has("hasInQueued")) {
                        intent.putExtra("hasInQueued", jsonObject.optBoolean("hasInQueued"));
                    }
                    if (jsonObject.has("hasAppointment")) {
                        intent.putExtra("hasAppointment", jsonObject.optBoolean("hasAppointment"));
                    }
                    if (jsonObject.has("estimatedWaitTimeMinute")) {
                        intent.putExtra("estimatedWaitTimeMinute", jsonObject.optInt("estimatedWaitTimeMinute"));
                    }
                    if (jsonObject.has("popUpIntervalMinute")) {
                        intent.putExtra("popUpIntervalMinute", jsonObject.optInt("popUpIntervalMinute"));
                    }
                    if (jsonObject.has("popUpDurationMinute")) {
                        intent.putExtra("popUpDurationMinute", jsonObject.optInt("popUpDurationMinute"));
                    }
                    if (jsonObject.has("remainingWaitingMinute")) {
                        intent.putExtra("remainingWaitingMinute", jsonObject.optInt("remainingWaitingMinute"));
                    }
                } catch (Exception e) {
                    // A payload that is not valid JSON is only logged, and the screen goes on with
                    // the extras the intent already had.
                    LogFacade.debug(TAG, "jsonObject parse fail");
                }
            }
            setIntent(intent);
        }

        if (getIntent() != null) {
            applicationId = getIntent().getStringExtra("applicationId");
        }

        // Saved state takes precedence over the intent. Because empty ids are never saved, a
        // recreated activity whose id was empty reads null here.
        if (savedInstanceState != null) {
            applicationId = savedInstanceState.getString("applicationId");
        }

        // Runs last so that applicationId is settled before showDesPage puts it into the fragment
        // arguments.
        checkPermissions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogFacade.debug(TAG, "--- onActivityResult --- ");
        // Forwards the result to every fragment attached to the support fragment manager, not only
        // the current one.
        List<Fragment> retcList = getSupportFragmentManager().getFragments();
        for (Fragment sensorFragment : retcList) {
            sensorFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // On the waiting page, back does not close the screen; it asks any WaitingFragment to show
        // its leave-queue dialog.
        if (!permissionGranted) {
            dispatchBack();
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // hasGranted turns true as soon as any result is not PERMISSION_GRANTED. For example,
        // [GRANTED, DENIED] shows PermissionFragment, while [GRANTED, GRANTED] shows
        // WaitingFragment.
        boolean hasGranted = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                hasGranted = true;
                break;
            }
        }
        // Android delivers empty results when a request is interrupted, and in that case the page
        // stays as it is.
        if (grantResults.length > 0) {
            showDesPage(hasGranted);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            applicationId = savedInstanceState.getString("applicationId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Both save overloads store only a non-empty id, so a null or empty id comes back as null
        // on restore.
        if (!TextUtils.isEmpty(applicationId)) {
            outState.putString("applicationId", applicationId);
        }
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!TextUtils.isEmpty(applicationId)) {
            outState.putString("applicationId", applicationId);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSeabankClick(View view) {
        // On the waiting page, any view routed to this listener triggers the leave-queue dialog;
        // on the permission page, only the back icon finishes.
        if (!permissionGranted) {
            dispatchBack();
        } else {
            if (view.getId() == R.id.iv_back) {
                finish();
            }
        }
    }

    public final void checkPermissions() {
        LogFacade.debug(TAG, "--- permissionsCheck --- ");
        final List<String> permissionsList = new ArrayList<>();
        // Only the permissions from this pair that are not already granted are added to the
        // request list.
        List<String> permissions = Arrays.asList(new String[] {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        });
        for (final String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(perm);
            }
        }
        if (!permissionsList.isEmpty()) {
            // Runtime permission requests start at API 23, so older devices with a missing
            // permission go straight to the permission page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 1 is not checked in onRequestPermissionsResult, so any permission
                // result is handled as this request.
                ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), 1);
            } else {
                showDesPage(true);
            }
        } else {
            // Both permissions are already held, so the waiting page is shown with no prompt.
            showDesPage(false);
        }
    }

    public final void dispatchBack() {
        LogFacade.debug(TAG, "--- onActivityResult --- ");
        List<Fragment> retcList = getSupportFragmentManager().getFragments();
        // Only WaitingFragment instances react, so if none is attached the back action does
        // nothing and the screen stays open.
        for (Fragment sensorFragment : retcList) {
            if (sensorFragment instanceof WaitingFragment) {
                ((WaitingFragment) sensorFragment).showLeaveQueueDialog();
            }
        }
    }

    public final void showDesPage(boolean hasGranted) {
        LogFacade.debug(TAG, "--- toDesPage --- " + applicationId);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // true shows the permission page with the camera-style back icon; false shows the waiting
        // page with the plain back icon.
        if (hasGranted) {
            currentFragment = new PermissionFragment();
            permissionGranted = true;
            backButton.setImageResource(R.mipmap.seabank_sdk_ic_back_camera);
            LogFacade.debug(TAG, "--- toDesPage --- PermissionFragment");
        } else {
            LogFacade.debug(TAG, "--- toDesPage --- VideoAuthEntryCompactFragment");
            currentFragment = new WaitingFragment();
            permissionGranted = false;
            backButton.setImageResource(R.mipmap.seabank_sdk_ic_back);
        }
        // Each new fragment gets applicationId under the same key, and the value can be null when
        // neither the intent nor saved state supplied one.
        Bundle bundle = new Bundle();
        bundle.putString("applicationId", applicationId);
        currentFragment.setArguments(bundle);
        // replace removes whatever fragment R.id.content holds, so repeated calls leave one page,
        // and commit applies the change asynchronously.
        fragmentTransaction.replace(R.id.content, currentFragment);
        fragmentTransaction.commit();
    }

}
