/*
 * Shows the template list from the job's template provider as pager pages, and opens the selected
 * template in the template album when the user taps the download button. A tap calls
 * prepareTemplate. That either starts a registered function task, which reports back through
 * onProgressUpdate and onComplete, or checks the cache in the background through
 * TemplateCheckCallback, which opens a cached template or calls startDownload. Download callbacks
 * and function progress all pass through updateState, which stores state, progress and total on
 * the wrapper and redraws the button and progress bar only for the template on the current page.
 * Changing page or pausing cancels the function task and pauses the download client.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZLibraryParams;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateRuleEntity;
import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.databinding.InfoTextBinding;
import com.dalveren.sz.mediasdk.databinding.ProgressPagerBinding;
import com.dalveren.sz.mediasdk.function.FunctionRegistry;
import com.dalveren.sz.mediasdk.function.SSZFunctionTask;
import com.dalveren.sz.mediasdk.function.SSZTemplateFunction;
import com.dalveren.sz.mediasdk.function.base.FunctionCallback;
import com.dalveren.sz.mediasdk.load.Callback2;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCall;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCallback;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TriggerHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplateAlbumActivity;
import com.dalveren.sz.mediasdk.ui.adapter.TemplatesPagerAdapter;
import com.dalveren.sz.mediasdk.util.MagicResourceUtil;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;
import com.dalveren.sz.mediasdk.util.WrapperManager;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.mediasdk.widget.GradientProgressBar;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.io.File;
import java.util.ArrayList;

public class TemplatesFragment extends LazyLoadFragment
    implements ViewPager.OnPageChangeListener, FunctionCallback {
  public static String TAG = "SSZTemplatesFragment";
  ViewPager viewPager;
  RobotoTextView titleView;
  RobotoTextView subtitleView;
  RobotoTextView downloadButton;
  GradientProgressBar progressBar;
  View loadingContainer;
  private DownloadClient downloadClient;
  private SSZMediaGlobalConfig globalConfig;
  /**
   * Guards loadTemplates. It is cleared when a request starts and set again only by
   * showLoadFailed, so a retry or resume can load again only after a failure.
   */
  private boolean needsLoad = true;
  private ArrayList<TemplatesModelWrapper> templates = new ArrayList<>();
  private TemplatesPagerAdapter pagerAdapter;
  /**
   * Index of the last page handled by onPageSelected, used for tracking and by
   * getCurrentTemplateId; getCurrentTemplate reads the pager's live item instead.
   */
  private int currentIndex;
  private TrackingReporter eventTracker2;
  ImageView closeButton;
  SSZMediaLoadingView loadingView;
  /**
   * Task for a template with a registered function; cancelDownload drops it.
   */
  private SSZFunctionTask functionTask;
  ConstraintLayout contentLayout;
  RobotoTextView firstButton;
  RobotoTextView secondButton;
  RobotoTextView retryButton;
  private ProgressPagerBinding binding;
  /**
   * Set in onPause so that onResume reports the selected template once more.
   */
  private boolean needsReselect;
  /**
   * Optional list from the arguments, passed unchanged to the album activity.
   */
  private ArrayList<SSZMediaGalleryFragmentEntity> fragmentList;

  /**
   * Starts or resumes the archive download for one template into downloadDir, unless it is already
   * in state 1 or 2. The request resumes from the wrapper's stored progress and total, names the
   * file and uuid after the template id, and asks for an md5 check and unzip. Every callback
   * writes back through updateState.
   */
  final void startDownload(String downloadDir, TemplatesModelWrapper wrapper) {
    if (this.isDownloading(wrapper)) {
      return;
    }
    this.eventTracker2.reportMusicDetail(this.globalConfig.getJobId(), wrapper.getTemplateId(), this.currentIndex);
    // Example: a paused wrapper with progress 300000 of total 1000000 builds a request with start
    // position 300000 and total 1000000, while a fresh one sends 0 and 0.
    DownloadRequest request = new DownloadRequest.Builder().url(wrapper.getFileUrl()).downloadDir(downloadDir).fileName(wrapper.getTemplateId()).startPosition(wrapper.getProgress()).total(wrapper.getTotal()).uuid(wrapper.getTemplateId()).md5(wrapper.getZipMd5()).setNeedUnZip(true).resourceType(101).build();
    DownloadCall call = this.downloadClient.newDownloadCall(request);
    // states: 1 started, 2 in progress, 3 paused, 4 completed, 5 cancelled, 6 failed
    this.downloadClient.enqueueCall(call, new DownloadCallback() {
      public void onStart(String uuid) {
        TemplatesFragment.this.updateState(wrapper, 1, wrapper.getProgress(), wrapper.getTotal());
      }

      public void onProgress(String uuid, long current, long total) {
        TemplatesFragment.this.updateState(wrapper, 2, current, total);
      }

      public void onPause(String uuid, long current, long total) {
        TemplatesFragment.this.downloadButton.setClickable(true);
        TemplatesFragment.this.updateState(wrapper, 3, current, total);
      }

      public void onError(String uuid, long current, long total, Exception e) {
        TemplatesFragment.this.downloadButton.setClickable(true);
        // This is reported before updateState replaces the state, so reportDownloadResult still
        // sees state 1 or 2 and reports a failure. Progress and total are then reset to 0, so the
        // next attempt starts over.
        TemplatesFragment.this.reportDownloadResult(wrapper, true);
        TemplatesFragment.this.updateState(wrapper, 6, 0L, 0L);
        if (TemplatesFragment.this.isCurrentTemplate(wrapper)) {
          if (NetworkUtils.isNetWorkAvailable()) {
            TemplatesFragment.this.showErrorToast();
          } else {
            TemplatesFragment.this.showNoNetworkToast();
          }
        }

      }

      public void onCancel(String uuid, long current, long total) {
        TemplatesFragment.this.downloadButton.setClickable(true);
        TemplatesFragment.this.updateState(wrapper, 5, current, total);
      }

      public void onCompleted(String uuid, long total) {
        // Reported before the state becomes 4, for the same reason as in onError, here with
        // isFailed false.
        TemplatesFragment.this.reportDownloadResult(wrapper, false);
        TemplatesFragment.this.updateState(wrapper, 4, total, total);
        // The album opens only if the user is still on this template's page; the button is
        // re-enabled either way.
        if (TemplatesFragment.this.isCurrentTemplate(wrapper)) {
          TemplatesFragment.this.showDownloadButton();
          TemplatesFragment.this.openTemplate(wrapper);
        }

        TemplatesFragment.this.downloadButton.setClickable(true);
      }
    });
  }

  /**
   * Reads the pager's current item, not currentIndex, and returns null when the pager points past
   * the list, as it does before templates load.
   */
  private TemplatesModelWrapper getCurrentTemplate() {
    int nowItem = this.viewPager.getCurrentItem();
    return nowItem < this.templates.size() ? this.templates.get(nowItem) : null;
  }

  /**
   * Returns an empty string when no template exists at currentIndex, so tracking gets an empty id
   * rather than an index error.
   */
  private String getCurrentTemplateId() {
    return this.currentIndex < this.templates.size() ? this.templates.get(this.currentIndex).getTemplateId() : "";
  }

  private void prepareTemplate(TemplatesModelWrapper wrapper) {
    // The button stays disabled until an outcome re-enables it, such as a check result, a download
    // pause, error, cancel or completion, a function onComplete, cancelDownload, or a missing
    // network.
    this.downloadButton.setClickable(false);
    String downloadDir = SSZMediaCacheManager.getInstance(this.getContext()).getController().useResourcePath(101, wrapper.getTemplateId());
    // templates with a registered function are handled by a function task instead of a plain download
    if (FunctionRegistry.instance.getFunction(wrapper.getTemplateModel()) == null) {
      this.runInBackground(() -> {
        this.checkAndDownload(wrapper, downloadDir);
      });
    } else {
      // This fragment is the task's FunctionCallback, so progress arrives in onProgressUpdate and
      // the end in onComplete.
      this.functionTask = FunctionRegistry.instance.createTask(wrapper.getTemplateModel(), new SSZTemplateFunction(wrapper.getTemplateModel()), this);
    }

  }

  /**
   * Runs from onCreateView after the binding exists. bindViews must come first because every later
   * step uses the views it assigns. The arguments supply the global config and, when the key is
   * present, the fragment list.
   */
  private void initData() {
    this.bindViews();
    this.bindListeners();
    Bundle bundle = this.getArguments();
    if (bundle != null) {
      this.globalConfig = bundle.getParcelable("media_sdk_param");
      if (bundle.containsKey("fragment_list")) {
        this.fragmentList = bundle.getParcelableArrayList("fragment_list");
      }
    }

    this.eventTracker2 = TrackEventSender.getTracker();
    String downloadDir = MediaPathUtil.getOrCreateDir(this.getContext(), "templates") + File.separator;
    // One client per fragment, built on the SDK network module's HTTP client and quit in
    // onDestroy.
    this.downloadClient = new DownloadClient(ShopeeSdk.getModules().getNetwork().getHttpClient());
    this.showDownloadButton();
    this.firstButton.setText(ResourceHelper.getString(MediaResourceIds.firstButtonText));
    this.secondButton.setText(ResourceHelper.getString(MediaResourceIds.secondButtonText));
    this.retryButton.setText(ResourceHelper.getString(MediaResourceIds.retryButtonText));
    this.loadingContainer.setVisibility(View.GONE);
    // Passing false marks this as not a retry, so loadTemplates may show the spinner.
    this.loadTemplates(false);
  }

  private void bindListeners() {
    this.closeButton.setOnClickListener((view) -> {
      this.onBackClick(view);
    });
    this.retryButton.setOnClickListener((view) -> {
      this.onRetryClick(view);
    });
    this.downloadButton.setOnClickListener((view) -> {
      this.onNextClick(view);
    });
  }

  private void bindViews() {
    this.viewPager = this.binding.pager;
    this.titleView = this.binding.subtitleText;
    this.subtitleView = this.binding.titleText;
    this.downloadButton = this.binding.footerText;
    ConstraintLayout secondaryLayout = this.binding.secondaryLayout;
    this.progressBar = this.binding.progressBar;
    InfoTextBinding infoBinding = this.binding.includedInfo;
    this.loadingContainer = infoBinding.containerLayout;
    this.firstButton = infoBinding.thirdText;
    this.secondButton = infoBinding.secondText;
    this.retryButton = infoBinding.firstText;
    this.loadingView = this.binding.loadingView;
    this.contentLayout = this.binding.contentLayout;
    this.closeButton = this.binding.coverImage;
  }

  /**
   * Matches by template id against the pager's current item. A wrapper with an empty id never
   * matches, and a current item past the list gives false.
   */
  private boolean isCurrentTemplate(TemplatesModelWrapper wrapper) {
    int nowItem = this.viewPager.getCurrentItem();
    if (nowItem < this.templates.size()) {
      TemplatesModelWrapper now = this.templates.get(nowItem);
      if (!TextUtils.isEmpty(wrapper.getTemplateId()) && now.getTemplateId().equals(wrapper.getTemplateId())) {
        return true;
      }
    }

    return false;
  }

  /**
   * Only states 1 and 2 count as downloading; paused, completed, cancelled and failed wrappers can
   * start again.
   */
  private boolean isDownloading(TemplatesModelWrapper download) {
    return download.getState() == 1 || download.getState() == 2;
  }

  /**
   * Opens the album only when the template's data json exists at the path from MagicResourceUtil;
   * otherwise it logs an error and does nothing.
   */
  final void openTemplate(TemplatesModelWrapper wrapper) {
    String jsonPath = MagicResourceUtil.getBgmDataJsonPath(wrapper.getTemplateId());
    File file = new File(jsonPath);
    if (!file.exists()) {
      MediaLog.e("media_sdk", "下载的资源目录有问题");
    } else {
      SSZMediaTemplateRender render = new SSZMediaTemplateRender();
      render.setJsonPath(jsonPath);
      // The source rules are built only once. A wrapper whose source list already has entries
      // reuses them on later opens.
      if (wrapper.getSource().isEmpty()) {
        ArrayList<SSZMediaTimeLineRange> timelineRanges = render.getTimeLine();
        int count = timelineRanges.size();

        for(int i = 0; i < count; ++i) {
          SSZMediaTimeLineRange range = timelineRanges.get(i);
          SSZMediaTemplateRuleEntity entity = new SSZMediaTemplateRuleEntity();
          // Only ranges of asset type 3 become rules, and each keeps its index in the whole
          // timeline as its order. For example, ranges of types 3, 1, 3 give rules with orders 0
          // and 2.
          if (range.getAssetType() == 3) {
            entity.setAssettype(0);
            entity.setDuration((long)range.getTimeLineDuration());
            entity.setOrder(i);
            wrapper.getSource().add(entity);
          }
        }
      }

      // The parent CameraModeFragment, if there is one, is marked for reporting before the album
      // starts.
      notifyHostFragment();
      SSZLibraryParams params = new SSZLibraryParams(wrapper.getSource(), jsonPath, 0, wrapper.getTemplateId());
      SSZMediaTemplateAlbumActivity.startTemplateAlbum(getActivity(), this.globalConfig, params, this.fragmentList);
    }
  }

  /**
   * Runs on the background thread started by prepareTemplate. The cache controller is given the
   * expected md5 and answers through TemplateCheckCallback.
   */
  private void checkAndDownload(TemplatesModelWrapper wrapper, String downloadDir) {
    SSZMediaCacheManager.getInstance(this.getContext()).getController().useResourcePath(101, wrapper.getTemplateId(), wrapper.getZipMd5(), new TemplateCheckCallback(this, wrapper, downloadDir));
  }

  private void onBackClick(View view) {
    // The current template id is empty if none is loaded; the activity is finished only while the
    // fragment is attached.
    this.eventTracker2.reportDialogDetail(this.globalConfig.getJobId(), "template", "", 0, this.getCurrentTemplateId());
    Activity activity = this.getActivity();
    if (activity != null) {
      activity.finish();
    }

  }

  private void onRetryClick(View view) {
    this.loadTemplates(true);
  }

  private void onNextClick(View view) {
    // TriggerHelper.canTrigger gates repeated taps. The pager's current item is used, so nothing
    // happens before templates load.
    if (TriggerHelper.canTrigger()) {
      int current = this.viewPager.getCurrentItem();
      if (current < this.templates.size()) {
        TemplatesModelWrapper wrapper = this.templates.get(current);
        this.eventTracker2.reportCropName(this.globalConfig.getJobId(), wrapper.getTemplateId());
        this.prepareTemplate(wrapper);
      }
    }

  }

  /**
   * Only the global config is stored here; initData reads the optional fragment list under its own
   * key if a caller adds it.
   */
  public static TemplatesFragment newInstance(SSZMediaGlobalConfig globalConfig) {
    TemplatesFragment fragment = new TemplatesFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("media_sdk_param", globalConfig);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Handles only the function task; plain downloads are paused separately through the download
   * client. The listener is detached only if the current page's template has a registered
   * function, but the task reference is dropped whenever both task and template exist. The button
   * text and background reset in every case.
   */
  private void cancelDownload() {
    SSZFunctionTask functionTask = this.functionTask;
    TemplatesModelWrapper template = this.getCurrentTemplate();
    if (functionTask != null && template != null) {
      if (FunctionRegistry.instance.getFunction(template.getTemplateModel()) != null) {
        functionTask.detachListener();
        this.downloadButton.setClickable(true);
      }

      this.functionTask = null;
    }

    this.showDownloadButton();
  }

  private void reportDownloadResult(TemplatesModelWrapper wrapper, boolean isFailed) {
    // Reports only for a wrapper still in state 1 or 2, so callers must call this before
    // updateState changes that state.
    if (this.isDownloading(wrapper)) {
      this.eventTracker2.reportOptionChange(this.globalConfig.getJobId(), wrapper.getTemplateId(), isFailed);
    }

  }

  private void reportTemplateSelected() {
    if (this.currentIndex < this.templates.size()) {
      TemplatesModelWrapper wrapper = this.templates.get(this.currentIndex);
      this.eventTracker2.reportSearchResult(this.globalConfig.getJobId(), wrapper.getTemplateId(), this.currentIndex);
    }

  }

  public void notifyHostFragment() {
    Fragment parent = this.getParentFragment();
    if (parent instanceof CameraModeFragment) {
      ((CameraModeFragment)parent).markNeedReport();
    }

  }

  /**
   * Requests the template list from the job's provider at most once until a failure sets needsLoad
   * again. Results come back through postTask into showTemplates or showLoadFailed. If the job or
   * its provider is missing, nothing is requested and needsLoad stays false.
   */
  private void loadTemplates(boolean isChanged) {
    if (this.needsLoad) {
      this.needsLoad = false;
      // 0 is View.VISIBLE, so the spinner shows only on a first load while the retry info view is
      // hidden, and never on a retry.
      if (!isChanged && this.loadingContainer.getVisibility() != 0) {
        this.loadingView.setVisibility(View.VISIBLE);
      }

      SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(this.globalConfig.getJobId());
      if (mediaJob != null && mediaJob.getTemplateProvider() != null) {
        mediaJob.getTemplateProvider().loadTemplates(new Callback2<ArrayList<SSZMediaTemplateModel>>() {
          @Override
          public void onSuccess(ArrayList<SSZMediaTemplateModel> data) {
            postTask(() -> showTemplates(data));
          }

          @Override
          public void onFailed(int code, String msg) {
            MediaLog.e("media_sdk", "template list failed: " + code + " " + msg);
            postTask(() -> showLoadFailed());
          }
        });
      }

    }
  }

  /** The provider's templates become the pages; an empty list shows the retry view. */
  private void showTemplates(ArrayList<SSZMediaTemplateModel> data) {
    // The result is posted, so the fragment may be detached by the time this runs.
    if (this.getActivity() == null) {
      return;
    }
    if (data == null || data.isEmpty()) {
      this.showLoadFailed();
      return;
    }
    this.loadingView.setVisibility(View.GONE);
    this.loadingContainer.setVisibility(View.GONE);
    this.contentLayout.setVisibility(View.VISIBLE);
    // The list is rebuilt in place. The adapter, pager and page listener are set up only on the
    // first success and keep using this same list afterwards.
    this.templates.clear();
    for (SSZMediaTemplateModel model : data) {
      this.templates.add(new TemplatesModelWrapper(model));
    }
    if (this.pagerAdapter == null) {
      this.pagerAdapter = new TemplatesPagerAdapter(this.getChildFragmentManager());
      this.viewPager.setAdapter(this.pagerAdapter);
      this.viewPager.addOnPageChangeListener(this);
    }
    this.pagerAdapter.setItems(this.templates);
    // Selects the current page directly so the title, subtitle and progress show without a swipe.
    // The index is clamped to the new list: item 5 with 3 templates selects 2.
    this.onPageSelected(Math.min(this.viewPager.getCurrentItem(), this.templates.size() - 1));
  }

  /** The list could not be had: the info view with its retry shows, and a retry loads again. */
  private void showLoadFailed() {
    if (this.getActivity() == null) {
      return;
    }
    // Lets the retry button, or the next resume, load again.
    this.needsLoad = true;
    this.loadingView.setVisibility(View.GONE);
    this.loadingContainer.setVisibility(View.VISIBLE);
  }

  private void showDownloadButton() {
    this.downloadButton.setText(ResourceHelper.getString(MediaResourceIds.downloadButtonText));
    this.downloadButton.setBackgroundResource(DrawableRes.downloadButtonBg);
  }

  private void showErrorToast() {
    ToastUtils.showShortToastImportant(this.getContext(), MediaResourceIds.downloadFailedToast);
  }

  private void showNoNetworkToast() {
    // The network is checked again here, so no toast shows if it came back.
    if (!NetworkUtils.isNetWorkAvailable()) {
      ToastUtils.showShortToast(this.getActivity(), MediaResourceIds.noNetworkToast);
    }

  }

  /**
   * The single writer of download state on the wrapper; the refresh that follows does nothing for
   * templates not on the current page.
   */
  private void updateState(TemplatesModelWrapper download, int status, long progress, long total) {
    download.setState(status);
    download.setProgress(progress);
    download.setTotal(total);
    this.refreshProgress(download);
  }

  private void refreshProgress(TemplatesModelWrapper wrapper) {
    if (this.isCurrentTemplate(wrapper)) {
      this.progressBar.setMaxProgress(wrapper.getTotal());
      int state = wrapper.getState();
      // Any state other than 1 or 2 restores the plain download button, though the bar's maximum
      // is still updated.
      if (state != 1 && state != 2) {
        this.showDownloadButton();
      } else {
        String text = ResourceHelper.getString(MediaResourceIds.downloadingText) + " %s%%";
        // progress is capped at 99% until the download has finished
        if (wrapper.getTotal() != 0L) {
          // The percent is progress times 10000 over total, divided by 100, and capped at 99. For
          // example, 512 of 1024 gives 5120000 / 1024 = 5000, then 50, shown as 50%. A zero total
          // shows 0% instead of dividing by zero.
          int current = Math.min((int)(wrapper.getProgress() * 10000L / wrapper.getTotal() / 100L), 99);
          this.downloadButton.setText(String.format(text, current));
        } else {
          this.downloadButton.setText(String.format(text, 0));
        }

        this.downloadButton.setBackgroundResource(MediaSdkColors.progressButtonBg);
        // The bar is capped at 99% of total as well: with total 1000 and progress 1000 it shows
        // 990.
        this.progressBar.setProgress((long)Math.min(wrapper.getProgress(), wrapper.getTotal() * 0.99F));
      }
    }
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The binding is made before initData, which reads every view from it.
    this.binding = ProgressPagerBinding.inflate(inflater);
    FrameLayout layout = this.binding.getRoot();
    this.initData();
    return layout;
  }

  public void onDestroy() {
    // The download client is quit before the base class clears its handler; it is null only if the
    // view was never created.
    if (this.downloadClient != null) {
      this.downloadClient.quit(true);
    }

    super.onDestroy();
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  /**
   * Any page change first cancels the function task and pauses the download client, before the
   * bounds check, so even an out-of-range position stops work. A valid position then updates
   * currentIndex, the texts and the progress display, and reports the selection.
   */
  public void onPageSelected(int position) {
    this.cancelDownload();
    this.downloadClient.pause();
    this.pagerAdapter.getTemplate(this.currentIndex);
    // The page left pauses through its own onPause: the pager resumes only the current page.
    if (position < 0 || position >= this.templates.size()) {
      return;
    }
    this.currentIndex = position;
    TemplatesModelWrapper wrapper = this.templates.get(position);
    this.titleView.setText(wrapper.getTemplateName());
    this.subtitleView.setText(wrapper.getDescription());
    this.refreshProgress(wrapper);
    this.reportTemplateSelected();
  }

  public void onPageScrollStateChanged(int state) {
  }

  public void onLazyLoad() {
  }

  public void onPause() {
    super.onPause();
    this.needsReselect = true;
    // The current template's download is reported as failed only if it is still in state 1 or 2.
    // Downloads are then paused and the function task cancelled.
    if (this.downloadClient != null) {
      if (this.currentIndex < this.templates.size()) {
        this.reportDownloadResult(this.templates.get(this.currentIndex), true);
      }

      this.downloadClient.pause();
    }

    this.cancelDownload();
    Activity activity = this.getActivity();
    // The wrapper under TAG is removed only when the activity is finishing; onResume recreates it
    // when it is absent.
    if (activity != null && activity.isFinishing()) {
      WrapperManager.getInstance().removeWrapper(TAG);
    }
  }

  public void onProgressUpdate(float progress) {
    TemplatesModelWrapper function = this.getCurrentTemplate();
    if (function != null) {
      // Function progress arrives as a fraction and is stored as a count out of 100: 0.25 becomes
      // 25 of 100, shown as 25%. It is applied to the pager's current template, not to the one
      // that started the task.
      progress *= 100.0F;
      MediaLog.d("media_sdk", "预下载框架：进度" + progress);
      this.updateState(function, 2, (long)progress, 100L);
    }
  }

  public void onResume() {
    super.onResume();
    if (WrapperManager.getInstance().getWrapper(TAG) == null) {
      WrapperManager.getInstance().createWrapper(this.getActivity(), 2, true, true, TAG);
    }

    if (this.needsReselect) {
      this.reportTemplateSelected();
      this.needsReselect = false;
    }

    // The base resume has already run the lazy-load check; loadTemplates requests again only if a
    // failure left needsLoad set.
    this.loadTemplates(false);
  }

  public void onComplete(int code) {
    TemplatesModelWrapper function = this.getCurrentTemplate();
    if (function != null) {
      // Code 0 marks the template completed at 100 of 100 and opens it. Any other code marks it
      // failed with progress reset, and shows an error toast, or a no-network toast when the
      // network is down.
      if (code == 0) {
        MediaLog.d("media_sdk", "预下载框架：完成");
        this.updateState(function, 4, 100L, 100L);
        if (this.isCurrentTemplate(function)) {
          this.showDownloadButton();
          this.openTemplate(function);
        }

        this.downloadButton.setClickable(true);
      } else {
        MediaLog.d("media_sdk", "预下载框架：出错");
        this.downloadButton.setClickable(true);
        this.updateState(function, 6, 0L, 0L);
        if (this.isCurrentTemplate(function)) {
          if (NetworkUtils.isNetWorkAvailable()) {
            this.showErrorToast();
          } else {
            this.showNoNetworkToast();
          }
        }

      }
    }
  }

  public void adaptLayout(AdaptRegion adaptRegion) {
    if (this.getActivity() != null) {
      ViewUtils.adjustMarginTop(adaptRegion.getMarginTop(), this.closeButton);
      // The content height loses the function bottom height only when the region asks for it.
      if (adaptRegion.isUseFunctionBottom()) {
        ViewUtils.adjustHeight(adaptRegion.getUiHeight() - adaptRegion.getFunctionBottomHeight(), this.contentLayout);
      } else {
        ViewUtils.adjustHeight(adaptRegion.getUiHeight(), this.contentLayout);
      }

      // Screens whose height from ScreenUtils is at most 1280 get 20 dp top margins on the bar and
      // button; taller screens get 30 dp.
      if (ScreenUtils.getScreenHeight(this.getActivity()) <= 1280) {
        ViewUtils.adjustMarginTop(ScreenUtils.dip2px(this.getActivity(), 20), this.progressBar);
        ViewUtils.adjustMarginTop(ScreenUtils.dip2px(this.getActivity(), 20), this.downloadButton);
      } else {
        ViewUtils.adjustMarginTop(ScreenUtils.dip2px(this.getActivity(), 30), this.progressBar);
        ViewUtils.adjustMarginTop(ScreenUtils.dip2px(this.getActivity(), 30), this.downloadButton);
      }

    }
  }

  public void reportTemplateView() {
    // Reports the template at currentIndex with its index, and reports nothing when no template
    // exists there.
    if (this.currentIndex < this.templates.size()) {
      String id = this.templates.get(this.currentIndex).getTemplateId();
      this.eventTracker2.reportToggleSwitch(this.globalConfig.getJobId(), id, this.currentIndex);
    }

  }

}
