package com.dalveren.library.dsmodeldownloader

import org.json.JSONObject

class InitializeConfigJson1 {
    operator fun invoke() {
        DSModelDownloader.setConfigJSONResponse(DSModelDownloader.loadConfigJson("config.1.json"))
        // A missing payload becomes an empty JSONObject, so the stored config is not null.
        DSModelDownloader.setConfigJSON(DSModelDownloader.getConfigJSONResponse().output.jsonData?:JSONObject())
    }
}
