package com.dalveren.app.ui.home.native_home.model.search;

import com.google.gson.JsonObject;

/**
 * An implementation supplies the config, the request body and the keyword.
 */
public interface SearchRequest {
    JsonObject buildConfig();

    JsonObject buildRequest();

    String getKeyword();
}
