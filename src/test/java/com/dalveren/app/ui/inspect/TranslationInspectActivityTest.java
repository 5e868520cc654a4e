package com.dalveren.app.ui.inspect;

import static org.junit.Assert.assertEquals;

import com.dalveren.co.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranslationInspectActivityTest {

    /** The translation inspector shows the text held under a typed key, and says when none is. */
    @Test
    public void searchShowsTheTextOfAKey() {
        TranslationInspectActivity screen = Robolectric.buildActivity(TranslationInspectActivity.class).setup().get();
        android.view.ViewGroup content = screen.findViewById(android.R.id.content);
        TranslationInspectActivity.SearchBarView page = (TranslationInspectActivity.SearchBarView) content.getChildAt(0);

        page.getSearchInput().setText("sp_log_in");
        page.getChildAt(1).performClick();
        assertEquals(screen.getString(R.string.sp_log_in), page.getResultView().getText().toString());

        page.getSearchInput().setText("no_such_key");
        page.getChildAt(1).performClick();
        assertEquals("No translation for \"no_such_key\"", page.getResultView().getText().toString());
    }
}
