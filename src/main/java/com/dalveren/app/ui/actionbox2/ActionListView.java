package com.dalveren.app.ui.actionbox2;

import com.dalveren.app.data.viewmodel.ActionContentInfo;

import java.util.List;

/** A view that shows the action box's rows: the presenter hands it each loaded list. */
public interface ActionListView {
    void setData(List<ActionContentInfo> items);
}
