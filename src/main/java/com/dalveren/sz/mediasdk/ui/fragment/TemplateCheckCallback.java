/*
 * Receives the result of checking the cached template archive and either opens the template or
 * starts a download. A passing check posts EnableAndOpenRunnable. A failing check posts a network
 * check that either downloads into downloadDir or re-enables the fragment's download button with a
 * toast.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaCheckerCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

import java.io.File;

class TemplateCheckCallback implements ISSZMediaCheckerCallback {
  final TemplatesFragment fragment;
  final TemplatesModelWrapper wrapper;
  final String downloadDir;

  TemplateCheckCallback(TemplatesFragment templatesFragment, TemplatesModelWrapper templateWrapper, String dir) {
    this.fragment = templatesFragment;
    this.wrapper = templateWrapper;
    this.downloadDir = dir;
  }

  public void onCheckedFailed() {
    // Progress is reset and the directory deleted only when total is zero. With a non-zero total
    // the files stay, and startDownload passes the stored progress and total on as the resume
    // point.
    if (this.wrapper.getTotal() == 0L) {
      this.wrapper.setProgress(0L);
      this.wrapper.setTotal(0L);
      FileUtils.deleteDir(new File(this.downloadDir));
    }

    this.fragment.postTask(() -> {
      this.startDownloadIfNetwork(this.downloadDir, this.wrapper);
    });
  }

  private void startDownloadIfNetwork(String path, TemplatesModelWrapper item) {
    if (!NetworkUtils.isNetWorkAvailable()) {
      this.fragment.downloadButton.setClickable(true);
      ToastUtils.showShortToast(this.fragment.getActivity(), MediaResourceIds.noNetworkToast);
    } else {
      // On mobile data the download still starts, after a warning toast.
      if (!NetworkUtils.isWifi()) {
        ToastUtils.showShortToastImportant(this.fragment.getActivity(), MediaResourceIds.mobileNetworkToast);
      }

      this.fragment.startDownload(path, item);
    }
  }

  public void onCheckedSuccess(String path) {
    this.fragment.postTask(new EnableAndOpenRunnable(this));
  }
}
