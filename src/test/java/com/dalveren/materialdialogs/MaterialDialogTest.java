package com.dalveren.materialdialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MaterialDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void positiveButtonCallsOnAnyThenOnPositiveAndDismisses() {
        List<String> calls = new ArrayList<>();
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .content("Log out?")
                .positiveText("OK")
                .negativeText("Cancel")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onAny(MaterialDialog d) {
                        calls.add("any");
                    }

                    @Override
                    public void onPositive(MaterialDialog d) {
                        calls.add("positive");
                    }
                })
                .show();
        assertEquals(View.GONE, dialog.getActionButton(DialogAction.NEUTRAL).getVisibility());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals(List.of("any", "positive"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleChoiceWithoutButtonsReportsTheTappedItemAtOnce() {
        int[] chosen = {-1};
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .items("Off", "On", "Auto")
                .itemsCallbackSingleChoice(0, (d, view, which, text) -> {
                    chosen[0] = which;
                    return "Auto".contentEquals(text);
                })
                .show();
        ListView list = findList(dialog.getWindow().getDecorView());

        list.performItemClick(null, 1, 1);
        assertEquals(1, chosen[0]);
        assertTrue("a refused choice keeps the dialog open", dialog.isShowing());

        list.performItemClick(null, 2, 2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dialog.getSelectedIndex());
        assertFalse(dialog.isShowing());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
