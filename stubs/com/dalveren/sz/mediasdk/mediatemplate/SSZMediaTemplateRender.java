package com.dalveren.sz.mediasdk.mediatemplate;

import com.dalveren.sz.mediasdk.base.ISSZAbsMediaRender;

/**
 * Stand-in for the template engine's renderer (a native engine, not served). It keeps the
 * template's data.json path; nothing in the tree gives that file's format, so it reads nothing
 * from it: the timeline is the base's list (empty until set) and the duration the base's.
 */
public class SSZMediaTemplateRender extends ISSZAbsMediaRender {
    private String jsonPath;

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }
}
