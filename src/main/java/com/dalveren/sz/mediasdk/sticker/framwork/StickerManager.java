/*
 * Manages the stickers over a media host. Create requests become view models through registered
 * plugins and are kept in a StickerVmStore, and each model gets a component view with its own
 * touch listener. Adding runs addSticker, then addStickerVm, then vmStore.addVm, whose listener
 * builds the component, puts its view on the host's sticker layer and wires a MultiTouchListener.
 * The view stays hidden until, 100 ms later on the main thread, it is placed from the model's
 * fractional pivot, scale and angle. Touch callbacks write the view's position back into the model
 * as fractions of the container size, and removals go back through the store's onRemove.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.sticker.StickerHost;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.sticker.StickerTouchHandler;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.common.component.ComponentFactory;
import com.dalveren.sz.mediasdk.sticker.framwork.common.component.StickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.model.TextStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.TouchStickerVmState;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.ParentInterceptTouchListener;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.StickerConstantManager;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPluginRegistry;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerEditorDialogFragment;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerPickerController;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerPickerLauncher;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Registered with the picker as its pick listener, so every chosen icon arrives at
 * onStickerPicked.
 */
public class StickerManager implements StickerEditorDialogFragment.OnStickerPickListener {
    protected final Context context;
    protected final StickerHost stickerConfig;
    /**
     * The view most recently clicked or given a touch listener; getLastTouchListener starts from
     * it, and it is null until a sticker is attached or setCurrentView is called.
     */
    private View selectedView;

    private final StickerPickerLauncher stickerPicker;
    private final StickerVmStore vmStore;
    private final StickerPluginRegistry pluginRegistry = new StickerPluginRegistry();
    private final StickerContext hostCallbacks;
    /**
     * One touch listener per sticker content view; an entry is dropped when the sticker is removed
     * through the listener's delete callback.
     */
    private HashMap<View, MultiTouchListener> touchListeners;
    private LinkedHashMap<View, MultiTouchListener> listenerHistory;
    /**
     * Bound to the main looper, so the delayed placement and pivot updates run where views may be
     * changed.
     */
    private final Handler mainHandler;

    /**
     * params supplies the host. The registry starts with only the image plugin, and other types
     * become usable through addPlugin.
     */
    public StickerManager(Context context, com.dalveren.sz.mediasdk.sticker.StickerManager params) {
        this.touchListeners = new HashMap<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The third argument turns on access order, so every get or put moves that view to the
        // end; getLastTouchListener relies on the last entry being the most recently used
        // listener.
        this.listenerHistory = new LinkedHashMap<>(16, 0.75f, true);
        this.selectedView = null;
        this.context = context;
        this.stickerConfig = params.getHost();
        this.stickerPicker = new StickerPickerController(stickerConfig, this);
        pluginRegistry.register(new ImageStickerPlugin<>());
        new StickerTouchHandler(params, stickerConfig.getContainer());
        // hostCallbacks must exist before the store's listener can fire, because plugins get it
        // when they create components and view models.
        hostCallbacks = new StickerContext(this);


        vmStore = new StickerVmStore(this);
        vmStore.setListener(new StickerVmStore.Listener() {
            @Override
            public void onRemove(StickerVm vm, boolean notify) {
                vm.removeFromContainer(stickerConfig.getStickerLayer(), notify);
            }

            @Override
            public void onAdd(StickerPlugin<StickerVm, ?, ?> stickerPlugin, StickerVm stickerVm) {
                MediaLog.d("StickerManager", "#onAdd layer:" + stickerConfig.getStickerLayer() +
                        ",StickerManager:" + StickerManager.this +
                        ",stickerVm:" + stickerVm);
                StickerComponent component = stickerPlugin.createComponent(hostCallbacks);
                if (component == null) {
                    return;
                }
                // The component and model are bound both ways (attachVm, then bindComponent)
                // before attachSticker wires touch handling to the component's view.
                component.attachVm(stickerVm);
                stickerConfig.getStickerLayer().addStickerView(component.getView());
                stickerConfig.getStickerLayer().addStickerVm(stickerVm, vmStore.getTotalCount());
                stickerVm.bindComponent(component);
                attachSticker(stickerPlugin, stickerVm, component.getView());
            }
        });
    }

    /**
     * 选中View并更新层级
     */
    private void selectView(StickerVm vm, View view) {
        // A null view leaves the current selection as it is; selecting also lifts the view's
        // elevation above the other stickers of the same hierarchy.
        if (view != null) {
            selectedView = view;
            applyElevation(vm, view);
        }
    }

    /**
     * 添加到View
     */
    private void attachSticker(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm, View contentView) {
        stickerConfig.reportError(plugin.getName());
        // The listener is created first, so the view can already take touches while it waits
        // hidden; its elevation is then set on top of the same-hierarchy stack.
        MultiTouchListener touchListener = createTouchListener(stickerVm, contentView);
        hideThenPlace(stickerVm, contentView, touchListener);
        applyElevation(stickerVm, contentView);
    }

    private void hideThenPlace(StickerVm stickerVm, View contentView, MultiTouchListener touchListener) {
        // Kept hidden until layoutView runs, so the view is not seen at its default spot before it
        // moves to the model's pivot.
        contentView.setVisibility(View.INVISIBLE);
        mainHandler.postDelayed(() -> layoutView(stickerVm, contentView), 100);
    }


    /**
     * view触摸监听器
     */
    private MultiTouchListener createTouchListener(StickerVm stickerVm, View contentView) {
        // 绑定事件
        if(contentView.getId() == View.NO_ID) {
            contentView.setId(ViewCompat.generateViewId());
        }

        // This subclass keeps lock state in the StickerConstantManager singleton, passes the
        // centre-snap flags to the layer and takes the minimum scale from the sticker type's
        // plugin.
        MultiTouchListener multiTouchListener = new ParentInterceptTouchListener(stickerConfig.getStickerLayer().getDeleteButton(), stickerConfig.getStickerLayer().getContentContainer(), stickerConfig.getStickerLayer().getContainer(), true) {
            @Override
            protected void setTagState(String tag, boolean isSelected) {
                StickerConstantManager.getInstance().setConstantSelected(tag, isSelected);
            }

            @Override
            public void setTargetView(View view) {
                super.setTargetView(view);
                // Runs after the superclass has taken the view, so a Buyer sticker starts from
                // currentRotation 6.0, overriding any value the superclass set.
                if (stickerVm.type == StickerType.Buyer.code) {
                    this.currentRotation = 6.0F;
                }

            }

            @Override
            protected void onCenterJudged(boolean flag, boolean flag1) {
                stickerConfig.getStickerLayer().setCenterHorizontal(flag);
                stickerConfig.getStickerLayer().setCenterVertical(flag1);
            }

            @Override
            public float getMinScale() {
                return pluginRegistry.getPlugin(stickerVm.type).getMinScale();
            }

            @Override
            protected boolean isTagLocked(String s) {
                return StickerConstantManager.getInstance().isConstantSelected(s);
            }
        };
        // The same listener goes into both touchListeners and listenerHistory, and onViewFocused
        // removes it from both.
        touchListeners.put(contentView, multiTouchListener);
        final StickerPlugin plugin = pluginRegistry.getPlugin(stickerVm.type);

        multiTouchListener.onBoundsChanged(stickerConfig.getStickerLayer().getLocation());
        // The plugin decides what the listener may do: rotation follows isRotatable, cover
        // checking isResizable, dragging isMovable and touch at all isSelectable.
        multiTouchListener.setRotationAllowed(plugin.isRotatable());
        multiTouchListener.onStateChanged(true);
        multiTouchListener.setTargetView(contentView);

        multiTouchListener.setMaxScale(plugin.getMaxScale());
        multiTouchListener.setCoverCheckEnabled(plugin.isResizable());
        multiTouchListener.setDragEnabled(plugin.isMovable());
        if(!plugin.isMovable()) {
            stickerConfig.getStickerLayer().clearSelection();
        }
        multiTouchListener.setTouchEnabled(plugin.isSelectable());

        listenerHistory.put(contentView, multiTouchListener);


        // A tap selects this view and raises its elevation through selectView.
        multiTouchListener.setClickListener(view -> selectView(stickerVm, view));
        multiTouchListener.setCallback(new MultiTouchListener.StickerCallback() {
            @Override
            public void onTranslateChanged(boolean showDelete) {
                MediaLog.d("StickerManager", "StickerManager showDelete:" + showDelete);
                stickerConfig.getStickerLayer().setBorderVisible(showDelete);
            }

            @Override
            public void onTouchModeChanged(boolean touchEnable) {
                if (touchEnable) {
                    // When a touch starts, the pivot, scale and angle are saved in
                    // touchStickerVmState; when it ends, only the move time is updated.
                    stickerVm.touchStickerVmState = new TouchStickerVmState(stickerVm.pivotXPos, stickerVm.pivotYPos, stickerVm.scale, stickerVm.angle);
                } else {
                    stickerVm.updateMoveTime();
                }
                stickerConfig.setSelectedState(touchEnable, stickerVm);
            }

            @Override
            public void onViewFocused(View contrlView) {
                MediaLog.d("StickerManager", "#onRemoveViewListener " + stickerVm);

                // Removing with notify=true makes the store's onRemove take the sticker out of the
                // layer. The touch listener is dropped from touchListeners as well.
                vmStore.removeVm(stickerVm, true);

                listenerHistory.remove(contrlView);
                touchListeners.remove(contrlView);

            }

            @Override
            public void onStateChanged(int x, int y, float scale, float rotation) {
                // Pixel centre becomes a fraction of the container: x 540 in a 1080-pixel-wide
                // container gives 0.5, which layoutView later turns back into pixels.
                float percentX = (float) x / (float) stickerConfig.getStickerLayer().getContainer().getMeasuredWidth();
                float percentY = (float) y / (float) stickerConfig.getStickerLayer().getContainer().getMeasuredHeight();

                MediaLog.d("StickerManager", "SSZMediaStickerDurationView#onViewShapeChanged " + percentX + "," + percentY + "," + scale + "," + rotation + "getContainer().getMeasuredWidth():" + stickerConfig.getStickerLayer().getContainer().getMeasuredWidth());
                float fixedScale = scaleToContainer(scale);
                // The cast truncates toward zero, so 45.9 degrees is stored as 45.
                int intRotation = (int) rotation;
                // A change counts only after layoutView has set hasInit, so callbacks during the
                // first placement update the model but never refresh the layer. Values are
                // compared exactly.
                boolean hasChanged = stickerVm.hasInit && !(stickerVm.pivotXPos == percentX && stickerVm.pivotYPos == percentY && stickerVm.scale == scale && stickerVm.fix_scale == fixedScale && stickerVm.angle == intRotation);
                if (hasChanged) {
                    MediaLog.d("StickerManager", "SSZMediaStickerDurationView#onViewShapeChanged hasChanged stickerVm:" + stickerVm);
                }

                // The model is written on every call, whether or not anything changed.
                stickerVm.pivotXPos = percentX;
                stickerVm.pivotYPos = percentY;
                stickerVm.scale = scale;
                stickerVm.fix_scale = fixedScale;
                stickerVm.angle = intRotation;

                if (hasChanged) {
                    stickerConfig.getStickerLayer().refreshSticker(stickerVm);
                }
            }

            @Override
            public void onClick() {
                MediaLog.d("StickerManager", "#onClick " + stickerVm);
                // A tap hands this sticker and its plugin to the host.
                stickerConfig.bindPlugin(plugin, stickerVm);
            }

            @Override
            public ViewGroup getParentContainer() {
                return stickerConfig.getStickerLayer().getContainer();
            }

            @Override
            public ViewGroup getContainer() {
                return stickerConfig.getContainer();
            }
        });
        contentView.setOnTouchListener(multiTouchListener);
        // The new view becomes the selection, so getLastTouchListener returns this listener until
        // another view is selected.
        selectedView = contentView;
        return multiTouchListener;
    }

    private void applyElevation(StickerVm stickerVm, View view) {
        final StickerPlugin<?, ?, ?> plugin = pluginRegistry.getPlugin(stickerVm.type);
        // Z stacks up: the plugin's hierarchy, plus the highest tranZ among stickers whose plugin
        // has the same hierarchy (this one included, since it is already stored), plus 0.1. With
        // hierarchy 2 and every such tranZ still 0, the result is 2.1; a later sticker with that
        // 2.1 present gets 2 + 2.1 + 0.1 = 4.2.
        final float mZ = plugin.getHierarchy() + vmStore.getMaxTranZ(stickerVm.type) + 0.1f;
        stickerVm.setTranZ(mZ);
        // translationZ exists only from API 21; on older versions only the model keeps the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setTranslationZ(mZ);
        }
    }

    /**
     * Used for the Comment type. At the type's limit, the first existing sticker is hidden and
     * passed to the host with the plugin; below the limit, the host gets null with the plugin.
     */
    private void showFirstOfType(int type) {
        StickerVm stickerViewModel = null;
        List<StickerVm> vmList = vmStore.getVmsOfType(type);
        if (!canAddSticker(type)) {
            if (null != vmList && !vmList.isEmpty()) {
                stickerViewModel = vmList.get(0);
            }
            if (stickerViewModel != null) {
                stickerViewModel.setVisibility(View.INVISIBLE);
            }
        }
        stickerConfig.attachPlugin(pluginRegistry.getPlugin(type), stickerViewModel);
    }

    private void updatePivot(View view, StickerVm stickerVm) {
        // Centre in pixels is the view's position plus half its measured size, using integer
        // division: x 100 and width 201 give 200.
        int width = (int) view.getX() + view.getMeasuredWidth() / 2;
        int height = (int) view.getY() + view.getMeasuredHeight() / 2;

        stickerVm.setPivotXPos((float) width / (float) stickerConfig.getStickerLayer().getContainer().getMeasuredWidth());
        stickerVm.setPivotYPos((float) height / (float) stickerConfig.getStickerLayer().getContainer().getMeasuredHeight());
    }

    private void layoutView(StickerVm stickerVm, View stickerView) {
        // Buyer and Youtube stickers are not moved here; 500 ms later their pivot is read back
        // from where the view already sits. Every other type is placed from its stored pivot.
        List<Integer> needLater = Arrays.asList(StickerType.Buyer.code, StickerType.Youtube.code);
        if (needLater.contains(stickerVm.type)) {
            mainHandler.postDelayed(() -> updatePivot(stickerView, stickerVm), 500);


        } else {
            ViewGroup container = stickerConfig.getStickerLayer().getContainer();
            int stickerWidth = stickerView.getMeasuredWidth();
            int stickerHeight = stickerView.getMeasuredHeight();
            // If the view is not measured yet (both sizes 0), the size saved on the model from an
            // earlier layout is used; otherwise the new size is saved for next time.
            if (stickerWidth > 0 || stickerHeight > 0) {
                stickerVm.measuredHeight = stickerHeight;
                stickerVm.measuredWidth = stickerWidth;
            } else {
                stickerWidth = stickerVm.measuredWidth;
                stickerHeight = stickerVm.measuredHeight;
            }

            // Centres the view on the pivot: pivot 0.5 in a 1080-pixel container with a 200-pixel
            // sticker gives x = 540 - 100 = 440.
            float setX = (stickerVm.getPivotXPos() * (float) container.getMeasuredWidth()) - ((float) stickerWidth / 2);
            float setY = (stickerVm.getPivotYPos() * (float) container.getMeasuredHeight()) - ((float) stickerHeight / 2);
            stickerView.setX(setX);
            stickerView.setY(setY);
            MediaLog.d("StickerManager", "SSZMediaStickerDurationView #setStickerSize setX:" + setX + " ,setY:" + setY + " ,info.getPivotXPos:" + stickerVm.getPivotXPos() + " ,info.getPivotYPos:" + stickerVm.getPivotYPos() + " ,container.getMeasuredWidth:" + container.getMeasuredWidth() + " ,container.getMeasuredHeight:" + container.getMeasuredHeight() + " ,child.getMeasuredWidth():" + stickerWidth + " ,child.getMeasuredHeight():" + stickerHeight);


        }

        stickerView.setScaleX(stickerVm.getScale());
        stickerView.setScaleY(stickerVm.getScale());
        stickerView.setRotation(stickerVm.getAngle());
        // Models that do not control their visibility are always shown; the others get
        // defaultVisibile.
        if (!stickerVm.controlVisibile) {
            stickerView.setVisibility(View.VISIBLE);
        } else {
            stickerView.setVisibility(stickerVm.defaultVisibile);
        }
        stickerConfig.getStickerLayer().onStickerPlaced(stickerVm);
        stickerVm.hasInit = true;
    }

    /**
     * Finds the stored model equal to the given one, copies its transient state into the given
     * instance, then removes the stored entry with notify false. If no equal model is stored,
     * nothing is copied and false is returned.
     */
    public boolean restoreStickerVm(StickerVm stickerVm) {
        List<StickerVm> stickers = vmStore.getVmsOfType(stickerVm.type);
        if (stickers != null) {
            for (StickerVm internalVm : stickers) {
                if (internalVm.equals(stickerVm)) {
                    stickerVm.restoreTransient(internalVm);
                    break;
                }
            }
        }
        return vmStore.removeVm(stickerVm, false);
    }

    public void setCurrentView(View mCurrentView) {
        this.selectedView = mCurrentView;
    }

    public void showStickerPicker(FragmentManager fragManager) {
        stickerPicker.show(fragManager, this);
    }

    @Override
    public void onStickerPicked(StickerIcon stickerIcon, int startTime, int duration, int filterType) {
        MediaLog.d("StickerManager", "#onStickerChose " + stickerIcon.stickerType);
        StickerType stickerTypex = stickerIcon.stickerType;
        int stickerType = stickerTypex.code;
        String stickerIconUrl = stickerIcon.stickIconUrl;
        String groupId = stickerIcon.imageId;
        if (stickerTypex == StickerType.Image) {
            // Image and Gif both build a TextStickerCreateDto and differ only in the host call
            // made afterwards, which runs whether or not the add succeeded.
            BaseStickerCreateDto createDto = new TextStickerCreateDto(stickerType, stickerIconUrl, groupId, startTime, duration);
            if (!this.addSticker(createDto)) {
                Toast.makeText(this.context, ResourceHelper.getString(MediaResourceIds.stickerLimitToast), Toast.LENGTH_SHORT).show();
            }

            stickerConfig.reportTrack(groupId);
        } else if (stickerTypex == StickerType.Gif) {
            BaseStickerCreateDto gifCreateDto = new TextStickerCreateDto(stickerType, stickerIconUrl, groupId, startTime, duration);
            if (!this.addSticker(gifCreateDto)) {
                Toast.makeText(this.context, ResourceHelper.getString(MediaResourceIds.stickerLimitToast), Toast.LENGTH_SHORT).show();
            }

            stickerConfig.logEvent(groupId);
        } else if (stickerTypex == StickerType.Comment) {
            // showFirstOfType is handed to ThreadExecutors rather than run inline.
            ThreadExecutors.getInstance().execute(() -> StickerManager.this.showFirstOfType(stickerType));
            stickerConfig.resetState();
        } else if (stickerTypex == StickerType.Voucher) {
            // Below the limit, the host opens the gallery; at the limit, the first existing
            // voucher model goes to the editor, and it has to be Serializable for the cast to
            // succeed.
            if (this.canAddSticker(stickerType)) {
                stickerConfig.openGallery(context, 1);
            } else {
                List<StickerVm> voucherVms = this.vmStore.getVmsOfType(stickerType);
                if (voucherVms != null && !voucherVms.isEmpty()) {
                    StickerVm voucherVm = voucherVms.get(0);
                    stickerConfig.openEditor(context, 1, (Serializable) voucherVm);
                } else {
                    Toast.makeText(this.context, ResourceHelper.getString(MediaResourceIds.stickerLimitToast), Toast.LENGTH_SHORT).show();
                }
            }

            stickerConfig.onPauseHost();
        } else if (stickerTypex == StickerType.Mention) {
            if (this.canAddSticker(stickerType)) {
                stickerConfig.attachTo(context);
            } else {
                Toast.makeText(this.context, ResourceHelper.getString(MediaResourceIds.stickerLimitToast), Toast.LENGTH_SHORT).show();
            }
            // Runs after either branch, whether or not a mention could be added.
            stickerConfig.clearAllStickers();
        } else if (stickerTypex == StickerType.GifEntrance) {
            stickerConfig.showPicker();
        }

        stickerConfig.applyStickerFilter(stickerIcon.imageId, filterType);
    }

    /**
     * Registering a plugin is what makes its type usable in canAddSticker, createStickerVm and the
     * store's lookups.
     */
    public <T extends StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?>> void addPlugin(T plugin) {
        this.pluginRegistry.register(plugin);
    }

    /**
     * Builds the model through the type's plugin, then adds it under the count limits; at the
     * limit, the new model is not stored and false is returned.
     */
    public boolean addSticker(BaseStickerCreateDto createDto) {
        StickerVm stickerVm = createStickerVm(createDto);
        return addStickerVm(stickerVm);
    }

    public boolean addStickerVm(StickerVm stickerVm) {
        int stickerType = stickerVm.type;

        // Type 0 is rejected before any plugin lookup.
        if (stickerType == 0) {
            throw new IllegalArgumentException("#addSticker but StickerVm no type:" + stickerVm);
        }

        boolean canAddSticker = canAddSticker(stickerType);
        if (canAddSticker) {
            MediaLog.d("StickerManager", "#addSticker " + stickerVm);
            // A fix_scale of 0 is filled with the container-relative value of scale 1.0.
            if (stickerVm.getFix_scale() == 0.0F) {
                stickerVm.setFix_scale(this.scaleToContainer(1.0F));
            }

            StickerPlugin plugin = pluginRegistry.getPlugin(stickerVm.type);

            // addVm calls the store listener, which builds the component and view before this
            // method returns; the view is still placed 100 ms later.
            vmStore.addVm(plugin, stickerVm);
        }
        return canAddSticker;
    }

    public boolean canAddSticker(int stickerType) {
        int currentStickerCount = vmStore.getCountOfType(stickerType);
        int currentStickerMaxCountLimit = this.pluginRegistry.getPlugin(stickerType).getMaxCount();
        int allStickerCount = vmStore.getTotalCount();

        // Both limits are strict: with a per-type maximum of 3, a fourth sticker of that type is
        // refused even if the host's overall count still has room.
        boolean can = currentStickerCount < currentStickerMaxCountLimit && allStickerCount < stickerConfig.getStickerCount();
        if (!can) {
            MediaLog.d("StickerManager", "#canAddSticker stickerType:" + StickerType.toString(stickerType) + " False ,currentStickerCount" + currentStickerCount +
                    ",currentStickerMaxCountLimit" + currentStickerMaxCountLimit +
                    ",allStickerCount" + allStickerCount +
                    ",mAllStickerLimitMaxCount" + stickerConfig.getStickerCount()
            );
        }

        return can;
    }


    public void releasePlugins() {
        pluginRegistry.clear();

    }

    /**
     * Empties the store without any onRemove calls, so nothing is taken off the layer here.
     */
    public void clearStickers() {
        vmStore.clear();
    }

    public <T extends StickerVm> T createStickerVm(BaseStickerCreateDto baseStickerCreateDto) {
        StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?> stickerPlugin = pluginRegistry.getPlugin(baseStickerCreateDto.type);
        // The plugin's converter builds the model, and its type is then overwritten with the
        // plugin's own type.
        StickerVm vm = (StickerVm) ((ComponentFactory) stickerPlugin.getConverter()).createVm(hostCallbacks, baseStickerCreateDto);
        vm.setType(stickerPlugin.getType());
        // Unchecked cast: if T does not match the class the converter produced, a
        // ClassCastException shows up at the caller.
        return (T) vm;
    }

    public StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?> getPlugin(int type) {
        return pluginRegistry.getPlugin(type);
    }

    /**
     * Returns the stored instance that is equal to the given one, possibly a different object, or
     * null when there is none or the type has no list.
     */
    public StickerVm findStickerVm(StickerVm stickerVm) {
        final List<StickerVm> vms = vmStore.getVmsOfType(stickerVm.type);
        if (vms != null) {
            for (StickerVm vm : vms) {
                if (vm.equals(stickerVm)) {
                    return vm;
                }
            }
        }
        return null;
    }

    public List<StickerVm> getAllStickers() {
        return this.vmStore.getAll();
    }

    /**
     * Multiplies by 375 and divides by the container's measured width: a 750-pixel container turns
     * 1.0 into 0.5. An unmeasured container (width 0) or any exception returns the scale
     * unchanged.
     */
    public float scaleToContainer(float scale) {
        try {
            float containerWidth = (float) stickerConfig.getStickerLayer().getContainer().getMeasuredWidth();
            if (containerWidth == 0.0F) {
                return scale;
            }
            return scale * 375.0F / containerWidth;
        } catch (Exception e) {
            MediaLog.e("mediasdk sticker", "Internal Error!!!!", e);
            return scale;
        }
    }

    /**
     * The get also moves the selected view to the end of the access-ordered history. If that view
     * has no listener, the listener of the last history entry, the most recently added or looked
     * up, is returned; the result is null when the history is empty.
     */
    public MultiTouchListener getLastTouchListener() {
        if (selectedView == null) return null;

        MultiTouchListener multiTouchListener = listenerHistory.get(selectedView);
        if (multiTouchListener == null) {
            LinkedList<MultiTouchListener> list = new LinkedList<>(listenerHistory.values());
            if(list.size() > 0) {
                multiTouchListener = list.getLast();
                return multiTouchListener;
            }
        }

        return multiTouchListener;
    }

    public StickerHost getStickerConfig() {
        return stickerConfig;
    }

    /**
     * Told by a component once its sticker's image has loaded.
     */
    public interface LoadCallback {
        void onLoadSuccess(StickerVm vm);
    }

    /**
     * A loaded sticker is handed to the host, which renders it for the output (the edit screen
     * compresses it a moment later).
     */
    public LoadCallback getLoadCallback() {
        return vm -> stickerConfig.bringToFront(vm);
    }

    /**
     * A sticker whose image cannot load leaves the store and the layer; it is not reported as
     * deleted by the user.
     */
    public void handleLoadFailure(StickerVm vm) {
        MediaLog.d("StickerManager", "#handleLoadFailure " + vm);
        vmStore.removeVm(vm, false);
    }

    public int getStickerCount(int type) {
        return vmStore.getCountOfType(type);
    }
}
