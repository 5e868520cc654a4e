package com.dalveren.app.data.viewmodel;

import java.util.List;

/**
 * One kind of server ("connection", "file", "imageSearchUpload") and the servers that serve it,
 * each for one country.
 */
public class ServerData {

    private String key;
    private List<ServerInfo> servers;

    public ServerData(String key, List<ServerInfo> servers) {
        this.key = key;
        this.servers = servers;
    }

    public String getKey() {
        return key;
    }

    public List<ServerInfo> getServers() {
        return servers;
    }

    public static class ServerInfo {

        private String country;
        private String url;

        public ServerInfo(String country, String url) {
            this.country = country;
            this.url = url;
        }

        public String getCountry() {
            return country;
        }

        public String getURL() {
            return url;
        }
    }
}
