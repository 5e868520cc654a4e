/*
 * Builds a LanguageSettingView from code, reads the row height, inflates its layout and then fills
 * the language list once the views exist. The constructor runs the parent's injection first, then
 * init_ reads itemHeight and registers this view on its own notifier. build then calls
 * onFinishInflate, which inflates the layout once and fires the notifier, whose callback runs
 * populateLanguages.
 */
package com.dalveren.app.ui.setting.language;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LanguageSettingView_ extends LanguageSettingView implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LanguageSettingView_(Context context)
    {
        super(context);
        init_();
    }

    public static LanguageSettingView build(Context context)
    {
        LanguageSettingView_ instance = new LanguageSettingView_(context);
        // Called directly because a view built in code does not get onFinishInflate from a layout
        // inflater; without this call the list would stay empty.
        instance.onFinishInflate();
        return instance;
    }

    private void init_()
    {
        // Installing this view's notifier just for the registration below binds onViewChanged to
        // it, and the previous notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        itemHeight = resources_.getDimensionPixelSize(R.dimen.dp48);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate()
    {
        // The flag makes any later call skip inflation and repopulation, so cells are not added
        // twice.
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.language_settings_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        populateLanguages();
    }

}
