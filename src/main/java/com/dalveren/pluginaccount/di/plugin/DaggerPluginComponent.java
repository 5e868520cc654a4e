package com.dalveren.pluginaccount.di.plugin;

import com.dalveren.addon.application.ApplicationHelper;
import com.dalveren.app.application.AppComponent;
import com.dalveren.navigator.Navigator;
import com.dalveren.pluginaccount.network.http.api.HttpApiService;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import retrofit2.Retrofit;

/**
 * The plug-in graph: its REST API is made once on the given Retrofit (the app's, for the site),
 * its requests run on the IO dispatcher.
 */
public final class DaggerPluginComponent implements PluginComponent {

    private final HttpApiService httpApiService;

    private final CoroutineDispatcher coroutineDispatcher;

    private final AppComponent appComponent;

    private DaggerPluginComponent(AppComponent appComponent, Retrofit retrofit, CoroutineDispatcher coroutineDispatcher) {
        this.appComponent = appComponent;
        this.httpApiService = retrofit.create(HttpApiService.class);
        this.coroutineDispatcher = coroutineDispatcher;
    }

    /** The graph on the app's graph: the app's Retrofit for the site, its navigator and application facts. */
    public static PluginComponent create(AppComponent appComponent) {
        return new DaggerPluginComponent(appComponent, appComponent.retrofit(), Dispatchers.getIO());
    }

    @Override
    public CoroutineDispatcher coroutineDispatcher() {
        return coroutineDispatcher;
    }

    @Override
    public HttpApiService httpApiService() {
        return httpApiService;
    }

    @Override
    public Navigator navigator() {
        return appComponent.navigator2();
    }

    @Override
    public ApplicationHelper applicationHelper() {
        return appComponent.applicationAddon().getProvider();
    }
}
