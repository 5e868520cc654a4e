/*
 * Raises the timeline red dot for new-item notifications. handleNotification passes the
 * notification and getItemType() to the app component's NewItemHandler. The handler acts only when
 * the item type is 28 and the region config does not hide the timeline. This class returns 14, so
 * only the TimelineItemProcessor subclass, which returns 28, reaches the red-dot update.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.Notification;

public class NewItemProcessor implements NotificationProcessor.Handler {

    @Override
    public void handleNotification(Notification notification) {
        ShopeeApplication.get()
                .getAppComponent()
                .newItemProcessor()
                .handleNewItem(notification, getItemType());
    }

    /**
     * Subclasses override this value to choose which branch handleNewItem takes.
     */
    public int getItemType() {
        return 14;
    }

    public static class NewItemHandler {

        private final FollowCounter followCounter;
        private final RegionConfigStore regionConfigStore;
        private final NetworkEventBus eventBus;

        protected NewItemHandler(FollowCounter followCounter, RegionConfigStore regionConfigStore,
                NetworkEventBus eventBus) {
            this.followCounter = followCounter;
            this.regionConfigStore = regionConfigStore;
            this.eventBus = eventBus;
        }

        public void handleNewItem(Notification notification, int itemType) {
            // With itemType 14 the condition is false and nothing happens. With 28 and a visible
            // timeline, the counter receives the notification time and timeline observers are
            // notified with no new value set.
            if (!regionConfigStore.getRegionConfig().hideTimeline() && (itemType == 28)) {
                followCounter.onReceiveNewRedDot(DataMapper.unboxInt(notification.notification_time));
                eventBus.getNetworkBus().timelineChannel.notifyObservers();
            }
        }
    }

}
