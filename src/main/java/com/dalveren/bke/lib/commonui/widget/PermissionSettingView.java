/*
 * Shows a full-screen permission page that lists one row per permission, showing whether the app
 * holds it and, when it does not, opening the app's system settings page. Each constructor calls
 * initView, which inflates the page and wires the back icon. bindData then fills in the titles and
 * appends the rows. Both the back icon and every enabled row report through the IBtnClickCallback
 * set with setBtnClickCallback, which may be left null.
 */
package com.dalveren.bke.lib.commonui.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.co.R;
import com.dalveren.bke.lib.toolkit.util.DisplayUtils;

/**
 * 权限说明界面
 */
public class PermissionSettingView extends FrameLayout {
    /**
     * 主标题
     */
    public TextView mTitleView;
    /**
     * 副标题
     */
    public TextView mSubTitleView;

    /**
     * 按钮容器
     */
    public LinearLayout mBtnLayout;

    /**
     * 按钮点击回调
     */
    public IBtnClickCallback mBtnClickCallback;
    public Context mContext;

    public interface IBtnClickCallback{
        /**
         * toSetting is true with the row's permission when a row opened settings, and false with
         * null when the back icon was tapped.
         */
        void btnClick(boolean toSetting, String permisson);
    }

    public PermissionSettingView(Context context) {
        super(context);
        initView(context);
    }

    public PermissionSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PermissionSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PermissionSettingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        ViewGroup.LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The inflated page is added with match-parent params, so it fills this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.seabank_sdk_permission_setting_view, null);
        addView(view, layoutParams);
        mBtnLayout = view.findViewById(R.id.layoutBtnContainer);
        mTitleView = view.findViewById(R.id.title);
        mSubTitleView = view.findViewById(R.id.description);

        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBtnClickCallback != null){
                    mBtnClickCallback.btnClick(false, null);
                }
            }
        });

    }

    /**
     * The three arrays are parallel: index i gives the permission name, the label shown while it
     * is denied and the label shown once it is granted.
     */
    public void bindData(String title, String subTitle, String[] permission, String[] grantBtn, String[] rejectBtn){
        mTitleView.setText(title);
        mSubTitleView.setText(subTitle);
        // On a length mismatch the titles are still set, but no rows are added.
        if (permission.length!=grantBtn.length || permission.length!=rejectBtn.length){
            return;
        }
        // Each call appends rows to mBtnLayout without removing any added by an earlier call.
        for (int i = 0; i < permission.length; i++) {

            View btnLayout = LayoutInflater.from(mContext).inflate(R.layout.seabank_sdk_permission_setting_btn_layout, null);
            LinearLayout.LayoutParams layoutParam  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParam.topMargin = DisplayUtils.dpToPx(mContext, 12.0F);
            int padingF = DisplayUtils.dpToPx(mContext, 4.0F);
            btnLayout.setPadding(padingF,padingF,padingF,padingF);
            layoutParam.gravity = Gravity.CENTER;
            mBtnLayout.addView(btnLayout, layoutParam);

            ImageView accessImg = btnLayout.findViewById(R.id.accessImg);
            TextView btnAccess = btnLayout.findViewById(R.id.btnAccess);
            // A row is built from the current grant state only, and it does not refresh when the
            // user returns from settings.
            boolean isDenied = ContextCompat.checkSelfPermission(mContext, permission[i])
                    != PackageManager.PERMISSION_GRANTED;
            accessImg.setVisibility(isDenied ? View.GONE : View.VISIBLE);
            // A granted permission gets the check image, the rejectBtn label and a disabled row,
            // so tapping it opens nothing. For example, a denied camera permission shows
            // grantBtn[i] with no image.
            btnAccess.setEnabled(isDenied);
            btnLayout.setEnabled(isDenied);
            btnAccess.setText(isDenied ? grantBtn[i] : rejectBtn[i]);

            final int index = i;
            btnLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens this app's details page in system settings. FLAG_ACTIVITY_NEW_TASK
                    // lets startActivity work even when mContext is not an activity.
                    Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", mContext.getPackageName(), null));
                    appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(appIntent);
                    if (mBtnClickCallback!=null){
                        // The callback runs after settings has been launched and receives the
                        // permission captured for this row through index.
                        mBtnClickCallback.btnClick(true, permission[index]);
                    }
                }
            });
        }
    }

    public void setBtnClickCallback(IBtnClickCallback btnClickCallback) {
        this.mBtnClickCallback = btnClickCallback;
    }
}
