package com.dalveren.app.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalveren.sz.mediasdk.cover.CoverChooser;
import com.dalveren.sz.mediasdk.cover.SSZMECustomVideoCoverConfig;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaChooseCoverActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The media SDK's cover chooser: holds each job's cover config, where the cover page reads it by
 * the job id it is opened with, and opens that page. A later request for the same job replaces the
 * earlier config.
 */
public class CoverConfigHolder implements CoverChooser {

    public final Map<String, SSZMECustomVideoCoverConfig> configs = new ConcurrentHashMap<>();

    @Override
    public void chooseCover(Context context, SSZMECustomVideoCoverConfig config, String prePage) {
        if (context == null || config == null || config.getJobId() == null) {
            return;
        }
        configs.put(config.getJobId(), config);
        Intent intent = new Intent(context, SSZMediaChooseCoverActivity.class);
        intent.putExtra("choose_cover_job_id", config.getJobId());
        intent.putExtra("pre_page", prePage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
