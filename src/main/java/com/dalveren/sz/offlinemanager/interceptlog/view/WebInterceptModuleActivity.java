package com.dalveren.sz.offlinemanager.interceptlog.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.offlinemanager.interceptlog.adapter.InterceptLogAdapter;
import com.dalveren.sz.offlinemanager.interceptlog.db.SSZWebInterceptModel;
import com.dalveren.sz.offlinemanager.interceptlog.db.WebInterceptLogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug screen of the offline manager (route "DebugWebIntercept"): the recorded web requests,
 * newest group first, each group (one page load, "package_duration") as a header row followed by
 * its requests in the order they came. The list is empty while logging is off.
 */
public class WebInterceptModuleActivity extends Activity {

    private InterceptLogAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InterceptLogAdapter(this);
        list.setAdapter(adapter);
        setContentView(list);
        load();
    }

    private void load() {
        WebInterceptLogManager manager = WebInterceptLogManager.getInstance();
        List<SSZWebInterceptModel> rows = new ArrayList<>();
        for (SSZWebInterceptModel group : manager.queryGroups()) {
            rows.add(new SSZWebInterceptModel(SSZWebInterceptModel.TYPE_INTERCEPT_SUCCESS, group.group));
            rows.addAll(manager.queryByGroup(group.group));
        }
        adapter.clear();
        adapter.addItems(rows);
        adapter.notifyDataSetChanged();
    }
}
