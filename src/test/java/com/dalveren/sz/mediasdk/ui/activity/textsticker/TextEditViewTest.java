package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing a placed text sticker: clearing its text and tapping done closes the editor on that same sticker. */
@RunWith(RobolectricTestRunner.class)
public class TextEditViewTest {

    @Test
    public void clearingThePlacedTextClosesOnTheEditedSticker() {
        MediaSDKSupportLibrary.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextEditView editor = new TextEditView(activity, null);
        activity.setContentView(editor);
        final TextEditInfo[] closed = new TextEditInfo[1];
        editor.setTextEditViewCallback(new TextEditView.TextEditCallback() {
            @Override public void onColorSelected(int colorPagerPos) { }
            @Override public void onPickerToggled() { }
            @Override public void onEmptyStateChanged(boolean hasNoText) { }
            @Override public void onEditConfirmed(TextEditInfo info, boolean newHide, boolean empty) { }
            @Override public void onEditClosed(TextEditInfo info, boolean newHide, boolean empty) { closed[0] = info; }
            @Override public String getKey() { return "test"; }
        });
        TextEditInfo placed = new TextEditInfo();
        placed.setText("Envío gratis");

        editor.show(placed, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) editor.findViewById(IdRes.ID_EDIT_TEXT)).setText("");
        editor.findViewById(IdRes.ID_DONE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(placed, closed[0]);
    }
}
