/*
 * Route with no login base that maps the exact path IMAGE_SEARCH to the image search proxy
 * activity class. That path is the target of RouteHelper's imageSearch key.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.ui.search.ImageSearchProxyActivity_;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class ImageSearchRoute2 extends NavigationRoute {

  @Override
  public ExactPathMatcher getPath() {
    return new ExactPathMatcher("IMAGE_SEARCH");
  }

  @Override
  public Class<ImageSearchProxyActivity_> getActivity() {
    return ImageSearchProxyActivity_.class;
  }
}
