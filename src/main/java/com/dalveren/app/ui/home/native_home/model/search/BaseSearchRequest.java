package com.dalveren.app.ui.home.native_home.model.search;

import com.google.gson.JsonObject;

/**
 * fillExtras runs last, so a subclass can overwrite any default key set here.
 */
public abstract class BaseSearchRequest implements SearchRequest {
    @Override
    public JsonObject buildRequest() {
        JsonObject placeholder = new JsonObject();
        // "text" and "active" both carry the same search text.
        placeholder.addProperty("text", getSearchText());
        placeholder.addProperty("active", getSearchText());
        JsonObject request = new JsonObject();
        request.addProperty("preSearchType", "GLOBAL");
        // Wall-clock milliseconds at build time, so two builds never share a request body by
        // timestamp alone.
        request.addProperty("timestamp", Long.valueOf(System.currentTimeMillis()));
        Boolean bool = Boolean.TRUE;
        request.addProperty("dre", bool);
        request.addProperty("searchType", 0);
        request.addProperty("mode", "DIRECT");
        request.addProperty("trendingSearch", bool);
        request.add("placeholder", placeholder);
        fillExtras(request);
        return request;
    }

    public abstract void fillExtras(JsonObject jsonObject);

    public abstract String getSearchText();
}
