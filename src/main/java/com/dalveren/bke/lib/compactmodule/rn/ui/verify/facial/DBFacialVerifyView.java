package com.dalveren.bke.lib.compactmodule.rn.ui.verify.facial;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalveren.bke.lib.compactmodule.databinding.SeabankSdkLayoutFacialVerifyViewBinding;
import com.dalveren.bke.lib.compactmodule.rn.helper.FacialData;
import com.dalveren.bke.lib.compactmodule.rn.ui.DBBaseView;

/**
 * The face check as a view: the front camera in its frame with a tip (image, title, text) below.
 * {@link DBFacialVerifyHelper} runs the check on the camera's frames, uploads the captured images
 * and reports through {@link Callback}; the view shows the helper's tips.
 */
public class DBFacialVerifyView extends DBBaseView {

    /** What the face check reports to the view's owner. */
    public interface Callback {
        /** The check ended: the uploaded photo references and the liveness result as JSON. */
        void onNext(DBFacialVerifyView view, FacialData data);

        /** The check asks for the screen to flash this colour. */
        void onFlashScene(DBFacialVerifyView view, int color);
    }

    private final SeabankSdkLayoutFacialVerifyViewBinding binding;
    private final DBFacialVerifyHelper helper;

    public DBFacialVerifyView(Context context) {
        this(context, null);
    }

    public DBFacialVerifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DBFacialVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = SeabankSdkLayoutFacialVerifyViewBinding.inflate(LayoutInflater.from(context), this, true);
        helper = new DBFacialVerifyHelper(this);
        helper.initCameraView(binding.cvFacialVerification);
    }

    public void setCallback(Callback callback) {
        helper.setCallback(callback);
    }

    public void setTipsTitle(String title) {
        binding.tvTipsTitle.setText(title);
    }

    public void setTipsTitleColor(int color) {
        binding.tvTipsTitle.setTextColor(color);
    }

    public void setTipsDesc(String desc) {
        binding.tvTipsDesc.setText(desc);
    }

    public void setTipsImage(Drawable drawable) {
        binding.ivTipsImage.setImageDrawable(drawable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        helper.onDestroy();
    }
}
