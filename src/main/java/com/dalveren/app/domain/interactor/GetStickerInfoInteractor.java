/*
 * Loads the sticker packs and marks which ones are selected. setStickerPackId stores a pack id and
 * then runs the interactor. onExecute saves that id, reads the selected pack ids, wraps each
 * StickerPackViewModel in a StickerPack with a selected flag, and dispatches the list on
 * stickerPacksLoaded. The store and the manager are dagger.Lazy, so neither is created before the
 * first execution.
 */
package com.dalveren.app.domain.interactor;

import com.dalveren.app.AppComponentHolder;
import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.ixtefen.sticker.StickerManager;
import com.ixtefen.sticker.viewmodel.StickerPackViewModel;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.viewmodel.StickerPack;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.NetworkEventBus;

import java.util.List;

public class GetStickerInfoInteractor extends BaseInteractor {

    /**
     * Shared between the setter and onExecute: it is written by setStickerPackId just before
     * execute and read by onExecute.
     */
    private String stickerPackId;
    private final dagger.Lazy<UiStatusStore> stickerStoreProvider;
    private final dagger.Lazy<StickerManager> stickerManagerProvider;

    protected GetStickerInfoInteractor(NetworkEventBus bus,
                                       dagger.Lazy<UiStatusStore> stickerStoreProvider,
                                       dagger.Lazy<StickerManager> stickerManagerProvider) {
        super(bus);
        this.stickerStoreProvider = stickerStoreProvider;
        this.stickerManagerProvider = stickerManagerProvider;
    }

    @Override
    protected void onExecute() {
        stickerStoreProvider.get().saveStickerPackId(stickerPackId);
        final List selectedIds = stickerStoreProvider.get().getSelectedStickerPackIds();
        // The result of toList().getResult() is used as a raw List, so each element is treated as
        // a StickerPackViewModel inside map. A pack counts as selected when contains finds its id
        // among the selected ids.
        List<StickerPack> stickerPacks = ListUtils.map2((List) stickerManagerProvider.get().getStickerPacks().toList().getResult(), new ListUtils.Mapper<StickerPack, StickerPackViewModel>() {
            @Override
            public StickerPack map(StickerPackViewModel item) {
                return new StickerPack(item, selectedIds.contains(item.getId()));
            }
        });
        
        EventBusChannel<List<StickerPack>> stickerPackChannel = AppComponentHolder.getEvents().stickerPacksLoaded;
        stickerPackChannel.setData(stickerPacks);
        stickerPackChannel.dispatch();
    }

    public void setStickerPackId(String stickerPackNo) {
        this.stickerPackId = stickerPackNo;
        execute();
    }

    @Override
    protected String getName() {
        return "GetStickerInfoInteractor";
    }
}
