package com.ixtefen.android.uikit.fluid;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.ixtefen.android.uikit.fluid.tagcloud.GTagCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GTagCloudTest {

    @Test
    public void tagsFlowOntoANewLineWhenTheRowIsFull() {
        GTagCloud cloud = new GTagCloud(RuntimeEnvironment.getApplication(), null);
        cloud.setAdapter(new GTagCloud.TagCloudAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public View createView(Context context, int index) {
                View tag = new View(context);
                tag.setLayoutParams(new ViewGroup.MarginLayoutParams(60, 20));
                return tag;
            }
        });
        cloud.refresh();

        cloud.measure(MeasureSpec.makeMeasureSpec(150, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        cloud.layout(0, 0, 150, cloud.getMeasuredHeight());

        assertEquals(40, cloud.getMeasuredHeight());
        assertEquals(60, cloud.getChildAt(1).getLeft());
        assertEquals(0, cloud.getChildAt(2).getLeft());
        assertEquals(20, cloud.getChildAt(2).getTop());
    }

    @Test
    public void spacingSeparatesTagsAndLines() {
        GTagCloud cloud = new GTagCloud(RuntimeEnvironment.getApplication(), null);
        cloud.setAdapter(new GTagCloud.TagCloudAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public View createView(Context context, int index) {
                View tag = new View(context);
                tag.setLayoutParams(new ViewGroup.MarginLayoutParams(60, 20));
                return tag;
            }
        });
        cloud.setChildPadding(10);
        cloud.setLineMargin(5);
        cloud.refresh();

        cloud.measure(MeasureSpec.makeMeasureSpec(150, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        cloud.layout(0, 0, 150, cloud.getMeasuredHeight());

        assertEquals(70, cloud.getChildAt(1).getLeft());
        assertEquals(0, cloud.getChildAt(2).getLeft());
        assertEquals(25, cloud.getChildAt(2).getTop());
    }
}
