package com.dalveren.sdk.spspdt.utils.preferences;

import static org.junit.Assert.assertTrue;

import com.dalveren.app.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Runs with the manifest's providers created at process start, as Android does (StartApp.Runner). */
@RunWith(StartApp.Runner.class)
public class SPSSPContentProviderTest {

    /** The SDK's start (SpspdtManager.initSdk) goes on only in the process whose name the provider recorded. */
    @Test
    public void theProviderStartedWithTheProcessSoTheSdkSeesItsMainProcess() {
        assertTrue(SPSSPContentProvider.isInMainProcess(RuntimeEnvironment.getApplication()));
    }
}
