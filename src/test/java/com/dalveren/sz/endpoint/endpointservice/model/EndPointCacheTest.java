package com.dalveren.sz.endpoint.endpointservice.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dalveren.sz.endpoint.endpointservice.EndPointNetClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndPointCacheTest {

    @Test
    public void storedEndpointsReachTheListenerWithTheirSource() {
        List<Object[]> seen = new ArrayList<>();
        EndPointCache cache = EndPointCache.getInstance();
        cache.setListener(new EndPointNetClient.ResultCallback() {
            @Override
            public void onSuccess(int source, EndPointData data) {
                seen.add(new Object[]{source, data});
            }

            @Override
            public void onFail(int code) {
            }
        });
        EndPointData data = new EndPointData();

        cache.updateMemoryData(-1, data);

        assertEquals(1, seen.size());
        assertEquals(-1, seen.get(0)[0]);
        assertSame(data, seen.get(0)[1]);
        assertSame(data, cache.getEndPointData());
        cache.setListener(null);
    }
}
