/*
 * Hosts the media library fragment as a one-item picker. onCreate reads the config, source,
 * duration and media-type extras, caps the album at one item, builds a full-screen FrameLayout
 * container in code and adds the fragment into it with the same values as arguments. Once onCreate
 * has set config, getJobId and every track call use it to derive the job id, business id and biz
 * info. A page view is reported at creation and back and exit events at back press, and vertical
 * slide transitions are applied on opening and on finish.
 */
package com.dalveren.sz.mediasdk.ui.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalveren.co.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.external.BusinessTrackHelper;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.mediasdk.ui.fragment.MediaLibraryFragment;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.MediaSdkUtils;
import com.dalveren.sz.mediasdk.util.track.TrackReporter;

public class SSZMediaAlbumSingleChoiceActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    /**
     * Filled from intent extras in onCreate; config is never null after onCreate, because a
     * default instance replaces a missing one.
     */
    public SSZMediaGlobalConfig config;
    public int fromSource;
    public long maxDuration;
    public long minDuration;
    public int mediaType;

    @Override
    public final boolean isTrackable() {
        return false;
    }

    @Override
    public final String getPageName() {
        return "video_library_page";
    }

    @Override
    public final String getJobId() {
        // Yields an empty job id only when called before onCreate has set config.
        return config != null ? config.getJobId() : "";
    }

    @Override
    public final boolean handleBackPressed() {
        // Sends a back event and then an exit event tagged with the media type name; config is
        // dereferenced directly, so this relies on onCreate having run.
        TrackReporter reporter = TrackReporter.Holder.INSTANCE;
        reporter.trackPageBack(BusinessTrackHelper.toTrackBusinessId(MediaConfigUtil.getBusinessId(config.getJobId())),
                "video_library_page",
                BusinessTrackHelper.getBizInfo(config.getJobId(), sourcePageName), config.getJobId());
        reporter.trackPageExit(MediaSdkUtils.getBusinessType(config.getJobId()),
                BusinessTrackHelper.getBizInfo(config.getJobId(), sourcePageName), config.getJobId(),
                BusinessTrackHelper.getMediaTypeName(mediaType));
        return false;
    }

    @Override
    public final void finish() {
        // The close transition is set right after finishing so it replaces the default exit
        // animation for this activity.
        super.finish();
        overridePendingTransition(R.anim.media_sdk_close_top_to_bottom,
                R.anim.media_sdk_close_vertical_exit);
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.media_sdk_open_vertical_enter, R.anim.media_sdk_close_bottom_to_top);
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras, the numeric fields keep their default 0 and config falls through to the
        // default instance below; a key missing from the bundle also reads as 0.
        if (bundle != null) {
            config = bundle.getParcelable("config");
            fromSource = bundle.getInt("from_source");
            minDuration = bundle.getLong("min_duration");
            maxDuration = bundle.getLong("max_duration");
            mediaType = bundle.getInt("media_type");
        }
        if (config == null) {
            config = new SSZMediaGlobalConfig();
        }
        // Whatever count the caller configured, the album is capped at one item, and the fragment
        // receives this altered config.
        config.getAlbumConfig().setMaxCount(1);
        // The container with the root view id has to be set before the transaction that adds the
        // fragment to that id.
        setContentView(createContentView());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new MediaLibraryFragment();
        Bundle args = new Bundle();
        // The fragment reads the config under a different key than the one the intent used.
        args.putParcelable("media_sdk_param", config);
        args.putInt("from_source", fromSource);
        args.putLong("min_duration", minDuration);
        args.putLong("max_duration", maxDuration);
        args.putInt("media_type", mediaType);
        fragment.setArguments(args);
        // add the album fragment into the root container, without a tag
        ft.add(R.id.media_sdk_single_choice_album_root_view, fragment);
        ft.commit();
        // Reported once per onCreate, after the fragment transaction is committed.
        TrackReporter.Holder.INSTANCE.trackPageView(
                BusinessTrackHelper.toTrackBusinessId(MediaConfigUtil.getBusinessId(config.getJobId())),
                BusinessTrackHelper.getBizInfo(config.getJobId(), sourcePageName),
                config.getJobId());
    }

    /**
     * Builds the root in code instead of inflating a layout; the id set here is the one the
     * fragment transaction targets.
     */
    private View createContentView() {
        FrameLayout rootViewGroup = new FrameLayout(this);
        rootViewGroup.setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        rootViewGroup.setId(R.id.media_sdk_single_choice_album_root_view);
        return rootViewGroup;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // super writes into a new Bundle that is then discarded, so outState gets nothing from
        // super and no fragment state is passed to a recreated activity, whose onCreate adds a
        // fresh fragment instead.
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
