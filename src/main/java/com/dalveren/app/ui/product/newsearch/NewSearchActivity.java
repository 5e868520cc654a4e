package com.dalveren.app.ui.product.newsearch;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Provider2;

/**
 * The search screen the home search tab opens (its builder is {@link SearchTabActivity_}): it
 * owns the search graph, from which the search view, its tabs and the follow search inject
 * themselves, and shows the search view (the search tab layout) full screen.
 */
public class NewSearchActivity extends BaseActivity2 implements Provider2<NewSearchComponent> {

    /** Set by {@link NewSearchActivityMembersInjector}. */
    TrackingV3Tracker trackingV3Tracker;
    FeatureToggleManager featureToggleManager;

    private NewSearchComponent component;

    @Override
    public NewSearchComponent get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = NewSearchInjector.builder()
                .activity(new ActivityModule(this))
                .userComponent(userComponent)
                .build();
        component.injectNewSearchActivityDelegate(this);
    }

    /** The search view brings its own search bar: no action bar. */
    @Override
    protected boolean usesCustomLayout() {
        return true;
    }

    /** Opened from the search tab: no keyword typed yet, the default search, the first tab. */
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setMainView(NewSearchView_.build(this, null, null, 0));
    }
}
