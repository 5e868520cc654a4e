/*
 * Startup task whose only step initializes the APM tracer. It passes the singleton from
 * ShopeeApplication.getInstance() rather than the application held by the task.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.ApmTracer;

public class ApmTask extends BaseAppTask {

    public ApmTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String name) {
        ApmTracer.initApm(ShopeeApplication.getInstance());
    }
}
