package com.dalveren.bke.biz.user.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.core.adapter.LanguageAdapterHandler;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.co.R;
import com.google.android.play.core.splitcompat.SplitCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The form in front of the facial check: the typed name and ID number reach the view model through
 * the two-way binding, and the start button turns on only with a name and a 16-digit ID number.
 */
@RunWith(RobolectricTestRunner.class)
public class FacialUserInfoActivityTest {

    @Test
    public void startTurnsOnOnlyWithANameAndASixteenDigitIdNumber() {
        Application app = RuntimeEnvironment.getApplication();
        SplitCompat.install(app);
        SdkConfig.getInstance().setAppAndContext(app, app);
        AdapterCore.getInstance().adaptLanguage(new LanguageAdapterHandler() {
            @Override
            public String language() {
                return "en";
            }
        });
        Intent intent = new Intent(app, FacialUserInfoActivity.class)
                .putExtra("PUSH_DATA_KEY", "{\"scene\":\"HELPCENTER_FACIALVERIFICATION\"}");
        FacialUserInfoActivity activity = Robolectric.buildActivity(FacialUserInfoActivity.class, intent).setup().get();
        EditText name = activity.binding.fullNameEdit;
        EditText nik = activity.binding.nikNumEdit;

        name.setText("Siti Rahma");
        nik.setText("320101010101010");
        assertFalse(activity.findViewById(R.id.btn_start_facial_verification).isEnabled());

        nik.setText("3201010101010101");
        assertTrue(activity.findViewById(R.id.btn_start_facial_verification).isEnabled());

        name.setText("   ");
        assertFalse(activity.findViewById(R.id.btn_start_facial_verification).isEnabled());
    }
}
