/*
 * Supplies the sticker framework with a host and a view layer for the edit page, and loads the
 * icon list for the sticker picker. StickerHostImpl answers framework callbacks. Most of them go
 * to StickerActions or to the edit layer's BI tracker, and it reaches the edit layer only through
 * its StickerViewAdapter. The adapter adds, removes and numbers sticker views inside the edit
 * layer's item container. Icons come from a JSON endpoint through fetchIconsFromNet and
 * parseIcons. StickerHostImpl converts them to StickerIcon and persists them through
 * StickerIconCache, and it falls back to the persisted list when a fresh load yields nothing.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig;
import com.dalveren.sz.mediasdk.event.IndexChangeEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.StickerActions;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;
import com.dalveren.sz.mediasdk.sticker.StickerHost;
import com.dalveren.sz.mediasdk.sticker.StickerLayer;
import com.dalveren.sz.mediasdk.sticker.StickerManager;
import com.dalveren.sz.mediasdk.sticker.StickerViewOps;
import com.dalveren.sz.mediasdk.ui.util.MediaFeatureFlags;
import com.dalveren.sz.mediasdk.ui.view.edit.IntValueHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.StickerEditLayer;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaStickerInstance extends StickerManager {
    public MediaStickerInstance(Context context, final StickerHostImpl host) {
        super(context, host, new HashMap<>());
        StickerHostImpl stickerHost = (StickerHostImpl) getHost();
    }


    /**
     * Sends a plain GET for the url through the SDK's shared HTTP client, with no cache-control
     * header, and blocks the calling thread until the response arrives. If there is at least one
     * icon, it returns the parsed icons. Any other outcome gives a new empty list, so the result
     * is never null: a non-zero code, an empty list, or an exception, which is logged.
     */
    static ArrayList<Icon> fetchLocalIcons(String url) {
        try {
            OkHttpClient okHttpClient = ShopeeSdk.getModules().getNetwork().getHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            Call call = okHttpClient.newCall(builder.build());
            Response response = call.execute();
            ArrayList<Icon> icons = parseIcons(response);
            if (icons != null && icons.size() > 0) {
                return icons;
            }
        } catch (Throwable err) {
            MediaLog.e("StickerInstance", "getLocalData error " + Log.getStackTraceString(err));
        }
        return new ArrayList<Icon>();
    }

    /**
     * Returns null only for a null or empty url; otherwise it returns a list, which may be empty.
     * If parsing yields nothing or the host cannot be resolved, it tries once more through
     * fetchLocalIcons with the same url, and that request carries no max-age. Other failures are
     * logged and give an empty list.
     */
    static ArrayList<Icon> fetchIconsFromNet(String url) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            OkHttpClient okHttpClient = ShopeeSdk.getModules().getNetwork().getHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            CacheControl.Builder cacheBuild = new CacheControl.Builder();
            // The request's max-age tells the HTTP cache how old a stored response may be and
            // still be served: 10 seconds while MediaFeatureFlags.enabled is set, 7200 seconds
            // (two hours) otherwise.
            if (MediaFeatureFlags.enabled) {
                cacheBuild.maxAge(10, TimeUnit.SECONDS);
            } else {
                cacheBuild.maxAge(7200, TimeUnit.SECONDS);
            }
            Call call = okHttpClient.newCall(builder.cacheControl(cacheBuild.build()).build());
            Response response = call.execute();
            ArrayList<Icon> icons = parseIcons(response);
            if (icons != null && icons.size() > 0) {
                return icons;
            } else {
                return fetchLocalIcons(url);
            }
        } catch (UnknownHostException err) {
            // internet broken, fallback to load local data
            return fetchLocalIcons(url);
        } catch (Throwable err) {
            MediaLog.e("StickerInstance", "getImageStickerFromNet error " + Log.getStackTraceString(err));
        }
        return new ArrayList<Icon>();
    }

    /**
     * Accepts only a body shaped like {"code":0,"data":{"list":[...]}} and has Gson map each list
     * element onto Icon. Returns null when the body is absent or empty, when code is missing or
     * non-zero, when data is missing, or when list is missing or empty. Malformed JSON and read
     * errors are thrown to the caller, which logs them.
     */
    private static ArrayList<Icon> parseIcons(Response response)
            throws Exception {
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return null;
        }
        String stickers = responseBody.string();
        if (stickers == null) {
            return null;
        }
        if (!TextUtils.isEmpty(stickers)) {
            JSONObject json = new JSONObject(stickers);
            // A code value that cannot be read as an int makes getInt throw JSONException.
            if (!json.has("code") || json.getInt("code") != 0) {
                return null;
            }
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return null;
            }
            JSONArray list = data.optJSONArray("list");
            if (list != null && list.length() > 0) {
                // The anonymous TypeToken subclass keeps the generic ArrayList<Icon> type at
                // runtime, so Gson builds Icon objects rather than maps.
                return new Gson().fromJson(list.toString(), new TypeToken<ArrayList<Icon>>() {
                }.getType());
            }
        }
        return null;
    }

    /**
     * Host for one edit page's sticker framework. Tracking callbacks pass the edit layer's job id
     * and its entity position plus one. cachedIcons holds the converted icon list once a load
     * yields entries. While it is empty, every getStickerIcons call loads again.
     */
    public static class StickerHostImpl implements StickerHost {

        private final StickerViewAdapter viewAdapter;
        List<StickerIcon> cachedIcons = new ArrayList<>();


        public StickerHostImpl(StickerViewAdapter viewAdapter) {
            this.viewAdapter = viewAdapter;
        }

        /**
         * "2" maps to Gif; any other value, null included, maps to Image.
         */
        private StickerType resolveStickerType(String code) {

            if ("2".equals(code)) {
                return StickerType.Gif;
            } else {
                return StickerType.Image;
            }
        }

        @Override
        public ViewGroup getContainer() {
            return viewAdapter.getEditLayer().getSourceView();
        }

        @Override
        public void resetState() {
            StickerActions.startCapture(this);
        }

        @Override
        public void onResumeHost() {
            EventBus.getDefault().post(new IndexChangeEvent(2));
            viewAdapter.getEditLayer().getBiTrack().trackStickerResume(viewAdapter.getEditLayer().getJobId(), viewAdapter.getEditLayer().getEntity().getPosition() + 1);
        }

        @Override
        public void onDestroyHost() {
            viewAdapter.getEditLayer().getBiTrack().trackStickerDestroy(viewAdapter.getEditLayer().getJobId(), viewAdapter.getEditLayer().getEntity().getPosition() + 1);
        }


        @Override
        public StickerLayer getStickerLayer() {
            return viewAdapter;
        }

        @Override
        public void attachTo(Context context) {
            StickerActions.attachContext(this, context);
        }

        @Override
        public void applyStickerFilter(String sticker_id, int layerId) {

            viewAdapter.getEditLayer().getBiTrack().trackStickerApply(viewAdapter.getEditLayer().getJobId(), sticker_id, layerId, viewAdapter.getEditLayer().getEntity().getPosition() + 1);
        }

        @Override
        public void refreshStickers() {

            viewAdapter.getEditLayer().getBiTrack().trackStickerRefresh(viewAdapter.getEditLayer().getJobId(), viewAdapter.getEditLayer().getEntity().getPosition() + 1);

        }

        @Override
        public void attachPlugin(StickerPlugin<?, ?, ?> plugin, StickerVm vm) {

        }

        @Override
        public void selectItem(String tag, int count) {
            viewAdapter.getEditLayer().getBiTrack().trackStickerSelect(viewAdapter.getEditLayer().getJobId(), tag, count, viewAdapter.getEditLayer().getEntity().getPosition() + 1);

        }

        @Override
        public void bindPlugin(StickerPlugin<?, ?, ?> plugin, StickerVm vm) {

            // Selection of the vm is handed to the edit layer.
            viewAdapter.getEditLayer().selectSticker(vm);

        }

        @Override
        public void finishEditing() {
            viewAdapter.getEditLayer().getBiTrack().trackStickerFinish(viewAdapter.getEditLayer().getJobId(), viewAdapter.getEditLayer().getEntity().getPosition() + 1);
        }

        @Override
        public void showPicker() {

            StickerActions.hideStickerPicker(this);
        }

        @Override
        public void openEditor(Context context, int requestCode, Serializable data) {
            StickerActions.openStickerEditor(this, context, requestCode, data);
        }

        @Override
        public void openGallery(Context context, int requestCode) {

            StickerActions.openStickerGallery(this, context, requestCode);

        }

        @Override
        public Executor getExecutor() {
            return Executors.newSingleThreadExecutor();
        }

        @Override
        public void bringToFront(StickerVm vm) {
            // Reorders no views. It schedules compressAsync for the vm on the edit layer's
            // compress manager, posted 300 ms later to the sticker view's message queue. Nothing
            // happens when the vm or its view is null.
            if (vm != null) {
                if (vm.getStickerView() != null) {
                    vm.getStickerView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewAdapter.getEditLayer().getStickerCompressManager().compressAsync(vm, viewAdapter.getEditLayer());
                        }
                    }, 300);
                }
            }
        }

        @Override
        public void setSelectedState(boolean selected, StickerVm vm) {
            // The edit layer's text-editing state follows the framework's selection state for this
            // vm.
            viewAdapter.getEditLayer().setTextEditing(selected, vm);
        }

        @Override
        public int getStickerCount() {
            // Reports the limit from StickerActions.getMaxStickerCount, not the number of stickers
            // placed so far.
            return StickerActions.getMaxStickerCount(this);
        }

        @Override
        public List<StickerIcon> getStickerIcons() {

            // Loads only while no non-empty list is held. After one load that yields entries, the
            // list is served from memory for the life of this host.
            if (cachedIcons == null || cachedIcons.size() <= 0) {

                // The job's edit config supplies the list endpoint, which also keys the persisted
                // copy, and the base for icon image URLs. The blocking network fetch and the
                // persisted read both happen before either result is chosen.
                SSZMediaEditConfig sszMediaEditConfig = MediaConfigUtil.getEditConfig(viewAdapter.getEditLayer().getJobId());
                //拉取接口中的数据
                ArrayList<Icon> icons = MediaStickerInstance.fetchIconsFromNet(sszMediaEditConfig.getStickerConfigUrl());
                //拉取缓存中的列表
                List<StickerIcon> cacheIcons = StickerIconCache.getInstance().loadCachedIcons(viewAdapter.getEditLayer().getJobId(), sszMediaEditConfig.getStickerConfigUrl());

                // Fresh icons win over the persisted copy. Each Icon becomes a StickerIcon whose
                // image URL is the config's icon base, a slash and the entry's url: base "cdn/s"
                // with url "a.png" gives "cdn/s/a.png". Images no longer listed are then evicted
                // in the background, the new list is saved, and it is kept in memory.
                if (icons != null && icons.size() > 0) {

                    ArrayList<StickerIcon> iconsCache = new ArrayList<>();

                    Icon icon;
                    for (int i = 0; i < icons.size(); i++) {
                        icon = icons.get(i);
                        StickerIcon stickerIcon = new StickerIcon();
                        stickerIcon.stickerType = resolveStickerType(icon.type);
                        stickerIcon.imageId = icon.id;
                        stickerIcon.stickIconUrl = sszMediaEditConfig.getStickerIconUrl() + "/" + icon.url;
                        iconsCache.add(stickerIcon);
                    }

                    //移除缓存列表中存在、新列表中已不存在的贴纸图片缓存
                    StickerIconCache.getInstance().evictStaleIcons(cacheIcons, iconsCache);

                    //保存新的列表到缓存中
                    StickerIconCache.getInstance().saveIcons(viewAdapter.getEditLayer().getJobId(), sszMediaEditConfig.getStickerConfigUrl(), iconsCache);
                    cachedIcons = iconsCache;

                } else if (cacheIcons != null && cacheIcons.size() > 0) {
                    // When the fetch yields nothing, the list persisted by an earlier load is
                    // used. If that is empty too, cachedIcons stays empty and is returned as is.
                    cachedIcons = cacheIcons;
                }
            }
            return cachedIcons;
        }

        @Override
        public void onPauseHost() {

            StickerActions.releaseResources(this);
        }

        @Override
        public void clearAllStickers() {

            StickerActions.clearStickers(this);
        }

        @Override
        public void reportTrack(String tag) {
            StickerActions.loadStickerPack(this, tag);
        }

        @Override
        public void logEvent(String text) {
            StickerActions.setSearchKeyword(this, text);
        }

        @Override
        public void reportError(String source) {
            StickerActions.trackEvent(this, source);
        }


    }

    /**
     * Layer the sticker framework draws into, backed by a StickerEditLayer. Sticker views live in
     * the edit layer's item container, and its delete view serves as the content container. The
     * two private counters give image and text stickers separate running numbers and are only ever
     * incremented.
     */
    public static class StickerViewAdapter implements StickerLayer {

        private StickerEditLayer editLayer;
        private int imageStickerCount;
        private int textStickerCount;

        public StickerViewAdapter(StickerEditLayer editLayer) {
            this.editLayer = editLayer;
        }

        @Override
        public void addStickerVm(StickerVm sticker, int index) {
            // Only stickers flagged needAccumulate are numbered. Text stickers count on
            // textStickerCount and every other type on imageStickerCount, each pre-incremented so
            // numbering starts at 1: adding image, text, image gives 1, 1, 2. The view itself is
            // not added here.
            if (sticker.needAccumulate) {
                if (sticker.getType() == StickerType.Text.code) {
                    sticker.accumulate = ++textStickerCount;
                } else {
                    sticker.accumulate = ++imageStickerCount;
                }
            }
        }

        @Override
        public void addStickerView(View view) {
            // Wrap-content size with no RelativeLayout placement rules.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            editLayer.getItemContainer().addView(view, params);
        }

        @Override
        public void setCenterHorizontal(boolean val) {

            // Acts only while the delete view is non-null and VISIBLE; otherwise the call has no
            // effect.
            if (getContentContainer() != null && getContentContainer().getVisibility() == View.VISIBLE) {
                editLayer.setLineVisible(val);
            }
        }

        @Override
        public void setCenterVertical(boolean val) {

            // Same visibility gate as setCenterHorizontal, but it switches whether the line is
            // enabled.
            if (getContentContainer() != null && getContentContainer().getVisibility() == View.VISIBLE) {
                editLayer.setLineEnabled(val);
            }
        }

        @Override
        public void placeSticker(View sticker, StickerVm cfg, boolean permanent) {
            // The view is detached in every case. Only a permanent removal with a known vm is
            // reported, as a one-element list under the "delete" action.
            editLayer.getItemContainer().removeView(sticker);

            if (permanent) {//删除贴纸
                if (cfg != null) {
                    List<StickerVm> vms = new ArrayList<>();
                    vms.add(cfg);
                    editLayer.reportStickers("delete", vms);
                }
            }
        }


        @Override
        public void clearSelection() {
        }

        @Override
        public void refreshSticker(StickerVm cfg) {

            // Refreshing hands the vm and this layer to StickerViewOps.removeSticker.
            StickerViewOps.removeSticker(this, cfg);
        }

        @Override
        public void onStickerPlaced(StickerVm cfg) {
            editLayer.showStickerTip(cfg);
        }

        @Override
        public void setBorderVisible(boolean visible) {

            // Showing posts IntValueHolder(1) and turns child clipping off on the edit layer.
            // Hiding posts IntValueHolder(2), turns clipping back on and switches both guide lines
            // off and invisible, so neither stays on after the change ends.
            if (visible) {

                MediaLog.d("StickerInstance", "MediaStickerInstance showDeleteView: TYPE_VIEW_START_CHANGE");
                EventBus.getDefault().post(new IntValueHolder(1));
                editLayer.setEditLayerClipChildren(false);

            } else {

                MediaLog.d("StickerInstance", "MediaStickerInstance showDeleteView: TYPE_VIEW_STOP_CHANGE");
                EventBus.getDefault().post(new IntValueHolder(2));
                editLayer.setEditLayerClipChildren(true);
                editLayer.setLineVisible(false);
                editLayer.setLineEnabled(false);
            }
        }

        @Override
        public ViewGroup getContentContainer() {
            return editLayer.getDeleteView();
        }

        @Override
        public View getDeleteButton() {
            return editLayer;
        }

        @Override
        public ViewGroup getContainer() {
            return editLayer.getItemContainer();
        }

        @Override
        public int[] getLocation() {
            return editLayer.getCenterLocation();
        }

        public StickerEditLayer getEditLayer() {
            return editLayer;
        }
    }


    /**
     * 由 Gson 解析的贴纸条目
     */
    static class Icon {
        /**
         * Gson fills these by field name, so they must match the keys of each element in
         * data.list. A type of "2" makes a gif sticker, and url is appended to the configured icon
         * base.
         */
        public String type;
        public String id;
        public String url;
    }
}
