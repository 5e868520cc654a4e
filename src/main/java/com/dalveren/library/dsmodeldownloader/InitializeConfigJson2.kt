package com.dalveren.library.dsmodeldownloader

import org.json.JSONObject

class InitializeConfigJson2 {
    operator fun invoke() {
        DSModelDownloader.setEndpointJSONResponse(DSModelDownloader.loadConfigJson("endpoint.1.json"))
        // A missing payload becomes an empty JSONObject, so the stored endpoint is not null.
        DSModelDownloader.setEndpointJSON(DSModelDownloader.getEndpointJSONResponse().output.jsonData?:JSONObject())
    }
}
