/*
 * Hosts the liveness-check screens and hands their outcome to the callback registered with
 * LivenessCheckManager. initView creates an intro fragment and a camera-check fragment once and
 * shows the intro; showFragment swaps between them in one container. finishWithResult delivers an
 * output and closes the activity, and onDestroy clears the manager's callback.
 */
package com.dalveren.shopeepaysdk.livenesscheck.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.dalveren.shopeepaysdk.common.BaseActivity2;
import com.dalveren.shopeepaysdk.livenesscheck.ILivenessCheckResultCallback;
import com.dalveren.shopeepaysdk.livenesscheck.LivenessCheckManager;
import com.dalveren.shopeepaysdk.livenesscheck.LivenessPromptIds;
import com.dalveren.shopeepaysdk.livenesscheck.ViewIds;
import com.dalveren.shopeepaysdk.livenesscheck.bean.LivenessCheckOutput;
import com.dalveren.shopeepaysdk.livenesscheck.ui.fragment.BaseLivenessFragment;
import com.dalveren.shopeepaysdk.livenesscheck.ui.fragment.CameraCheckFragment;
import com.dalveren.shopeepaysdk.livenesscheck.ui.fragment.IntroFragment;

public class LivenessCheckActivity extends BaseActivity2 {

    private BaseLivenessFragment firstFragment;
    private BaseLivenessFragment secondFragment;

    @Override
    protected String getLanguage() {
        return LivenessCheckManager.getInstance().getConfig().getLanguage();
    }

    @Override
    protected int getLayoutId() {
        // The layout id comes from the LivenessPromptIds holder; the container used by
        // showFragment must exist in that layout.
        return LivenessPromptIds.promptIdFirst;
    }

    /**
     * A null callback is skipped, but the activity still finishes.
     */
    public void finishWithResult(LivenessCheckOutput output) {
        ILivenessCheckResultCallback callback = LivenessCheckManager.getInstance().getCallback();
        if (callback != null)
            callback.onResult(output);
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        firstFragment = IntroFragment.newInstance();
        secondFragment = CameraCheckFragment.newInstance();
        showFragment(0);
    }

    /**
     * Index 0 selects the intro fragment, and any other value selects the camera-check fragment.
     * replace removes whatever the container held, and the same two instances are reused on every
     * switch.
     */
    public void showFragment(int index) {
        BaseLivenessFragment fragment = index == 0 ? firstFragment : secondFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.fragmentContainer, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A back press is reported to the callback as output code 2.
        finishWithResult(new LivenessCheckOutput(2));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the manager's callback so it is no longer kept once this screen is destroyed.
        LivenessCheckManager.getInstance().clearCallback();
    }
}
