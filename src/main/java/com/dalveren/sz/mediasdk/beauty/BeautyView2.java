/*
 * Builds a slide-up beauty panel: a horizontal RecyclerView of five adjustment items fed by
 * BeautyAdapter, plus a seek bar that edits the selected item's level. Item clicks from the
 * adapter move the seek bar and thumb. User drags save the level through BeautyLevelStore under
 * the current mode (1 photo, 2 video) and pass it to the BeautyAnimCallback as progress divided by
 * the seek bar maximum. An optional overlay map, keyed 0 to 4, disables items whose entry is
 * negative and blocks the reset dialog while it is non-empty. refresh() and release() slide the
 * panel in and out, and start or stop listening for the effect model download, which toggles a
 * loading view.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediacamera.contracts.DownloadCallbackAdapter;
import com.dalveren.sz.mediacamera.video.mms.StEffectUtils;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.SSZSystemGestureHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.ConfirmDialog;
import com.dalveren.sz.mediasdk.widget.IndicatorSeekBar;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class BeautyView2 extends FrameLayout implements BeautyView {

    String logTag = "SSZBeautyView";

    private IndicatorSeekBar seekBar;
    private View thumbView;
    private View topGestureArea;
    private View bottomGestureArea;
    private View contentPlaceholder;
    private View seekBarContainer;
    private View progressIndicator;

    private RobotoTextView progressText;
    private TextView titleText;
    private ImageView arrowIcon;
    private RecyclerView beautyList;
    private SSZMediaLoadingView loadingView;

    private BeautyAdapter adapter;

    private BeautyPanelListener clickListener;

    /**
     * Picks which store levels are written: 1 writes photo levels, 2 writes video levels, and any
     * other value, including the initial 0, makes applyBeautyValues and onProgressChanged write
     * nothing.
     */
    private int beautyMode;
    /**
     * Usable track width in pixels (seek bar width minus horizontal padding); 0 means not yet
     * measured, which makes the layout helpers post a measurement first.
     */
    private int seekBarWidth = 0;
    private List<BeautyItem> beautyItems = new ArrayList<>();

    private BeautyAnimCallback animCallback;
    /**
     * Keys are overlay indices from mapBeautyTypeToIndex (0 to 4); a negative value marks that
     * item unavailable, and a null or empty map blocks nothing.
     */
    private HashMap<Integer, Float> beautyOverlayMap;
    /**
     * Adapter positions seen on the last impression pass, so that only newly visible positions are
     * reported.
     */
    private HashSet<Integer> lastImpressions = new HashSet<>();
    private int lastOverlayValue;
    /**
     * Type flag of the last clicked item; setBeautyOverlayMap checks it again against each new
     * map.
     */
    private int lastBeautyType;
    private SSZMediaCameraConfig config;
    /**
     * Created once so the same instance can be registered with StEffectUtils and later removed
     * from it.
     */
    private BeautyViewCallback viewCallback = new BeautyViewCallback(this);

    public BeautyView2(Context context) {
        this(context, null);
    }

    public BeautyView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views are inflated before the items load because loadBeautyItems hands the list to the
     * adapter created in initViews. beautyMode is still 0 here, so the initial values come from
     * the video store.
     */
    public BeautyView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        loadBeautyItems();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Inflates the panel layout into this view and wires the list, seek bar, reset dialog and
     * adapter callbacks. The panel stays shifted down by 86dp until refresh animates it in.
     */
    private void initViews(Context context) {
        View.inflate(context, LayoutIds.beautyPanel, this);
        seekBarContainer = findViewById(IdRes.seekBarContainer);
        thumbView = findViewById(IdRes.thumbView);
        progressText = (RobotoTextView) findViewById(IdRes.progressText);
        progressIndicator = findViewById(IdRes.progressIndicator);
        seekBar = (IndicatorSeekBar) findViewById(IdRes.seekBar);
        topGestureArea = findViewById(IdRes.topGestureArea);

        titleText = (TextView) findViewById(IdRes.titleText);
        arrowIcon = (ImageView) findViewById(IdRes.arrowIcon);
        contentPlaceholder = findViewById(IdRes.contentPlaceholder);
        beautyList = (RecyclerView) findViewById(IdRes.beautyList);
        bottomGestureArea = findViewById(IdRes.bottomGestureArea);

        adapter = new BeautyAdapter(getContext());
        seekBar.setShowPercent(false);
        seekBar.setThumb(getContext().getResources().getDrawable(DrawableRes.seekBarThumb));
        seekBar.setProgressDrawable(getContext().getResources().getDrawable(DrawableRes.seekBarProgress));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        beautyList.setLayoutManager(layoutManager);

        beautyList.setAdapter(adapter);

        // Impressions are recomputed on every scroll step and once more when scrolling settles;
        // repeats are filtered against lastImpressions.
        beautyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleImpressions();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                reportVisibleImpressions();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        titleText.setText(ResourceHelper.getString(MediaResourceIds.beautyResetLabel));
        hintDialog = new ConfirmDialog(context);
        hintDialog.setCancelText(ResourceHelper.getString(MediaResourceIds.beautyResetDialogCancel));
        hintDialog.setConfirmText(ResourceHelper.getString(MediaResourceIds.beautyResetDialogConfirm));
        hintDialog.setTitle(ResourceHelper.getString(MediaResourceIds.beautyResetDialogTitle));
        hintDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                // Order matters: adapter values are reset before the selected item's value is
                // copied onto the seek bar. applyBeautyValues(false) then saves and reports the
                // reset values.
                clickListener.onPanelConfirmed();
                hintDialog.dismissDialog(context);
                adapter.resetAllValues();

                // A selectedPosition below 0 means nothing is selected, so the seek bar keeps its
                // current progress.
                if (adapter.selectedPosition >= 0) {
                    seekBar.setProgress(adapter.getItems().get(adapter.selectedPosition).value);
                }

                refreshSeekBarLayout();
                applyBeautyValues(false);
                ToastUtils.showImgToast(context, ResourceHelper.getString(MediaResourceIds.beautyResetDoneToast), DrawableRes.resetDoneIcon, 36, 36);
            }

            @Override
            public void onCancel2(Dialog dialog) {
                clickListener.onPanelDismissed();
                hintDialog.dismissDialog(context);
            }
        });
        adapter.setSelectListener(new BeautyItemListener() {
            @Override
            public boolean isItemSelectable(int index) {
                // Items whose overlay entry is negative cannot be selected.
                return !isOverlayDisabled(index);
            }

            @Override
            public void onItemClicked(int progress, int beautyType, int left, int overlayValue) {
                lastOverlayValue = overlayValue;
                lastBeautyType = beautyType;
                // An overlayValue of Integer.MIN_VALUE skips the overlay check; otherwise a
                // blocked type zeroes and hides the seek bar, and the click ends here without
                // reporting a level.
                if (overlayValue != Integer.MIN_VALUE
                        && applyOverlayIfDisabled(beautyType, left, true)) {
                    return;
                }
                seekBar.setEnabled(true);
                seekBar.setProgress(progress);
                updateThumbPosition(left);
                refreshSeekBarLayout();
                if (animCallback != null) {
                    // Reported as a fraction of the maximum: progress 40 with max 100 reaches the
                    // callback as 0.4.
                    animCallback.onLevelChanged(beautyType, getBeautyLevel());
                }
            }

            @Override
            public void onItemFocused(int position) {
                // Integer.MIN_VALUE means no focused item and hides the seek bar; a focused item
                // with a negative overlay entry hides it too.
                seekBarContainer.setVisibility(position == Integer.MIN_VALUE ? GONE : VISIBLE);
                if (isOverlayDisabled(position)) {
                    seekBarContainer.setVisibility(GONE);
                }
            }
        });

        View.OnClickListener titleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onPanelOpened();
                // Reset is refused with a toast while the overlay map is non-empty; otherwise the
                // confirm dialog opens.
                if (beautyOverlayMap != null && beautyOverlayMap.size() > 0) {
                    ToastUtils.showShortToast(getContext(), ResourceHelper.getString(MediaResourceIds.beautyUnavailableToast));
                } else {
                    hintDialog.show(context);
                }
            }
        };

        titleText.setOnClickListener(titleClickListener);
        arrowIcon.setOnClickListener(titleClickListener);

        // Posted so the width is read after the first layout pass, when getWidth() no longer
        // returns 0.
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                seekBarWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
            }
        });

        seekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    MediaLog.i(logTag, "Persisting progress: " + seekBar.getProgress());
                }
                // Returning false lets the seek bar still handle the touch; this listener only
                // logs the progress on release.
                return false;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags on a selected item (level not 0) save and report the level.
                // Programmatic setProgress calls skip that step but still update the adapter's
                // selected value below.
                if (fromUser && adapter.getSelectedLevel() != 0) {
                    if (beautyMode == 1) {
                        BeautyLevelStore.setPhotoBeautyLevel(getContext(),
                                adapter.getSelectedLevel(), progress);
                    } else if (beautyMode == 2) {
                        BeautyLevelStore.setVideoBeautyLevel(getContext(),
                                adapter.getSelectedLevel(), progress);
                    }
                    if (animCallback != null) {
                        // Example: progress 25 with max 100 is reported as 0.25.
                        animCallback.onLevelChanged(adapter.getSelectedLevel(),
                                (progress * 1.0f / seekBar.getMax()));
                    }
                    refreshSeekBarLayout();
                }

                MediaLog.i(logTag, "onProgressChanged: " + progress);
                adapter.updateSelectedValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Starts pushed 86dp down; refresh() later animates translationY from the panel height to
        // 0.
        setTranslationY(ScreenUtils.dip2px(context, 86));
        // Setting a click listener makes the panel clickable, so taps on its background are
        // consumed instead of reaching views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Looked up last; setLoadingVisible returns early while this is null.
        loadingView = (SSZMediaLoadingView) findViewById(IdRes.loadingView);
    }

    /**
     * left is a percentage of the track. While the width is unknown, measuring and layout are
     * posted to run after layout; otherwise the thumb moves at once.
     */
    private void updateThumbPosition(int left) {
        if (seekBarWidth == 0) {
            progressText.post(() -> measureAndLayoutThumb(left));
        } else {
            layoutThumbForValue(left);
        }
    }

    /**
     * Reads the stored level for each of five positions and pairs it with that type's default
     * level (flags 1, 2, 4, 8, 16 in list order), a display name, a key string and an icon. The
     * order of the adds fixes the adapter positions that every index loop in this class walks.
     */
    private void loadBeautyItems() {
        final boolean isPhoto = (beautyMode == 1);
        int smoothValue = isPhoto ? BeautyLevelStore.getPhotoBeautyLevel(getContext(), BeautyAdapter.indexToLevel(0)) : BeautyLevelStore.getVideoBeautyLevel(getContext(), BeautyAdapter.indexToLevel(0));
        int brightenValue = isPhoto ? BeautyLevelStore.getPhotoBeautyLevel(getContext(), BeautyAdapter.indexToLevel(1)) : BeautyLevelStore.getVideoBeautyLevel(getContext(), BeautyAdapter.indexToLevel(1));
        int skinValue = isPhoto ? BeautyLevelStore.getPhotoBeautyLevel(getContext(), BeautyAdapter.indexToLevel(2)) : BeautyLevelStore.getVideoBeautyLevel(getContext(), BeautyAdapter.indexToLevel(2));
        int eyeValue = isPhoto ? BeautyLevelStore.getPhotoBeautyLevel(getContext(), BeautyAdapter.indexToLevel(3)) : BeautyLevelStore.getVideoBeautyLevel(getContext(), BeautyAdapter.indexToLevel(3));
        int contrastValue = isPhoto ? BeautyLevelStore.getPhotoBeautyLevel(getContext(), BeautyAdapter.indexToLevel(4)) : BeautyLevelStore.getVideoBeautyLevel(getContext(), BeautyAdapter.indexToLevel(4));

        beautyItems.add(new BeautyItem(BeautyLevelStore.getDefaultLevel(1, isPhoto), smoothValue, ResourceHelper.getString(MediaResourceIds.beautySmoothName), "media_sdk_btn_name_smooth", DrawableRes.beautySmoothIcon));
        beautyItems.add(new BeautyItem(BeautyLevelStore.getDefaultLevel(2, isPhoto), brightenValue, ResourceHelper.getString(MediaResourceIds.beautyBrightenName), "media_sdk_btn_name_brighten", DrawableRes.beautyBrightenIcon));
        beautyItems.add(new BeautyItem(BeautyLevelStore.getDefaultLevel(4, isPhoto), skinValue, ResourceHelper.getString(MediaResourceIds.beautyFaceName), "media_sdk_btn_name_face", DrawableRes.beautyFaceIcon));
        beautyItems.add(new BeautyItem(BeautyLevelStore.getDefaultLevel(8, isPhoto), eyeValue, ResourceHelper.getString(MediaResourceIds.beautyEyeName), "media_sdk_btn_name_eye", DrawableRes.beautyEyeIcon));
        beautyItems.add(new BeautyItem(BeautyLevelStore.getDefaultLevel(16, isPhoto), contrastValue, ResourceHelper.getString(MediaResourceIds.beautyContrastName), "media_sdk_btn_name_contrast", DrawableRes.beautyContrastIcon));

        adapter.setItems(beautyItems);
    }

    /**
     * Returns true only when the type has a negative overlay entry; the seek bar is then zeroed,
     * disabled and hidden, and the thumb is laid out at left. A missing entry, or a null or empty
     * map, changes nothing and returns false. Example: with overlay {2: -1.0}, beautyType 4 maps
     * to key 2 and returns true.
     */
    private boolean applyOverlayIfDisabled(int beautyType, int left, boolean showToast) {
        int beautyIndex = mapBeautyTypeToIndex(beautyType);
        MediaLog.d(logTag, "filterMMsBeauty : beautyType=" + beautyType);
        if (beautyOverlayMap != null && beautyOverlayMap.size() > 0 && beautyOverlayMap.containsKey(beautyIndex)) {
            MediaLog.d(logTag, "filterMMsBeauty : mBeautyOverlayMap=" + beautyOverlayMap.toString());
            if (beautyOverlayMap.get(beautyIndex) < 0) {
                seekBar.setProgress(0);
                seekBar.setEnabled(false);
                seekBarContainer.setVisibility(GONE);
                updateThumbPosition(left);
                refreshSeekBarLayout();
                if (showToast) {
                    ToastUtils.showShortToast(getContext(), ResourceHelper.getString(MediaResourceIds.beautyUnavailableToast));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * index is an item position. Integer.MIN_VALUE means no item, otherwise the answer depends on
     * the overlay entry for that item's own type.
     */
    private boolean isOverlayDisabled(int index) {
        if (index != Integer.MIN_VALUE) {
            // The position is turned first into its type flag and then into the overlay key, so
            // positions and types share the same map entries.
            int beautyIndex = mapBeautyTypeToIndex(BeautyAdapter.indexToLevel(index));
            if (beautyOverlayMap != null && beautyOverlayMap.size() > 0 && beautyOverlayMap.containsKey(beautyIndex)) {
                return beautyOverlayMap.get(beautyIndex) < 0;
            }
        }
        return false;
    }

    /**
     * Runs from a post after layout: measures the track, then places thumbView for the given
     * percentage.
     */
    private void measureAndLayoutThumb(int left) {
        seekBarWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        layoutThumbForValue(left);
    }

    /**
     * Runs from a post after layout: measures the track, then places the progress indicator for
     * the current progress.
     */
    private void measureSeekBarAndLayoutThumb() {
        seekBarWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        layoutSeekBarThumb();
    }

    /**
     * Moves the progress indicator and label to the current progress, measuring on a later frame
     * first when the width is still 0.
     */
    private void refreshSeekBarLayout() {
        if (seekBarWidth == 0) {
            progressText.post(() -> measureSeekBarAndLayoutThumb());
        } else {
            layoutSeekBarThumb();
        }
    }

    private void layoutSeekBarThumb() {
        // Example: seekBarWidth 600, progress 30, max 100 gives 180, so the indicator's left
        // margin is 180 plus the left padding and the label reads 30.
        float greyWidthF = seekBarWidth * (float) (seekBar.getProgress() * 1.0 / seekBar.getMax());
        ((ViewGroup.MarginLayoutParams) progressIndicator.getLayoutParams()).leftMargin = (int) (greyWidthF + seekBar.getPaddingLeft());
        progressText.setText(seekBar.getProgress() + "");
    }

    private void layoutThumbForValue(int left) {
        // left is read as a percent: left 50 on a 600px track puts thumbView's left margin at 300
        // plus padding, whatever the seek bar maximum is.
        float greyWidthF = seekBarWidth * (left / 100.0f);
        ((ViewGroup.MarginLayoutParams) thumbView.getLayoutParams()).leftMargin = (int) (greyWidthF + seekBar.getPaddingLeft());
    }

    /**
     * On show, the boolean returned by ensureModelDownloaded decides whether the loading view
     * appears, and viewCallback hides it again on success or failure. On hide, the callback is
     * removed so a later download result no longer reaches this panel.
     */
    private void toggleMmsBeauty(boolean toShow) {
        if (toShow) {
            setLoadingVisible(StEffectUtils.ensureModelDownloaded(MediaSDKSupportLibrary.get().getApplicationContext(), viewCallback));
        } else {
            StEffectUtils.removeDownloadCallback(MediaSDKSupportLibrary.get().getApplicationContext(), viewCallback);
        }
    }

    private void setLoadingVisible(final boolean visible) {
        if (loadingView == null) return;
        // Posted to this view's queue so the changes run on the UI thread even when called from
        // the download callback. The loading view and the item list are shown in turn, never
        // together.
        post(new Runnable() {
            @Override
            public void run() {
                contentPlaceholder.setVisibility(visible ? GONE : VISIBLE);
                beautyList.setVisibility(visible ? GONE : VISIBLE);
                titleText.setVisibility(visible ? GONE : VISIBLE);
                arrowIcon.setVisibility(visible ? GONE : VISIBLE);
                loadingView.setVisibility(visible ? VISIBLE : GONE);
            }
        });
    }

    private float getBeautyLevel() {
        return (seekBar.getProgress() * 1.0f / seekBar.getMax());
    }

    /**
     * Walks every item, saves either its default or its current value under the current mode, and
     * reports value divided by max. Because the ternary mixes int and float, both branches divide
     * as floats: a default of 60 with max 100 yields 0.6.
     */
    public void applyBeautyValues(boolean isDefault) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            int type = BeautyAdapter.indexToLevel(i);
            BeautyItem item = adapter.getItems().get(i);
            int value = isDefault ? item.defaultValue : item.value;

            if (beautyMode == 1) {
                BeautyLevelStore.setPhotoBeautyLevel(getContext(),BeautyAdapter.indexToLevel(i), value);
            } else if (beautyMode == 2) {
                BeautyLevelStore.setVideoBeautyLevel(getContext(), BeautyAdapter.indexToLevel(i), value);
            }
            int maxValue = seekBar.getMax();
            if (null != animCallback) {
                animCallback.onLevelChanged(type, (isDefault ? item.defaultValue : item.value * 1.0f) / maxValue);
            }
        }
    }

    /**
     * Re-enables every item first, so items that no longer have a negative entry become usable
     * again. It then disables those with a negative overlay value and redraws the whole list.
     */
    public void refreshOverlayState() {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            int beautyType = BeautyAdapter.indexToLevel(i);
            int beautyIndex = mapBeautyTypeToIndex(beautyType);
            BeautyItem item = adapter.getItems().get(i);
            item.setEnabled(true);

            if (beautyOverlayMap != null && beautyOverlayMap.size() > 0 && beautyOverlayMap.containsKey(beautyIndex)) {
                if (beautyOverlayMap.get(beautyIndex) < 0) {
                    item.setEnabled(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Posted so it runs after the RecyclerView has laid out its children. Visible positions are
     * the run that starts at the first child's adapter position; each one missing from
     * lastImpressions has its item key sent through onBeautyItemSelected, then the set is
     * replaced. Example: with last {0,1,2} and positions 1 to 3 now visible, only position 3 is
     * reported.
     */
    public void reportVisibleImpressions() {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) beautyList.getLayoutManager();
        try {
            beautyList.post(new Runnable() {
                @Override
                public void run() {
                    // Skips the pass when the list is hidden, not shown or entirely off screen,
                    // leaving lastImpressions unchanged.
                    if (beautyList != null && beautyList.getVisibility() == VISIBLE && beautyList.isShown() && beautyList.getGlobalVisibleRect(new Rect())) {
                        View v = layoutManager.getChildAt(0);
                        int offset = layoutManager.getPosition(v);
                        HashSet<Integer> currImpressions = new HashSet<>();
                        for (int i = offset; i < layoutManager.getChildCount() + offset; i++) {
                            currImpressions.add(i);
                            if (!lastImpressions.contains(i)) {
                                clickListener.onBeautyItemSelected(getV2Beauty().get(i).key);
                            }
                        }
                        MediaLog.i(logTag, "Magic Impression " + lastImpressions);
                        lastImpressions = currImpressions;
                    }
                }
            });
        } catch (Exception ex) {
            MediaLog.e(logTag, "Magic Impression Error" + ex.getMessage());
        }

    }

    /**
     * Reloads each item's value from the store (mode 1 reads photo, any other mode reads video),
     * re-enables every item and reports each one as value divided by max. The seek bar is
     * re-enabled and, when an item is selected, shown and set to that item's reloaded value.
     */
    public void resetBeautyValues() {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            int type = BeautyAdapter.indexToLevel(i);
            int value;
            if (beautyMode == 1) {
                 value = BeautyLevelStore.getPhotoBeautyLevel(getContext(), BeautyAdapter.indexToLevel(i));
            } else {
                 value = BeautyLevelStore.getVideoBeautyLevel(getContext(), BeautyAdapter.indexToLevel(i));
            }
            int maxValue = seekBar.getMax();
            BeautyItem item = adapter.getItems().get(i);
            item.value = value;
            item.enabled = true;
            if (null != animCallback) {
                animCallback.onLevelChanged(type, (value * 1.0f) / maxValue);
            }
        }
        adapter.notifyDataSetChanged();
        seekBar.setEnabled(true);

        if (adapter.selectedPosition >= 0) {
            seekBarContainer.setVisibility(VISIBLE);
            seekBar.setProgress((adapter.getItems().get(adapter.selectedPosition).value));
        }

        refreshSeekBarLayout();
    }

    /**
     * Reset confirmation built in initViews; its confirm and cancel buttons both dismiss it and
     * notify clickListener.
     */
    private ConfirmDialog hintDialog;

    /**
     * Slides the panel down by its own height over 300ms. Download listening stops as the
     * animation starts, and onHideEnd fires when it finishes.
     */
    @Override
    public void release() {
        final ObjectAnimator animateOut = ObjectAnimator.ofFloat(this, "translationY", 0f, getHeight());
        animateOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (null != animCallback) {
                    animCallback.onHideStart();
                }
                toggleMmsBeauty(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != animCallback) {
                    animCallback.onHideEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animateOut.setDuration(300);
        animateOut.start();
    }

    @Override
    public void setLevelEnabled(boolean isEnabled, boolean persistForPortrait) {
        // persistForPortrait pushes the current values. Otherwise defaults are pushed only when a
        // config is set and default beautify is not disabled; in any other case nothing is
        // written.
        if (persistForPortrait) {
            applyBeautyValues(false);
        } else if (config != null && !config.isDefaultBeautifyDisabled()) {
            applyBeautyValues(true);
        }
    }

    @Override
    public void refresh() {
        // System gestures are turned off over both edge areas each time the panel is shown, before
        // it slides up from its own height to 0.
        SSZSystemGestureHelper.setSystemGestureEnabled(topGestureArea, false);
        SSZSystemGestureHelper.setSystemGestureEnabled(bottomGestureArea, false);
        // 滑动
        ObjectAnimator animateIn = ObjectAnimator.ofFloat(this, "translationY", getHeight(), 0f);
        animateIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (null != animCallback) {
                    animCallback.onShowStart();
                }
                toggleMmsBeauty(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != animCallback) {
                    animCallback.onShowEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animateIn.setDuration(300);
        animateIn.start();
    }

    @Override
    public void setLevelValue(int beautyMode, boolean applyChanges) {
        // Without animCallback the method returns before it even stores the new mode. Values are
        // pushed under the previous mode first, and only then does beautyMode switch.
        if (animCallback == null)
            return;

        if (applyChanges) {
            applyBeautyValues(false);
        } else if (config != null && !config.isDefaultBeautifyDisabled()){
            applyBeautyValues(true);
        }

        this.beautyMode = beautyMode;

        // When applying with a selected item, each value is reloaded from the new mode's store and
        // reported as value divided by 100 (70 becomes 0.7); otherwise the seek bar drops to 0.
        if (applyChanges && adapter.getSelectedLevel() != 0) {
            List<BeautyItem> results = new ArrayList<>();
            for (int i = 0; i < adapter.getItems().size(); i++) {
                final int beautyType = BeautyAdapter.indexToLevel(i);
                BeautyItem item = adapter.getItems().get(i);

                item.value = beautyMode == 1 ? BeautyLevelStore.getPhotoBeautyLevel(getContext(), beautyType) :
                        BeautyLevelStore.getVideoBeautyLevel(getContext(), beautyType);

                results.add(item);

                animCallback.onLevelChanged(beautyType, item.value / 100f);
            }
            // Update items
            adapter.setItems(results);
            // The seek bar follows the selected item's value as reloaded from the new mode.
            seekBar.setProgress(adapter.getItems().get(adapter.selectedPosition).value);
            refreshSeekBarLayout();
        } else {
            seekBar.setProgress(0);
        }
    }

    /**
     * Returns the live set; the next impression pass swaps in a new set and leaves this one
     * unchanged.
     */
    public HashSet<Integer> getLastImpressionHashSet() {
        return lastImpressions;
    }

    @Override
    public ArrayList<BeautyItem> getV2Beauty() {
        return new ArrayList<>(adapter.getItems());
    }

    @Override
    public void setBeautyOverlayMap(HashMap<Integer, Float> beautyMap) {
        beautyOverlayMap = beautyMap;
        if (beautyOverlayMap != null && beautyOverlayMap.size() > 0) {
            refreshOverlayState();
        } else {
            resetBeautyValues();
        }
        if (lastBeautyType > 0) {
            applyOverlayIfDisabled(lastBeautyType,
                    BeautyLevelStore.getDefaultLevel(lastBeautyType, beautyMode == 1), false);
        }
    }

    // Maps a beauty type flag (1, 2, 4, 8, 16) to its key in the overlay map.
    private int mapBeautyTypeToIndex(int beautyType) {
        switch (beautyType) {
            // Any flag not listed also lands on key 0, sharing it with type 1.
            case 1:
            default:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            case 16:
                return 4;
        }
    }

    /**
     * The adapter gets the same listener. It must be set before the panel is used, because dialog
     * buttons, title clicks and impression passes call it directly.
     */
    public void setBeautyPanelClickListener(BeautyPanelListener clickListener) {
        this.clickListener = clickListener;
        adapter.setClickListener(clickListener);
    }

    /**
     * While this is null, setLevelValue does nothing and no levels are reported anywhere.
     */
    public void setOnBeautyAnimCallback(BeautyAnimCallback listener) {
        this.animCallback = listener;
    }

    @Override
    public void setup(SSZMediaCameraConfig config) {
        this.config = config;
    }

    /**
     * Callbacks from BeautyAdapter into this panel: a selectability check, an item click with its
     * progress, type flag, thumb percentage and overlay value, and focus changes where
     * Integer.MIN_VALUE means no item.
     */
    interface BeautyItemListener {

        boolean isItemSelectable(int index);

        void onItemClicked(int progress, int beautyTypeValue, int left, int overlayValue);

        void onItemFocused(int position);
    }

    /**
     * Holds the panel weakly so a registered download callback does not keep it alive; success and
     * failure both hide the loading view if the panel still exists.
     */
    private static class BeautyViewCallback extends DownloadCallbackAdapter {
        private WeakReference<BeautyView2> viewRef;

        public BeautyViewCallback(BeautyView2 beautyView) {
            viewRef = new WeakReference<>(beautyView);
        }

        @Override
        public void onSucc() {
            if (viewRef != null) {
                final BeautyView2 view = viewRef.get();
                if (view != null) {
                    view.setLoadingVisible(false);
                }
            }
        }

        @Override
        public void onFailed(int mmsFuncType) {
            if (viewRef != null) {
                final BeautyView2 view = viewRef.get();
                if (view != null) {
                    view.setLoadingVisible(false);
                }
            }
        }
    }

    /**
     * Events sent out of the panel; onBeautyItemSelected also carries the key of each newly
     * visible item during impression reporting.
     */
    public interface BeautyPanelListener {
        void onBeautyItemSelected(String key);

        void onPanelDismissed();

        void onBeautyItemReset(String key);

        void onPanelOpened();

        void onPanelConfirmed();
    }
}
