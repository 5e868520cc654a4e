package com.dalveren.app.ui.tracklog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalveren.app.util.Provider2;
import com.dalveren.app.web.WebRegister;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The track-log list: one row per entry of the track logger (tag and time), refreshed by a pull;
 * the V3-only switch reduces each entry to its V3 events. A tapped row opens the entry's detail.
 */
public class TrackLogBaseView extends FrameLayout {

    ShopeeTrackLogger trackLogger;
    RecyclerView listView;
    SwipeRefreshLayout swipeContainer;
    SwitchCompat androidV3Only;

    private final List<TrackLogEntry> entries = new ArrayList<>();

    public TrackLogBaseView(Context context) {
        super(context);
        ((Provider2<TrackLogComponent>) context).get().injectTrackLogView(this);
    }

    void initViews() {
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(new EntryAdapter());
        swipeContainer.setOnRefreshListener(this::reload);
        androidV3Only.setOnCheckedChangeListener((button, checked) -> reload());
        reload();
    }

    private void reload() {
        entries.clear();
        for (TrackLogEntry entry : trackLogger.loadEntries()) {
            entries.add(androidV3Only.isChecked() ? CacheCleanerKt.cleanCache(entry) : entry);
        }
        listView.getAdapter().notifyDataSetChanged();
        swipeContainer.setRefreshing(false);
    }

    private final class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final SimpleDateFormat format = new SimpleDateFormat("MMM dd HH:mm:ss", Locale.US);

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(24, 24, 24, 24);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TrackLogEntry entry = entries.get(position);
            ((TextView) holder.itemView).setText(entry.tag + "  " + format.format(new Date(entry.time)));
            holder.itemView.setOnClickListener(v -> TrackBadgeDetailActivity_.intentBuilder(getContext())
                    .badgeData(WebRegister.GSON.toJson(entry)).start());
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }
}
