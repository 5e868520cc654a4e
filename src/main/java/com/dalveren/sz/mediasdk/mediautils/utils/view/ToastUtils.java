/*
 * Shows toasts built from one inflated layout with a message and an icon, centred on screen. Every
 * show path shares the static toast field: each call cancels and replaces the previous toast, so
 * only the latest stays visible, and cancel acts on that same instance. Overloads that take a
 * string resource ID resolve it through ResourceHelper and delegate to the String versions. Those
 * call showToast with a long or short duration and the icon shown or hidden.
 */
package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.mediautils.R;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;

public class ToastUtils {

    /**
     * Holds the last toast shown, so the next show or cancel can dismiss it. It stays set after
     * cancel.
     */
    private static Toast toast;

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * 自定义toast
     *
     * @param mContext 上下文对象
     * @param msg      消息
     * @param res      传ICON资源
     */
    public static void showImgToast(Context mContext, String msg, int res, int width, int height) {

        // Returns before touching the current toast, so a null context leaves any visible toast
        // running.
        if (mContext == null) {
            return;
        }
        // The application context builds the toast and its layout, while the caller's context
        // still supplies the icon drawable below.
        Context context = mContext.getApplicationContext();

        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.media_sdk_layout_toast, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);

        TextView tv = (TextView) toast.getView().findViewById(R.id.toast_message);
        if (tv != null) {
            tv.setText(msg);
        }

        ImageView imageView = (ImageView) toast.getView().findViewById(R.id.toast_icon);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Width and height arrive in dp and are converted to pixels before being applied to the
        // icon.
        layoutParams.width = ScreenUtils.dip2px(context, width);
        layoutParams.height = ScreenUtils.dip2px(context, height);
        imageView.setLayoutParams(layoutParams);

        // The drawable is set as the background, so it stretches to the sized bounds instead of
        // being scaled as image content.
        imageView.setBackground(mContext.getResources().getDrawable(res));

        toast.show();
    }


    /**
     * 显示提示toast
     *
     * @param context  上下文
     * @param resResId 字符串资源ID
     */
    public static void showLongToast(Context context, int resResId) {
        ToastUtils.showLongToast(context, ResourceHelper.getString(resResId));
    }

    /**
     * 显示重要提示toast 带icon
     *
     * @param context  上下文
     * @param resResId 字符串资源ID
     */
    public static void showLongToastImportant(Context context, int resResId) {
        ToastUtils.showLongToastImportant(context, ResourceHelper.getString(resResId));
    }

    /**
     * 通过线程调度器延迟显示长toast
     *
     * @param mContext   上下文
     * @param msg        消息
     * @param delayMills 延迟时间
     */
    public static void showLongToastSafely(final Context mContext, final String msg, int delayMills) {
        // Defers the show by delayMills through the ThreadExecutors scheduler. The
        // replace-previous rule applies when the task runs, not when it is scheduled.
        ThreadExecutors.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                showLongToast(mContext, msg);
            }
        }, delayMills);
    }

    /**
     * 显示提示toast
     *
     * @param context  上下文
     * @param resResId 字符串资源ID
     */
    public static void showShortToast(Context context, int resResId) {
        ToastUtils.showShortToast(context, ResourceHelper.getString(resResId));
    }

    /**
     * 显示重要提示toast 带icon
     *
     * @param context  上下文
     * @param resResId 字符串资源ID
     */
    public static void showShortToastImportant(Context context, int resResId) {
        ToastUtils.showShortToastImportant(context, ResourceHelper.getString(resResId));
    }

    public static void showToast(Context context, String msg, int duration, boolean isShowIcon) {
        if (context == null) {
            return;
        }
        Context mContext = context.getApplicationContext();

        // Cancelling first stops rapid successive calls from queueing toasts, so the newest
        // message replaces the old one at once.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        toast = new Toast(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.media_sdk_layout_toast, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The wrappers below pass Toast.LENGTH_LONG or Toast.LENGTH_SHORT here.
        toast.setDuration(duration);

        TextView tv = toast.getView().findViewById(R.id.toast_message);
        if (tv != null) {
            tv.setText(msg);
        }

        ImageView im = toast.getView().findViewById(R.id.toast_icon);
        if (im != null) {
            // GONE rather than INVISIBLE, so a hidden icon takes no space and the message stands
            // alone.
            if (isShowIcon) {
                im.setVisibility(View.VISIBLE);
            } else {
                im.setVisibility(View.GONE);
            }
        }

        toast.show();
    }

    /**
     * 显示提示toast
     *
     * @param context 上下文
     * @param msg     消息
     */
    public static void showLongToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG, false);
    }

    /**
     * 显示重要提示toast 带icon
     *
     * @param context 上下文
     * @param msg     消息
     */
    public static void showLongToastImportant(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG, true);
    }

    /**
     * 显示提示toast
     *
     * @param context 上下文
     * @param msg     消息
     */
    public static void showShortToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT, false);
    }

    /**
     * 显示重要提示toast 带icon
     *
     * @param context 上下文
     * @param msg     消息
     */
    public static void showShortToastImportant(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT, true);
    }
}
