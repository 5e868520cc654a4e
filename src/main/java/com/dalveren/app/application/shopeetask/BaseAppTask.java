/*
 * Base for the startup tasks. It passes the name and sync flag to Task2 and keeps the application
 * object for runTask.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.alpha.alphastart.task.Task2;
import com.dalveren.app.application.ShopeeApplication;

abstract public class BaseAppTask extends Task2 {

    protected ShopeeApplication appApplication;

    public BaseAppTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync);
        this.appApplication = appApplication;
    }
}
