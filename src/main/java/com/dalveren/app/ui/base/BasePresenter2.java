package com.dalveren.app.ui.base;

abstract public class BasePresenter2<T> implements LifecycleCallbacks<T> {

  protected T view;

  /**
   * view is set before onInit(), so onInit can use it; attaching again reruns onInit.
   */
  public void attach(T view) {
    this.view = view;
    onInit();
  }

  /** The name some views attach by: the same as {@link #attach}. */
  public void takeView(T view) {
    attach(view);
  }

  /** The attached view, under the name the Kotlin presenters read ({@code mView}); null before attach. */
  public T getMView() {
    return view;
  }

  public void onStart() {

  }

  public void onStop() {

  }
}
