/*
 * Injection contract for the image editor screen's fragment and activity, on top of ActivityHost.
 */
package com.dalveren.app.ui.image.editor;

import com.dalveren.app.activity.ActivityHost;

public interface ImageEditorInjector extends ActivityHost {

  void inject(ImageEditorFragment editor);

  void inject(ImageEditorActivity activity);

}
