package com.dalveren.app.react;

import com.dalveren.hamster.sg.monitor.fps.PageTracking;
import com.dalveren.hamster.sg.monitor.fps.PageTrackingInfo;

/*
 * Activity proxy for ReactPageHost that:
 *  1. skips the enter and exit animation for the transfer page
 *  2. reports the tracked page name as "<app name>/<module name>"
 * */
public class TransferAwareActivity extends ReactPageHost {

  /**
   * Reports "<appName>/<moduleName>", falling back to "shopee/<moduleName>" when appName is null;
   * for example, appName "a" and module "Cart" give "a/Cart".
   */
  private PageTracking pageTracking =
      new PageTracking() {
        private String buildPageName() {
          if (appName == null) {
            return "shopee/" + moduleName;
          }

          return appName + "/" + moduleName;
        }

        @Override
        public PageTrackingInfo getTracker() {
          return new PageTrackingInfo(buildPageName(), true);
        }
      };

  @Override
  protected void onPageCreate() {
    // do nothing
  }

  @Override
  public PageTracking getPageTracking() {
    return pageTracking;
  }

  @Override
  public void overridePendingTransition(int enterAnim, int exitAnim) {
    // getPageKey() must not be null. Every page except the transfer page keeps its transition.
    if (!getPageKey().equals("TRANSFER_PAGE")) {
      super.overridePendingTransition(enterAnim, exitAnim);
    }
  }
}
