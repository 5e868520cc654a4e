/*
 * A trimmer view that inflates its own layout. The constructor registers this view as a listener
 * on a private notifier. create() then calls onFinishInflate, which inflates the layout into the
 * view once and fires the notifier, so onViewChanged binds the trimmer widget and calls
 * setupTrimmer. The inflated flag stops repeat onFinishInflate calls from inflating the layout
 * again.
 */
package com.dalveren.app.ui.video.trim;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public final class VideoTrimmerView extends BaseVideoTrimmerView implements HasViews, OnViewChangedListener {

	private boolean inflated = false;
	private final OnViewChangedNotifier viewChangedHolder = new OnViewChangedNotifier();

	public static BaseVideoTrimmerView create(Context context, String video){
		VideoTrimmerView view = new VideoTrimmerView(context, video);
		// The view is built in code rather than from XML, so the framework will not call
		// onFinishInflate. It is called here to trigger the one-time inflation.
		view.onFinishInflate();
		return view;
	}

	public VideoTrimmerView(Context context, String video) {
		super(context, video);
		initViewHolder();
	}

	private void initViewHolder() {
		// Registration goes to whichever notifier is current, so this view's notifier is swapped
		// in for the call and the old one is restored.
		OnViewChangedNotifier oldViewHolder = OnViewChangedNotifier.replaceNotifier(viewChangedHolder);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(oldViewHolder);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	@Override
	public void onFinishInflate() {
		if (!inflated) {
			inflated = true;
			inflate(getContext(), R.layout.video_trimmer_layout, this);
			viewChangedHolder.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The cast fails if the id names a view of another type. setupTrimmer runs only after the
		// field is bound.
		trimmer = ((K4LVideoTrimmer) hasViews.internalFindViewById(R.id.klvtrim));
		setupTrimmer();
	}

}
