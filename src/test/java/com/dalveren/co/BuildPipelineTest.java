package com.dalveren.co;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildPipelineTest {

    @Test
    public void appResourcesComeFromAapt() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Dalveren", context.getString(R.string.app_name));
    }
}
