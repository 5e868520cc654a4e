package com.dalveren.app.ui.setting.ForbiddenZone;

/**
 * The server settings the switch-server page edits: read from the login store by
 * ServerConfigPresenter, changed by the page's fields, and saved back by its presets.
 */
public class ServerData {

    private String host;
    private String port;
    private String address;
    private String rnServer;
    private boolean useLocalhost;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRnServer(String rnServer) {
        this.rnServer = rnServer;
    }

    public void setUseLocalhost(boolean useLocalhost) {
        this.useLocalhost = useLocalhost;
    }
}
