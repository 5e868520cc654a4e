package com.dalveren.bke.lib.net.cancel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dalveren.bke.lib.net.interfaces.LoadingView2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The requests a screen (activity or fragment) has running, by name. The one added with its loading
 * view is the current loading request, which a back press cancels; all are cancelled when the screen
 * is destroyed.
 */
public class CancelableDelegate implements LifecycleEventObserver {

    private final Map<String, CancelRequest> requests = new LinkedHashMap<>();
    private int counter;
    private String currentLoading;
    private LoadingView2 loadingView;

    public static CancelableDelegate create(LifecycleOwner owner) {
        CancelableDelegate delegate = new CancelableDelegate();
        owner.getLifecycle().addObserver(delegate);
        return delegate;
    }

    /** Keeps the request under its name (a tagged one's, else a new one) and gives the name back. */
    public synchronized String add(@NonNull CancelRequest request) {
        String name = null;
        if (request instanceof TaggedCancelRequest) {
            name = ((TaggedCancelRequest) request).getName();
        }
        if (TextUtils.isEmpty(name)) {
            name = "cancelable-" + (++counter);
        }
        CancelRequest previous = requests.put(name, request);
        if (previous != null && previous != request) {
            previous.cancel();
        }
        return name;
    }

    /** Keeps the request as the current loading request of the given loading view. */
    public synchronized String addLoading(String name, @NonNull CancelRequest request, LoadingView2 view) {
        String tag = add(new TaggedCancelRequest(name, request));
        currentLoading = tag;
        loadingView = view;
        return tag;
    }

    /**
     * Cancels the current loading request while its loading view still shows, and hides the view;
     * false when there is none.
     */
    public boolean cancelCurrent() {
        String name;
        LoadingView2 view;
        synchronized (this) {
            name = currentLoading;
            view = loadingView;
            currentLoading = null;
            loadingView = null;
        }
        if (name == null || view == null || !view.isLoading()) {
            return false;
        }
        cancel(name);
        view.hideLoading();
        return true;
    }

    /** Cancels and forgets the request of that name. */
    public void cancel(String name) {
        CancelRequest request;
        synchronized (this) {
            request = requests.remove(name);
            if (TextUtils.equals(name, currentLoading)) {
                currentLoading = null;
                loadingView = null;
            }
        }
        if (request != null) {
            request.cancel();
        }
    }

    public void cancelAll() {
        List<CancelRequest> all;
        synchronized (this) {
            all = new ArrayList<>(requests.values());
            requests.clear();
            currentLoading = null;
            loadingView = null;
        }
        for (CancelRequest request : all) {
            request.cancel();
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            cancelAll();
        }
    }
}
