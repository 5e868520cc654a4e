/*
 * Shows whether the camera and storage write permissions are granted and, once both are, puts a
 * CameraFragment in the host's content container in place of this one. Every resume re-runs the
 * check, so coming back from the system settings screen that either row opens refreshes the
 * indicators and can go straight on to the camera. Tapping a row never requests a permission
 * directly; it only opens this app's settings page.
 */
package com.dalveren.bke.lib.media.imagepicker.fragment;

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
import com.dalveren.bke.lib.media.imagepicker.activity.CameraActivity;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionFragment extends Fragment implements SeabankClickListener {

    /**
     * Bound in onCreateView; updatePermissionState writes to these views, so it must not run
     * before the view exists.
     */
    public TextView cameraAccessButton;
    public TextView libAccessButton;
    public ImageView cameraAccessImage;
    public ImageView libAccessImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.seabank_sdk_fragment_permission, container, false);
        cameraAccessImage = view.findViewById(R.id.accessImg);
        cameraAccessButton = view.findViewById(R.id.btnAccessCamera);
        libAccessImage = view.findViewById(R.id.accessLib);
        libAccessButton = view.findViewById(R.id.btnAccessLib);
        // Both rows share this fragment as their click handler, and onSeabankClick tells them
        // apart by view id.
        view.findViewById(R.id.cameraAccessLayout).setOnClickListener(this);
        view.findViewById(R.id.libAccessLayout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so a permission granted in Settings is picked
        // up when the user comes back.
        updatePermissionState();
    }

    @Override
    public void onSeabankClick(View v) {
        // gotoSetting dereferences the activity, so a click that arrives while the fragment is
        // detached is ignored.
        if (getActivity() == null) return;
        int id = v.getId();
        if (id == R.id.cameraAccessLayout || id == R.id.libAccessLayout)
            gotoSetting();
    }


    /**
     * 前往setting设置权限页
     */
    private void gotoSetting() {
        // The package URI scopes the settings screen to this app's details page, where its
        // permissions can be toggled.
        Intent intent2Setting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getActivity().getPackageName(), null));
        intent2Setting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent2Setting);
    }

    public final void updatePermissionState() {
        // The permission check and the fragment transaction below both need the activity.
        if (getActivity() == null) return;
        List<String> userPermissionList = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 判断权限是否已经授予过
        List<String> permissionList = new ArrayList<>();
        for (String permission : userPermissionList) {
            int grant = ContextCompat.checkSelfPermission(getActivity(), permission);
            if (grant != PackageManager.PERMISSION_GRANTED) {
                // 未授予的权限 为0表示授予,-1表示未授予
                permissionList.add(permission);
            }
            // A granted permission shows its image and disables its button, and a missing one does
            // the reverse. With CAMERA granted and storage denied, the camera image shows and only
            // the library button stays clickable.
            if (Manifest.permission.CAMERA.equals(permission)) {
                cameraAccessImage.setVisibility(grant == PackageManager.PERMISSION_GRANTED ? View.VISIBLE : View.GONE);
                cameraAccessButton.setEnabled(grant != PackageManager.PERMISSION_GRANTED);
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                libAccessImage.setVisibility(grant == PackageManager.PERMISSION_GRANTED ? View.VISIBLE : View.GONE);
                libAccessButton.setEnabled(grant != PackageManager.PERMISSION_GRANTED);
            }
        }

        //跳转相机页
        if (permissionList.size() <= 0) {
            // Reached only when both permissions are granted; the camera fragment replaces this
            // one in R.id.content.
            final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            CameraFragment fragment = new CameraFragment();
            transaction.replace(R.id.content, fragment);
            transaction.commit();
            // The host activity gets a reference to the new fragment before needPreview is called
            // on it.
            if (getActivity() instanceof CameraActivity) {
                ((CameraActivity) getActivity()).fragment = fragment;
                ((CameraActivity) getActivity()).needPreview();
            }
        }
    }

}
