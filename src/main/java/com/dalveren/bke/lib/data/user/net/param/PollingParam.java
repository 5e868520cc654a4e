package com.dalveren.bke.lib.data.user.net.param;

/** Body of the long-polling pull: the last version the client has seen ("" at the start). */
public class PollingParam {
    public String version;
}
