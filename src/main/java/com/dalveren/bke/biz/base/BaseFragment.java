/*
 * Base fragment: inflates getContentViewId in onCreateView, creates its request-cancel delegate in
 * onActivityCreated and then calls the subclass's no-argument onCreate. Visibility to the user
 * combines the hidden state, the user-visible hint and the parent fragments' visibility. Hiding,
 * hint changes, resume and pause turn it into onVisibleToUser and onInVisibleToUser calls, and
 * becoming shown reapplies the status bar. Back handling mirrors BaseActivity over child
 * fragments, and one loading dialog is created on the first showLoading and reused.
 */
package com.dalveren.bke.biz.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveren.bke.lib.commonui.statusbar.StatusBarUtil;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.LoadingDialog;
import com.dalveren.bke.lib.net.cancel.CancelRequest;
import com.dalveren.bke.lib.net.cancel.CancelableDelegate;
import com.dalveren.bke.lib.net.cancel.TaggedCancelRequest;
import com.dalveren.bke.lib.net.interfaces.LoadingView2;

import java.util.List;

public abstract class BaseFragment extends Fragment implements
        LoadingView2,
        LoadingDialog.LoadingBackListener {

  public LoadingDialog mLoadingDialog;

  public CancelableDelegate cancelableDelegate;

  /**
   * Same search as in BaseActivity, run over this fragment's children: true at the first visible
   * BaseFragment child whose current request was cancelled.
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

  public String addCancelable(String name, @NonNull CancelRequest cancelable) {
    return cancelableDelegate.add(new TaggedCancelRequest(name, cancelable));
  }

  public String addLoadingCancelable(String name, @NonNull CancelRequest cancelable) {
    return cancelableDelegate.addLoading(name, cancelable, this);
  }

  public String addCancelable(@NonNull CancelRequest cancelable) {
    return cancelableDelegate.add(cancelable);
  }

  public boolean cancelCurrentLoadingRequest() {
    // No null check: valid only after onActivityCreated has created the delegate.
    return cancelableDelegate.cancelCurrent();
  }

  public void cancelRequest(String name) {
    cancelableDelegate.cancel(name);
  }

  public boolean doOnKeyBackOnDialog() {
    if (cancelCurrentLoadingRequest()) {
      return true;
    }

    if (consumeOnBackPressed(getChildFragmentManager().getFragments())) {
      return false;
    }

    return true;
  }

  /**
   * getView() is non-null only between onCreateView and onDestroyView; a call outside that span
   * throws NullPointerException.
   */
  public <T extends View> T findViewById(@IdRes int id) {
    return getView().findViewById(id);
  }

  public abstract int getContentViewId();

  public CancelableDelegate getCancelableDelegate() {
    return cancelableDelegate;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Created before the subclass onCreate() below, so that method can already register cancelable
    // requests.
    cancelableDelegate = CancelableDelegate.create(this);
    onCreate();
  }

  public abstract void onCreate();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(getContentViewId(), container, false);
  }

  @Override
  public void onDestroyView() {
    // Only a showing dialog is dismissed; the instance is kept for showLoading to reuse.
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      mLoadingDialog.dimiss();
    }
    super.onDestroyView();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Reports isVisibleOnScreen rather than !hidden, so showing a fragment whose parent is hidden
    // still reports it invisible.
    onVisibleChanged(isVisibleOnScreen());
    if(!hidden){
      setStatusBar();
    }

  }

  public boolean isVisibleOnScreen() {
    // Example: a child that is not hidden and has the hint set, inside a hidden BaseFragment
    // parent, gets false from the recursive call; a parent of another type is checked only with
    // isVisible().
    boolean visibleOnScreen = !isHidden() && getUserVisibleHint();
    if (visibleOnScreen) {
      if (getParentFragment() == null) {
        return true;
      } else {
        if (getParentFragment() instanceof BaseFragment) {
          return ((BaseFragment) getParentFragment()).isVisibleOnScreen();
        } else {
          return getParentFragment().isVisible();
        }
      }
    }

    return false;
  }

  @Override
  public boolean onKeyBackDown() {
    return doOnKeyBackOnDialog();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Reports invisible only when the fragment still passes isVisibleOnScreen, matching onResume.
    if (isVisibleOnScreen()) {
      onInVisibleToUser();
    }
  }

  public void onInVisibleToUser() {
  }

  @Override
  public void onResume() {
    super.onResume();
    if (isVisibleOnScreen()) {
      onVisibleToUser();
    }
    setStatusBar();
  }

  public void setStatusBar(){
    if (getActivity() != null) {
      StatusBarUtil.setStatusBarColorWithAlpha(getActivity(), 0xEE4D2D, 0);
      StatusBarUtil.clearStatusBarDarkMode(getActivity());
    }
  }

  public void onVisibleToUser() {

  }

  public void onVisibleChanged(boolean isVisibleToUser) {
    if (isVisibleToUser) {
      onVisibleToUser();
    } else {
      onInVisibleToUser();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // Compared before super stores the new value; callbacks fire only while resumed, since
    // onResume and onPause report visibility otherwise.
    boolean changed = (isVisibleToUser != getUserVisibleHint());
    super.setUserVisibleHint(isVisibleToUser);
    if (isResumed() && changed) {
      onVisibleChanged(isVisibleOnScreen());
    }
    if(isVisibleToUser){
      setStatusBar();
    }
  }

  @Override
  public void hideLoading() {
    if (mLoadingDialog != null) {
      mLoadingDialog.dimiss();
    }
  }

  @Override
  public boolean isLoading() {
    return mLoadingDialog != null && mLoadingDialog.isShowing();
  }

  @Override
  public void showLoading() {
    if (mLoadingDialog == null) {
      // Built with the context of the first call and reused on later calls.
      mLoadingDialog = new LoadingDialog(getContext());
    }
    mLoadingDialog.show();
  }

  public void showToast(String message) {
    ToastUtil.showMessage(new ToastMessage(message, "no_icon"));
  }

  public boolean consumeActivityResult(int requestCode, int resultCode, Intent data) {
    // Returns false for every result unless a subclass overrides it.
    return false;
  }
}
