/*
 * Hosts the camera screen's tool layer. It inflates its own layout, builds the icon panel and the
 * speed, magic, beauty, gallery and record-button helpers, and keeps them in an observer list.
 * Public lifecycle calls update a shared state value where needed and broadcast the matching
 * ToolView callback to the observers in registration order. setup reads a camera config to create
 * icons through ToolFactory, bind the left sub tool and hand the config to the helpers.
 * setMediaCamera builds the ToolWrapper that observers and later items receive. Magic and beauty
 * panels open through refresh and clear, and their open or close is reported as type 1001 or 1002.
 * The view stays INVISIBLE until onRegionChanged runs.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dalveren.sz.mediacamera.video.mms.StEffectUtils;
import com.dalveren.sz.mediasdk.R;
import com.dalveren.sz.mediasdk.beauty.BeautyPanelController;
import com.dalveren.sz.mediasdk.beauty.BeautyView;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.magic.MagicEffectPanel;
import com.dalveren.sz.mediasdk.magic.MagicSelection;
import com.dalveren.sz.mediasdk.ui.view.music.MusicButtonPresenter;
import com.dalveren.sz.mediasdk.ui.view.music.MusicSource;
import com.dalveren.sz.mediasdk.ui.view.speed.SpeedPanelController;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolSelectionState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolVisibilityState;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.ToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.SSZSubToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.CameraToolHost;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolIconHost;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SSZMediaToolPanel extends FrameLayout implements ToolIconHost
{
    /**
     * Told of each magic (1001) or beauty (1002) open or close, after the observers have been
     * told.
     */
    public interface ToolStateListener
    {
        void onStateChanged(int toolType, boolean visible);
    }

    /**
     * Holds the same values CameraToolHelper uses; getCurrentState exposes the value through
     * ToolIconHost.
     */
    private static final int DEFAULT_STATE = 0, IDLE_STATE = 1, PREPARING_STATE = 2, CONFIRM_STATE = 3;

    private int currentState = DEFAULT_STATE;
    /**
     * Null until setMediaCamera. Items added before that receive the wrapper there; items added
     * later receive it when they are added.
     */
    private ToolWrapper toolWrapper = null;
    /**
     * False until onRegionChanged runs; while it is false, setVisibility forces INVISIBLE.
     */
    private boolean layoutReady = false;
    /**
     * The last visibility requested through setVisibility, applied once the layout is ready.
     */
    private int requestedVisibility = VISIBLE;

    private ToolFactory toolFactory;
    private BeautyPanelController beautyPanelHelper;
    private MagicEffectPanel magicHelper;
    private SpeedPanelController speedPanelHelper;
    private CameraToolHelper cameraBtnHelper;
    private AlbumToolView galleryToolHelper;
    private ToolStateListener stateChangeListener;

    private MediaToolIconPanel iconPanel;
    private SSZSubToolItemView subToolItem;
    /**
     * The icons that getIcon and getIcons search, in insertion order; the sub tool item is kept
     * apart from them.
     */
    private final List<ToolItemView> iconItems = new LinkedList<>();

    /**
     * Receivers of every broadcast. The constructor registers the icon panel and the speed, magic,
     * beauty, gallery and record-button helpers in that order; setup later adds tool items and the
     * music presenter.
     */
    private final List<ToolView> observers = new LinkedList<>();

    private MusicButtonPresenter musicPanel = null;

    public SSZMediaToolPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void notifyStateChanged(int type, boolean visible) {
        for (ToolView view : observers) {
            view.onItemSelectionChanged(type, visible);
        }
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(type, visible);
        }
    }

    private void addIconItem(ToolItemView item, int position) {
        item.setToolWrapper(toolWrapper);
        addIconAt(item, position);
        observers.add(item);
    }

    private void addIconAtEnd(ToolItemView item) {
        addIconAt(item, iconPanel.getChildCount() - 1);
    }

    /**
     * A null item is skipped; otherwise the item is tracked in iconItems before it is placed in
     * the panel.
     */
    private void addIconAt(ToolItemView item, int position) {
        if (item == null) {
            return;
        }
        iconItems.add(item);
        iconPanel.addItem(item, position);
    }

    /**
     * The dismiss listener reports the beauty panel's closing as type 1002 hidden.
     */
    private void initBeautyPanel() {
        beautyPanelHelper = new BeautyPanelController(findViewById(R.id.bisis_video_beauty_panel_id));
        observers.add(beautyPanelHelper);
        beautyPanelHelper.setDismissListener(this::onBeautyHidden);
    }

    private void initCameraBtn() {
        cameraBtnHelper = new CameraToolHelper(this);
        observers.add(cameraBtnHelper);
    }

    private void initGalleryTool() {
        galleryToolHelper = new AlbumToolView(findViewById(R.id.bisis_pick_media_layout));
        observers.add(galleryToolHelper);
    }

    private void initToolFactory() {
        toolFactory = new ToolFactory(getContext());
    }

    private void initMagicPanel() {
        magicHelper = new MagicEffectPanel(findViewById(R.id.magic_panel_id));
        observers.add(magicHelper);
        magicHelper.setDismissListener(this::onMagicHidden);
    }

    private void addMusicPanel(int leftBtnType) {
        // Bit 0x2 of the support mode decides whether a music presenter is created: 0x3 creates
        // one, 0x1 does not.
        if ((leftBtnType & 0x2) > 0) {
            musicPanel = new MusicButtonPresenter(this);
            observers.add(musicPanel);
            musicPanel.setToolWrapper(toolWrapper);
        }
    }

    private void initSpeedPanel() {
        speedPanelHelper = new SpeedPanelController(findViewById(R.id.bisis_video_speed_panel_id));
        observers.add(speedPanelHelper);
    }

    private void addIconPanelToObservers() {
        observers.add(iconPanel);
    }

    private void initViews() {
        // Inflates into this view, so every id looked up afterwards, including those
        // CameraToolHelper finds, comes from this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.bisis_view_tab_panel_root, this);
        iconPanel = findViewById(R.id.bisis_tab_panel_root_layout);
        subToolItem = findViewById(R.id.bisis_btn_sub_tool);

        // The order of these calls is the order in which broadcasts reach the helpers.
        initToolFactory();
        addIconPanelToObservers();
        initSpeedPanel();
        initMagicPanel();
        initBeautyPanel();
        initGalleryTool();
        initCameraBtn();
    }

    private void applyVisibility() {
        setVisibility(requestedVisibility);
    }

    private void onBeautyHidden() {
        notifyStateChanged(1002, false);
    }

    private void onMagicHidden() {
        notifyStateChanged(1001, false);
    }

    /**
     * Returns true when the call was consumed. While the record timer runs nothing is hidden;
     * otherwise any open magic or beauty panel is closed. False means no such panel was open.
     */
    public boolean hideOpenPanels() {
        if (cameraBtnHelper.isTimerRunning()) {
            return true;
        }
        if (isAvailable()) {
            hideAllPanels();
            return true;
        }
        return false;
    }

    public void applyToolState(ToolVisibilityState state) {
        for (ToolView view : observers) {
            view.onFilterSelected(state);
        }
    }

    public void setToolsEnabled(boolean enable) {
        for (ToolView view : observers) {
            view.onCameraToggled(enable);
        }
    }

    public void setToolMode(int mode) {
        for (ToolView view : observers) {
            view.onModeChanged(mode);
        }
    }

    public void resetState() {
        currentState = DEFAULT_STATE;
        for (ToolView view : observers) {
            view.onStart();
        }
    }

    public void setMagicEffect(MagicSelection selection) {
        for (ToolView view : observers) {
            view.onMagicChanged(selection);
        }
    }

    public void onPause() {
        for (ToolView view : observers) {
            view.onPause();
        }
    }

    /**
     * CONFIRM_STATE is set before the broadcast, so observers that read getCurrentState during it
     * see the new value.
     */
    public void applyStateBean(ToolSelectionState state) {
        currentState = CONFIRM_STATE;
        for (ToolView view : observers) {
            view.onToolItemClick(state);
        }
    }

    public void enterPreparingState() {
        currentState = PREPARING_STATE;
        for (ToolView view : observers) {
            view.onRecordStart();
        }
    }

    /** A record starts: an open magic or beauty panel closes (the record controls stay). */
    public void enterRecordingState() {
        hideAllPanels();
    }

    public void enterIdleState() {
        currentState = IDLE_STATE;
        for (ToolView view : observers) {
            view.onRecordStop();
        }
    }

    public void updateProgress(long totalDuration, int progress) {
        // Only the record-button helper receives progress, and it ignores totalDuration.
        cameraBtnHelper.updateDuration(totalDuration, progress);
    }

    public void show() {
        // Goes through the overridden setVisibility, so before onRegionChanged the view stays
        // INVISIBLE while VISIBLE is remembered.
        setVisibility(VISIBLE);
        for (ToolView view : observers) {
            view.onShow();
        }
    }

    public void hide() {
        setVisibility(INVISIBLE);
        for (ToolView view : observers) {
            view.onHide();
        }
    }

    public void resetMagic() {
        magicHelper.reset();
    }

    public void onCaptureFinished() {
        for (ToolView view : observers) {
            view.onDestroy();
        }
    }

    public void setLeftTool(int toolType, int layoutFlag) {
        // bindToolByMode reports whether the sub tool item was bound to toolType. The item leaves
        // observers first so it is never registered twice.
        boolean modified = toolFactory.bindToolByMode(subToolItem, toolType, layoutFlag);
        observers.remove(subToolItem);
        if (modified) {
            observers.add(subToolItem);
            subToolItem.setToolWrapper(toolWrapper);
            // The sub tool replaces any icon of the same type in the panel
            Iterator<ToolItemView> iterator = iconItems.iterator();
            while (iterator.hasNext()) {
                ToolItemView item = iterator.next();
                if (item.getToolType() == toolType) {
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // iconItems is being traversed.
                    iterator.remove();
                    observers.remove(item);
                    iconPanel.removeItem(item);
                }
            }
        } else {
            // An unbound sub tool gets type 0, so lookups for any nonzero type skip it.
            subToolItem.setToolType(0);
            subToolItem.setSupportMode(0);
            subToolItem.setVisibility(INVISIBLE);
        }
    }

    /**
     * configs must have at least as many entries as tools, paired by index. A type equal to the
     * sub tool's type is skipped, and type 3 becomes the music presenter with its config as
     * support mode. Any other type gets a factory icon appended, or nothing if the factory returns
     * null.
     */
    public void setupToolArrays(int[] tools, int[] configs) {
        boolean hasFlash = false;
        boolean hasCamera = false;
        for (int i = 0; i < tools.length; ++i) {
            int type = tools[i];
            int config = configs[i];
            if (type != subToolItem.getToolType()) {
                if (type == 6) {
                    hasCamera = true;
                }
                if (type == 7) {
                    hasFlash = true;
                }
                if (type == 3) {
                    addMusicPanel(config);
                } else {
                    ToolItemView item = toolFactory.createToolByType(type, config);
                    if (item != null) {
                        addIconAtEnd(item);
                        observers.add(item);
                        item.setToolWrapper(toolWrapper);
                    }
                }
            }
        }
        // Tool types 7 and 6 are always shown, placed at the front
        if (!hasFlash) {
            addIconItem(toolFactory.createToolByType(7, 0x3), 0);
        }
        // Both insert at position 0, so when both are missing, type 6 ends up before type 7; each
        // gets support mode 0x3.
        if (!hasCamera) {
            addIconItem(toolFactory.createToolByType(6, 0x3), 0);
        }
    }

    public void setMusicInfo(MusicInfo info) {
        if (musicPanel != null) {
            musicPanel.setMusic(info);
            // Music also caps the take length; both steps run only when a music presenter exists.
            cameraBtnHelper.applyMusicDuration(info);
        }
    }

    @Override
    public void refresh() {
        // Opens the magic panel and announces it as type 1001 shown; its closing comes back
        // through onMagicHidden.
        magicHelper.setPanelShown(true);
        notifyStateChanged(1001, true);
    }

    @Override
    public List<ToolItemView> getIcons(int supportMode, int type) {
        List<ToolItemView> icons = new LinkedList<>();
        for (ToolItemView icon : iconItems) {
            if (icon.getToolType() != type) {
                continue;
            }
            if (icon.supportsToolType(supportMode)) {
                icons.add(icon);
            }
        }

        // The sub tool item is checked after the icons, so it comes last in the list.
        if (subToolItem.getToolType() == type && subToolItem.supportsToolType(supportMode)) {
            icons.add(subToolItem);
        }
        return icons;
    }

    public void onRegionChanged(AdaptRegion region) {
        for (ToolView view : observers) {
            view.onRegionAdapted(region);
        }
        layoutReady = true;
        // Posted so the remembered visibility is applied on a later pass of the UI thread, after
        // the observers have applied the region.
        post(this::applyVisibility);
    }

    public void hideAllPanels() {
        if (isPanelShowing(1001)) {
            magicHelper.setPanelShown(false);
        }
        if (isPanelShowing(1002)) {
            beautyPanelHelper.setPanelShown(false);
        }
    }

    public BeautyPanelController getBeautyPanelHelper() {
        return beautyPanelHelper;
    }

    public BeautyView getBeautyView() {
        return beautyPanelHelper.getBeautyView();
    }

    public CameraToolHelper getCameraBtnHelper() {
        return cameraBtnHelper;
    }

    @Override
    public int getCurrentState() {
        return currentState;
    }

    public AlbumToolView getGalleryToolHelper() {
        return galleryToolHelper;
    }

    @Override
    public void clear() {
        // With download state 3 and no network, the beauty panel stays closed and only a toast is
        // shown.
        if (StEffectUtils.getDownloadState(getContext()) == 3 &&
                !NetworkUtils.isNetWorkAvailable()) {
            ToastUtils.showShortToast(getContext(), R.string.network_unavailable);
            return;
        }
        beautyPanelHelper.setPanelShown(true);
        notifyStateChanged(1002, true);
    }

    @Override
    public boolean isAvailable() {
        return isPanelShowing(1001) || isPanelShowing(1002);
    }

    @Override
    public ToolItemView getIcon(int layoutFlag, int type) {
        for (ToolItemView item : iconItems) {
            if (item.getToolType() != type) {
                continue;
            }
            if (item.supportsToolType(layoutFlag)) {
                return item;
            }
        }
        if (subToolItem.getToolType() == type && subToolItem.supportsToolType(layoutFlag)) {
            return subToolItem;
        }
        return null;
    }

    public void setMediaCamera(CameraToolHost host) {
        // A new wrapper replaces any earlier one for the factory and for every current observer.
        toolWrapper = new ToolWrapper(host, this);
        toolFactory.setToolWrapper(toolWrapper);
        for (ToolView view : observers) {
            view.setToolWrapper(toolWrapper);
        }
    }

    public void setStateChangeListener(ToolStateListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    // Stays invisible until the layout region is known; the requested value is applied later
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(layoutReady ? visibility : INVISIBLE);
        requestedVisibility = visibility;
    }

    public void setup(SSZMediaCameraConfig config) {
        if (config == null) {
            return;
        }
        int[] tools = config.getToolArrays();
        int[] toolStates = config.getToolsSupportModes();
        setupToolArrays(tools, toolStates);
        // setupToolArrays ran against the previous sub tool type; setLeftTool then removes icons
        // that duplicate the newly bound type.
        if (config.getLeftToolType() == 3) {
            addMusicPanel(config.getLeftToolSupportMode());
        } else {
            setLeftTool(config.getLeftToolType(), config.getLeftToolSupportMode());
        }

        galleryToolHelper.applyConfig(config);
        cameraBtnHelper.applyConfig(config);
        beautyPanelHelper.applyConfig(config);
        magicHelper.applyConfig(config);

        // The type-7 icon supporting mode 0x3 is enabled only when the config's camera facing is
        // 0.
        ToolItemView icon = getIcon(0x3, 7);
        if (icon != null) {
            icon.setEnabled(config.getCameraFacing() == 0);
        }
    }

    public void setupMusicInfoProvider(MusicSource source) {
        // Does nothing unless setup has created the music presenter, so call it after setup.
        if (musicPanel != null) {
            musicPanel.setMusicSource(source);
        }
    }

    /**
     * Only 1001 (magic) and 1002 (beauty) are known; any other type reads as not showing.
     */
    public boolean isPanelShowing(int panelType) {
        switch (panelType) {
            case 1001: return magicHelper.isShown();
            case 1002: return beautyPanelHelper.isContainerVisible();
        }
        return false;
    }

    @Override
    public void setShown(boolean shown) {
        // Affects the speed panel only.
        speedPanelHelper.setPanelShown(shown);
    }

    public SSZMediaToolPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
