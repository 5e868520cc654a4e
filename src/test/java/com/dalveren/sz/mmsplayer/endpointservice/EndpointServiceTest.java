package com.dalveren.sz.mmsplayer.endpointservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.mmsplayer.MmsPlayerManager;
import com.dalveren.sz.mmsplayer.endpointservice.model.EndpointCache;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.Data;
import com.dalveren.sz.mmsplayer.endpointservice.utils.PbFileUtils;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndpointServiceTest {

  @Test
  public void savedAnswerServesItsHostsAndCountsAsOld() throws Exception {
    MmsPlayerManager.init(RuntimeEnvironment.getApplication());
    Data saved = new Data.Builder()
        .interval(60_000L)
        .endpoints(Collections.singletonList(new Data.MediaEndpoints.Builder()
            .media_type("vod")
            .hosts(Arrays.asList("https://a.test/", "https://b.test/"))
            .build()))
        .build();
    assertTrue(PbFileUtils.writeToFile(saved));

    LocalFileUpdateFunction.INSTANCE.apply(0);

    EndpointService service = EndpointService.getInstance();
    assertEquals(Arrays.asList("https://a.test/", "https://b.test/"), service.getEndpoints("vod"));
    // A type the answer does not name gets the country's default host.
    assertEquals(1, service.getEndpoints("live").size());
    assertEquals(60_000L, EndpointCache.getInstance().getRefreshInterval());
    // The file copy is loaded with update time 0, so a fetch is still due.
    assertTrue(EndpointCache.getInstance().isCacheExpired());
  }
}
