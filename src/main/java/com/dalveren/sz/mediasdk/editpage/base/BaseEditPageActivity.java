package com.dalveren.sz.mediasdk.editpage.base;

import android.os.Bundle;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.editpage.EditSessionCache;
import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchAdapterHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchProperty;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.OnNotchCallBack;
import com.dalveren.sz.mediasdk.ui.activity.MediaBaseActivity;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;

/**
 * Base of the new editor's pages (the edit page, the effects page, the magic page): reads the job's
 * global config ("global_config") and the page it came from ("pre_sub_page_name") from the intent,
 * lets the page lay out its views, builds the page's video player from its player config (over the
 * session's compose entity, see {@link EditSessionCache}), then lets the page read its data and
 * attach its listeners before the player is prepared. Back goes to {@link #onBackKeyPressed()}
 * first, then {@link #onClosePage()}; the notch size comes to {@link #onNotchPropertyCallback}.
 */
public abstract class BaseEditPageActivity extends MediaBaseActivity implements OnNotchCallBack {
    private static final String TAG = "BaseEditPageActivity";

    protected SSZMediaGlobalConfig globalConfig;
    protected String jobId = "";
    /** The key of this page's entry in {@link EditSessionCache}: the job's id. */
    protected String pageId = "";
    /** The page that opened this one, for the reports. */
    protected String subPageName = "";
    protected SSZBusinessVideoPlayer videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalConfig = getIntent().getParcelableExtra("global_config");
        if (globalConfig != null && globalConfig.getJobId() != null) {
            jobId = globalConfig.getJobId();
        }
        pageId = jobId;
        String prePage = getIntent().getStringExtra("pre_sub_page_name");
        subPageName = prePage == null ? "" : prePage;
        Logger2.log(TAG, "onCreate : " + getPageName() + " jobId = " + jobId);
        setupContentView();
        NotchAdapterHelper.getInstance().fullScreenUseStatusForActivityOnCreate(this, this);
        SSZBusinessPlayerConfig config = getPlayerConfig();
        if (config != null) {
            videoPlayer = config.createPlayer(this, EditSessionCache.getInstance().getComposeEntity(pageId));
            int[] size = getInitialSize();
            if (size != null && size.length >= 2) {
                videoPlayer.setVideoViewDimensions(size[0], size[1]);
            }
        }
        initData();
        initListener();
        if (videoPlayer != null) {
            videoPlayer.follow(this);
            videoPlayer.initPlayer();
        }
    }

    public SSZMediaGlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public String getJobId() {
        return jobId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getSubPageName() {
        return subPageName;
    }

    /** The business the job belongs to (the general config's id). */
    public String getBusinessId() {
        return globalConfig == null ? "" : globalConfig.getGeneralConfig().getBusinessId();
    }

    public SSZBusinessVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    protected String getJobId2() {
        return jobId;
    }

    @Override
    public boolean isResumeRefreshEnabled() {
        return false;
    }

    /** The page's name in the reports. */
    @Override
    protected abstract String getPageName();

    /** Sets the page's content view and finds its views; the player is built after it. */
    protected abstract void setupContentView();

    /** The page's player; null for a page without one. Read once, after setupContentView. */
    protected SSZBusinessPlayerConfig getPlayerConfig() {
        return null;
    }

    /** The size the video is first shown at; the render size this job's last page saw. */
    protected int[] getInitialSize() {
        return EditSessionCache.getInstance().getRenderSize(pageId);
    }

    /** Reads the page's data; the player exists (if the page has one) and is not prepared yet. */
    protected void initData() {
    }

    /** Attaches the page's listeners, before the player is prepared. */
    protected void initListener() {
    }

    /** True when the page handled back itself; else the page closes through onClosePage. */
    protected boolean onBackKeyPressed() {
        return false;
    }

    /** Leaves the page. */
    protected void onClosePage() {
        finish();
    }

    /** Leaves the page as back does once the page has nothing of its own to close (its close action). */
    public final void closePage() {
        onClosePage();
    }

    /** Frees what the page holds; isFinishing tells a closing page from one only destroyed. */
    protected void releaseResources(boolean isFinishing) {
    }

    @Override
    public void onNotchPropertyCallback(NotchProperty notchProperty) {
    }

    @Override
    protected boolean onBackPressed2() {
        if (!onBackKeyPressed()) {
            onClosePage();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        onBackPressed2();
    }

    @Override
    protected void onDestroy() {
        releaseResources(isFinishing());
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        super.onDestroy();
    }
}
