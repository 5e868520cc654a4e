/*
 * Base screen class. onCreate applies the theme, optional lock-screen window flags and the
 * language before super.onCreate. It then builds the layout through getContentViewId, initToolbar
 * and initContentView, unless a subclass opts out. Last it creates the request-cancel delegate and
 * the activity delegate, which later lifecycle callbacks forward to. Back presses first try to
 * cancel the activity's current loading request, then those of visible child BaseFragments.
 * Touches outside a focused EditText hide the keyboard, and starting the activity that is already
 * current reuses it with CLEAR_TOP and SINGLE_TOP.
 */
package com.dalveren.bke.biz.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dalveren.bke.biz.base.delegate.AbstractActivityDelegate;
import com.dalveren.bke.biz.base.delegate.ActivityDelegate;
import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.SeabankActivity;
import com.dalveren.bke.lib.commonui.immersionbar.NavigationBarHelper;
import com.dalveren.bke.lib.commonui.immersionbar.ToolbarHelper;
import com.dalveren.bke.lib.commonui.statusbar.StatusBarUtil;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.BkeToolbar;
import com.dalveren.bke.lib.commonui.widget.LoadingDialog;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.cancel.CancelRequest;
import com.dalveren.bke.lib.net.cancel.CancelableDelegate;
import com.dalveren.bke.lib.net.cancel.TaggedCancelRequest;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;

import java.util.List;

public abstract class BaseActivity extends SeabankActivity
    implements LoadingDialog.LoadingBackListener {

  public static final String TAG = BaseActivity.class.getSimpleName();
  /** 锁屏 */
  public static final String KEY_LOCK_WEAKUP = "key_local_weakup";

  /**
   * Bound in initToolbar from R.id.toolbar; stays null when the layout has no such view, which
   * setNavigationIcon checks for.
   */
  public BkeToolbar mToolbar;

  /**
   * A subclass may assign this before onCreate, which creates an ActivityDelegate only if it is
   * still null; onPause, onResume, onStop, onRestart and onDestroy call it without a null check.
   */
  public AbstractActivityDelegate mActivityDelegate;

  /**
   * Created in onCreate only after the content view is built; addCancelable, addLoadingCancelable
   * and cancelRequest don't null-check it, so they need that step to have run.
   */
  public CancelableDelegate cancelableDelegate;

  /**
   * Read by needShowCloseAnim in finish; false makes finish call overridePendingTransition(0, 0)
   * instead of finishAnimation.
   */
  public boolean showFinishAnim = true;

  /**
   * Walks the fragments in list order and stops at the first BaseFragment that is visible on
   * screen and reports true from cancelCurrentLoadingRequest; other fragment types, hidden ones
   * and a null or empty list give false.
   */
  private boolean consumeOnBackPressed(List<Fragment> fragments) {
    if (fragments != null && !fragments.isEmpty()) {
      for (int i = 0, n = fragments.size(); i < n; i++) {
        Fragment fragment = fragments.get(i);
        if (fragment instanceof BaseFragment) {
          BaseFragment baseFragment = (BaseFragment) fragment;
          if (baseFragment.isVisibleOnScreen()) {
            if (baseFragment.cancelCurrentLoadingRequest()) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  public String addCancelable(String name, CancelRequest cancelable) {
    return cancelableDelegate.add(new TaggedCancelRequest(name, cancelable));
  }

  public String addLoadingCancelable(String name, CancelRequest cancelable) {
    return cancelableDelegate.addLoading(name, cancelable, this);
  }

  public String addCancelable(CancelRequest cancelable) {
    return cancelableDelegate.add(cancelable);
  }

  @Override
  public void attachBaseContext(Context newBase) {
    super.attachBaseContext(newBase);
  }

  /** 自动获取焦点并弹出键盘 */
  public void autoFocusEdit(EditText editText) {
    // Null views and views that are INVISIBLE or GONE are left alone; the soft input mode asks the
    // window to show the keyboard for the focused field.
    if (editText != null && editText.getVisibility() == View.VISIBLE) {
      editText.setFocusable(true);
      editText.setFocusableInTouchMode(true);
      editText.requestFocus();
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
  }

  /**
   * Before onCreate has created the delegate this returns true, which makes doOnKeyBackOnDialog
   * let the back press go ahead without checking fragments.
   */
  public boolean cancelCurrentLoadingRequest() {
    if (cancelableDelegate != null) {
      return cancelableDelegate.cancelCurrent();
    }
    return true;
  }

  /** 根据 name 取消指定请求 */
  public void cancelRequest(String name) {
    cancelableDelegate.cancel(name);
  }

  /**
   * Compares the target component's class name with the class of the activity SdkConfig reports as
   * current. It returns false when there is no current activity (empty name) or the intent has no
   * explicit component. Example: while MainActivity is current, an intent for MainActivity gives
   * true.
   */
  public boolean dillGotoHomePage(@NonNull Intent intent) {
    ComponentName componentName = intent.getComponent();
    String activityName = SdkConfig.getInstance().getCurrentActivity() == null ? "" : SdkConfig.getInstance().getCurrentActivity().getClass().getName();
    if (!TextUtils.isEmpty(activityName) && componentName != null) {
      if (TextUtils.equals(componentName.getClassName(), activityName)) {
        LogFacade.debug(TAG, "dillGotoHomePage call startMainActivity");
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    return super.dispatchKeyEvent(event);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Set on every touch, before the keyboard check and wherever the touch lands.
    SdkConfig.getInstance().setUnauthorizedFlag(true);
    // 键盘弹出时点击输入框以外的区域，收起键盘
    if (isSoftInputShowing() && ev.getAction() == MotionEvent.ACTION_DOWN) {
      View view = getCurrentFocus();
      try {
        if (view instanceof EditText) {
          int location[] = {0, 0};
          // Fills location with the focused EditText's left and top in window coordinates.
          view.getLocationInWindow(location);

          int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();

          // Bounds are strict, so a touch exactly on an edge counts as outside. Example: an
          // EditText at left 100, top 500, 300 wide and 80 high keeps the keyboard for x in (100,
          // 400) and y in (500, 580); a tap at (50, 540) hides it.
          if (!(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom)) {
            IBinder token = view.getWindowToken();
            // A view that is not attached to a window has a null token, so only its focus is
            // cleared.
            if (token != null) {
              InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            view.clearFocus();
          }
        }
      } catch (Exception e) {
        // Any exception here is only printed, and the event still reaches super.dispatchTouchEvent
        // below.
        e.printStackTrace();
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  private boolean isSoftInputShowing() {
    // 可见区域底部低于根视图高度的2/3时，视为软键盘已弹出
    int height = getWindow().getDecorView().getHeight();
    Rect r = new Rect();
    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
    // Example: a decor height of 2400 gives 2400 * 2 / 3 = 1600 (integer division), so a visible
    // frame ending at 1300 counts as showing and one ending at 2400 does not.
    return height * 2 / 3 > r.bottom;
  }

  /** 处理弹层 */
  public boolean doOnKeyBackOnDialog() {
    // True lets onBackPressed and onKeyBackDown continue: it is returned when the activity's own
    // current request was cancelled or no delegate exists yet. False is returned when a visible
    // child BaseFragment cancelled its request instead, and true when nothing was cancelled.
    if (cancelCurrentLoadingRequest()) {
      return true;
    }
    if (consumeOnBackPressed(getSupportFragmentManager().getFragments())) {
      return false;
    }
    return true;
  }

  @Override
  public void finish() {
    LogFacade.info(TAG, getClass().getSimpleName() + ", finish");
    cancelDialog();
    super.finish();
    // overridePendingTransition after finish() sets the closing transition; (0, 0) turns it off.
    if (needShowCloseAnim()) {
      finishAnimation();
    } else {
      overridePendingTransition(0, 0);
    }
  }

  /**
   * Empty hook that finish calls when needShowCloseAnim is true.
   */
  public void finishAnimation() {
  }

  public abstract int getContentViewId();

  public abstract void initContentView(Bundle savedInstanceState);

  public void initToolbar() {
    mToolbar = findViewById(R.id.toolbar);
    // When the layout has no R.id.toolbar, mToolbar is null, instanceof fails and the whole
    // toolbar setup is skipped.
    if (mToolbar instanceof Toolbar) {
      setSupportActionBar(mToolbar);
      // Clears the title the action bar would otherwise show.
      setTitle("");
      mToolbar.setNavigationIcon(R.mipmap.seabank_sdk_ic_back);
      mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Toolbar back runs the hook and then confirms or finishes directly; unlike
          // onBackPressed it does not go through doOnKeyBackOnDialog, so no pending request is
          // cancelled here.
          onToolbarBackPressed();
          if (needConfirmBack()) {
            showConfirmDialog();
          } else {
            finish();
          }
        }
      });
      if (needFixToolbar()) {
        ToolbarHelper.fixToolbar(this, mToolbar);
      }
    }
  }

  /**
   * A subclass returning true makes onCreate skip initView, so setContentView, initToolbar and
   * initContentView are not called by this class.
   */
  public boolean initViewImplInDerived() {
    return false;
  }

  public boolean isDark() {
    return true;
  }

  public boolean needConfirmBack() {
    return false;
  }

  public boolean needFixToolbar() {
    return true;
  }

  public boolean needShowCloseAnim() {
    return showFinishAnim;
  }

  public boolean needToGoLoginWithCurrentPage() {
    return true;
  }

  @Override
  public void onBackPressed() {
    LogFacade.info(TAG, getClass().getSimpleName() + ", onBackPressed");
    // With confirmation required, a back press while the confirm dialog is already showing is
    // ignored; without it, doOnKeyBackOnDialog decides whether the default back handling runs.
    if (needConfirmBack()) {
      if (
          confirmDialog == null || !confirmDialog.isShowing()) {
        showConfirmDialog();
      } else {
        return;
      }
    } else {
      if (doOnKeyBackOnDialog()) {
        super.onBackPressed();
      }
    }
  }

  @Override
  public void onCreate(android.os.Bundle savedInstanceState) {
    // The theme is applied before super.onCreate, since an activity's theme must be set before its
    // window content is created.
    this.setTheme();
    LogFacade.info(TAG, getClass().getSimpleName() + ", onCreate");
    Intent intent = getIntent();
    if (intent != null) {
      boolean isLockWeakUpMode = intent.getBooleanExtra(KEY_LOCK_WEAKUP, false);
      if (isLockWeakUpMode) {
        getWindow().addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
      }
    }
    AdapterCore.getInstance().abstractLanguageHandler.changeLanguage(this);
    super.onCreate(savedInstanceState);
    NavigationBarHelper.with(this)
        .statusBarDarkFont(true)
        .init();
    // The layout is built after the language change and the super call above.
    if (!initViewImplInDerived()) {
      initView(savedInstanceState);
    }
    // Created after the views, so initContentView runs before any request can be registered on
    // this activity.
    cancelableDelegate = CancelableDelegate.create(this);
    if(mActivityDelegate == null){
      mActivityDelegate = new ActivityDelegate(this);
    }
    mActivityDelegate.onCreate();
  }

  private final void initView(Bundle savedInstanceState) {
    setContentView(getContentViewId());
    initToolbar();
    initContentView(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    LogFacade.info(TAG, getClass().getSimpleName() + ", onDestroy");
    super.onDestroy();
    hideLoading();
    // No null check: relies on onCreate having set mActivityDelegate.
    mActivityDelegate.onDestroy();
  }

  @Override
  public boolean onKeyBackDown() {
    return doOnKeyBackOnDialog();
  }

  @Override
  public void onNewIntent(Intent intent) {
    LogFacade.verboseText(TAG, getClass().getSimpleName() + ", onNewIntent");
    super.onNewIntent(intent);
  }

  @Override
  public void onPause() {
    LogFacade.info(TAG, getClass().getSimpleName() + ", onPause");
    super.onPause();
    mActivityDelegate.onPause();
  }

  @Override
  public void onRestart() {
    LogFacade.info(TAG, getClass().getSimpleName() + ", onRestart");
    super.onRestart();
    mActivityDelegate.onRestart();
  }

  @Override
  public void onResume() {
    LogFacade.info(TAG, getClass().getSimpleName() + ", onResume");
    super.onResume();
    // Reapplied on every resume because BaseFragment.setStatusBar sets a different color while its
    // fragments are shown.
    setStatusBar();
    // The shared flag is cleared before redirecting, so only the first resuming activity that
    // qualifies sends the user to login; an activity returning false from
    // needToGoLoginWithCurrentPage leaves the flag set for the next one.
    if (SdkConfig.getInstance().processing && needToGoLoginWithCurrentPage()) {
      SdkConfig.getInstance().processing = false;
      IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
      if(userManager != null){
        userManager.redirectToLoginActivityDueToLoseAuth(null);
      }
    }
    mActivityDelegate.onResume();
  }

  public void setStatusBar(){
    StatusBarUtil.setStatusBarColorWithAlpha(this, 0xE5E5E5, 0);
    StatusBarUtil.setDarkStatusBarMode(this);
  }


  @Override
  public void onStart() {
    LogFacade.info(TAG, getClass().getSimpleName() + ", onStart");
    super.onStart();
  }

  @Override
  public void onStop() {
    LogFacade.info(TAG, getClass().getSimpleName() + ", onStop");
    super.onStop();
    mActivityDelegate.onStop();
  }


  public void setNavigationIcon(@DrawableRes int resId) {
    if (mToolbar != null) {
      mToolbar.setNavigationIcon(resId);
    }
  }

  public void setNeedShowCloseAnim(boolean needShowCloseAnim) {
    this.showFinishAnim = needShowCloseAnim;
  }

  public void onToolbarBackPressed() {
  }

  @Override
  public void setRequestedOrientation(int requestedOrientation) {
    super.setRequestedOrientation(requestedOrientation);
  }

  public void setTheme() {
    setTheme(R.style.SeabankSdk_Theme_Shopee);
  }

  public void showToast(String message) {
    ToastUtil.showMessage(new ToastMessage(message, "no_icon"));
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode,
      Bundle options) {
    // setFlags replaces any flags already on the intent. With CLEAR_TOP and SINGLE_TOP, an
    // instance of the target already in the task is brought forward with the activities above it
    // cleared, and it gets the intent through onNewIntent instead of a new copy being created.
    if (dillGotoHomePage(intent)) {
      intent.setFlags(
          Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
    super.startActivityForResult(intent, requestCode, options);
  }
}
