package com.dalveren.app.ui.home.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.helper.ActivityListLoader;
import com.dalveren.app.ui.base.BaseListAdapter;
import com.dalveren.app.ui.home.HomeActivityComponent;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;

/** A page of the activity tabs: the activities of one type (-1: all types); a tap opens the row's address. */
public class ActivityListView extends TabCell {
    public ActivityListLoader loader;
    public Navigator navigator;
    private final ActivityListPresenter presenter;
    private final ActivityItemAdapter adapter;

    public ActivityListView(Context context, int activityType) {
        super(context);
        ((HomeActivityComponent) ((Provider2) context).get2()).inject(this);
        presenter = new ActivityListPresenter(loader, activityType);
        adapter = new ActivityItemAdapter(presenter);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<ActivityItemInfo>() {
            @Override
            public void onItemClick(View view, ActivityItemInfo item, int index) {
                if (!TextUtils.isEmpty(item.getRedirectUrl())) {
                    navigator.openUrl(item.getRedirectUrl());
                }
            }
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        presenter.fetch();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attach(adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.detach();
        super.onDetachedFromWindow();
    }
}
