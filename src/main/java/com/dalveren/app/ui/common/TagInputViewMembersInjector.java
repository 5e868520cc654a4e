package com.dalveren.app.ui.common;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.PresenterScope;

import dagger.b;

/**
 * Must run before setupEditText, which uses tagListener and inputHelper, and before touches, which
 * read userInfo.
 */
public final class TagInputViewMembersInjector implements b<TagInputView> {
    public static void injectTagListener(TagInputView instance, EventBarHelper tagListener) {
        instance.tagListener = tagListener;
    }

    public static void injectEditTextBinder(TagInputView instance, PresenterScope editTextBinder) {
        instance.editTextBinder = editTextBinder;
    }

    public static void injectInputHelper(TagInputView instance, EventBusHelper inputHelper) {
        instance.inputHelper = inputHelper;
    }

    public static void injectUserInfo(TagInputView instance, UserInfo userInfo) {
        instance.userInfo = userInfo;
    }
}
