package com.dalveren.sz.mediasdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the later media screens (the single-choice album): the standing {@link MediaBaseActivity}
 * under the names these screens override. The job id is {@link #getJobId()}, the back key goes
 * through {@link #handleBackPressed()}, and {@link #sourcePageName} is the page that opened the
 * screen, read from the intent's "pre_page" as the other media screens read it.
 */
public abstract class BaseActivity extends MediaBaseActivity {

    /** The page that opened this screen; empty when the caller named none. */
    public String sourcePageName = "";

    /**
     * Whether the base may count this screen as a page of its own; a screen that reports its own
     * page events answers false.
     */
    public abstract boolean isTrackable();

    public abstract String getJobId();

    /** True when the screen consumed the back key; false lets the default handling close it. */
    public boolean handleBackPressed() {
        return false;
    }

    private boolean resourcesReleased;

    /**
     * Where a screen lets go of what it holds (players, engines): once, when it is left for good,
     * from onPause when finishing, else from onDestroy; {@code isFinishing} says which.
     */
    public void releaseResources(boolean isFinishing) {
    }

    private void releaseResourcesOnce(boolean isFinishing) {
        if (!resourcesReleased) {
            resourcesReleased = true;
            releaseResources(isFinishing);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            releaseResourcesOnce(true);
        }
    }

    @Override
    protected void onDestroy() {
        releaseResourcesOnce(false);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String prePage = intent != null ? intent.getStringExtra("pre_page") : null;
        if (prePage != null) {
            sourcePageName = prePage;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final String getJobId2() {
        return getJobId();
    }

    @Override
    protected final boolean onBackPressed2() {
        return handleBackPressed();
    }

    @Override
    public boolean isResumeRefreshEnabled() {
        return false;
    }
}
