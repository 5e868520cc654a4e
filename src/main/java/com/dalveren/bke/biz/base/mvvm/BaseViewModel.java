/*
 * Base view model that takes the application from the SdkConfig singleton, caches one model
 * instance per model class, and asks the view to show loading, finish, go back or open screens by
 * firing single-shot events on the uc holder. The event fields are created only by getUC and its
 * getters, so the view must call those before the view model fires an event, or the firing method
 * meets a null. The empty lifecycle hooks are the targets that IBaseViewModel_LifecycleAdapter
 * dispatches lifecycle events to.
 */
package com.dalveren.bke.biz.base.mvvm;

import android.os.Bundle;

import androidx.collection.ArrayMap;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dalveren.bke.biz.base.mvvm.bus.event.SingleLiveEvent;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.trello.rxlifecycle4.LifecycleProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements IBaseViewModel {

    /**
     * @see #getLifecycleProvider()
     */
    public WeakReference<LifecycleProvider> lifecycle;
    //管理可以有多个model
    public ArrayMap<String, BaseModel> mModelMap = new ArrayMap<>();
    /**
     * Null until getUC runs; the events inside it stay null until their own getters run.
     */
    public UIChangeLiveData uc;

    public BaseViewModel() {
        super(SdkConfig.getInstance().getApplication());
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Runs each cached model's onCleared and then drops the cache.
        cleanAllModel();
    }

    public void showLoading() {
        // Needs getUC and getShowLoadingEvent to have run first, else this throws
        // NullPointerException.
        uc.showLoadingEvent.call();
    }

    public void hideLoading() {
        uc.hideLoadingEvent.call();
    }

    public LifecycleProvider getLifecycleProvider() {
        // Throws if injectLifecycleProvider was never called, and returns null once the provider
        // has been garbage collected.
        return lifecycle.get();
    }

    /**
     * 注入RxLifecycle生命周期
     *
     * @param lifecycle RxLifecycle
     */
    public void injectLifecycleProvider(LifecycleProvider lifecycle) {
        // Held weakly so this view model does not keep the provider reachable.
        this.lifecycle = new WeakReference<>(lifecycle);
    }

    /**
     * 注册RxBus
     */
    @Override
    public void registerRxBus() {

    }

    /**
     * 移除RxBus
     */
    @Override
    public void removeRxBus() {

    }

    @Override
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * After it runs mModelMap is null, so getModel still builds models but no longer caches them,
     * and each call returns a new instance.
     */
    private final void cleanAllModel() {
        if (mModelMap == null)
            return;
        Set<String> keySet = mModelMap.keySet();
        if (keySet == null)
            return;
        Iterator<String> iterator = keySet.iterator();
        if (iterator == null)
            return;
        while (iterator.hasNext()) {
            BaseModel baseModel = mModelMap.get(iterator.next());
            if (baseModel != null)
                baseModel.onCleared();
        }

        mModelMap.clear();
        mModelMap = null;
    }

    public M createModel(Class<? extends BaseModel> modelClass) {
        try {
            // Needs an accessible no-argument constructor; reflective failures are printed and
            // yield null, and the cast to M is unchecked.
            return (M) modelClass.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }

    public final M getModel(Class<? extends BaseModel> modelClass) {

        // The cache key is the class name, so getModel(FooModel.class) returns the same instance
        // on every call until the view model is cleared.
        String key = modelClass.getName();
        BaseModel baseModel = null;
        if (mModelMap != null) {
            baseModel = mModelMap.get(key);
        }

        if (baseModel == null) {
            baseModel = createModel(modelClass);
            // A null from createModel is not cached, so the next call retries creation.
            if (baseModel != null && mModelMap != null) {
                mModelMap.put(key, baseModel);
            }
        }

        return (M) baseModel;
    }

    public UIChangeLiveData getUC() {
        if (uc == null) {
            uc = new UIChangeLiveData();
        }
        return uc;
    }

    /**
     * Holds one lazily created event per UI request; each getter creates its event on the first
     * call and returns that same instance afterwards.
     */
    public final class UIChangeLiveData extends SingleLiveEvent {
        public SingleLiveEvent<String> showLoadingEvent;
        public SingleLiveEvent<Void> hideLoadingEvent;
        public SingleLiveEvent<Void> finishEvent;
        public SingleLiveEvent<Map<String, Object>> startActivityEvent;
        public SingleLiveEvent<Map<String, Object>> startContainerActivityEvent;
        public SingleLiveEvent<Void> onBackPressedEvent;

        private <T> SingleLiveEvent<T> createLiveData(SingleLiveEvent<T> liveEvent) {
            if (liveEvent == null) {
                liveEvent = new SingleLiveEvent<>();
            }
            return liveEvent;
        }

        public SingleLiveEvent<String> getShowLoadingEvent() {
            showLoadingEvent = createLiveData(showLoadingEvent);
            return showLoadingEvent;
        }

        public SingleLiveEvent<Void> getHideLoadingEvent() {
            hideLoadingEvent = createLiveData(hideLoadingEvent);
            return hideLoadingEvent;
        }

        public SingleLiveEvent<Void> getFinishEvent() {
            finishEvent = createLiveData(finishEvent);
            return finishEvent;
        }

        public SingleLiveEvent<Map<String, Object>> getStartActivityEvent() {
            startActivityEvent = createLiveData(startActivityEvent);
            return startActivityEvent;
        }

        public SingleLiveEvent<Map<String, Object>> getStartContainerActivityEvent() {
            startContainerActivityEvent = createLiveData(startContainerActivityEvent);
            return startContainerActivityEvent;
        }

        public SingleLiveEvent<Void> getOnBackPressedEvent() {
            onBackPressedEvent = createLiveData(onBackPressedEvent);
            return onBackPressedEvent;
        }

        @Override
        public void observe(LifecycleOwner owner, Observer observer) {
            super.observe(owner, observer);
        }
    }

    public void onBackPressed() {
        // Like the other firing methods, this needs the matching getter on uc to have run first.
        uc.onBackPressedEvent.call();
    }

    public void finish() {
        uc.finishEvent.call();
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * 跳转媒介的ContainerActivity
     *
     * @param canonicalName 待跳转的全类名
     */
    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        // The receiver reads the target under CLASS and an optional Bundle under BUNDLE; a null
        // bundle leaves the key absent rather than mapped to null.
        params.put(ParameterField.CLASS, clz);
        if (bundle != null) {
            params.put(ParameterField.BUNDLE, bundle);
        }
        // Sent with postValue, unlike the loading, finish and back events, which use call.
        uc.startActivityEvent.postValue(params);
    }

    /**
     * 跳转媒介的ContainerActivity
     *
     * @param canonicalName 待跳转的全类名
     */
    public void startContainerActivity(String canonicalName, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParameterField.CANONICAL_NAME, canonicalName);
        if (bundle != null) {
            params.put(ParameterField.BUNDLE, bundle);
        }
        uc.startContainerActivityEvent.postValue(params);
    }

    /**
     * Map keys shared by the firing methods here and by whatever observer unpacks
     * startActivityEvent and startContainerActivityEvent.
     */
    public static final class ParameterField {

        /**
         * 携带的参数
         */
        public static String BUNDLE = "BUNDLE";

        /**
         * 跳转目的地类
         */
        public static String CLASS = "CLASS";

        /**
         * 跳转目的地全类名
         */
        public static String CANONICAL_NAME = "CANONICAL_NAME";
    }
}
