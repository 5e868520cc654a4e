/*
 * Shows whether the camera and microphone permissions needed for a video call are granted, and
 * moves on to the waiting screen once both are. Tapping either row opens the system app-details
 * settings page; the fragment never requests a permission itself. Because onResume re-runs
 * checkPermissions, coming back from settings refreshes both rows and can trigger the switch. When
 * nothing is missing, the content of R.id.content is replaced with a WaitingFragment that receives
 * applicationId, which this fragment keeps across recreation through its arguments and saved-state
 * bundle.
 */
package com.dalveren.bke.biz.auth.videoauth.agora.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalveren.co.R;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * 给予权限界面
 * <p>
 * */
public class PermissionFragment extends Fragment implements SeabankClickListener {
    public ImageView accessImg, accessLib;
    public TextView btnAccessCamera, btnAccessLib;
    public String applicationId;
    public View cameraAccessLayout, libAccessLayout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            applicationId = getArguments().getString("applicationId");
        }
        // Checked after the arguments, so a value saved before recreation overrides the original
        // argument.
        if (savedInstanceState != null) {
            applicationId = savedInstanceState.getString("applicationId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mView = inflater.inflate(R.layout.seabank_sdk_fragment_permission_video_call, container, false);
        accessImg = mView.findViewById(R.id.accessImg);
        btnAccessCamera = mView.findViewById(R.id.btnAccessCamera);

        accessLib = mView.findViewById(R.id.accessLib);
        btnAccessLib = mView.findViewById(R.id.btnAccessLib);

        cameraAccessLayout = mView.findViewById(R.id.cameraAccessLayout);
        // Both rows use this fragment as click listener, and onSeabankClick handles them
        // identically.
        cameraAccessLayout.setOnClickListener(this);

        libAccessLayout = mView.findViewById(R.id.libAccessLayout);
        libAccessLayout.setOnClickListener(this);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running the check on every resume picks up permissions granted on the settings screen
        // and starts the move to the waiting screen.
        checkPermissions();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("applicationId", applicationId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSeabankClick(View view) {
        if (getActivity() == null) {
            return;
        }
        if (view.getId() == R.id.cameraAccessLayout || view.getId() == R.id.libAccessLayout) {
            // Targets this app's page in system settings, built from the package scheme and
            // getPackageName.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getActivity().getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Uses the same key that onSaveInstanceState writes, so a restored value replaces the
            // one read in onActivityCreated.
            applicationId = savedInstanceState.getString("applicationId");
        }
    }

    /**
     * Must run after onCreateView because it writes to the row views; it only reads permission
     * status and updates the UI.
     */
    public final void checkPermissions() {
        if (getActivity() == null) {
            return;
        }
        List<String> permissions = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        List<String> neededPermissions = new ArrayList<>();
        for (String permission : permissions) {
            final int permissionStatus = ContextCompat.checkSelfPermission(getActivity(), permission);
            // Each missing permission is collected, and the list is used only to decide whether to
            // stay on this screen.
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(permission);
            }
            if (Manifest.permission.CAMERA.equals(permission)) {
                // A granted permission shows the check image and disables the button and row, so
                // the row no longer opens settings; a missing one hides the image and keeps the
                // row tappable.
                accessImg.setVisibility(permissionStatus == PackageManager.PERMISSION_GRANTED ? View.VISIBLE : View.GONE);
                btnAccessCamera.setEnabled(permissionStatus != PackageManager.PERMISSION_GRANTED);
                cameraAccessLayout.setEnabled(permissionStatus != PackageManager.PERMISSION_GRANTED);

                // The label switches between the ask text and the already-enabled text on the same
                // status.
                btnAccessCamera.setText(permissionStatus != PackageManager.PERMISSION_GRANTED ? R.string.seabank_sdk_bt_camera_permissions : R.string.seabank_sdk_btn_enabled_camera);
            } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                accessLib.setVisibility(permissionStatus == PackageManager.PERMISSION_GRANTED ? View.VISIBLE : View.GONE);
                btnAccessLib.setEnabled(permissionStatus != PackageManager.PERMISSION_GRANTED);
                libAccessLayout.setEnabled(permissionStatus != PackageManager.PERMISSION_GRANTED);

                btnAccessLib.setText(permissionStatus != PackageManager.PERMISSION_GRANTED ? R.string.seabank_sdk_btn_enable_microphone : R.string.seabank_sdk_btn_enabled_microphone);
            }
        }
        // Any missing permission keeps the user here; for example, camera granted but microphone
        // denied gives a list of one and returns.
        if (neededPermissions.size() > 0) {
            return;
        }
        // Both granted: WaitingFragment takes over with applicationId in its arguments, which it
        // reads in onActivityCreated.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment waitFragment = new WaitingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("applicationId", applicationId);
        waitFragment.setArguments(bundle);
        transaction.replace(R.id.content, waitFragment);
        transaction.commit();
    }
}
