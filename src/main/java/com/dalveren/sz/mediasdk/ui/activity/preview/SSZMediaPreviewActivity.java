/*
 * Shows a swipeable full-screen preview of a media list that subclasses supply, lets the user pick
 * items, and hands the selection back to the caller. onCreate reads the config and optional music
 * info from the "SMediaPreview" bundle, builds a pager with one MediaPreviewFragment per item,
 * wires the click handlers, and then lets the subclass finish its setup. Subclasses own the media
 * and selected lists and the select, edit and info actions. Each page change pauses the previous
 * page's playback, notifies the subclass and reports tracking events. validateMedia checks
 * existence, count and video limits and reports failures in an in-page toast. Pressing back
 * returns the selection as a cancelled result and empties both lists.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.ImageUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchAdapterHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchProperty;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.OnNotchCallBack;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewUtils;
import com.dalveren.sz.mediasdk.ui.activity.MediaBaseActivity;
import com.dalveren.sz.mediasdk.ui.adapter.BaseFragmentStatePagerAdapter;
import com.dalveren.sz.mediasdk.ui.util.VideoMediaUtils;
import com.dalveren.sz.mediasdk.ui.view.preview.MediaPreviewFragment;
import com.dalveren.sz.mediasdk.util.DebouncedClickListener;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.MediaTypeUtil;
import com.dalveren.sz.mediasdk.util.WrapperManager;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Base preview activity
 * <p>
 * sub classes include SSZMediaTemplateFullscreenPreviewActivity and SSZNewMediaPreviewActivity
 *
 */
public abstract class SSZMediaPreviewActivity extends MediaBaseActivity
        implements OnNotchCallBack {

    private ViewPager viewPager;
    private PreviewPagerAdapter pagerAdapter;

    private RobotoTextView confirmButton;
    private ImageView checkIcon;
    private RobotoTextView countText;

    private ImageView backButton;
    private LinearLayout backLayout;

    private LinearLayout toastLayout;
    private RobotoTextView toastText;

    private SSZMediaGlobalConfig config;

    private TrackingReporter tracker;

    /**
     * Index of the page last handled by onPageSelected, or the start page. pauseCurrentPreview
     * reads it before it is overwritten.
     */
    private int currentPosition;

    private View notchView;

    // Set when the confirm button handled a selection; checked in onStop.
    private boolean selectionChanged;

    /**
     * Lets onResume skip its refresh on the first resume, because onCreate has already built
     * everything.
     */
    private boolean isFirstResume = true;

    /**
     * Set only when the launch bundle contains "music_info"; otherwise it stays null.
     */
    protected MusicInfo musicInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mediaPreviewActivity);

        // Order matters: the subclass presenter is bound before init, because init's
        // setupViewPager already calls getMediaList and getSelectedCount.
        bindPresenter();
        init();
        bindClickListeners();
        setupExtras();

        NotchAdapterHelper.getInstance().fullScreenUseStatusForActivityOnCreate(this, this);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending hide so the runnable cannot touch the toast layout after the activity
        // is gone.
        toastLayout.removeCallbacks(hideToastRunnable);
        super.onDestroy();
    }

    protected abstract void bindPresenter();

    protected abstract void setupExtras();

    protected abstract void onEditMedia(View view, SSZLocalMedia currentMedia);

    /**
     * Hook run on every resume except the first, after the confirm button and counter are
     * refreshed.
     */
    protected void onPrepareResume() {
    }

    protected abstract void onInfoMedia(View view, SSZLocalMedia currentMedia);

    /**
     * Returns true when the selection changed. The confirm listener then sets selectionChanged,
     * which onStop acts on.
     */
    protected abstract boolean onSelectMedia(View view);

    protected abstract void onPageChanged(int currentPosition);

    protected abstract List<SSZLocalMedia> getSelectedList();

    protected abstract int getSelectedCount();

    protected abstract List<SSZLocalMedia> getMediaList();

    /**
     * Updates the selected result.
     *
     * @param resultMediaList The result intent that carries the selected list.
     */
    protected void onPrepareResult(Intent resultMediaList) {
    }

    /**
     * Set the selected list as a cancelled result, clear the lists and go back
     */
    private void finishWithResult() {
        // The list is copied into a new ArrayList before clearSelection runs, so emptying the
        // subclass lists afterwards leaves the returned extra intact.
        Intent resultIntent = new Intent();
        ArrayList<SSZLocalMedia> resultList = getSelectedMediaList();
        resultIntent.putParcelableArrayListExtra("preview_result_selected_list", resultList);
        onPrepareResult(resultIntent);
        // Back always reports RESULT_CANCELED, even though the intent still carries the current
        // selection under "preview_result_selected_list".
        setResult(Activity.RESULT_CANCELED, resultIntent);
        clearSelection();
        super.onBackPressed();
    }

    /**
     * Empty the media list and the selected list
     */
    private void clearSelection() {
        // Clears the subclass-owned lists in place, so any other holder of the same list objects
        // sees them empty too.
        getMediaList().clear();
        getSelectedList().clear();
    }

    /**
     * Get the selected list
     *
     * @return Selected list
     */
    private ArrayList<SSZLocalMedia> getSelectedMediaList() {
        ArrayList<SSZLocalMedia> resultList = new ArrayList<>();
        if (!getSelectedList().isEmpty()) {
            resultList.addAll(getSelectedList());
        }
        return resultList;
    }

    private void setupViewPager() {
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int currentIndex) {

                // Guards against an index past the list, for example after clearSelection emptied
                // the list while the pager still had pages.
                if (currentIndex >= getMediaList().size()) {
                    return;
                }

                File currentFile = new File(getMediaList().get(currentIndex).getCoverPath());
                // A missing cover file only shows a toast; the page change still pauses, notifies
                // and tracks as usual.
                if (!currentFile.exists()) {
                    showToast(ResourceHelper.getString(MediaResourceIds.fileNotFound));
                }

                // Runs before currentPosition is updated, so it pauses the page being left, not
                // the page just selected.
                pauseCurrentPreview();

                onPageChanged(currentIndex);

                trackPreviewPage(currentIndex);
                currentPosition = currentIndex;
            }
        });
        // getMediaList must return an ArrayList here, because it is cast.
        pagerAdapter.setItems((ArrayList<SSZLocalMedia>) getMediaList());
        Bundle args = getIntent().getBundleExtra("SMediaPreview");
        if (args != null) {
            // Falls back to 0 when no "default_position" is given.
            currentPosition = args.getInt("default_position", 0);
        }

        viewPager.setCurrentItem(currentPosition);
        // setCurrentItem(0) on a new pager does not change the page, so onPageSelected never
        // fires; the counter and preview tracking are done here instead. Other start pages get
        // them through the listener.
        if (currentPosition == 0) {
            updateCounter(0);
            trackPreviewPage(currentPosition);
        }
        trackPageSelect(true, currentPosition);
        updateConfirmButton();
    }


    /**
     * Handle back button click
     */
    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Handle close button click
     */
    private void onCloseClicked(View v) {
        onBackPressed();
    }

    private void onMoreClicked(View v) {
        SSZLocalMedia currentMedia = getCurrentMedia();
        // checkIcon clicks go to the subclass edit action, but only when a current item exists.
        if (currentMedia != null && viewPager.getCurrentItem() < getMediaList().size()) {
            onEditMedia(v, currentMedia);
        }
    }

    private void onActionClicked(View v) {
        SSZLocalMedia currentMedia = getCurrentMedia();
        // countText clicks go to the subclass info action, under the same in-range guard as
        // onMoreClicked.
        if (currentMedia != null && viewPager.getCurrentItem() < getMediaList().size()) {
            onInfoMedia(v, currentMedia);
        }
    }

    private void init() {
        Bundle args = getIntent().getBundleExtra("SMediaPreview");
        if (args != null) {
            // A bundle without "config" leaves config null, so the default below covers both a
            // missing bundle and a missing key.
            config = args.getParcelable("config");
        }
        if (config == null) {
            config = new SSZMediaGlobalConfig();
        }

        if (args != null && args.containsKey("music_info")) {
            musicInfo = (MusicInfo) args.getParcelable("music_info");
        }

        tracker = TrackEventSender.getTracker();

        viewPager = (ViewPager) findViewById(IdRes.previewViewPager);
        backButton = (ImageView) findViewById(IdRes.backButton);
        backLayout = (LinearLayout) findViewById(IdRes.backLayout);

        countText = (RobotoTextView) findViewById(IdRes.countText);
        toastText = (RobotoTextView) findViewById(IdRes.toastText);
        toastLayout = (LinearLayout) findViewById(IdRes.toastLayout);
        checkIcon = (ImageView) findViewById(IdRes.checkIcon);
        confirmButton = (RobotoTextView) findViewById(IdRes.confirmButton);
        notchView = findViewById(IdRes.notchView);

        // The pager is built before the empty-list check. finish() only schedules closing, so
        // onCreate still goes on to bind listeners and call setupExtras.
        setupViewPager();
        if (getMediaList() == null || getMediaList().isEmpty()) {
            finish();
        }
    }

    /**
     * Preview page tracking
     *
     * @param position of media in media list
     */
    private void trackPreviewPage(int position) {
        // Does nothing for an empty list or an out-of-range position. Any MIME type not starting
        // with "image" is reported as "video".
        if (getMediaList().size() <= 0 || (position >= getMediaList().size())) {
            return;
        }
        String type = getMediaList().get(position).getMimeType().startsWith("image")
                ? "photo"
                : "video";
        tracker.reportPreviewPage(config.getJobId(), type, getPageName());
    }

    protected void trackMediaClick() {
        // Has no range guard: the current item must index into the media list. onBackPressed calls
        // it only after checking that.
        String type = getMediaList().get(viewPager.getCurrentItem())
                .getMimeType()
                .startsWith("image")
                ? "photo"
                : "video";

        tracker.reportMediaClick(config.getJobId(), type, "");
    }

    public String getPageName() {
        return "";
    }

    private void pauseCurrentPreview() {
        // Skips when the remembered page is past the list. A fragment that was never created, was
        // destroyed or was collected gives null and is skipped.
        if (currentPosition >= getMediaList().size()) {
            return;
        }
        MediaPreviewFragment fragment = pagerAdapter.getFragmentAt(currentPosition);
        if (fragment != null) {
            fragment.stopPlayback();
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        backLayout.setOnClickListener(this::onCloseClicked);
        checkIcon.setOnClickListener(this::onMoreClicked);
        countText.setOnClickListener(this::onActionClicked);
        // The debounced listener limits rapid repeat taps on confirm to a single selection
        // attempt.
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                boolean changed = onSelectMedia(v);
                if (changed) {
                    selectionChanged = true;
                }
            }
        });
    }

    /**
     * Returns false for null media or a missing cover file, showing the file-not-found toast in
     * the second case. The checks run in a fixed order and stop at the first failure, so each
     * failure shows one toast.
     */
    protected boolean validateMedia(SSZLocalMedia media, int position) {
        if (media == null) {
            return false;
        }
        String imagePath = media.getCoverPath();
        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            showToast(ResourceHelper.getString(MediaResourceIds.fileNotFound));
            return false;
        }

        long videoMinDuration = getConfig().getAlbumConfig().getMinDuration();
        long videoMaxDuration = getConfig().getAlbumConfig().getMaxDuration();
        int videoMaxSizeInMB = getConfig().getAlbumConfig().getVideoMaxSize();
        // The count check below applies only when position is -1, whatever the media type; any
        // other position skips it.
        int maxCount = config.getAlbumConfig().getMaxCount();

        VideoMediaUtils.reportVideoInfo(media.getCoverPath(), media.getWidth(), media.getHeight());
        // Check if it's an video
        boolean isVideo = MediaFileUtils.getMediaTypeByMime(media.getMimeType()) == 2;
        // Check if max count is reached.
        if (position == -1 && getSelectedCount() >= maxCount) {
            showMaxCountError(maxCount);
            return false;
        }

        // Reject video files that fail the path check.
        if (isVideo && !VideoMediaUtils.isValidVideoPath(media.getCoverPath())) {
            showFileError(media.getCoverPath());
            return false;
        }

        // Reject videos with an unsupported resolution.
        if (isVideo && VideoMediaUtils.isUltraHighResolution(media)) {
            showToast(ResourceHelper.getString(MediaResourceIds.videoResolutionUnsupported));
            return false;
        }
        // Validate if video duration is within the allowed limits.
        if (MediaConfigUtil.isTrimSupported(getConfig().getJobId())) {
            videoMaxDuration = 600000L;
        }
        // The value from getSize is compared against bounds in milliseconds. For example, with
        // bounds 3000 and 60000, a value of 2000 fails and shows the duration toast.
        if (isVideo && (media.getSize() < videoMinDuration
                || media.getSize() > videoMaxDuration)) {
            showDurationError(videoMinDuration, videoMaxDuration);
            return false;
        }

        // Validate if video size is within the allowed limits.
        if (isVideo && videoMaxSizeInMB > 0 && FileUtils.getFileSizeMB(media.getCoverPath())
                > videoMaxSizeInMB) {
            showFileSizeError(videoMaxSizeInMB);
            return false;
        }

        if (isVideo && VideoMediaUtils.isAspectRatioOutOfRange(media, getJobId2())) {
            showToast(ResourceHelper.getString(MediaResourceIds.videoAspectRatioUnsupported));
            return false;
        }

        return true;
    }

    protected String getMediaType(SSZLocalMedia media) {
        return media.getMimeType().startsWith("image")
                ? "photo"
                : "video";
    }

    protected TrackingReporter getTracker() {
        return tracker;
    }

    /**
     * Retrieve the current media at the visible page of pager view.
     */
    protected SSZLocalMedia getCurrentMedia() {
        // Returns null rather than throwing when the pager index is past the list, for instance
        // after the lists were cleared.
        int currentIndex = viewPager.getCurrentItem();
        if (currentIndex >= getMediaList().size()) {
            return null;
        }
        return getMediaList().get(currentIndex);
    }

    protected int getCurrentItemIndex() {
        return viewPager.getCurrentItem();
    }

    protected SSZMediaGlobalConfig getConfig() {
        return config;
    }

    /**
     * @param path media path
     * @return Return the index of the media with this path in the selected list, if not selected, return -1
     */
    protected int indexOfPath(String path) {
        // Linear scan that returns the first match. Entries with an empty cover path are skipped,
        // and a null list gives -1.
        if (getSelectedList() == null) {
            return -1;
        }
        int size = getSelectedList().size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(getSelectedList().get(i).getCoverPath()) && getSelectedList().get(i)
                    .getCoverPath().equals(path)) {
                index = i;
                break;
            }
        }
        return index;
    }

    protected String getTrackingPageKey() {
        // The key comes from the concrete subclass type, and the same key is used to create and
        // remove the wrapper. Any other subclass gets "" here.
        if (this instanceof SSZMediaTemplateFullscreenPreviewActivity) {
            return SSZMediaTemplateFullscreenPreviewActivity.TAG;
        } else if (this instanceof SSZNewMediaPreviewActivity) {
            return SSZNewMediaPreviewActivity.TAG;
        }
        return "";
    }

    /**
     * Get the selected media type and duration and other information
     */
    protected JsonArray buildMediaJson() {
        JsonArray jsonArray = new JsonArray();
        // Builds one JSON object per selected item, in selection order. Any MIME type not starting
        // with "image" is labelled "video".
        for (SSZLocalMedia local : getSelectedList()) {
            JsonObject json = new JsonObject();
            json.addProperty("media_type", local.getMimeType().startsWith("image") ? "image"
                    : "video");
            json.addProperty("video_duration", local.getSize());

            // For a video whose value is still unset, read it from the file metadata first
            if (local.getMimeType().startsWith("video")) {
                // The rotation from the file metadata is stored back into the media through
                // setSelectionIndex. This changes the selected item, so later calls do not read
                // the file again, and the value is passed as the fourth argument when the scale is
                // computed.
                if (local.getSelectionIndex() < 0) {
                    local.setSelectionIndex(MediaFileUtils.getMediaMetadata(local.getCoverPath()).rotation);
                }
            }
            json.addProperty("media_scale", ImageUtils.getMediaWidthHeightScale(local.getMimeType(),
                    local.getWidth(),
                    local.getHeight(), local.getSelectionIndex()));
            jsonArray.add(json);
        }
        return jsonArray;
    }

    /**
     * Duration error pop-up
     *
     * @param minDurationMs min length
     * @param maxDurationMs max length
     */
    protected void showDurationError(long minDurationMs, long maxDurationMs) {
        // Integer division truncates to whole seconds; for example, bounds of 3500 and 60000 ms
        // are shown as 3 and 60.
        showToast(ResourceHelper
                .getFormattedString(MediaResourceIds.videoDurationOutOfRange,
                        minDurationMs / DateUtils.SECOND_IN_MILLIS,
                        maxDurationMs / DateUtils.SECOND_IN_MILLIS));
    }

    /**
     * File size error pop-up
     */
    public void showFileSizeError(int videoSize) {
        showToast(ResourceHelper.getFormattedString(MediaResourceIds.videoFileTooLarge, videoSize));
    }

    /**
     * Number exceeds error pop-up
     */
    protected void showMaxCountError(int maxCount) {
        int resId;
        // Picks the message by the configured media type: one for each single-type config, and a
        // generic one otherwise. Each gets maxCount as its format argument.
        if (MediaTypeUtil.isFirstTypeOnly(config.getAlbumConfig().getMediaType())) {
            resId = MediaResourceIds.maxCountReachedFirstType;
        } else if (MediaTypeUtil.isSecondTypeOnly(config.getAlbumConfig().getMediaType())) {
            resId = MediaResourceIds.maxCountReachedSecondType;
        } else {
            resId = MediaResourceIds.maxCountReached;
        }

        showToast(ResourceHelper.getFormattedString(resId, maxCount));
    }

    /**
     * File format error pop-up
     */
    protected void showFileError(String path) {
        // Only format codes 2 and 3 produce a toast; any other value returns silently.
        switch (VideoMediaUtils.getVideoFormat(path)) {
            case 2:
                showToast(ResourceHelper.getString(MediaResourceIds.videoFileCorrupted));
                break;
            case 3:
                showToast(ResourceHelper.getString(MediaResourceIds.videoFileUnsupported));
        }
    }

    protected void updateConfirmButton() {
        final int selectedCount = getSelectedCount();
        String confirmText;
        // For example, 3 selected gives the confirm text followed by " (3)", and 0 selected gives
        // the plain confirm text.
        if (selectedCount > 0) {
            confirmText = ResourceHelper.getString(MediaResourceIds.confirm) + " (" + selectedCount + ")";
        } else {
            confirmText = ResourceHelper.getString(MediaResourceIds.confirm);
        }
        confirmButton.setText(confirmText);
    }

    protected void setConfirmEnabled(boolean enable) {
        // Enabled state, background and text color are always switched together, so the button's
        // look matches whether it reacts to taps.
        if (enable) {
            confirmButton.setEnabled(true);
            confirmButton.setBackground(ResourceHelper.getDrawable(DrawableRes.confirmButtonEnabled));
            confirmButton.setTextColor(ResourceHelper.getColor(MediaSdkColors.confirmTextEnabled));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setBackground(ResourceHelper.getDrawable(DrawableRes.confirmButtonDisabled));
            confirmButton.setTextColor(ResourceHelper.getColor(MediaSdkColors.confirmTextDisabled));
        }
    }

    /**
     * Hide toast pop-up after 1.5 second
     */
    private Runnable hideToastRunnable = new Runnable() {
        @Override
        public void run() {
            toastLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Toast pop-up
     */
    protected void showToast(String reason) {
        toastText.setText(reason);
        toastLayout.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the timer, so each new message stays for a full
        // 1500 ms, even when toasts follow each other quickly.
        toastLayout.removeCallbacks(hideToastRunnable);
        toastLayout.postDelayed(hideToastRunnable, 1500);
    }

    @Override
    protected String getJobId2() {
        // Returns "" only while config is still null, which is before init runs.
        return config != null ? config.getJobId() : "";
    }

    protected void showCountText(String reason) {
        // countText and checkIcon are shown one at a time: showing one hides the other.
        checkIcon.setVisibility(View.GONE);
        countText.setVisibility(View.VISIBLE);
        countText.setText(reason);
    }

    protected void showCheckIcon() {
        checkIcon.setVisibility(View.VISIBLE);
        countText.setVisibility(View.GONE);
    }

    protected String formatDuration(long duration) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("#0.0");
        // Converts milliseconds to seconds with one decimal in the default locale; for example,
        // 1234 gives "1.2" and 65000 gives "65.0".
        return decimalFormat.format(duration / 1000F);
    }

    /**
     * Preview page tracking
     *
     * @param select   whether to select
     * @param position of media in media list
     */
    protected void trackPageSelect(boolean select, int position) {
        // Shares trackPreviewPage's guards and photo/video mapping, but also reports whether the
        // event is a selection.
        if (getMediaList().size() <= 0 || (position >= getMediaList().size())) {
            return;
        }
        String type = getMediaList().get(position).getMimeType().startsWith("image")
                ? "photo"
                : "video";
        tracker.reportPageSelect(config.getJobId(), type, select, "");
    }

    /**
     * Update the media indicator in the preview page.
     *
     * @param position index of media in media list
     */
    protected void updateCounter(int position) {
        // Shows the item's 1-based place in the selection. For example, with selected paths [a,
        // b], the page for b shows "2"; an unselected item shows the check icon.
        if (position >= getMediaList().size()) {
            return;
        }
        SSZLocalMedia selectedMedia = getMediaList().get(position);
        if (indexOfPath(selectedMedia.getCoverPath()) != -1) {
            showCountText(String.valueOf((indexOfPath(selectedMedia.getCoverPath()) + 1)));
        } else {
            showCheckIcon();
        }
    }

    protected abstract boolean shouldLoadMedia();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 105, an OK result is passed on unchanged, and the lists are cleared before
        // closing. Any other result code refreshes the confirm label and reports the page again.
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                // Return the result to the caller.
                setResult(Activity.RESULT_OK, data);
                clearSelection();
                finish();
            } else {
                updateConfirmButton();
                trackPageSelect(false, viewPager.getCurrentItem());
                trackPreviewPage(viewPager.getCurrentItem());
            }
        } else if (requestCode == 104) {
            // Request 104 closes only when the result is OK and carries data; otherwise this
            // screen stays open.
            if (data != null && resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When the pager points past the list, for example with an empty list, it closes without
        // tracking and without a result intent.
        if (viewPager.getCurrentItem() >= getMediaList().size()) {
            clearSelection();
            super.onBackPressed();
            WrapperManager.getInstance().removeWrapper(getTrackingPageKey());
            return;
        }

        trackMediaClick();

        finishWithResult();

        WrapperManager.getInstance().removeWrapper(getTrackingPageKey());
    }

    @Override
    public boolean isResumeRefreshEnabled() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Creates the page wrapper only if none exists for this key, so repeated resumes reuse it
        // until onBackPressed or onStop removes it.
        if (WrapperManager.getInstance().getWrapper(getTrackingPageKey()) == null) {
            WrapperManager.getInstance().createWrapper(this, 3, false,
                    true,
                    getTrackingPageKey());
        }
        if (!isFirstResume) {
            // Later resumes re-sync with selection changes made elsewhere: the media is reloaded
            // first, then the button and counter are refreshed, then the subclass hook runs.
            shouldLoadMedia();
            updateConfirmButton();
            updateCounter(getCurrentItemIndex());
            onPrepareResume();
        }
        isFirstResume = false;
    }

    @Override
    protected void onStop() {
        // Only after a confirm tap that changed the selection does stopping pause playback and
        // drop the wrapper; the flag is then reset so this runs once per change.
        if (selectionChanged) {
            pauseCurrentPreview();
            // Remove the wrapper of this page.
            WrapperManager.getInstance().removeWrapper(getTrackingPageKey());
            selectionChanged = false;
        }
        super.onStop();
    }

    @Override
    public void onNotchPropertyCallback(NotchProperty property) {
        // Moves notchView down by the top margin that the notch helper reports.
        ViewUtils.adjustMarginTop(property.getMarginTop(), notchView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Full-screen notch handling is applied again each time the window regains focus,
            // besides the call made in onCreate.
            NotchAdapterHelper.getInstance().fullScreenUseStatus(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    static class PreviewPagerAdapter
            extends BaseFragmentStatePagerAdapter<SSZLocalMedia> {
        /**
         * Weak references keyed by page position, so lookups do not keep fragments alive that the
         * pager has released.
         */
        private final SparseArray<WeakReference<MediaPreviewFragment>> pageFragments = new SparseArray<>();

        public PreviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Drops the entry when the pager destroys a page, so getFragmentAt gives null for
            // positions not currently alive.
            pageFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        protected Fragment createFragment(SSZLocalMedia item, int position) {
            Bundle args = new Bundle();
            args.putParcelable("SSZPreviewFragment", item);
            MediaPreviewFragment fragment = new MediaPreviewFragment();
            fragment.setArguments(args);
            // Each created page is recorded by position, overwriting any earlier fragment at that
            // position.
            pageFragments.put(position, new WeakReference<>(fragment));
            return fragment;
        }

        public MediaPreviewFragment getFragmentAt(int position) {
            WeakReference<MediaPreviewFragment> ref = pageFragments.get(position);
            if (ref != null) {
                // May still return null if the fragment has already been collected.
                return ref.get();
            } else {
                return null;
            }
        }
    }
}
