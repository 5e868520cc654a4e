package com.dalveren.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.httpdns.utils.UrlConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void resolvesSupportedHostThroughTheDnsServer() throws Exception {
        final List<String> queries = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/vendor/resolve", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = ("[{\"host\":\"shop.example.com\",\"client_ip\":\"192.0.2.7\","
                    + "\"ips\":[\"10.1.2.3\"],\"ttl\":60,\"ttl_max\":120}]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The app's own settings point the resolver at this machine.
        UrlConfig.urlTemplate = "http://%s:" + server.getAddress().getPort() + "/vendor/resolve?timestamp=";

        HttpDNS dns = HttpDNS.getInstance();
        dns.init(RuntimeEnvironment.getApplication(), "key");
        dns.updateToggle(true);
        DnsComponents.INSTANCE.getConfigCache().loadServerConfig(
                "{\"server_ips\":[\"127.0.0.1\"],\"support_domains\":[\"shop.example.com\"],"
                        + "\"degrade_period_second\":60,\"freq_limit\":10,"
                        + "\"config_query_interval_second\":300,\"last_update_time\":0}", false);
        dns.initWithDefaultOkHttpClient();

        assertNull(dns.getIPByDomain("other.example.com"));
        ArrayList<String> ips = dns.getIPByDomain("shop.example.com");
        for (int i = 0; ips == null && i < 100; i++) {
            Thread.sleep(50);
            ips = dns.getIPByDomain("shop.example.com");
        }

        assertEquals(Arrays.asList("10.1.2.3"), ips);
        assertTrue(queries.get(0), queries.get(0).contains("hosts=shop.example.com"));
    }
}
