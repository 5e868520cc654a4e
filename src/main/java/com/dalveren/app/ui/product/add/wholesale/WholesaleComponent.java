package com.dalveren.app.ui.product.add.wholesale;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.filepreview.FilePreviewBaseActivity;
import com.dalveren.app.ui.filepreview.FilePreviewView2;

/**
 * The graph WholesaleComponentImpl builds: the host services and view injectors the screen's views ask for,
 * and the screen's own injection points.
 */
public interface WholesaleComponent extends
        ActivityHost {
    void injectFilePreviewBase(FilePreviewBaseActivity filePreviewBaseActivity);

    void injectFilePreview(FilePreviewView2 view2);

    void injectWholesaleView(WholesaleView wholesaleView);
}
