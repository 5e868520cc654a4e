/*
 * Album screen for template media. startTemplateAlbum passes the config, the library params and an
 * optional fragment-entity list as extras and starts it for result with code 103. onCreate reads
 * those extras, defaults a missing config, sets the layout and adds SSZMediaTemplateAlbumFragment
 * to the gallery container. Results for requests 104 and 100 either pass a RESULT_OK result up and
 * close the screen, or tell the fragment the page is visible again. Request 100 also notifies the
 * registered selection listeners. Custom transitions play on open and on close.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaSdkAnimRes;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZLibraryParams;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaGalleryFragmentEntity;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTemplateAlbumFragment;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

import java.util.ArrayList;
import java.util.List;

public class SSZMediaTemplateAlbumActivity extends MediaBaseActivity {

    private SSZMediaGlobalConfig globalConfig;
    private List<SSZMediaGalleryFragmentEntity> fragmentEntities;
    /**
     * Created in onCreate before the fragment is added; onActivityResult walks it, so results must
     * not arrive before onCreate.
     */
    private ArrayList<SelectionListener> selectionListeners;
    private TrackingReporter biTrack;
    private SSZLibraryParams libraryParams;

    private SSZMediaTemplateAlbumFragment galleryFragment;

    private void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // fragmentEntities is null when the launcher passed no list, and it reaches the fragment
        // as null.
        galleryFragment = SSZMediaTemplateAlbumFragment.newInstance(globalConfig, (ArrayList)fragmentEntities, libraryParams);
        fragmentTransaction.add(IdRes.galleryContainer, galleryFragment);
        fragmentTransaction.commit();

    }

    public static void startTemplateAlbum(final Activity at, SSZMediaGlobalConfig config, SSZLibraryParams libraryParams, ArrayList<SSZMediaGalleryFragmentEntity> fragmentEntityList) {
        Intent intent = new Intent(at, SSZMediaTemplateAlbumActivity.class);
        Bundle bd = new Bundle();
        bd.putParcelable("config", config);
        bd.putParcelable("params", libraryParams);
        // When the list is omitted, getParcelableArrayList in onCreate returns null.
        if (fragmentEntityList != null) {
            bd.putParcelableArrayList("fragment_list", fragmentEntityList);
        }
        intent.putExtras(bd);
        at.startActivityForResult(intent, 103);
    }

    @Override
    protected String getJobId2() {
        if (null != globalConfig) {
            return globalConfig.getJobId();
        }
        return "";
    }

    @Override
    protected boolean onBackPressed2() {
        // Tracks the close, then returns false so the back key keeps its default handling.
        biTrack.trackTopBarClick(globalConfig.getJobId(), "close", libraryParams.getTemplateId());
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 104) {
            // On success the child's data is passed up unchanged and this screen closes; any other
            // result makes the gallery visible again.
            if (resultCode == Activity.RESULT_OK) {
                this.setResult(Activity.RESULT_OK, data);
                finish();
            } else if (galleryFragment != null) {
                galleryFragment.onPageVisibilityChanged(true);
            }
        } else if (requestCode == 100) {
            if (data != null) {
                // 0 is RESULT_CANCELED, so a cancelled preview still delivers its selection. The
                // position defaults to 0 when absent, and a null data intent does nothing.
                if (resultCode == 0) {
                    ArrayList<SSZLocalMedia> selectedMediaList = data.getParcelableArrayListExtra("preview_result_selected_list");
                    int selectedPosition = data.getIntExtra("preview_result_selected_pos", 0);
                    int size = selectionListeners.size();
                    for (int i = 0; i < size; i++) {
                        selectionListeners.get(i).onMediaSelected(selectedMediaList, selectedPosition);
                    }
                    if (galleryFragment != null) {
                        galleryFragment.onPageVisibilityChanged(true);
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, data);
                    finish();// Return this page to close
                }
            }
        }
        // Super always runs, so the base routing for permission and navigator results still
        // applies.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isResumeRefreshEnabled() {
        // Turns off the base refresh on resume.
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        biTrack = TrackEventSender.getTracker();
        // The opening transition is set before super.onCreate runs.
        overridePendingTransition(MediaSdkAnimRes.openEnter, MediaSdkAnimRes.openExit);
        super.onCreate(savedInstanceState);
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            globalConfig = bd.getParcelable("config");
            fragmentEntities = bd.getParcelableArrayList("fragment_list");
            libraryParams = bd.getParcelable("params");
        }

        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }
        // The layout is set only after the extras are read, because initFragment needs the
        // container and the extras.
        setContentView(LayoutIds.activityTemplateAlbum);

        selectionListeners = new ArrayList<>();

        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // an empty bundle is saved instead of the real state
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(new Bundle());
    }

    public void addSelectionListener(SelectionListener callback) {
        // Duplicates are allowed, and removeSelectionListener drops only the first matching entry.
        selectionListeners.add(callback);
    }

    public void removeSelectionListener(SelectionListener callback) {
        selectionListeners.remove(callback);
    }

    public interface SelectionListener {
        void onMediaSelected(ArrayList<SSZLocalMedia> selectedList, int pos);
    }

    @Override
    public void finish() {
        super.finish();
        // The closing transition runs after the base finish has popped this activity from the
        // stack.
        overridePendingTransition(MediaSdkAnimRes.closeEnter, MediaSdkAnimRes.closeExit);
    }
}
