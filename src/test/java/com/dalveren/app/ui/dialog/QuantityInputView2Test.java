package com.dalveren.app.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.dalveren.app.R;
import com.ixtefen.android.appkit.tools.ToolsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The buy-now sheet's quantity field: plus and minus stop at the stock and at zero with an error. */
@RunWith(RobolectricTestRunner.class)
public class QuantityInputView2Test {

    @Test
    public void buttonsAndReadStayWithinStock() {
        ToolsConfig.application = RuntimeEnvironment.getApplication();
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        QuantityManageView2_ view = new QuantityManageView2_(context, null);
        view.onFinishInflate();
        List<Integer> reported = new ArrayList<>();
        view.setOnQuantityChanged(reported::add);
        view.setStock(5, 0);

        view.setQuantity(2);
        view.plusButton.performClick();
        assertEquals("3", view.quantityEditText.getText().toString());
        assertEquals(3, view.getQuantity());

        view.setQuantity(5);
        view.plusButton.performClick();
        assertEquals("5", view.quantityEditText.getText().toString());
        assertEquals(context.getString(R.string.sp_quantity_exceed_stock), view.quantityEditText.getError().toString());
        assertEquals(Integer.valueOf(5), reported.get(reported.size() - 1));

        view.setQuantity(1);
        view.minusButton.performClick();
        assertEquals(context.getString(R.string.sp_quantity_not_0), view.quantityEditText.getError().toString());
        assertEquals(Integer.valueOf(0), reported.get(reported.size() - 1));

        view.setQuantity(7);
        assertEquals("1", view.quantityEditText.getText().toString());
    }
}
