package com.dalveren.app.ui.sharing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.sharing.FileDownloadConfig;
import com.dalveren.sharing.Sharing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The sharing panel a page opens: a pick is reported once, as a pick; closing it is a dismissal. */
@RunWith(RobolectricTestRunner.class)
public class SharingDialogTest {

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickIsReportedOnceAndCloseIsADismissal() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        Activity activity = controller.setup().get();
        Sharing sharing = new Sharing(new FileDownloadConfig("downloads", "test.provider"));
        List<String> events = new ArrayList<>();
        SharingDialogListener listener = new SharingDialogListener() {
            @Override
            public void onSelected(String sharingAppId, boolean available) {
                events.add("selected " + sharingAppId);
            }

            @Override
            public void onDismiss() {
                events.add("dismissed");
            }
        };

        new SharingDialog(activity, sharing).show("Share", null, false,
                Arrays.asList("copyLink", "sms"), Collections.<String>emptyList(), listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), "copyLink").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("selected copyLink"), events);

        events.clear();
        new SharingDialog(activity, sharing).show("Share", null, false,
                Collections.singletonList("copyLink"), null, listener);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("dismissed"), events);
    }
}
