/*
 * Responds to a new-activity notification by scheduling two activity-list fetches and passing the
 * notification to NewActivityArrivalInteractor. The entry point delegates to the app component's
 * NewActivityHandler, which builds the fetch requests on a background thread after a delay.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.interactor.noti.NewActivityArrivalInteractor;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.request.ActivityListRequest;
import com.dalveren.protocol.action.Notification;

public class NewActivityProcessor implements NotificationProcessor.Handler {

  @Override
  public void handleNotification(Notification notification) {
    ShopeeApplication.get()
        .getAppComponent()
        .newActivityProcessor()
        .handleActivity(notification);
  }

  public static class NewActivityHandler {

    protected NewActivityHandler(NewActivityArrivalInteractor activityInteractor) {
      this.activityInteractor = activityInteractor;
    }

    NewActivityArrivalInteractor activityInteractor;

    public void handleActivity(Notification notification) {
      // Fetches start just after the notified activity: an activity_id of 41 gives fromId 42, and
      // a missing id gives 0.
      int fromId = 0;
      if (notification.activity_id != null) {
        fromId = notification.activity_id + 1;
      }

      // An effectively final copy is needed so the lambda can capture it.
      final int finalFromId = fromId;
      // fetch activities after a short delay
      org.androidannotations.api.BackgroundExecutor.execute(() -> {

        ActivityListRequest activityTypeRequest = new ActivityListRequest();
        // Each request is registered in TransientCache before its fetch call, so the response side
        // can look it up by request id.
        TransientCache.getInstance().putRequest(activityTypeRequest);
        activityTypeRequest.fetchActivitiesByType(finalFromId, 1, 4);

        ActivityListRequest activityRequest = new ActivityListRequest();
        TransientCache.getInstance().putRequest(activityRequest);
        activityRequest.fetchActivities(finalFromId, 1);
      }, 500);

      // This runs immediately, without waiting for the fetches, which are queued to run 500
      // milliseconds later on a background executor.
      activityInteractor.handleNotification(notification);
    }
  }
}
