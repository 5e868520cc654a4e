/*
 * Adds a voice-over entry to the edit bottom bar, visible only for entities whose picture type
 * starts with "video". When the entry is attached, it checks the microphone permission. If the
 * permission is already granted, it opens the voice-over screen at once; otherwise it asks for it,
 * opening the screen on grant or showing a toast on denial. Opening the screen runs the edit layer
 * for the current entity, reports the click, stamps the editor's job id on the entity, then
 * launches the activity with it.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequest;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaVoiceOverActivity;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;

import java.util.LinkedHashMap;
import java.util.List;

public class VoiceOverMenu extends EditMenuItem {

    private final Context context;

    public VoiceOverMenu(Context context, MediaPickEditViewManager manager, EditMediaParams params) {
        super(context, manager, params);
        this.context = context;
    }

    @Override
    public int getMenuType() {
        // The same type value is sent as the menu id in the click report built when the screen
        // opens.
        return 8;
    }


    @Override
    protected void onAttach(BottomBarItemView itemView) {
        super.onAttach(itemView);

        // A granted permission skips the request flow, so the screen opens without any prompt.
        int permission = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            openVoiceOverActivity();
        } else {
            // Passing false leaves the settings-page redirect to the request's own need check
            // rather than forcing it.
            requestMicrophonePermission(false);
        }
    }

    @Override
    protected boolean isVisibleFor(MediaEditBottomBarEntity item) {
        // The null check runs before getPictureType, so a null entity hides the entry instead of
        // reaching the prefix test.
        return super.isVisibleFor(item)
                && item != null
                && item.getPictureType().startsWith("video");
    }

    @Override
    protected void bindContent(MediaPickEditBottomBarView.MenuItem2 content, MediaEditBottomBarEntity entity) {
        super.bindContent(content, entity);

        content.itemView.setIconAndText(DrawableRes.voiceOverMenuIcon, MediaResourceIds.voiceover_page_title);
    }

    private void openVoiceOverActivity() {
        MediaEditBottomBarEntity media = editor.getCurrentEntity();
        // The edit layer and the report only run for video entities, but the launch below still
        // happens for any entity, even null.
        if (media != null && media.getPictureType().startsWith("video")) {
            editor.handleEditLayer(editor.getCurrentPosition(), media, false);
            tracker.reportMenuClick(
                    params.getJobId(),
                    "video",
                    getMenuType(),
                    true,
                    hasMusicInfo(media),
                    media.getPosition() + 1
                );
        }
        if (media != null) {
            media.setJobId(editor.getJobId());
        }
        // getContext3 must return an Activity, or the cast throws.
        SSZMediaVoiceOverActivity.launch((Activity) getContext3(), media);
    }

    private void requestMicrophonePermission(boolean forceGoSetting) {
        // The constructor's context must be an Activity for this cast to succeed.
        PermissionRequest.newRequest((Activity) context)
                .request(PermissionRequest.MICROPHONE_PERMISSION)
                .goSettingIfNeed(forceGoSetting)
                .ifGrant(new PermissionRequest.GrantCallback() {
                    @Override
                    public void allGranted() {
                        openVoiceOverActivity();
                    }
                })
                .ifDeny(new PermissionRequest.DenyCallback() {
                    @Override
                    public void anyDenied(boolean forever) {
                        // Both temporary and permanent denial show the same toast, since the
                        // forever flag is not read.
                        ToastUtils.showLongToastImportant(getContext3(),
                                com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.permission_tips_audio_hint));
                    }
                })
                .ifReport(new PermissionRequest.ReportCallback() {
                    @Override
                    public void onShow(LinkedHashMap<String, Boolean> map) {

                    }

                    @Override
                    public void onReportResult(int result, LinkedHashMap<String, Boolean> map,
                            List<String> permanentlyDeniedPermissions) {

                    }
                })
                .apply();
    }
}
