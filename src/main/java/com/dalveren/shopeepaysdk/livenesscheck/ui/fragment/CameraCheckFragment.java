/*
 * Runs the camera step of the liveness check. initViews binds the views, observes the
 * fragment-scoped LivenessCheckViewModel, sets the result callback, then asks the model for
 * control info. From then on the fragment only reacts to LiveData: a true dismiss value sets up
 * the preview and starts the check, while face results and state 11 stop it. Other values recolor
 * the background and mask, update texts and progress, show dialogs, toggle the loader or finish
 * the activity. Every observer uses the view lifecycle owner, so updates stop when the view is
 * destroyed.
 */
package com.dalveren.shopeepaysdk.livenesscheck.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.dalveren.shopeepaysdk.livenesscheck.ColorRes;
import com.dalveren.shopeepaysdk.livenesscheck.LivenessCheckManager;
import com.dalveren.shopeepaysdk.livenesscheck.LivenessPromptIds;
import com.dalveren.shopeepaysdk.livenesscheck.ViewIds;
import com.dalveren.shopeepaysdk.livenesscheck.bean.LivenessCtrlInfo;
import com.dalveren.shopeepaysdk.livenesscheck.core.LivenessCheckViewModel;
import com.dalveren.shopeepaysdk.livenesscheck.ui.LivenessMessageDialog;
import com.dalveren.shopeepaysdk.livenesscheck.ui.widget.CircleProgressBar;
import com.dalveren.shopeepaysdk.livenesscheck.ui.widget.MaskView;
import com.dalveren.shopeepaysdk.livenesscheck.util.ResourceUtils;
import com.dalveren.ui.component.loading.PDefaultLoaderBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 活体检测中
 */
public class CameraCheckFragment extends BaseLivenessFragment {

    /**
     * Scoped to this fragment by initViews and shared by every observer and camera call below.
     */
    private LivenessCheckViewModel viewModel;

    private CameraView cameraView;
    private View backgroundView;
    private MaskView maskView;
    private TextView titleText;
    private TextView subtitleText;
    private LinearLayout hintLayout;
    private CircleProgressBar progressBar;
    private PDefaultLoaderBox loaderBox;

    /**
     * Limits the preview stream sizes before the camera starts, then binds the camera to the view
     * lifecycle.
     */
    private void setupPreview() {
        cameraView.setPreviewStreamSize(new SizeSelector() {
            @Override
            public List<Size> select(List<Size> source) {
                // Keeps only sizes whose width and height are both at most 700 px: 640x480 is
                // kept, while 1280x720 is dropped because its width exceeds 700.
                List<Size> sizes = new ArrayList<>();
                for (Size size : source) {
                    if (size.getWidth() <= 700 && size.getHeight() <= 700) {
                        sizes.add(size);
                    }
                }
                return sizes;
            }
        });

        // CameraView opens and closes the camera as this owner starts and stops, so the camera
        // follows the fragment's view rather than the fragment itself.
        cameraView.setLifecycleOwner(this.getViewLifecycleOwner());
    }

    private void loadConfig() {
        // Runs before fetchCtrlInfo in initViews, so the model already holds the callback from the
        // LivenessCheckManager singleton when the flow begins.
        viewModel.setResultCallback(LivenessCheckManager.getInstance().getCallback());
    }

    private void observeViewModel() {
        // LiveData removes observers bound to this owner when the view is destroyed, so a later
        // view of the same fragment registers fresh ones without duplicates.
        LifecycleOwner dataClassOwner = this.getViewLifecycleOwner();
        viewModel.colorLiveData.observe(dataClassOwner, this::onBackgroundChanged);
        viewModel.stateLiveData.observe(dataClassOwner, this::onTextChanged);
        viewModel.resultLiveData.observe(dataClassOwner, this::onFaceStateChanged);
        viewModel.progressLiveData.observe(dataClassOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                progressBar.setProgressWithAnimation(progress);
            }
        });
        // Only a true value starts the camera, and this is the only path to startCamera, so the
        // preview is not configured until the model signals it.
        viewModel.dismissLiveData.observe(dataClassOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                if (b) {
                    startCamera();
                }
            }
        });
        viewModel.messageLiveData.observe(dataClassOwner, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                viewModel.buildMessageDialog(msg).showIn(CameraCheckFragment.this);
            }
        });
        // buildCtrlDialog may return null, and then no dialog is shown for that info.
        viewModel.ctrlInfoLiveData.observe(dataClassOwner, new Observer<LivenessCtrlInfo>() {
            @Override
            public void onChanged(LivenessCtrlInfo info) {
                LivenessMessageDialog dialog = viewModel.buildCtrlDialog(info);
                if (null != dialog) {
                    dialog.showIn(CameraCheckFragment.this);
                }
            }
        });
        viewModel.finishLiveData.observe(dataClassOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finish) {
                if (finish) {
                    finishActivity();
                }
            }
        });
        viewModel.loadingLiveData.observe(dataClassOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading) {
                    loaderBox.setVisibility(View.VISIBLE);
                } else {
                    loaderBox.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The int returned by getHintText becomes the color of both the background view and the mask,
     * so the area around the mask circle matches the background; the hint layout is hidden
     * meanwhile.
     */
    private void onBackgroundChanged(Integer color) {
        int backgroundColor = viewModel.getHintText(getContext(), color);
        backgroundView.setBackgroundColor(backgroundColor);
        maskView.setMaskColor(backgroundColor);

        hintLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Title text, subtitle and title color all follow the state: supported states get
     * colorSupported and all others get colorUnsupported.
     */
    private void onTextChanged(Integer state) {
        titleText.setText(viewModel.getStateText(getContext(), state.intValue()));
        subtitleText.setText(viewModel.getColorResId(state.intValue()));
        if (viewModel.isSupported(state)) {
            titleText.setTextColor(
                ResourceUtils.getColorById(getContext(), ColorRes.colorSupported));
        } else {
            titleText.setTextColor(
                ResourceUtils.getColorById(getContext(), ColorRes.colorUnsupported));
        }
        // State 11 also stops the check, through the same stopCheck call that onFaceStateChanged
        // makes.
        if (state.intValue() == 11) {
            viewModel.stopCheck(cameraView, getLivenessActivity());
        }
    }

    /**
     * Every face result stops the check and shows the hint layout again that onBackgroundChanged
     * hid.
     */
    private void onFaceStateChanged(Integer state) {
        viewModel.stopCheck(cameraView, getLivenessActivity());

        hintLayout.setVisibility(View.VISIBLE);
    }

    private void onBackButtonClick(View View) {
        goBack();
    }

    /**
     * Preview sizing is applied right before startCheck, so the selector is in place when the
     * camera starts.
     */
    private void startCamera() {
        setupPreview();
        viewModel.startCheck(cameraView, getLivenessActivity());
    }

    public static BaseLivenessFragment newInstance() {
        return new CameraCheckFragment();
    }

    @Override
    public int getLayoutResId() {
        return LivenessPromptIds.promptIdThird;
    }

    @Override
    public  void initViews(View view) {
        viewModel = new ViewModelProvider(this).get(LivenessCheckViewModel.class);
        cameraView = view.findViewById(ViewIds.cameraViewId);
        backgroundView = view.findViewById(ViewIds.backgroundViewId);
        maskView = view.findViewById(ViewIds.maskViewId);
        titleText = view.findViewById(ViewIds.titleTextId);
        subtitleText = view.findViewById(ViewIds.subtitleTextId);
        hintLayout = view.findViewById(ViewIds.hintLayoutId);
        progressBar = view.findViewById(ViewIds.progressBarId);
        loaderBox = view.findViewById(ViewIds.loaderBoxId);

        view.findViewById(ViewIds.backButtonId).setOnClickListener(this::onBackButtonClick);

        // Observers are registered and the callback is set before fetchCtrlInfo, so values the
        // model publishes while fetching reach this view.
        observeViewModel();
        loadConfig();
        viewModel.fetchCtrlInfo();
    }

}
