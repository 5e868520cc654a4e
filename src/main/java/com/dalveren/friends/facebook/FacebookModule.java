package com.dalveren.friends.facebook;

import com.dalveren.friends.facebook.data.FBContact;

import java.util.List;

/**
 * The Facebook friends that FriendsModule offers the app (FacebookModuleImpl reads them from the
 * friends database).
 */
public interface FacebookModule {
    boolean isRedDotVisibleForFBGuide();

    FBContact getFBContact(long userId);

    List<FBContact> getFBContactList();

    List<FBContact> getFBContactList(List<Integer> userIds);

    List<Integer> getFBContactsId();

    void deleteFBContacts(List<Integer> ids);

    void clearFBContacts();
}
