/*
 * Dagger members injector for TagInputView: four providers, one per dependency, are kept from
 * construction. Each injectMembers call takes one value from each and assigns it to the view's
 * matching package-visible field. The view reads tagListener, editTextBinder and userInfo after
 * its constructor has finished, so injection must have run by then.
 */
package com.dalveren.app.ui.common;

import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class TagInputViewMembersInjector implements MembersInjector<TagInputView> {
  private final Provider<EventBarHelper> tagListenerProvider;
  private final Provider<PresenterScope> editTextBinderProvider;
  private final Provider<EventBusHelper> inputHelperProvider;
  private final Provider<UserInfo> userInfoProvider;

  public TagInputViewMembersInjector(Provider<EventBarHelper> tagListenerProvider, Provider<PresenterScope> editTextBinderProvider, Provider<EventBusHelper> inputHelperProvider, Provider<UserInfo> userInfoProvider) {
    this.tagListenerProvider = tagListenerProvider;
    this.editTextBinderProvider = editTextBinderProvider;
    this.inputHelperProvider = inputHelperProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<TagInputView> create(Provider<EventBarHelper> tagListenerProvider, Provider<PresenterScope> editTextBinderProvider, Provider<EventBusHelper> inputHelperProvider, Provider<UserInfo> userInfoProvider) {
    return new TagInputViewMembersInjector(tagListenerProvider, editTextBinderProvider, inputHelperProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(TagInputView instance) {
    // Each provider is asked once per injection, in this order; each write goes to a separate
    // field, so the order has no effect on the view itself.
    injectTagListener(instance, tagListenerProvider.get());
    injectEditTextBinder(instance, editTextBinderProvider.get());
    injectInputHelper(instance, inputHelperProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

    /**
     * These static setters let a component assign a value it already holds without using a
     * provider; none of them checks for null.
     */
    public static void injectTagListener(TagInputView instance, EventBarHelper tagListener) {
        instance.tagListener = tagListener;
    }

    public static void injectEditTextBinder(TagInputView instance, PresenterScope editTextBinder) {
        instance.editTextBinder = editTextBinder;
    }

    public static void injectInputHelper(TagInputView instance, EventBusHelper inputHelper) {
        instance.inputHelper = inputHelper;
    }

    /**
     * checkLoginOnTouch queries userInfo, so a null stored here fails at the first touch.
     */
    public static void injectUserInfo(TagInputView instance, UserInfo userInfo) {
        instance.userInfo = userInfo;
    }
}
