/*
 * Callbacks for changed asset files and for a bundle that is ready at a local path.
 */
package com.ixtefen.reactpush.v0;

import java.util.List;

public interface DiffListener {
  void onChangedAssets(LoadListener bundle, List<String> fileList);

  void onBundleReady(LoadListener bundle, boolean isJsChanged, String localPath);
}
