package com.dalveren.app.ui.actionbar;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.co.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The action bar's drop-down menu, as the message shortcut page builds it. */
@RunWith(RobolectricTestRunner.class)
public class DropDownMenuTest {

    /** A row added by its title's resource shows that title. */
    @Test
    public void aRowAddedByItsTitleResourceShowsTheTitle() {
        DropDownMenu menu = new DropDownMenu.DropDownBuilder()
                .addItemRes(R.string.sp_label_back_to_home, -1101, R.drawable.ic_backtohomepage)
                .build(RuntimeEnvironment.getApplication());

        ViewGroup row = (ViewGroup) menu.itemContainer.getChildAt(0);
        assertEquals("Back to home", ((TextView) row.findViewById(R.id.text)).getText().toString());
    }
}
