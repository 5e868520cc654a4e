package com.dalveren.app.ui.datapoint.sources;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.addon.datapoint.proto.IDataPointProvider;
import com.dalveren.app.network.processors.data.ResponseDetailData;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.friends.ContactResultInfo;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ToolsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The contact data point hears the upload's results on the channels the contact processor posts to. */
@RunWith(RobolectricTestRunner.class)
public class ContactDataEventHandlerTest {

    @Test
    public void uploadResultsReachTheDataPoint() {
        ToolsConfig.application = RuntimeEnvironment.getApplication();
        List<String> results = new ArrayList<>();
        EventBusRegistration handler = new ContactDataEventHandler(new ContactDataCallback(
                new IDataPointProvider.DataPointListener() {
                    @Override public void onComplete(Object data) { results.add(String.valueOf(data)); }
                    @Override public void onError(int code, String message) { results.add(code + " " + message); }
                }));
        handler.register();
        NetworkEventBus bus = new NetworkEventBus();
        bus.getNetworkBus().contactUploadDone.send(new ContactResultInfo("r1", 12, false));
        bus.getNetworkBus().contactUploadError.send(
                new ResponseDetailData<>(-100, "offline", new ContactResultInfo("r2", 3, true)));
        shadowOf(Looper.getMainLooper()).idle();
        handler.unregister();

        assertEquals("[ContactDataPoint(batchSize=12, allContactUploaded=false), -100 offline]", results.toString());
    }
}
