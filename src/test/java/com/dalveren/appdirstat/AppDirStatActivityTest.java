package com.dalveren.appdirstat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalveren.appdirstat.data.SearchResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;

@RunWith(RobolectricTestRunner.class)
public class AppDirStatActivityTest {

    @Test
    public void listsLargestFirstAndOpensDirectories() throws Exception {
        File base = new File(RuntimeEnvironment.getApplication().getFilesDir().getParent(), "stat");
        File sub = new File(base, "sub");
        sub.mkdirs();
        write(new File(base, "small"), 10);
        write(new File(sub, "big"), 3000);
        ArrayDeque<String> stack = new ArrayDeque<>();
        stack.push(base.getParent());
        stack.push(base.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDirStatActivity.class)
                .putExtra("search-result-key", new SearchResultItem(stack, base.getPath(), true));
        ActivityController<AppDirStatActivity> controller = Robolectric.buildActivity(AppDirStatActivity.class, intent).setup();
        ListView list = (ListView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);

        ListAdapter rows = await(list, 2);
        assertEquals("sub/  2.9 KB", rows.getItem(0));
        assertEquals("small  10 B", rows.getItem(1));

        list.performItemClick(null, 0, 0);
        assertEquals("big  2.9 KB", await(list, 1).getItem(0));

        controller.get().onBackPressed();
        assertEquals(2, await(list, 2).getCount());
    }

    private static ListAdapter await(ListView list, int count) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ListAdapter adapter = list.getAdapter();
            if (adapter != null && adapter.getCount() == count) return adapter;
            Thread.sleep(10);
        }
        throw new AssertionError("list not shown");
    }

    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
