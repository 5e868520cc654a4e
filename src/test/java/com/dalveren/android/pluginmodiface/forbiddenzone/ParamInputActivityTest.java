package com.dalveren.android.pluginmodiface.forbiddenzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.dalveren.android.pluginmodiface.R;
import com.selverel.mfemakeupkit.MFEMakeupLook;
import com.selverel.mfemakeupkit.effects.MFEMakeupProduct;
import com.selverel.mfemakeupkit.effects.MFEMakeupProductCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The makeup plug-in's look screen: the default look at start, then the look typed into its dialog. */
@RunWith(RobolectricTestRunner.class)
public class ParamInputActivityTest {

    private static List<MFEMakeupProductCategory> categories(MFEMakeupLook look) {
        List<MFEMakeupProductCategory> categories = new ArrayList<>();
        for (MFEMakeupProduct product : look.getProducts()) {
            categories.add(product.category);
        }
        return categories;
    }

    @Test
    public void theScreenAppliesTheDefaultLookAndThenTheTypedOne() {
        ParamInputActivity activity = Robolectric.buildActivity(ParamInputActivity.class).setup().get();

        MFEMakeupLook look = activity.selveRelView.getMakeupEngine().getMakeupLook();
        assertEquals(Arrays.asList(
                MFEMakeupProductCategory.Lip, MFEMakeupProductCategory.Lip, MFEMakeupProductCategory.LipLiner,
                MFEMakeupProductCategory.Blush, MFEMakeupProductCategory.Contour,
                MFEMakeupProductCategory.EyeShadow, MFEMakeupProductCategory.EyeLiner,
                MFEMakeupProductCategory.Mascara, MFEMakeupProductCategory.Brow,
                MFEMakeupProductCategory.Foundation, MFEMakeupProductCategory.Concealer,
                MFEMakeupProductCategory.Highlight), categories(look));
        assertEquals(0.5, look.getEffects().get("skinGlowAmount"));
        assertEquals("natural", look.getProducts().get(6).getParams().get("eyelinerType"));

        activity.findViewById(R.id.plugin_selverel_btn_first).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        assertTrue(input.getText().toString().contains("\n  \"brow\": {"));
        input.setText("{\"brow\": {\"hexColor\": \"#302010\", \"intensity\": 40}}");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        look = activity.selveRelView.getMakeupEngine().getMakeupLook();
        assertEquals(Arrays.asList(MFEMakeupProductCategory.Brow), categories(look));
        assertEquals("#302010", look.getProducts().get(0).getParams().get("hexColor"));
        assertEquals(40.0, look.getProducts().get(0).getParams().get("intensity"));
    }

    @Test
    public void aClearedOrBrokenLookLeavesTheScreenAndItsLook() {
        ParamInputActivity activity = Robolectric.buildActivity(ParamInputActivity.class).setup().get();

        for (String typed : new String[] {"", "{\"brow\": {\"hexColor\": "}) {
            activity.findViewById(R.id.plugin_selverel_btn_first).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) shadowOf(dialog).getView()).setText(typed);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(12, activity.selveRelView.getMakeupEngine().getMakeupLook().getProducts().size());
    }
}
