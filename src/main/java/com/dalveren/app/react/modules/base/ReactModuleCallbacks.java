/*
 * Declares the attach callbacks through which helpers hand themselves to their host's module
 * registry. EmailHelper's constructor, for example, calls attachEmailComposer on the registry it
 * gets from its host. Each method takes one helper type, and the interface also carries the
 * BottomSheetClient.Injector contract.
 */
package com.dalveren.app.react.modules.base;

import com.dalveren.app.helper.BottomSheetClient;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingHelper;
import com.dalveren.app.react.modules.ui.email.EmailHelper;
import com.dalveren.app.react.modules.ui.navigator.NavigatorHelper;
import com.dalveren.app.react.modules.ui.product.ProductHelper;
import com.dalveren.app.react.modules.ui.progress.ReactProgressHelper;
import com.dalveren.app.react.modules.ui.video.YoutubeVideoHelper;
import com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelper;

public interface ReactModuleCallbacks extends BottomSheetClient.Injector {

  void attachNavigator(NavigatorHelper helper);

  void attachEmailComposer(EmailHelper helper);

  void attachAutomaticSharing(AutomaticSharingHelper helper);

  void attachImageManager(ImageManagerHelper helper);

  void attachProgress(ReactProgressHelper helper);

  void attachVideo(YoutubeVideoHelper helper);

  void attachProduct(ProductHelper helper);
}
