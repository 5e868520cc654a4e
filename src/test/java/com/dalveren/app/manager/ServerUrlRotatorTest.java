package com.dalveren.app.manager;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.data.viewmodel.ServerData;
import com.dalveren.arch.network.factory.ServerDataSource;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ServerUrlRotatorTest {

    private static class Servers implements ServerDataSource {
        String connection = "default:1";
        String file = "file-default";
        String imageSearch = "search-default";
        int lastUsed;

        @Override public List<ServerData> getServerData() {
            return Arrays.asList(new ServerData("connection", Arrays.asList(
                    new ServerData.ServerInfo("SG", "sg-a:1"),
                    new ServerData.ServerInfo("VN", "vn-a:1"),
                    new ServerData.ServerInfo("SG", "sg-b:1"))));
        }
        @Override public String getConnectionURL() { return connection; }
        @Override public void setConnectionURL(String url) { connection = url; }
        @Override public String getFileServerURL() { return file; }
        @Override public void setFileServerURL(String url) { file = url; }
        @Override public String getImageSearchUploadServerURL() { return imageSearch; }
        @Override public void setImageSearchUploadServerURL(String url) { imageSearch = url; }
        @Override public int getLastUsedTime() { return lastUsed; }
        @Override public void setLastUsedTime(int time) { lastUsed = time; }
    }

    private int now = 1000;

    /** The connection server cycles through this country's servers only, then back to the first. */
    @Test
    public void rotatesThroughTheCountrysServers() {
        Servers servers = new Servers();
        ServerUrlRotator rotator = new ServerUrlRotator(servers, () -> now, 30000, "default:1", "f", "s", "SG");

        rotator.rotateConnectionUrl();
        assertEquals("sg-a:1", rotator.getConnectionUrl());
        rotator.rotateConnectionUrl();
        assertEquals("sg-b:1", rotator.getConnectionUrl());
        rotator.rotateConnectionUrl();
        assertEquals("sg-a:1", rotator.getConnectionUrl());
    }

    /** A switch older than half the timeout falls back to the defaults; a recent one stays. */
    @Test
    public void staleUrlsFallBackToTheDefaults() {
        Servers servers = new Servers();
        ServerUrlRotator rotator = new ServerUrlRotator(servers, () -> now, 30000, "default:1", "f", "s", "SG");
        rotator.rotateConnectionUrl();

        now += 15000;
        rotator.resetUrlsIfStale();
        assertEquals("sg-a:1", rotator.getConnectionUrl());

        now += 1;
        rotator.resetUrlsIfStale();
        assertEquals("default:1", rotator.getConnectionUrl());
        assertEquals("f", servers.getFileServerURL());
    }
}
