/*
 * Runs a media edit page: it inflates a bound layout, wires the bottom menu bar, tool view, music
 * entry and page indicator, and hands paging, playback, edits and most tracking to a
 * MediaPickEditViewManager. That manager is built in initWithParams, so the host calls
 * initWithParams before any method that reaches presenter or editParams without a null check.
 * Lifecycle calls from the host are forwarded to the presenter. EventBus subscriptions are
 * registered at construction and removed in onDetach. They clear the loading state, hide or show
 * the bars while an editor is open, and pass music, voiceover and duration results on. The loading
 * flag and the touch lock guard the menu click and all child touches.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.dialog.Dialog2;
import com.dalveren.sdk.util.Callback2;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.callbackframework.MediaCallback;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.databinding.EditPageBinding;
import com.dalveren.sz.mediasdk.event.IndexChangeEvent;
import com.dalveren.sz.mediasdk.event.MusicProgressEvent;
import com.dalveren.sz.mediasdk.event.VoiceoverListEvent;
import com.dalveren.sz.mediasdk.magic.MagicEffectMemoryCache;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TextViewUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.DurationTrimData;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.EditMenuFactory;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.EditMenuItem;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.MusicMenu;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerManager;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.track.TrackManager;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaPickMediaEditView extends FrameLayout {
  private EditPageBinding binding;

  LinearLayout bottomContainer;
  RelativeLayout rootLayout;
  private View shadowView;

  /**
   * Last region given to setAdaptRegion; reapplied to a presenter created later in initWithParams,
   * and read by adjustMenuMargin.
   */
  private AdaptRegion adaptRegion; // 安全区域

  MediaPickEditBottomBarView bottomBarView;

  EditCallback editCallback;

  /**
   * Vertical column of menu buttons built by layoutMenuButtons; null until that first runs with a
   * short bar distance.
   */
  private LinearLayout menuLayout;
  private List<MediaPickEditBottomBarView.MenuItem2> menuItems;
  View progressContainer;
  ProgressWheel progressWheel;
  MediaPickEditToolView editToolView;
  LinearLayout menuContainer;
  ImageView menuIcon;
  SSZMarqueeTextView titleView;
  FrameLayout editContainer, previewContainer;
  private TextView pageIndicator;

  RobotoTextView nextButton;

  /**
   * Set only by lockEditing; once true, every touch is swallowed before children see it, and
   * canExit returns true.
   */
  private boolean interceptTouch = false;

  EditMediaParams editParams;

  /**
   * Null until initWithParams; methods without a null check need that call first.
   */
  MediaPickEditViewManager presenter;
  private TrackingReporter biTrack;
  /**
   * Random per view instance; passed to the view pager and compared in onStickerDurationEvent, so
   * only duration events tagged with this id reach this view's presenter.
   */
  public String sessionId = UUID.randomUUID().toString();

  /**
   * Lets onResume skip the presenter call on its first run, which follows initial display.
   */
  private boolean firstShow = true;

  /**
   * Ensures initMenus builds the menu objects once, even if initWithParams is called again; later
   * calls only rebind them.
   */
  private boolean menuInitialized = false;

  /**
   * Blocks repeat menu clicks; the click handler sets it at once, and setLoading sets it again
   * when its posted work runs.
   */
  private boolean loading = false;

  /**
   * Only compared in onMessageEvent, where mode 0 is the one that clears loading.
   */
  private int currentMode = 0;
  /**
   * Menu objects keyed by their menu type, filled by initMenus and looked up by the configured
   * menu ids.
   */
  private HashMap<Integer, EditMenuItem> menuMap = new HashMap<>();
  /**
   * Index of the selected page, updated by the view pager listener; read by reportPageView and
   * reportExit.
   */
  private int currentPosition;

  public MediaPickMediaEditView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MediaPickMediaEditView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // bindViews must run first: initViews uses editToolView, bottomBarView and nextButton, which
    // it assigns.
    bindViews();
    initViews(context);
  }

  /**
   * Returns what the presenter's hideTextEditLayer reports, or false before initWithParams.
   */
  public boolean isTrimming() {
    if (presenter != null) {
      return presenter.hideTextEditLayer();
    }
    return false;
  }

  private void bindViews() {
    // Inflated with attachToRoot true, so the layout becomes this FrameLayout's child and the
    // findViewById calls in initViews can find its views.
    binding = EditPageBinding.inflate(LayoutInflater.from(getContext()), this, true);
    editToolView = binding.editToolView;
    editContainer = binding.frameContainer;
    bottomBarView = binding.bottomBar;
    progressContainer = binding.endContainer;
    progressWheel = binding.progressWheel;
    rootLayout = binding.rootLayout;
    nextButton = binding.titleText;
    menuContainer = binding.rightPanel;
    menuIcon = binding.imageView;
    titleView = binding.marqueeText;
    bottomContainer = binding.leftPanel;
    previewContainer = binding.startContainer;
  }

  /**
   * Posts the change through ThreadExecutors rather than running it inline. Showing the spinner
   * cancels the presenter's current edit, and hiding it confirms that edit.
   */
  public void setLoading(boolean loading) {
    ThreadExecutors.getInstance().post(new Runnable() {
      @Override
      public void run() {
        if (loading) {
          // The parameter shadows the field, hence the qualified this.
          MediaPickMediaEditView.this.loading = true;
          progressContainer.setVisibility(VISIBLE);
          progressWheel.spin();
          if (presenter != null) {
            presenter.cancelCurrentEdit();
          }
        } else {
          MediaPickMediaEditView.this.loading = false;
          progressContainer.setVisibility(GONE);
          progressWheel.stopSpinning();
          if (presenter != null) {
            presenter.confirmCurrentEdit();
          }
        }
      }
    });
  }

  /**
   * On success, applies the entity from the "magic_entity" extra, or null when that extra is
   * absent; otherwise it resumes playing the current page. Needs presenter set.
   */
  public void handleMagicResult(Intent data, boolean result) {
    if (result) {
      SSZMediaMagicEffectEntity entity = null;
      if (data != null && data.hasExtra("magic_entity")) {
        entity = data.getParcelableExtra("magic_entity");
      }
      presenter.applyMagicEffect(entity);
    } else {
      presenter.playCurrentPage();
    }
  }

  public void setPreviewPaused(boolean paused) {
    if (presenter != null) {
      presenter.setNeedRefresh(paused);
    }
  }

  /**
   * With autoConfirm, deletes source files and releases playback before checking. Returns true
   * when touch is locked or the presenter reports unsaved changes. Needs presenter set.
   */
  public boolean canExit(boolean autoConfirm) {
    if (autoConfirm) {
      deleteSourceFiles();

      pausePlayback();
    }
    if (interceptTouch || presenter.hasUnsavedChanges()) {
      return true;
    }
    return false;
  }

  public void onDetach() {
    // Matches the registration in initViews, and the listener removal below uses the same key 0
    // used by addListener there.
    EventBus.getDefault().unregister(this);

    TrimmerManager.getInstance().removeListener(0, trimmerCallback);
    MagicEffectMemoryCache.getInstance().clearHistory(1, -1);
    pausePlayback();
  }

  /**
   * Forwards to the presenter's onEnterPage when one exists.
   */
  public void onPause() {
    if (presenter != null) {
      presenter.onEnterPage();
    }
  }

  /**
   * Forwards to onLeavePage on every call except the first, then clears firstShow.
   */
  public void onResume() {
    if (!firstShow) {
      if (presenter != null) {
        presenter.onLeavePage();
      }
    }
    firstShow = false;
  }

  private void initViews(Context context) {
    EventBus.getDefault().register(this);

    pageIndicator = findViewById(IdRes.pageIndicator);
    shadowView = findViewById(IdRes.shadowView);
    setupToolCallback();
    updatePostText();
    nextButton.setText(ResourceHelper.getString(MediaResourceIds.nextText));
    TrimmerManager.getInstance().addListener(0, trimmerCallback);
  }

  /**
   * Finishes the trimmer activity with RESULT_OK before applying the result. Returns true only
   * when a presenter with a current entity received the trim.
   */
  private TrimmerManager.TrimmerListener trimmerCallback = new TrimmerManager.TrimmerListener() {
    @Override
    public boolean handleEvent(FragmentActivity activity, SSZTrimmerEntity entity, Object object) {
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
      if (presenter != null && presenter.getCurrentEntity() != null) {
        presenter.applyTrimmer(entity);
        return true;
      }
      return false;
    }
  };

  public List<MediaCallback> getCallbacks() {
    return new ArrayList<>();
  }

  public void pausePlayback() {
    if (presenter != null) {
      presenter.release();
    }
  }

  public void onStop() {
    if (presenter != null) {
      presenter.stopAudio();
    }
  }

  /**
   * Media type is "photo" when the picture type starts with "image", else "video". The position is
   * reported 1-based, so currentPosition 0 is sent as 1. Nothing is sent for an empty list or an
   * out-of-range position.
   */
  public void reportPageView() {
    if (editParams != null && editParams.getMediaArrayList().size() > 0) {
      if (currentPosition < editParams.getMediaArrayList().size()) {
        MediaEditBottomBarEntity entity = editParams.getMediaArrayList().get(currentPosition);

        String mediaType = "video";
        if (entity.getPictureType().startsWith("image")) {
          mediaType = "photo";
        }
        biTrack.reportStopDetail(editParams.getJobId(), mediaType, currentPosition + 1);
      }
    }
  }

  /**
   * Returns the presenter's isCurrentMute value, or false before initWithParams.
   */
  public boolean isPlaying() {
    if (presenter != null) {
      return presenter.isCurrentMute();
    }
    return false;
  }

  public void onBackClick() {
    // Needs presenter set; unlike onBackCancel it has no null check.
    presenter.trackDetectAll("back");
  }

  public void onBackCancel() {
    if (presenter != null) {
      presenter.applyLayerEventAllWithFlag("back_cancel", false);
    }
  }

  /**
   * Source falls back to "media_library" when editParams has none. press is sent both as itself
   * and negated in the two flags. When not pressed and the position is valid, it also reports a
   * session event and rebinds the bar items to the current entity.
   */
  public void reportExit(boolean press) {
    if (editParams == null) {
      return;
    }
    String fromSource = "media_library";
    if (!TextUtils.isEmpty(editParams.getFromSource())) {
      fromSource = editParams.getFromSource();
    }
    TrackManager.getInstance()
        .trackVideoExport(
            SSZMediaManager.getInstance().getBusinessId(editParams.getJobId()), "video_edit_page",
            TrackPageUtils.getCurrentPageName(), editParams.getJobId(),
            TrackPageUtils.getLibrarySource(fromSource),
            !press, press, editParams.getMediaArrayList().size(),
            fromSource, editParams.getTemplateId());
    if (!press && currentPosition < editParams.getMediaArrayList().size()) {
      MediaEditBottomBarEntity entity = editParams.getMediaArrayList().get(currentPosition);

      String mediaType = "video";
      if (entity.getPictureType().startsWith("image")) {
        mediaType = "photo";
      }
      biTrack.reportSessionEvent(editParams.getJobId(), mediaType, currentPosition + 1);
      bottomBarView.bindAllItems(entity);
    }
  }

  public void onPageShown() {
    if (presenter != null) {
      presenter.pauseCurrentPage();
    }
  }

  /**
   * Posted; when it runs it cancels the current edit, locks touches and disables this view.
   * Presenter must be set by then.
   */
  public void lockEditing() {
    ThreadExecutors.getInstance().post(new Runnable() {
      @Override
      public void run() {
        presenter.cancelCurrentEdit();
        interceptTouch = true;
        setEnabled(false);
      }
    });
  }

  public void showBottomBar() {
    // Skipped while the presenter's current layer is showing, so an open editor keeps the bar
    // hidden.
    if (!canShowToolbar()) {
      return;
    }
    bottomBarView.setVisibility(VISIBLE);

    if (menuLayout != null && menuLayout.getVisibility() != VISIBLE) {
      menuLayout.setVisibility(VISIBLE);
    }

    bottomContainer.setVisibility(VISIBLE);
  }

  /**
   * Result 1 is handled as the confirm path, which tracks and then calls
   * editCallback.onExitConfirmed. Results 0 and 2 share the cancel tracking, and any other value
   * does nothing. The warn payload below is reported when the dialog is shown, not when a result
   * comes back.
   */
  public void showExitDialog() {
    Dialog2.DialogBuilder builder = new Dialog2.DialogBuilder();
    builder.setTitle(ResourceHelper.getString(MediaResourceIds.exitDialogTitle));
    builder.setMessage(ResourceHelper.getString(MediaResourceIds.exitDialogMessage));
    builder.setCancelable(true);
    builder.setPositiveText(ResourceHelper.getString(MediaResourceIds.exitDialogPositiveText));

    Dialog2 dialog = builder.build();

    ShopeeSdk.getModules().getDialog().showDialog((android.app.Activity) getContext(), dialog,
        new Callback2<Integer>() {
          @Override
          public void onResult(Integer integer) {
            switch (integer) {

              case 0:
              case 2:
                if (editParams != null) {
                  ArrayList<MediaEditBottomBarEntity> entities = editParams.getMediaArrayList();
                  reportVoiceOverTrack(entities, "back_cancel");
                  // Position is sent 1-based, matching the other reports.
                  biTrack.reportIndexEvent(editParams.getJobId(), presenter.getCurrentPosition() + 1);
                  presenter.applyLayerEventAll("back_cancel");
                  presenter.trackMagicAll("back_cancel");
                  presenter.trackTrimAll("back_cancel");
                  presenter.trackDetectAll("back_cancel");
                }
                break;

              case 1:
                if (editParams != null) {
                  ArrayList<MediaEditBottomBarEntity> entities = editParams.getMediaArrayList();
                  reportVoiceOverTrack(entities, "back_confirm");
                  biTrack.reportTrimArray(editParams.getJobId(), "save_local",
                      presenter.buildEditEventJson(true), presenter.getCurrentPosition() + 1);
                  presenter.applyLayerEventAll("back_confirm");
                  presenter.trackMagicAll("back_confirm");
                  presenter.trackTrimAll("back_confirm");
                  presenter.trackDetectAll("back_confirm");
                }
                if (editCallback != null) {
                  editCallback.onExitConfirmed();
                }
                break;
            }
          }
        });
    if (editParams != null) {
      biTrack.reportWarnPayload(editParams.getJobId(), "save_local",
          presenter.buildEditEventJson(true), presenter.getCurrentPosition() + 1);
    }
  }

  public void showPageIndicator() {
    if (editParams != null) {
      // Shown only for more than one media item. The text is left as updatePageIndicator last set
      // it.
      if (editParams.getMediaArrayList() != null && editParams.getMediaArrayList().size() > 1) {

        TextView pageIndicator = this.pageIndicator;
        if (pageIndicator != null) {
          pageIndicator.setVisibility(VISIBLE);
        }
      }
    }
  }

  public void showToolBar() {
    if (!canShowToolbar()) {
      return;
    }
    editToolView.setVisibility(VISIBLE);
    bottomContainer.setVisibility(VISIBLE);
  }

  /**
   * A null region is ignored and changes nothing. The tool view's top margin equals the region
   * top. The bottom container gets 10dp padding on the sides and bottom and region top plus 15dp
   * on top: at density 2 with marginTop 60px that is 20px sides and 90px top. The page indicator
   * sits 17dp above its anchor.
   */
  public void setAdaptRegion(AdaptRegion region, boolean needAnim) {
    if (region == null) {
      return;
    }
    adaptRegion = region;
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editToolView.getLayoutParams();
    layoutParams.topMargin = region.getMarginTop();
    editToolView.setLayoutParams(layoutParams);

    int dis = ScreenUtils.dip2px(getContext(), 10);
    int top = region.getMarginTop() + ScreenUtils.dip2px(getContext(), 15);
    bottomContainer.setPadding(dis, top, dis, dis);

    bottomBarView.updateLayout(region, needAnim);

    RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) pageIndicator.getLayoutParams();
    indicatorParams.addRule(RelativeLayout.ABOVE, IdRes.pageIndicatorAnchor);
    indicatorParams.bottomMargin = ScreenUtils.dip2px(getContext(), 17);
    pageIndicator.setLayoutParams(indicatorParams);

    // Before initWithParams there is no presenter; initWithParams forwards the stored region
    // instead.
    if (presenter != null) {
      presenter.setAdaptRegion(adaptRegion);
    }

    adjustMenuMargin();
  }

  public void onDestroyView() {
    if (presenter != null) {
      presenter.onStop();
    }
  }

  /**
   * True when any item has a UI edit, a sticker at its index, or an edit flag above 0. False for
   * null params or an empty list. Needs presenter set when the list is non-empty.
   */
  public boolean hasEdits() {
    if (editParams == null || editParams.getMediaArrayList().size() <= 0) {
      return false;
    }
    for (int i = 0; i < editParams.getMediaArrayList().size(); i++) {
      MediaEditBottomBarEntity entity = editParams.getMediaArrayList().get(i);
      if (entity.hasUIEdit() || presenter.hasStickerAt(i)) {
        return true;
      }
      if (entity.getEditFlag() > 0) {
        return true;
      }
    }
    return false;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EditPlaceholder event) {
    // Any non-null event in mode 0 hides the spinner, which through setLoading also confirms the
    // presenter's current edit.
    if (currentMode == 0) {
      if (event != null) {
        setLoading(false);
      }
    }
  }

  /**
   * Acts only when the params ask for deletion. Each non-empty path that exists and is readable is
   * deleted, and the delete result is not checked.
   */
  public void deleteSourceFiles() {
    if (editParams == null || editParams.getMediaArrayList().size() <= 0) {
      return;
    }
    if (editParams.isShouldDeleteFile()) {
      for (MediaEditBottomBarEntity item : editParams.getMediaArrayList()) {
        if (!TextUtils.isEmpty(item.getPath())) {
          File sourceFile = new File(item.getPath());
          if (sourceFile.canRead() && sourceFile.exists()) {
            sourceFile.delete();
          }
        }
      }
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // While locked, this view consumes the whole gesture so no child receives it.
    if (interceptTouch) {
      return true;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    MediaLog.i("TAG", "onLayout: " + bottomBarView.getDistance());
    // Posted to the bar's queue so the rearrangement runs after the current layout pass rather
    // than during it; each layout pass posts it again.
    bottomBarView.post(()-> layoutMenuButtons());
    super.onLayout(changed, left, top, right, bottom);
  }

  /**
   * Acts only when the bar reports a distance below 12. It then moves the bar's close-menu items
   * into a new vertical column pinned to the top-right of rootLayout with a 12dp right margin.
   */
  private void layoutMenuButtons() {
    if (bottomBarView.getDistance() < 12) {
      List<MediaPickEditBottomBarView.MenuItem2> closeMenuItems = bottomBarView.getCloseMenuItems();
      LinearLayout ll = new LinearLayout(getContext());
      ll.setOrientation(LinearLayout.VERTICAL);
      ll.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT
      ));

      for (MediaPickEditBottomBarView.MenuItem2 item : closeMenuItems) {
        // A view can have only one parent, and Android throws IllegalStateException on addView
        // otherwise, so each item is detached first.
        if (item.itemView.getParent() != null) {
          ViewGroup parent = (ViewGroup) item.itemView.getParent();
          parent.removeView(item.itemView);
        }
        LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) item.itemView.getLayoutParams();
        itemParams.gravity = Gravity.CENTER_HORIZONTAL;
        itemParams.topMargin = ScreenUtils.dip2px(getContext(), 15);
        itemParams.bottomMargin = ScreenUtils.dip2px(getContext(), 8);
        itemParams.leftMargin = 0;
        item.itemView.setLayoutParams(itemParams);
        ll.addView(item.itemView);
      }

      ll.setOrientation(LinearLayout.VERTICAL);

      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      // -1 equals RelativeLayout.TRUE, the value these parent-alignment rules need.
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
      layoutParams.rightMargin = ScreenUtils.dip2px(getContext(), 12);

      // The first pass attaches the column even when it is empty. Later passes replace the old
      // column only when the new one has children, so an empty rebuild leaves the previous column
      // on screen.
      if (menuLayout == null) {
        MediaLog.d("TAG", "enforceRuleToMakeSureTheMenuButtonsAreAwayFromTheNextButton: ADD " + ll.getChildCount());
        rootLayout.addView(ll, layoutParams);
      } else {
        if (ll.getChildCount() > 0) {
          MediaLog.d("TAG", "enforceRuleToMakeSureTheMenuButtonsAreAwayFromTheNextButton: REMOVE & ADD " + ll.getChildCount());
          rootLayout.removeView(menuLayout);
          rootLayout.addView(ll, layoutParams);
        }
      }

      // menuLayout and menuItems always point at the attached column. The show/hide methods,
      // removeMenuViews and adjustMenuMargin all act on it.
      if (menuLayout == null || ll.getChildCount() > 0) {
        menuLayout = ll;
        menuItems = closeMenuItems;
      }
      adjustMenuMargin();
    }
  }

  /**
   * Both setAdaptRegion and layoutMenuButtons call this, so whichever of the region or the column
   * arrives last applies the region's top margin.
   */
  private void adjustMenuMargin() {
    if (menuLayout != null && adaptRegion != null) {
      ViewUtils.adjustMarginTop(adaptRegion.getMarginTop(), menuLayout);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShadowViewVisibleChange(BooleanHolder event) {
    MediaLog.d("MediaPickMediaEditView", "onShadowViewVisibleChange: 修改shadowView可见性 -- " + event.enabled);
    // Shows the shadow when the event's flag is true and removes it from layout otherwise.
    shadowView.setVisibility(event.enabled ? VISIBLE : GONE);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEditChangeMessage(EditChangeEvent event) {
    if (event == null) {
      return;
    }
    // Type 1 hides both bars and the indicator. Type 2 shows them, but the bars still yield to an
    // open layer through canShowToolbar, and the indicator appears only for more than one item.
    switch (event.type) {
      case 1:
        MediaLog.d("MediaPickMediaEditView", "onEditChangeMessage: TYPE_VIEW_START_CHANGE");
        hideBottomBar();
        hideToolBar();
        hidePageIndicator();
        break;
      case 2:
        MediaLog.d("MediaPickMediaEditView", "onEditChangeMessage: TYPE_VIEW_STOP_CHANGE");
        showBottomBar();
        showToolBar();
        showPageIndicator();

        break;
      default:
        break;
    }
  }

  /**
   * The edit menus and layers post their editor's opening (1) and closing (2) as an
   * IntValueHolder: the same change as an EditChangeEvent of that type.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEditStateMessage(IntValueHolder event) {
    if (event != null) {
      onEditChangeMessage(new EditChangeEvent(event.value));
    }
  }

  /**
   * False only while the presenter's current layer exists and is showing.
   */
  private boolean canShowToolbar() {
    if (presenter != null &&
        presenter.getCurrentLayer() != null &&
        presenter.getCurrentLayer().isShowing()) {
      return false;
    }
    return true;
  }

  /**
   * Both hide methods remove bottomContainer, and both show methods bring it back.
   */
  public void hideBottomBar() {
    bottomBarView.setVisibility(GONE);
    if (menuLayout != null && menuLayout.getVisibility() != GONE) {
      menuLayout.setVisibility(GONE);
    }

    bottomContainer.setVisibility(GONE);
  }

  public void hidePageIndicator() {
    pageIndicator.setVisibility(GONE);
  }

  public void hideToolBar() {
    editToolView.setVisibility(GONE);
    bottomContainer.setVisibility(GONE);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onStickerStateChangeMessage(IndexChangeEvent event) {
    if (event == null) {
      return;
    }
    // Position 1 maps to a start change, which hides the bars; any other position maps to a stop
    // change, which shows them.
    EditChangeEvent changeEvent = event.position == 1 ? new EditChangeEvent(1)
        : new EditChangeEvent(2);
    onEditChangeMessage(changeEvent);
  }

  /**
   * Reporting methods use biTrack without a null check, so the host must set it before any report
   * runs.
   */
  public void setBITrack(TrackingReporter track) {
    this.biTrack = track;
  }

  /**
   * Optional; every use checks for null.
   */
  public void setiMediaEditView(EditCallback editCallback) {
    this.editCallback = editCallback;
  }

  /**
   * For each item it works out a visible window and reports the item's voiceovers against it. With
   * a trimmer, the window is the trimmer's start and end. Without one, when duration exceeds the
   * max, it is 0 to the default end, or 0 to 0 when that is not positive. Otherwise it is 0 to
   * duration. A voiceover counts as in_video when it overlaps the window. For a window 2000–8000,
   * 7000–9000 is true, while 8000–9000 is false because 8000 < 8000 fails.
   */
  private void reportVoiceOverTrack(ArrayList<MediaEditBottomBarEntity> entities, String action) {
    for (MediaEditBottomBarEntity item : entities) {
      JsonArray voiceoverArray = new JsonArray();
      try {
        long startTime = 0L;
        long endTime = 0L;
        if (item.getTrimmerEntity() != null) {
          startTime = item.getTrimmerEntity().getVideoStartTime();
          endTime = item.getTrimmerEntity().getVideoEndTime();
          // The end is capped at a positive duration: a trimmer end of 12000 with duration 10000
          // becomes 10000.
          if (item.getDuration() > 0 && endTime > item.getDuration()) {
            endTime = item.getDuration();
          }
        } else if (item.getDuration() > item.getVideoMaxDuration()) {
          if (item.getDefaultEndTime() > 0) {
            endTime = item.getDefaultEndTime();
          }
        } else {
          endTime = item.getDuration();
        }
        for (SSZMediaVoiceoverData voiceoverData : item.getVoiceoverList()) {
          JsonObject jsonObject = new JsonObject();
          // Times are reported relative to the item's initial left choose time.
          jsonObject.addProperty("start_time", voiceoverData.getStartMillTime() - item.getVideoInitChooseLeftTime());
          jsonObject.addProperty("end_time", voiceoverData.getEndMillTime() - item.getVideoInitChooseLeftTime());
          jsonObject.addProperty("in_video",
              voiceoverData.getEndMillTime() > startTime &&
                  voiceoverData.getStartMillTime() < endTime);
          voiceoverArray.add(jsonObject);
        }
      } catch (JsonIOException e1) {
        e1.printStackTrace();
      }
      // Duration sent is the smaller of current and initial duration. Every item is reported with
      // the presenter's current position, not its own index.
      biTrack.reportDownloadDetail(editParams.getJobId(),
          action, (int) Math.min(item.getDuration(), item.getVideoInitDuration()),
          presenter.getCurrentPosition() + 1,
          voiceoverArray, item.isKeepVideoSound());
    }
  }

  /**
   * Order matters here. Params are stored and the bar texts set. A new presenter is built and
   * given any stored region. Menus are created once, then the previous menu views are cleared and
   * the configured menus added. The first file is checked, then the click listener and view pager
   * are wired. An unreadable first file finishes the activity and returns before that wiring.
   */
  public void initWithParams(final EditMediaParams params, Activity activity, boolean showProgress) {
    this.editParams = params;
    String musicName = MediaConfigUtil.getPostButtonText(params.getJobId());
    if (!TextUtils.isEmpty(musicName)) {
      // Overrides the default post text set in initViews, cut to 15 characters.
      bottomBarView.setPostText(TextViewUtils.getLimitString(musicName, 15));
    }
    bottomBarView.setEditMediaParams(params);

    titleView.setText(ResourceHelper.getString(MediaResourceIds.addMusicText));
    updatePageIndicator(1, params.getMediaArrayList().size());

    presenter = new MediaPickEditViewManager(getContext(), editContainer, editToolView, this);
    if (adaptRegion != null) {
      presenter.setAdaptRegion(adaptRegion);
    }

    if (!menuInitialized) {
      menuInitialized = true;
      // Runs after presenter is assigned, so the factory receives a non-null presenter and the
      // current params.
      initMenus();
    }

    bottomContainer.setVisibility(GONE);
    menuContainer.setVisibility(GONE);
    // Must run before clearMenuItems, since it reads the bar's menu list to know which views to
    // take out of the column.
    removeMenuViews();
    bottomBarView.clearMenuItems();
    // Menus are added in the configured order; ids absent from menuMap are skipped.
    int[] menuIds = MediaConfigUtil.getMenuArrays(params.getJobId());
    if (menuIds != null) {
      for (int menuId : menuIds) {
        if (menuMap.containsKey(menuId)) {
          EditMenuItem menuItem = menuMap.get(menuId);
          if (menuItem != null) {
            // 7 is the music menu
            if (menuId == 7 && menuItem instanceof MusicMenu) {
              // The music row is hidden above and shown only when the music menu is configured.
              bottomContainer.setVisibility(VISIBLE);
              menuContainer.setVisibility(VISIBLE);
              MusicMenu musicMenu = (MusicMenu) menuItem;
              musicMenu.bindViews(bottomContainer, menuIcon, titleView);
            }
            menuItem.updateEditorAndParams(presenter, params);
            bottomBarView.addMenuItem(menuItem, menuItem.getMenuType());
          }
        }
      }
    }

    if (params.getMediaArrayList().size() > 0) {
      File file = new File(params.getMediaArrayList().get(0).getPath());
      if (!file.canRead()) {
        activity.finish();
        return;
      }
      MediaEditBottomBarEntity entity = params.getMediaArrayList().get(0);
      bottomBarView.updateAllItems(entity);
    }
    bottomBarView.setMenuClickListener(new MediaPickEditBottomBarView.MenuClickListener() {
      @Override
      public void onMenuClick() {
        // Does nothing while there are no pages or while loading. Returns early when the presenter
        // needs a trim first. Otherwise it sets loading at once, so a second tap is ignored before
        // the posted setLoading runs.
        if (presenter.getPageCount() == 0) {
          return;
        }

        if (!loading) {
          if (presenter.checkTrimNeeded()) {
            return;
          }
          loading = true;
          SSZMediaJob job = SSZMediaManager.getInstance().getJob(params.getJobId());
          if (job != null) {
            // When the job intercepts operation 2002, the current edit is cancelled instead of
            // showing the spinner. Saving, compressing and upload tracking below run either way.
            if (!job.shouldInterceptMediaOperation(getContext(), 2002, null)) {
              setLoading(true);
            } else {
              presenter.cancelCurrentEdit();
            }
          }

          presenter.trackSave();
          presenter.compressAll();
          presenter.trackUploadClick();
          if (presenter.getCurrentEntity() == null) {
          }
        }
      }
    });
    presenter.setupViewPager(params, new MediaPickEditViewManager.PageSelectListener() {
      @Override
      public void onSelected(int position) {
        // Guards the get calls below against an empty list.
        if (params.getMediaArrayList().size() == 0) {
          return;
        }

        currentPosition = position;
        bottomBarView.refreshAllItems(params.getMediaArrayList().get(position), presenter);
        // Indicator is 1-based: position 1 of 3 shows page 2 of 3.
        updatePageIndicator(position + 1, params.getMediaArrayList().size());
        String type = "video";
        MediaEditBottomBarEntity item = params.getMediaArrayList().get(position);
        if (item.getPictureType().startsWith("image")) {
          type = "photo";
        }
        biTrack.reportSessionEvent(params.getJobId(), type, position + 1);
      }
    }, sessionId);

  }

  public boolean isEditingLocked() {
    return interceptTouch;
  }

  /**
   * With count 3 and page 2 it shows the formatted "2 of 3" text; a count of 1 or less hides the
   * indicator.
   */
  private void updatePageIndicator(int page, int count) {
    if (count > 1) {
      pageIndicator.setVisibility(VISIBLE);
      pageIndicator.setText(
          ResourceHelper.formatString(MediaResourceIds.pageIndicatorFormat, page, count));
    } else {
      pageIndicator.setVisibility(GONE);
    }
  }

  /**
   * Shows a marquee title with the selected icon when the music has a non-empty path and its file
   * exists; otherwise it shows the static default title and icon.
   */
  private void updateMusicMenu(MusicInfo music) {
    EditMenuItem musicItem = menuMap.get(7);
    if (musicItem != null && musicItem.itemView != null) {
      if (musicItem instanceof MusicMenu) {
        if (music != null && !TextUtils.isEmpty(music.musicPath) && music.isMusicFileExists()) {
          ((MusicMenu) musicItem).showMarqueeTitle(DrawableRes.musicSelectedIcon, music.getMusicTitle());
        } else {
          ((MusicMenu) musicItem).showStaticTitle(DrawableRes.musicDefaultIcon, MediaResourceIds.addMusicText);
        }
      }
    }
  }

  /**
   * Takes each bar menu view out of the column and drops it from menuItems. menuItems is non-null
   * here because layoutMenuButtons assigns it together with menuLayout.
   */
  private void removeMenuViews() {
    List<MediaPickEditBottomBarView.MenuItem2> list = bottomBarView.getMenuList();
    if (menuLayout != null && list != null && list.size() > 0) {
      for (MediaPickEditBottomBarView.MenuItem2 item : list) {
        menuLayout.removeView(item.itemView);
        menuItems.remove(item);
      }
    }
  }

  private void updatePostText() {
    bottomBarView.setPostText(ResourceHelper.getString(MediaResourceIds.postText));
  }

  /**
   * Keys by menu type, so a later menu of the same type replaces an earlier one.
   */
  private void initMenus() {
    List<EditMenuItem> createMenus = EditMenuFactory.createMenus(getContext(), presenter, editParams);
    for (EditMenuItem menu : createMenus) {
      menuMap.put(menu.getMenuType(), menu);
    }
  }

  private void setupToolCallback() {
    // Forwards the tool view's action to the host's callback when one is set.
    editToolView.setOnEditToolCallback(new MediaPickEditToolView.EditToolCallback() {
      @Override
      public void onEditToolAction() {
        if (editCallback != null) {
          editCallback.onToolClick();
        }
      }
    });
  }

  /**
   * Host hooks: a click on the edit tool view, and the confirm path of the exit dialog.
   */
  public interface EditCallback {
    public void onToolClick();

    public void onExitConfirmed();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMusicResultEvent(MusicProgressEvent event) {
    // Only index 2 is handled. The music is tagged with source "media_edit" before the menu title
    // is updated and the presenter notified.
    if (event != null && event.index == 2) {
      if (event.music != null) {
        event.music.fromSource = "media_edit";
      }
      updateMusicMenu(event.music);

      if (presenter != null) {
        presenter.onMusicChanged(event);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVoiceOverResultEvent(VoiceoverListEvent event) {
    // Forwarded only once a presenter exists; earlier events are dropped.
    if (event != null) {
      if (presenter != null) {
        presenter.onVoiceoverChanged(event);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onStickerDurationEvent(DurationTrimData event) {
    if (event != null) {
      // Forwarded only when the event names this view's sessionId and carries trim params, so
      // events meant for another instance are ignored.
      if (!TextUtils.isEmpty(event.name) && event.trimParams != null) {
        if (event.name.equals(sessionId)) {
          if (presenter != null) {
            presenter.onDurationChanged(event);
          }
        }
      }
    }
  }
}
