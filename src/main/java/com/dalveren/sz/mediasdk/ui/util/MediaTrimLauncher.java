/*
 * Opens the trimming screen for a video, passing a TrimVideoParams object that holds the allowed
 * clip lengths and the initial selection. Each of the three entry points builds or reuses those
 * params, packs them with the source item and job id into the intent extras, and starts the
 * activity for a result. Each uses its own request code (104, 101, 102), so the caller's result
 * handler can tell which flow returned.
 */
package com.dalveren.sz.mediasdk.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

public class MediaTrimLauncher {
    /**
     * Reuses the params already on the trimmer entity when present. Otherwise min and max length
     * both equal the template's predefined time, fixing the clip length: predefined 15000 on a
     * 40000 video gives range 0..40000 with 0..15000 selected.
     */
    public static void startTrimFromEntity(Activity activity, MediaEditBottomBarEntity mediaEdit, int trimFromSource, String trimTitle, String templateId) {
        TrimVideoParams trimParam = new TrimVideoParams();
        if (mediaEdit.getTrimmerEntity() != null && mediaEdit.getTrimmerEntity().getTrimVideoParams() != null) {
            trimParam = mediaEdit.getTrimmerEntity().getTrimVideoParams();
        } else {
            trimParam.setVideoPath(mediaEdit.getPath());
            trimParam.setTrimMinTime(mediaEdit.getTemplatePredefinedTime());
            trimParam.setTrimMaxTime(mediaEdit.getTemplatePredefinedTime());
            trimParam.setLeftRange(0);
            trimParam.setRightRange(mediaEdit.getDuration());
            trimParam.setChooseLeftTime(0);
            trimParam.setChooseRightTime(mediaEdit.getTemplatePredefinedTime());
        }
        if (!TextUtils.isEmpty(trimTitle)) {
            trimParam.setTitle(trimTitle);
        }
        // Icon and mute flag are set on both branches, so they override any values the reused
        // params held.
        trimParam.setLeftResId(DrawableRes.undoButton);
        trimParam.setMute(mediaEdit.isMute());

        Intent intent = new Intent(activity, SSZMediaTrimmerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trim", trimParam);
        bundle.putInt("from_source", trimFromSource);
        bundle.putParcelable("source", mediaEdit);
        bundle.putString("jobid", mediaEdit.getJobId());
        bundle.putString("template_id", templateId);
        intent.putExtras(bundle);

        activity.startActivityForResult(intent, 104);
    }

    public static void startTrimFromMedia(Activity activity, SSZLocalMedia media, int trimFromSource, long minTime, long maxTime, String jobId) {
        TrimVideoParams trimParam = new TrimVideoParams();
        // Invalid bounds fall back to 3000..60000; both min 0, and min 5000 with max 5000, reset.
        if (minTime <= 0 || maxTime <= minTime) {
            minTime = 3000;
            maxTime = 60000;
        }
        trimParam.setVideoPath(media.getPath());
        trimParam.setTrimMinTime(minTime);
        trimParam.setTrimMaxTime(maxTime);
        trimParam.setLeftRange(0);
        trimParam.setRightRange(media.getDuration());
        trimParam.setChooseLeftTime(0);
        // The initial selection is capped by the video length: a 90000 video selects 0..60000, a
        // 20000 one 0..20000.
        trimParam.setChooseRightTime(Math.min(media.getDuration(), maxTime));
        trimParam.setButtonContent(ResourceHelper.getString(MediaResourceIds.mediaTrimButtonText));
        trimParam.setLeftResId(DrawableRes.mediaTrimLeftIcon);

        Intent intent = new Intent(activity, SSZMediaTrimmerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trim", trimParam);
        bundle.putInt("from_source", trimFromSource);
        bundle.putParcelable("source", media);
        bundle.putString("jobid", jobId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Same reuse rule as startTrimFromEntity, but fresh params take minTime and maxTime, with the
     * 3000..60000 fallback, instead of the template time.
     */
    public static void startTrimWithReseek(Activity activity, MediaEditBottomBarEntity mediaEdit, int trimFromSource, long minTime, long maxTime, String jobId, boolean isReseek) {
        TrimVideoParams trimParam = new TrimVideoParams();
        if (mediaEdit.getTrimmerEntity() != null && mediaEdit.getTrimmerEntity().getTrimVideoParams() != null) {
            trimParam = mediaEdit.getTrimmerEntity().getTrimVideoParams();
        } else {
            if (minTime <= 0 || maxTime <= minTime) {
                minTime = 3000;
                maxTime = 60000;
            }
            trimParam.setVideoPath(mediaEdit.getPath());
            trimParam.setTrimMinTime(minTime);
            trimParam.setTrimMaxTime(maxTime);
            trimParam.setLeftRange(0);
            trimParam.setChooseLeftTime(0);
        }
        // Only source 0 gets the reseek button text; other sources keep whatever the params
        // already carry.
        if (trimFromSource == 0) {
            trimParam.setButtonContent(ResourceHelper.getString(MediaResourceIds.reseekTrimButtonText));
        }
        // The jobId argument only sets the title; the extras below take the job id from mediaEdit.
        if (!TextUtils.isEmpty(jobId)) {
            trimParam.setTitle(jobId);
        }
        trimParam.setLeftResId(DrawableRes.undoButton);
        trimParam.setMute(mediaEdit.isMute());

        Intent intent = new Intent(activity, SSZMediaTrimmerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("source", mediaEdit);
        bundle.putSerializable("trim", trimParam);
        bundle.putInt("from_source", trimFromSource);
        bundle.putString("jobid", mediaEdit.getJobId());
        // isReseek reaches the trimmer only through this extra.
        bundle.putBoolean("key_reseek", isReseek);
        intent.putExtras(bundle);

        activity.startActivityForResult(intent, 102);
    }
}
