/*
 * Builds the action-box cell in code. create() constructs it and calls onFinishInflate, which
 * inflates the layout once and notifies a private notifier. That notifier calls onViewChanged,
 * which binds the view fields and then runs initView.
 */
package com.dalveren.app.ui.actionbox2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.common.LoginPromptView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionBoxViewLayout extends ActionBoxView implements HasViews, OnViewChangedListener {

	private boolean injected = false;

	private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

	public ActionBoxViewLayout(Context context, int boxType) {
		super(context, boxType);
		initViewInjection();
	}

	/**
	 * Calling the constructor alone leaves the layout uninflated and initView unrun.
	 */
	public static ActionBoxView create(Context context, int boxType) {
		ActionBoxViewLayout instance = new ActionBoxViewLayout(context, boxType);
		instance.onFinishInflate();
		return instance;
	}

	private void initViewInjection() {
		// Swaps in this instance's notifier just long enough to register the listener, then
		// restores the previous global notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	@Override
	public void onFinishInflate() {
		// The flag keeps a second onFinishInflate call from inflating the layout again.
		if (!injected) {
			injected = true;
			inflate(getContext(), R.layout.new_action_box_layout, this);
			viewInjector.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		actionRequiredList = (RecyclerView) hasViews.internalFindViewById(R.id.action_required_list);
		askLoginView = (LoginPromptView) hasViews.internalFindViewById(R.id.ask_login_view);
		progressWheel = hasViews.internalFindViewById(R.id.progress_wheel);
		emptyView = hasViews.internalFindViewById(R.id.emptyView);
		label = (TextView) hasViews.internalFindViewById(R.id.label);
		circleIcon = (ImageView) hasViews.internalFindViewById(R.id.circle_icon);
		// Runs only after every view field above is set, since initView uses them.
		initView();
	}
}
