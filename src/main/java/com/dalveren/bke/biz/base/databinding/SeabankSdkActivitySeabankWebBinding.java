package com.dalveren.bke.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalveren.bke.biz.base.webview.SeabankWebViewModel;
import com.dalveren.co.R;

/**
 * Binding for the layout seabank_sdk_activity_seabank_web. It exposes the progress bar and web
 * view from that layout and leaves view-model handling to the subclass.
 */
public abstract class SeabankSdkActivitySeabankWebBinding extends ViewDataBinding {

    /**
     * The progress bar
     */
    public final ProgressBar progressBar;

    /**
     * The web view
     */
    public final WebView wvWebview;

    /**
     * This holds the last view model passed to setViewModel and is null until then. getViewModel
     * returns it unchanged.
     */
    public SeabankWebViewModel mViewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The implementation passes 0 because it
     * observes no fields.
     */
    public SeabankSdkActivitySeabankWebBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, WebView wvWebview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.wvWebview = wvWebview;
    }

    /**
     * Creates a ViewDataBinding from the provided view
     *
     * @param view view
     * @return SeabankSdkActivitySeabankWebBinding
     */
    public static SeabankSdkActivitySeabankWebBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates and returns a SeabankSdkActivitySeabankWebBinding from the provided parameters
     *
     * @param inflater   LayoutInflater
     * @param container  ViewGroup
     * @param attachToParent Is attach parent view
     * @return SeabankSdkActivitySeabankWebBinding
     */
    public static SeabankSdkActivitySeabankWebBinding inflate(LayoutInflater inflater,
                                                              ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the view model
     *
     * @return SeabankWebViewModel
     */
    public SeabankWebViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Sets the view model
     *
     * @param viewModel ViewModel
     */
    public abstract void setViewModel(SeabankWebViewModel viewModel);

    /**
     * Creates a {@link SeabankSdkActivitySeabankWebBinding}
     *
     * @param view      View
     * @param component Binding component
     * @return SeabankSdkActivitySeabankWebBinding
     * @deprecated use (View)
     */
    @Deprecated
    public static SeabankSdkActivitySeabankWebBinding bind(View view, Object component) {
        // The layout id ties the view to this binding type, so the cast holds only for views from
        // seabank_sdk_activity_seabank_web.
        return (SeabankSdkActivitySeabankWebBinding) bind(component, view, R.layout.seabank_sdk_activity_seabank_web);
    }

    /**
     * Returns an inflated {@link SeabankSdkActivitySeabankWebBinding}
     *
     * @param inflater        LayoutInflater
     * @param root            Root
     * @param attachToRoot    Is attach parent root
     * @param component Binding component
     * @return An inflated {@link SeabankSdkActivitySeabankWebBinding}
     * @deprecated use (LayoutInflater, ViewGroup, boolean)
     */
    @Deprecated
    public static SeabankSdkActivitySeabankWebBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true, the inflated view is added to root as well as returned inside
        // the binding.
        return (SeabankSdkActivitySeabankWebBinding) inflateInternal(inflater, R.layout.seabank_sdk_activity_seabank_web, root, attachToRoot, component);
    }

    /**
     * Returns an inflated {@link SeabankSdkActivitySeabankWebBinding}
     *
     * @param inflater LayoutInflater
     * @return An inflated {@link SeabankSdkActivitySeabankWebBinding}
     */
    public static SeabankSdkActivitySeabankWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns an inflated {@link SeabankSdkActivitySeabankWebBinding}
     *
     * @param inflater        LayoutInflater
     * @param component Binding component
     * @return An inflated {@link SeabankSdkActivitySeabankWebBinding}
     * @deprecated use (LayoutInflater)
     */
    @Deprecated
    public static SeabankSdkActivitySeabankWebBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent the root is not attached, and any layout params that would come from
        // a parent are not applied.
        return (SeabankSdkActivitySeabankWebBinding) inflateInternal(inflater, R.layout.seabank_sdk_activity_seabank_web, null, false, component);
    }
}
