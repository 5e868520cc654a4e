/*
 * Wraps a non-cancelable Dialog that shows an animated dot view and an optional tip text while
 * work is in progress. The constructor inflates the layout, builds the dialog and then routes
 * back-key presses to a LoadingBackListener, but only when the context resolves to a valid
 * activity. When that activity is an AppCompatActivity, the wrapper also observes its lifecycle
 * and drops the key listener on destroy. show starts the dot animation before showing the dialog,
 * and dimiss stops it and cancels the dialog.
 */
package com.dalveren.bke.lib.commonui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalveren.co.R;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.utils.util.ActivityUtil;

/**
 * Loading dialog wrapper
 */
public class LoadingDialog implements LifecycleObserver {

    public DialogDotView dialogDotView;
    public LayoutInflater mInflater;
    public View mView;
    public Context mContext;
    public Dialog mDialog;
    public LoadingBackListener loadingBackListener;
    public TextView loadingTipsTv;

    public LoadingDialog(Context context) {
        // Resources are inflated from the SDK-wide context when SdkConfig holds one, otherwise
        // from the caller's, while the dialog itself is always built on the caller's context.
        Context ctx = context;
        if (SdkConfig.getInstance().getContext() != null) {
            ctx = SdkConfig.getInstance().getContext();
        }
        mInflater = LayoutInflater.from(ctx);
        mContext = context;
        mView = mInflater.inflate(R.layout.seabank_sdk_lib_ui_dialog_loading, null);
        initDialog();
        // Must run after initDialog, because it installs the key listener on mDialog, which
        // initDialog creates.
        bindKeycodeBack(mContext);
    }

    private void bindKeycodeBack(Context context) {
        // A context that itself implements LoadingBackListener becomes the listener automatically,
        // and show(listener) or setLoadingBackListener can replace it later.
        if (context instanceof LoadingBackListener){
            setLoadingBackListener((LoadingBackListener) context);
        }
        Activity activity = ActivityUtil.getActivity(context);
        // Without a valid activity, neither the lifecycle observer nor the key listener is
        // installed, so back presses never reach the listener.
        if (!ActivityUtil.isActivityValid(activity)){
            return;
        }
        if (activity instanceof AppCompatActivity){
            ((AppCompatActivity) activity).getLifecycle().addObserver(this);
        }
        mDialog.setOnKeyListener((dialog, keyCode, event) -> handleKeyEvent(dialog, keyCode, event));
    }

    private void initDialog() {
        dialogDotView = mView.findViewById(R.id.dot_view);
        loadingTipsTv = mView.findViewById(R.id.loadingTv);
        mDialog = new Dialog(mContext, R.style.SeabankSdkLoadingDialogStyle);
        // Both touch-outside and back-key cancelling start disabled, and enableCancelable later
        // changes only the touch-outside one.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false); // default no cancelable
        mDialog.setContentView(mView);
        // The transparent window background follows the same context choice as the inflater in the
        // constructor.
        Context ctx = mContext;
        if (SdkConfig.getInstance().getContext() != null) {
            ctx = SdkConfig.getInstance().getContext();
        }
        mDialog.getWindow()
                .setBackgroundDrawable(ctx.getDrawable(R.drawable.seabank_sdk_lib_ui_ic_transparent_bg));
        mDialog.getWindow().setGravity(Gravity.CENTER);
    }

    private boolean handleKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The listener is asked only for the down event of one press. Returning false leaves the
        // key to the non-cancelable dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && loadingBackListener != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && loadingBackListener.onKeyBackDown()) {
            return true;
        }
        return false;
    }

    public final void dimiss() {
        try {
            // The context is cleared on every call, even when the dialog was not showing.
            mContext = null;
            // 如果在后面显示才隐藏并且cancel
            if (mDialog != null && mDialog.isShowing()) {
                dialogDotView.stopAnimate();
                mDialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void enableCancelable(boolean enable) {
        // Only the touch-outside setting changes, so the back key still cannot cancel the dialog.
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(enable);
        }
    }

    public LoadingBackListener getLoadingBackListener() {
        return loadingBackListener;
    }

    public final boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (mDialog != null) {
            // Clearing the key listener stops back presses from reaching a listener whose activity
            // is already destroyed.
            mDialog.setOnKeyListener(null);
        }
    }

    public void setLoadingBackListener(LoadingBackListener loadingBackListener) {
        this.loadingBackListener = loadingBackListener;
    }

    public void setLoadingTipsTv(int resId){
        // Setting a tip also makes the text view visible, and the String overload below does the
        // same.
        loadingTipsTv.setText(resId);
        loadingTipsTv.setVisibility(View.VISIBLE);
    }

    public void setLoadingTipsTv(String rtl){
        loadingTipsTv.setText(rtl);
        loadingTipsTv.setVisibility(View.VISIBLE);
    }

    public final void show() {
        try {
            dialogDotView.showAnimate();
            mDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void show(LoadingBackListener listener) {
        try {
            // The given listener replaces any set earlier, including a context picked up in the
            // constructor.
            loadingBackListener = listener;
            dialogDotView.showAnimate();
            mDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public interface LoadingBackListener {

        /**
         * Returning true consumes the back press, and false leaves it to the dialog's own
         * handling.
         */
        boolean onKeyBackDown();
    }
}
