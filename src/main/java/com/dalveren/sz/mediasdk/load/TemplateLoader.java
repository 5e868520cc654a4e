/*
 * Loads a list of SSZMediaTemplateModel templates and hands it back through Callback2.
 */
package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel;

import java.util.ArrayList;

/**
 * 模板接口
 */
public interface TemplateLoader {

    void loadTemplates(Callback2<ArrayList<SSZMediaTemplateModel>> callback);
}
