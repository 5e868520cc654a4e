package com.dalveren.app.ui.home.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.helper.ActivityListLoader;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.request.ActivityListRequest;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.base.ItemFactory;

import org.androidannotations.api.BackgroundExecutor;

import java.util.List;

/**
 * The rows of one activity list (activity type -1: all types): asks the server for the newest activities (95),
 * reads the saved list of that type back through {@link ActivityListLoader} off the main thread and hands it to
 * the adapter, again each time ActivityListProcessor saves that type's list.
 */
public class ActivityListPresenter implements ItemFactory<ActivityItemInfo> {
    private final ActivityListLoader loader;
    private final int activityType;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ActivityItemAdapter adapter;

    private final EventBusListener listSavedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            if (event.data instanceof Integer && (Integer) event.data == activityType) {
                load();
            }
        }
    };

    public ActivityListPresenter(ActivityListLoader loader, int activityType) {
        this.loader = loader;
        this.activityType = activityType;
    }

    /** Asks the server for the newest activities of this type; the answer is saved and announced (ACTIVITY_LIST_SAVED). */
    public void fetch() {
        ActivityListRequest request = new ActivityListRequest();
        TransientCache.getInstance().putRequest(request);
        if (activityType == -1) {
            request.fetchActivities(0, 20);
        } else {
            request.fetchActivitiesByType(0, 20, activityType);
        }
    }

    public void attach(ActivityItemAdapter adapter) {
        this.adapter = adapter;
        EventBus.register("ACTIVITY_LIST_SAVED", listSavedListener, EventBus.BusType.NETWORK_BUS);
        load();
    }

    public void detach() {
        EventBus.unregister("ACTIVITY_LIST_SAVED", listSavedListener, EventBus.BusType.NETWORK_BUS);
    }

    private void load() {
        // The loader keys its lists by the request's user id field: -1 (ofAll) or the activity type.
        final ActivityListLoader.ActivityListRequest request = activityType == -1
                ? ActivityListLoader.ActivityListRequest.ofAll() : ActivityListLoader.ActivityListRequest.ofUser(activityType);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<ActivityItemInfo> items = loader.loadActivityItems(request);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setData(items);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return adapter == null ? 0 : adapter.getListItemCount();
    }

    @Override
    public int getItemType(ActivityItemInfo item, int pos) {
        return item.getActivityItemType();
    }

    @Override
    public View createItemView(Context context, int viewType) {
        return new ActivityRow(context);
    }

    /** A row: the activity's text as the server wrote it. */
    static class ActivityRow extends TextView implements DataConsumer<ActivityItemInfo> {
        ActivityRow(Context context) {
            super(context);
            int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
        }

        @Override
        public void accept(ActivityItemInfo info) {
            setText(info.getContent());
        }
    }
}
