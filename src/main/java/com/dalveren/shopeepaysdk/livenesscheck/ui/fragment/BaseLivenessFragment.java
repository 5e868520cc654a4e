/*
 * Base for the liveness screens: onCreateView inflates the layout a subclass names in
 * getLayoutResId, and onViewCreated then passes the inflated view to initViews for wiring. Helpers
 * let subclasses finish the host, go back, or return a LivenessCheckOutput through a
 * LivenessCheckActivity host. Each helper does nothing when no suitable host is attached.
 */
package com.dalveren.shopeepaysdk.livenesscheck.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalveren.shopeepaysdk.livenesscheck.bean.LivenessCheckOutput;
import com.dalveren.shopeepaysdk.livenesscheck.ui.LivenessCheckActivity;

public abstract class BaseLivenessFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    public abstract int getLayoutResId();

    public abstract void initViews(@NonNull View view);

    /**
     * getActivity is null once the fragment is detached, so each host helper checks it before use.
     */
    protected void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns null when there is no host or the host is another activity type, in which case
     * dispatchOutput drops the output without calling anything.
     */
    protected LivenessCheckActivity getLivenessActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof LivenessCheckActivity
                ? (LivenessCheckActivity) activity : null;
    }

    protected void dispatchOutput(LivenessCheckOutput output) {
        LivenessCheckActivity livenessCheckActivity = getLivenessActivity();
        if (null != livenessCheckActivity) {
            livenessCheckActivity.finishWithResult(output);
        }
    }

    protected void goBack() {
        Activity activity = getActivity();
        if (null != activity) {
            activity.onBackPressed();
        }
    }
}
