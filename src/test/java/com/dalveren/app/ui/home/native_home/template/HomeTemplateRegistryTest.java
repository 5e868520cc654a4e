package com.dalveren.app.ui.home.native_home.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalveren.app.ui.home.native_home.template.base.TemplateDefinition;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.Layout;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewManager;
import com.dalveren.leego.vaf.virtualview.view.page.Page;
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The native home's built-in templates load in the template engine, hold the nodes the cells look up and bind data. */
@RunWith(RobolectricTestRunner.class)
public class HomeTemplateRegistryTest {

    @Test
    public void builtInTemplatesLoadAndBindTheirData() throws Exception {
        ViewManager views = new VafContext(RuntimeEnvironment.getApplication()).getViewManager();
        for (TemplateDefinition template : HomeTemplateRegistry.INSTANCE.getTemplates().values()) {
            assertEquals(template.getTemplateKey(), views.loadBinBufferSync((byte[]) template.getData()).get(0));
        }

        ViewBase mall = views.getView("shopee_mall");
        assertTrue(mall.findViewBaseByName("ShopeeMallSlider") instanceof Scroller);
        assertTrue(mall.findViewBaseByName("ShopeeMallPage") instanceof Page);
        mall.setVData(new JSONObject("{\"title\":\"Mall\",\"items\":[]}"));
        ViewBase header = ((Layout) mall).getSubViews().get(0);
        assertEquals("Mall", ((TextView) ((Layout) header).getSubViews().get(0).getNativeView()).getText().toString());
    }
}
