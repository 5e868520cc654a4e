/*
 * Holds the sticker view models in lists keyed by their plugin instance and tells one listener
 * about each add and each successful remove. Callers pass integer types, which the manager maps to
 * plugins, so a type with no plugin counts as empty. StickerManager installs the listener that
 * creates and removes the views, so adding and removing here drives the layer; clear bypasses the
 * listener.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickerVmStore {
    /**
     * A single listener; setListener replaces it, and with none set the store still records
     * changes.
     */
    private Listener listener;


    public interface Listener {
        void onAdd(StickerPlugin<StickerVm, ?, ?> stickerPlugin, StickerVm stickerVm);
        void onRemove(StickerVm vm, boolean notify);
    }

    private final StickerManager manager;
    /**
     * HashMap keeps no order across plugins, which getAll makes up for by sorting; within each
     * list, models stay in insertion order.
     */
    private Map<StickerPlugin<?, ?, ?>, List<StickerVm>> vmsByPlugin = new HashMap<>();


    public StickerVmStore(StickerManager manager) {
        this.manager = manager;
    }

    /**
     * Orders by plugin hierarchy, then by tranZ within equal hierarchies, both ascending, so lower
     * stickers come first.
     */
    private int compareByHierarchy(StickerVm o1, StickerVm o2) {
        final StickerPlugin<?, ?, ?> plugin1 = manager.getPlugin(o1.type);
        final StickerPlugin<?, ?, ?> plugin2 = manager.getPlugin(o2.type);
        if (Float.compare(plugin1.getHierarchy(), plugin2.getHierarchy()) == 0) {
            return Float.compare(o1.tranZ, o2.tranZ);
        } else {
            return Float.compare(plugin1.getHierarchy(), plugin2.getHierarchy());
        }
    }

    /**
     * The model is appended before the listener runs, so the listener already sees it in the
     * counts; duplicates are not checked.
     */
    public <T extends StickerVm> void addVm(StickerPlugin<StickerVm, ?, ?> plugin, StickerVm vm) {
        List<StickerVm> myList = vmsByPlugin.get(plugin);
        if(myList == null) {
            myList = new ArrayList<>();
            vmsByPlugin.put(plugin, myList);
        }

        myList.add(vm);

        if(listener != null) {
            listener.onAdd(plugin, vm);
        }
    }


    public void clear() {
        vmsByPlugin.clear();
    }

    /**
     * Returns a new list sorted back to front by compareByHierarchy; changing it does not change
     * the store.
     */
    public List<StickerVm> getAll() {
        if(vmsByPlugin == null) return null;

        List<StickerVm> list = new ArrayList<>();
        for(Map.Entry<StickerPlugin<?, ?, ?>, List<StickerVm>> entry: vmsByPlugin.entrySet()) {
            if(entry.getValue() != null) {
                list.addAll(entry.getValue());
            }
        }

        Collections.sort(list, (o1, o2) -> {
            return compareByHierarchy(o1, o2);
        });

        return list;
    }

    /**
     * Looks at every plugin with the same hierarchy value, not just this type's, and starts from
     * 0, so the result is never negative; an unknown type gives 0.
     */
    public float getMaxTranZ(int stickType) {
        StickerPlugin plugin = manager.getPlugin(stickType);
        if(plugin == null) return 0.0f;

        float max = 0.0f;
        for(Map.Entry<StickerPlugin<?, ?, ?>, List<StickerVm>> entry: vmsByPlugin.entrySet()) {
            if(plugin.getHierarchy() == entry.getKey().getHierarchy()) {
                for(StickerVm vm: entry.getValue()) {
                    max = Math.max(max, vm.tranZ);
                }
            }
        }

        return max;
    }

    public int getTotalCount() {
        if(vmsByPlugin == null) return 0;

        int count = 0;

        for(Map.Entry<StickerPlugin<?, ?, ?>, List<StickerVm>> entry: vmsByPlugin.entrySet()) {
            if(entry.getValue() != null) {
                count +=  entry.getValue().size();
            }
        }

        return count;
    }


    /**
     * Gives 0 when the type's plugin is unknown or nothing of that type was added.
     */
    public int getCountOfType(int stickType) {
        if(vmsByPlugin == null) return 0;

        StickerPlugin plugin = manager.getPlugin(stickType);
        if(plugin == null) return 0;

        List<StickerVm> list = vmsByPlugin.get(plugin);
        if(list != null) {
            return list.size();
        }

        return 0;
    }

    /**
     * Returns the store's own list, not a copy, so a caller's edits change the store; null when
     * the plugin is unknown or nothing was ever added for it.
     */
    public List<StickerVm> getVmsOfType(int stickType) {
        StickerPlugin plugin = manager.getPlugin(stickType);
        if(plugin == null) return null;
        return vmsByPlugin.get(plugin);
    }

    /**
     * List.remove drops the first entry equal to vm, and only a successful removal reaches the
     * listener, with notify passed through; false means vm was not stored.
     */
    public boolean removeVm(StickerVm vm, boolean notify) {
        StickerPlugin plugin = manager.getPlugin(vm.type);
        List<StickerVm> list = vmsByPlugin.get(plugin);

        if(list != null && list.remove(vm)) {
            MediaLog.d("StickerVmStore", "#removeViewModel success " + vm); //SUPPRESS CHECKSTYLE
            if(listener != null) {
                listener.onRemove(vm, notify);
            }

            return true;
        } else {
            MediaLog.d("StickerVmStore", "removeViewModel fail " + vm); //SUPPRESS CHECKSTYLE
            return false;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
