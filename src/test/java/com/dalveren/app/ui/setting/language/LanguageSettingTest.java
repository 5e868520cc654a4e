package com.dalveren.app.ui.setting.language;

import static com.dalveren.app.ui.ScreenTests.find;
import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.co.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LanguageSettingTest {

    /** The device's language back to the system's. */
    @After
    public void forgetTheLanguage() {
        ShopeeApplication.get().getComponent().deviceStore().setLanguage(null);
    }

    private static SettingCell row(Activity page, int label) {
        View view = find(page.getWindow().getDecorView(), page.getString(label));
        while (!(view instanceof SettingCell)) {
            view = (View) view.getParent();
        }
        return (SettingCell) view;
    }

    /** The bar's done saves the language picked (after the pre-switch) and closes the page; made again, it shows it checked. */
    @Test
    public void doneSavesThePickedLanguageAndClosesThePage() throws Exception {
        LanguageSettingActivity_ page = Robolectric.buildActivity(LanguageSettingActivity_.class).setup().get();
        row(page, R.string.label_spanish_colombia).performClick();
        ArrayList<View> done = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(done, "ACTION_BAR_DONE", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        done.get(0).performClick();
        waitFor(page::isFinishing);
        assertEquals("es-CO", ShopeeApplication.get().getComponent().deviceStore().getLanguage());

        LanguageSettingActivity_ again = Robolectric.buildActivity(LanguageSettingActivity_.class).setup().get();
        assertTrue(row(again, R.string.label_spanish_colombia).isChecked());
    }
}
