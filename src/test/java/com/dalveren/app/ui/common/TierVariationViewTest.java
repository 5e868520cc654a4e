package com.dalveren.app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.ModelDetail;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The buy sheet's variations: one row per tier, options out of stock disabled, the chosen model found. */
@RunWith(RobolectricTestRunner.class)
public class TierVariationViewTest {

    private static ModelDetail model(long id, String name, int stock, Integer... tiers) {
        ModelDetail model = new ModelDetail();
        model.setModelId(id);
        model.setName(name);
        model.setStock(stock);
        model.setTierIndexes(Arrays.asList(tiers));
        return model;
    }

    private static TextView option(TierVariationView view, int tier, int index) {
        return (TextView) ((ViewGroup) view.getChildAt(tier)).getChildAt(index);
    }

    @Test
    public void selectingAnOptionOfEachTierPicksTheModel() {
        TierVariationView view = new TierVariationView(RuntimeEnvironment.getApplication(), null);
        ModelDetail[] picked = new ModelDetail[1];
        view.setOnModelSelectedListener(model -> picked[0] = model);
        view.setModels(Arrays.asList(
                model(1, "Red,S", 5, 0, 0),
                model(2, "Red,M", 0, 0, 1),
                model(3, "Blue,S", 3, 1, 0)), -1);

        assertEquals(2, view.getChildCount());
        assertEquals("Blue", option(view, 0, 1).getText().toString());
        assertEquals("M", option(view, 1, 1).getText().toString());

        option(view, 0, 0).performClick();
        assertNull(picked[0]);
        assertFalse(option(view, 1, 1).isEnabled());
        assertTrue(option(view, 1, 0).isEnabled());

        option(view, 0, 1).performClick();
        option(view, 1, 0).performClick();
        assertEquals(3, picked[0].getModelId());
    }
}
