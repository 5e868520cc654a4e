package com.dalveren.bke.lib.data.user.net.resp;

/** Reply of the long-polling pull (/longpolling): the items that came since the version asked for. */
public class PollingResp {
    public PollingContent[] content = new PollingContent[0];
}
