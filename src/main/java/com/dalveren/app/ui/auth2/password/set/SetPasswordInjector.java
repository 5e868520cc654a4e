/*
 * Contract by which a SetPasswordPresenter instance receives its dependencies.
 */
package com.dalveren.app.ui.auth2.password.set;

public abstract interface SetPasswordInjector
{
  public abstract void inject(SetPasswordPresenter presenter);
}
