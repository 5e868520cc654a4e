/*
 * Creates plain threads named TemplateFileService, which take their daemon status and priority
 * from the thread that creates them.
 */
package com.dalveren.app.ui.home.native_home.service;

import java.util.concurrent.ThreadFactory;

final class TemplateThreadFactory implements ThreadFactory {
    public TemplateThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("TemplateFileService");
        return t;
    }
}
