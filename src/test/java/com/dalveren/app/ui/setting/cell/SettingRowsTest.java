package com.dalveren.app.ui.setting.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.co.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingRowsTest {

    @Test
    public void rowsOfASettingsLayoutShowTheirTitlesAndChoices() {
        View page = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.privacy_setting_layout, new LinearLayout(RuntimeEnvironment.getApplication()), false);
        SettingCell contacts = page.findViewById(R.id.access_to_contacts);
        assertEquals("Access to contacts", contacts.getTextPrimary().toString());

        SettingWithSelectionItemView block = page.findViewById(R.id.block_shopee_friends);
        assertEquals(View.VISIBLE, block.arrow.getVisibility());
        block.setSelectionText("3 friends");
        assertEquals(View.VISIBLE, block.textSecondary.getVisibility());
        assertEquals("3 friends", block.textSecondary.getText().toString());
        block.setSelectionText("");
        assertEquals(View.GONE, block.textSecondary.getVisibility());

        contacts.setCheckboxVisible(true);
        contacts.setViewVisualEnabled(false);
        assertFalse(contacts.checkbox.isEnabled());
    }
}
