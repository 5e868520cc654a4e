package com.dalveren.app.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.NotificationListStore;
import com.dalveren.app.pushnotification.notificationui.group.GroupNotificationManager;
import com.dalveren.app.pushnotification.notificationui.group.NotificationGroupBuilder;
import com.dalveren.app.pushnotification.notificationui.single.SingleNotificationBuilder;
import com.dalveren.app.pushnotification.notificationui.stacked.StackedNotificationBuilder;
import com.dalveren.app.util.datastore.DataStoreFactoryKt;
import com.dalveren.co.R;
import com.dalveren.intercomprotocol.NotificationServiceType;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;

import org.androidannotations.api.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NotificationDispatcher {

	//the data store to retrieve and store the serialized notification list
	private NotificationListStore notificationStore = new NotificationListStore(
			DataStoreFactoryKt.createMigratingDataStore(ShopeeApplication.get().getDataStoreProvider(), "notification_list",
					ShopeeApplication.get().getComponent().migrationDataStore()));
	private final Context appContext;
	private NotificationServiceType serviceType = NotificationServiceType.GCM;
	private final GroupNotificationManager groupManager;
	private final NotificationManager notificationManager;
	private final List<NotificationData> activeNotifications;
	private NotificationFactory factory = new NotificationFactory() {

		@Override
		public SingleNotificationBuilder createSingle(NotificationData data) {
			return new SingleNotificationBuilder(data);
		};

		@Override
		public NotificationGroupBuilder createGroup(
				List<NotificationData> notifications) {
			return new NotificationGroupBuilder(notifications);
		}

		@Override
		public StackedNotificationBuilder createStacked(
				NotificationData mainNotification,
				List<NotificationData> olderNotifications) {

			return new StackedNotificationBuilder(mainNotification, 
					olderNotifications, olderNotifications.size());
		}

	};
	private DelayedNotification delayedNotification = new DelayedNotification() {
		@Override
		public synchronized void run() {
			// Cleared after posting so a later update with another id does not post this one
			// again.
			if(notification != null) {
				notificationManager.notify(notificationId, notification);
				notification = null;
			}
		}
	};
	
	NotificationDispatcher(Context appContext) {
		this.appContext = appContext;
		// Copy-on-write, so the loop in cancelAll works on a snapshot while posts add entries.
		this.activeNotifications = new CopyOnWriteArrayList<>();
		notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		groupManager = new GroupNotificationManager(appContext, factory, notificationManager);
		NotificationChannelHelper.setupChannels(appContext, notificationManager);
	}

	/**
	 * A dispatcher for the messages and tokens of one push service (FCM, HMS). The push service makes
	 * it as a field, before its own context is attached: the application is taken.
	 */
	public NotificationDispatcher(Context context, NotificationServiceType serviceType) {
		this(ShopeeApplication.get());
		this.serviceType = serviceType;
	}
	
	/**
	 * Loads the active notifications from the data store
	 */
	private List<NotificationData> refreshNotifications() {
		activeNotifications.clear();
		activeNotifications.addAll(loadStoredNotifications());
		return activeNotifications;
	}

	/**
	 * Recreates the notification store, then loads notifications from it and returns the list.
	 * Notifications from the data store are in string form so we must convert
	 * them to NotificationData form.
	 */
	private List<NotificationData> loadStoredNotifications() {
		notificationStore = createNotificationStore();
		final List<String> serializedNotifications = notificationStore.get();
		if (serializedNotifications == null || serializedNotifications.size() == 0) {
			return new ArrayList<>();
		}
		
		final List<NotificationData> notifications = new ArrayList<>();
		// A string that fails to parse ends the loop; notifications parsed before it are still
		// returned.
		try {
			for (final String valueStr : serializedNotifications) {
				notifications.add(NotificationData.fromString(valueStr));
			}
		} catch (Exception e) {
		}
		
		return notifications;
	}

	private NotificationListStore createNotificationStore() {
		return  new NotificationListStore(
				DataStoreFactoryKt.createMigratingDataStore(ShopeeApplication.get().getDataStoreProvider(), "notification_list",
						ShopeeApplication.get().getComponent().migrationDataStore()));
	}

	/**
	 * Saves the active notifications by converting the data into a string list and
	 * saving the list onto the data store. If passed in data is null/empty, it will 
	 * delete from storage.
	 * @param notifications
	 */
	private void saveNotifications(List<NotificationData> notifications) {
		
		// Null or empty clears storage instead of writing an empty list.
		if (notifications == null || notifications.isEmpty()) {
			notificationStore.set(null);			
			return;
		}
		
		final List<String> serializedList = new ArrayList<>();
		
		for (final NotificationData value : notifications) {
			serializedList.add(value.toString());
		}
		
		notificationStore.set(serializedList);
	}
	
	private void applyNotificationDefaults(Notification notification) {
		
		//led lighting
		notification.ledARGB = -33275;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// 800 ms on, 1600 ms off: one blink every 2.4 seconds.
		notification.ledOnMS = 800;
		notification.ledOffMS = 1600;
		
		//sdk build 21
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			notification.priority = Notification.PRIORITY_HIGH;
		}
		
	}

	/**
	 * Shows the notification: grouped on Android N and above, otherwise as a single or
	 * stacked notification posted after a short delay.
	 */
	private void postNotification(final NotificationData data) {

		if (factory == null) {
			return;
		}
		
		// On N and above the group manager shows it, and nothing is added to the stored list.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			data.setInGroup(true);
			groupManager.showNotification(data);
		} else {
			final List<NotificationData> similarNotifications = new ArrayList<>();
			final boolean firstTime = collectDuplicates(data, similarNotifications);

			//build on the serial background executor
			BackgroundExecutor.execute(new Runnable() {
				@Override
				public void run() {
					// firstTime is true when no stored notification has this id. In that case, or
					// when data is not stacked, a single notification is built. Otherwise a
					// stacked one is built listing the stored notifications that share its id.
					boolean multiple = firstTime || !data.isStacked();
					Notification notify;

					if (multiple) {
						SingleNotificationBuilder singleNotificationBuilder = factory.createSingle(data);
						notify = singleNotificationBuilder.buildNotification(appContext);
						applyNotificationDefaults(notify);
						delayedNotification.update(data.getId(), notify);
					} else {
						StackedNotificationBuilder builder = factory.createStacked(data, similarNotifications);
						notify = builder.buildNotification(appContext);
						applyNotificationDefaults(notify);
						delayedNotification.update(data.getId(), notify);
					}
				}
			}, "", "NOTIFICATION_JOB_SERIAL");
			
			// This is stored before the background build runs, so the next call's duplicate lookup
			// already sees this notification. collectDuplicates ran earlier, so data is never
			// counted among its own duplicates.
			activeNotifications.add(data);
			saveNotifications(activeNotifications);
		}
	}


	/**
	 * Reloads from storage, overwriting the in-memory list, and returns true when no stored
	 * notification has data's id. Matches are appended to container.
	 */
	private boolean collectDuplicates(NotificationData data, List<NotificationData> container) {
		List<NotificationData> olderNotifications = refreshNotifications();

		boolean unique = true;
		//find if there are older similar notifications
		for (final NotificationData olderIndex : olderNotifications) {
			if (olderIndex.getId() == data.getId()) {
				unique = false;
				container.add(olderIndex);
			}
		}

		return unique;
	}

	
	/**
	 * public methods here 
	 */
	public void cancelAll() {
		// Ids in the stored list are cancelled, and on N and above all shown notifications; storage is then cleared.
		for(NotificationData it : refreshNotifications()) {
			notificationManager.cancel(it.getId());
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			notificationManager.cancelAll();
		}
		activeNotifications.clear();
		saveNotifications(null);
	}
	
	public void showNotification(NotificationData data) {
		this.postNotification(data);
	}

	/** Shows the notification of a received message (its data payload). */
	public void handleMessage(Map<String, String> data) {
		OfflinePushData push = OfflinePushData.parseMap(data,
				ResourceHelper.getString(R.string.sp_new_notification_default_text), e -> {
					Logger2.logException(e);
					return null;
				});
		showNotification(NotificationData.fromPush(push));
	}

	/** Registers a new token of this service with the server. */
	public void handleNewToken(String token) {
		NotificationUtils.sendTokenToServer(token, ShopeeApplication.get().getComponent().loggedInUser(),
				ShopeeApplication.get().getComponent().deviceStore(),
				serviceType == NotificationServiceType.HMS ? "android_hms" : "android_gcm");
	}
	
	
	public static interface NotificationFactory {

		public SingleNotificationBuilder createSingle(NotificationData data);
		public NotificationGroupBuilder createGroup(List<NotificationData> data);
		public StackedNotificationBuilder createStacked(NotificationData mainData, List<NotificationData> olderData);

	}

	/**
	 * Implements the runnable interface to allow the use of ThreadExecutors
	 */
	private static abstract class DelayedNotification implements Runnable {
		protected int notificationId = 0;
		protected Notification notification;
		
		public void setNotificationId(int id) {
			this.notificationId = id;
		}
		
		public void setNotification(Notification notification) {
			this.notification = notification;
		}
		
		/**
		 * Posting is debounced: each call restarts a one-second timer, so several updates with the
		 * same id within a second end in a single notify of the latest notification. A pending
		 * notification with a different id is posted at once rather than dropped.
		 */
		public synchronized void update(int id, Notification newNotification) {
			if(id != notificationId && notification != null) {
				run();
			}
			
			setNotificationId(id);
			setNotification(newNotification);
			
			// Removing before posting keeps at most one pending run of this object on the handler.
			ThreadExecutors.getInstance().remove(this);
			ThreadExecutors.getInstance().postDelayed(this, 1000);
		}
	};
}
