/*
 * Base activity that gives subclasses a loading dialog and a single confirmation dialog.
 * showLoading and hideLoading manage one LoadingDialog at a time. showConfirmDialog lazily builds
 * a default cancel/confirm dialog whose confirm button finishes the activity, while
 * setConfirmDialog and onConfirmDialogDismiss let a subclass swap in its own dialog and drop it
 * once dismissed. Back presses are ignored while that dialog is showing.
 */
package com.dalveren.bke.lib.commonui;

import android.content.Context;

import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.widget.CommonDialog;
import com.dalveren.bke.lib.commonui.widget.LoadingDialog;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.interfaces.LoadingView2;

/**
 * Activity的基类，用于处理一些公共的处理
 *
 */
public class SeabankActivity extends com.trello.rxlifecycle4.components.support.RxAppCompatActivity implements LoadingView2 {

    public final static String TAG = SeabankActivity.class.getSimpleName();
    public LoadingDialog mLoadingDialog;
    public CommonDialog confirmDialog;

    /**
     * 获取页面名
     */
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // SplitCompat.installActivity lets this activity use code and resources from split install
        // modules delivered through Play Core.
        com.google.android.play.core.splitcompat.SplitCompat.installActivity(this);
    }

    /**
     * 隐藏加载中
     */
    @Override
    public void hideLoading() {
        if (isLoading()) {
            mLoadingDialog.dimiss();
        }
    }

    @Override
    public boolean isLoading() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    @Override
    public void onBackPressed() {
        // While the confirmation dialog is visible, the back press is swallowed entirely.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        boolean catchException = false;
        try {
            super.onBackPressed();
        } catch (Exception ex) {
            catchException = true;
            LogFacade.warn(TAG, "onBackPressed Exception,will call finish()");
        }

        //发生异常时，调用finish销毁Activity

        if (catchException) {
            finish();
        }
    }

    private void sureConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog.Builder(this)
                    .setNegativeId(R.string.seabank_sdk_bt_cancel)
                    .setPositiveId(R.string.seabank_sdk_bt_confirm)
                    .build();
            confirmDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {
                @Override
                public void negativeButtonClick() {
                    confirmDialog.cancel();
                }

                @Override
                public void positiveButtonClick() {
                    confirmDialog.cancel();
                    finish();
                }
            });
        }
    }

    /**
     * 展示默认加载效果Dialog
     */
    @Override
    public void showLoading() {
        // Any loading dialog already showing is dismissed first, so a repeated call does not leave
        // an earlier dialog on screen with no reference to it.
        hideLoading();
        // 显示Loading
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
    }

    public void showConfirmDialog() {
        // Posted with runOnUiThread so callers on any thread can use it; if the dialog is already
        // showing, nothing changes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sureConfirmDialog();
                if (!confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
            }
        });
    }

    public void cancelDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.cancel();
        }
    }

    public void setConfirmDialog(CommonDialog dialog) {
        // The current dialog is cancelled before its reference is replaced, so it does not stay on
        // screen untracked.
        cancelDialog();
        confirmDialog = dialog;
    }

    public void onConfirmDialogDismiss(CommonDialog dialog) {
        // The reference is cleared only when the dismissed dialog is the current one, so a late
        // dismissal of a replaced dialog does not drop its newer replacement.
        if (this.confirmDialog == dialog) {
            this.confirmDialog = null;
        } else {
            LogFacade.warn(TAG, "onConfirmDialogDismiss: confirmDialog is " + dialog +
                    "while this.confirmDialog=" + this.confirmDialog);
        }
    }
}
