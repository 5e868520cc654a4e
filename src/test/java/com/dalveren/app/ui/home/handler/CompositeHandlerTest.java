package com.dalveren.app.ui.home.handler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's handlers hear its results and lifecycle in order, and none after destroy. */
@RunWith(RobolectricTestRunner.class)
public class CompositeHandlerTest {

    private static class Recording extends BaseHandler {
        final String name;
        final List<String> log;

        Recording(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            log.add(name + ":result" + requestCode);
        }

        @Override
        public void onResume() {
            log.add(name + ":resume");
        }

        @Override
        public void onDestroy() {
            log.add(name + ":destroy");
        }
    }

    @Test
    public void forwardsInOrderAndForgetsHandlersOnDestroy() {
        List<String> log = new ArrayList<>();
        CompositeHandler composite = new CompositeHandler();
        composite.addHandler(new Recording("a", log));
        composite.addHandler(new Recording("b", log));

        composite.onResume();
        composite.onActivityResult(null, 7, Activity.RESULT_OK, new Intent());
        composite.onDestroy();
        composite.onResume();

        assertEquals(List.of("a:resume", "b:resume", "a:result7", "b:result7", "a:destroy", "b:destroy"), log);
    }
}
