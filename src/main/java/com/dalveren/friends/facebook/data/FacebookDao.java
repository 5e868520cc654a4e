package com.dalveren.friends.facebook.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * The Facebook friends table of FriendRelationDatabase (FacebookDao_Impl runs these queries).
 */
@Dao
public interface FacebookDao {
    @Query("DELETE FROM fb_contact")
    void clearFBContacts();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addOrUpdateFBContact(List<FBContact> contacts);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addOrUpdateFBContact(FBContact contact);

    @Query("SELECT user_id FROM fb_contact")
    List<Integer> getFBContactsId();

    @Query("DELETE FROM fb_contact WHERE user_id IN (:ids)")
    void deleteFBContact(List<Integer> ids);

    @Query("SELECT * FROM fb_contact")
    List<FBContact> getFBContactList();

    @Query("SELECT * FROM fb_contact WHERE user_id IN (:ids)")
    List<FBContact> getFBContactListByUid(List<Integer> ids);

    @Query("SELECT * FROM fb_contact WHERE user_id = :id")
    FBContact getFBContact(long id);
}
