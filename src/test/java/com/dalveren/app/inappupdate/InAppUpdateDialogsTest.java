package com.dalveren.app.inappupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dalveren.co.R;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InAppUpdateDialogsTest {

    @Test
    public void dismissableDialogShowsItsHeaderAndReportsTheDismissal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> calls = new ArrayList<>();
        InAppUpdateDialogs.INSTANCE.showDismissableDialog(activity,
                R.string.sp_in_app_update_immediate_dialog_content,
                R.string.sp_in_app_update_install_now_btn,
                R.string.sp_in_app_update_immediate_dialog_negative_btn,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        calls.add("negative");
                    }
                },
                dialog -> calls.add("dismissed"),
                true);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> header = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(header,
                activity.getString(R.string.sp_in_app_update_immediate_dialog_content), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, header.size());

        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals("negative", calls.get(0));
        assertTrue(calls.contains("dismissed"));
    }
}
