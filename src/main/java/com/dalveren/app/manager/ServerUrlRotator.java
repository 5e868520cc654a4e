/*
 * Keeps the connection, file and image-search URLs held in a ServerDataSource, rotating each
 * round-robin through the servers listed under its key for the configured country. Every rotation
 * stamps the last-used time from the clock, and resetUrlsIfStale puts all three defaults back once
 * that stamp is older than half the timeout. The three cursors persist across calls, and every
 * public method synchronizes on the rotator so rotations, resets and reads do not interleave.
 */
package com.dalveren.app.manager;

import com.dalveren.app.data.viewmodel.ServerData;
import com.dalveren.arch.network.factory.ServerDataSource;
import com.dalveren.arch.network.util.ClockSource;
import com.dalveren.arch.network.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ServerUrlRotator {

    private final ServerDataSource serverDataSource;
    private final ClockSource clock;
    private final int timeoutMs;
    private final String defaultConnectionUrl;
    private final String defaultFileUrl;
    private final String defaultImageSearchUrl;
    private final String country;
    /**
     * Next position per kind; it may run past the list size and is reduced modulo the size before
     * use.
     */
    private int connectionIndex = 0;
    private int fileIndex = 0;
    private int imageSearchIndex = 0;

    public ServerUrlRotator(ServerDataSource serverDataSource,
                            ClockSource clock,
                            int timeoutMs,
                            String defaultConnectionUrl,
                            String defaultFileUrl,
                            String defaultImageSearchUrl,
                            String country) {
        this.serverDataSource = serverDataSource;
        this.clock = clock;
        this.timeoutMs = timeoutMs;
        this.defaultConnectionUrl = defaultConnectionUrl;
        this.defaultFileUrl = defaultFileUrl;
        this.defaultImageSearchUrl = defaultImageSearchUrl;
        this.country = country;
    }

    /**
     * Null or empty input gives an empty list; servers with no country are dropped.
     */
    private synchronized List<ServerData.ServerInfo> filterByCountry(List<ServerData.ServerInfo> serverInfoList) {
        if (CollectionUtils.isEmptyList(serverInfoList)) {
            return new ArrayList<>();
        }

        return CollectionUtils.filterList(serverInfoList,
                new CollectionUtils.Predicate<ServerData.ServerInfo>() {
                    @Override
                    public boolean shouldInclude(ServerData.ServerInfo current) {
                        return current.getCountry() != null && current.getCountry().equals(country);
                    }
                });
    }

    public synchronized void rotateConnectionUrl() {
        // Every entry with the connection key advances the cursor, so with two such entries the
        // second one's pick is the URL left in place.
        for (ServerData data : serverDataSource.getServerData()) {
            List<ServerData.ServerInfo> servers = filterByCountry(data.getServers());
            // When no server matches the country, neither the URL nor the timestamp changes.
            if ("connection".equals(data.getKey()) && servers != null && !servers.isEmpty()) {
                // Taking the modulo first keeps the index valid if the list shrank: with 3 servers
                // and a cursor of 4, server 1 is picked and the cursor becomes 2.
                connectionIndex %= servers.size();
                ServerData.ServerInfo info = servers.get(connectionIndex);
                serverDataSource.setConnectionURL(info.getURL());
                serverDataSource.setLastUsedTime(clock.now());
                connectionIndex++;
            }
        }
    }

    public synchronized void rotateFileUrl() {
        for (ServerData data : serverDataSource.getServerData()) {
            List<ServerData.ServerInfo> servers = filterByCountry(data.getServers());
            if ("file".equals(data.getKey())  && servers != null && !servers.isEmpty()) {
                fileIndex %= servers.size();
                ServerData.ServerInfo info = servers.get(fileIndex);
                serverDataSource.setFileServerURL(info.getURL());
                serverDataSource.setLastUsedTime(clock.now());
                fileIndex++;
            }
        }
    }

    public synchronized void rotateImageSearchUrl() {
        for (ServerData data : serverDataSource.getServerData()) {
            List<ServerData.ServerInfo> servers = filterByCountry(data.getServers());
            if ("imageSearchUpload".equals(data.getKey()) && servers != null && !servers.isEmpty()) {
                imageSearchIndex %= servers.size();
                ServerData.ServerInfo info = servers.get(imageSearchIndex);
                serverDataSource.setImageSearchUploadServerURL(info.getURL());
                serverDataSource.setLastUsedTime(clock.now());
                imageSearchIndex++;
            }
        }
    }

    public synchronized String getConnectionUrl() {
        return serverDataSource.getConnectionURL();
    }

    public synchronized String getFileServerUrl() {
        return serverDataSource.getFileServerURL();
    }

    public synchronized String getImageSearchUploadUrl() {
        return serverDataSource.getImageSearchUploadServerURL();
    }

    public synchronized void resetUrlsIfStale() {
        // Integer half of the timeout: with timeoutMs 30000 the reset happens once more than 15000
        // has passed since the last stamp; the reset restamps the time, so the defaults stay until
        // the next rotation or stale period.
        if (clock.now() - serverDataSource.getLastUsedTime() > (timeoutMs / 2)) {
            serverDataSource.setConnectionURL(defaultConnectionUrl);
            serverDataSource.setFileServerURL(defaultFileUrl);
            serverDataSource.setImageSearchUploadServerURL(defaultImageSearchUrl);
            serverDataSource.setLastUsedTime(clock.now());
        }
    }
}
