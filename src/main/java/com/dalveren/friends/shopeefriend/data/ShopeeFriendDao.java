package com.dalveren.friends.shopeefriend.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * The platform friends table of FriendRelationDatabase (ShopeeFriendDao_Impl runs these queries).
 */
@Dao
public interface ShopeeFriendDao {
    @Query("SELECT * FROM shopee_friend")
    List<ShopeeFriend> getShopeeFriends();

    @Query("SELECT * FROM shopee_friend WHERE friend_uid IN (:ids) AND status IN (:status)")
    List<ShopeeFriend> getShopeeFriends(List<Integer> ids, List<Integer> status);

    @Query("SELECT * FROM shopee_friend WHERE friend_uid IN (:ids)")
    List<ShopeeFriend> getShopeeFriendsByIds(List<Integer> ids);

    @Query("SELECT * FROM shopee_friend WHERE status IN (:status)")
    List<ShopeeFriend> getShopeeFriendsByStatus(List<Integer> status);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addOrUpdateFriend(List<ShopeeFriend> friends);

    @Query("DELETE FROM shopee_friend WHERE friend_uid IN (:ids)")
    void deleteShopeeFriend(List<Integer> ids);

    @Query("UPDATE shopee_friend SET status = :status WHERE friend_uid IN (:ids)")
    void blockOrUnblockFriend(List<Integer> ids, int status);

    /** Updates the names, portrait and seller flag of friends already stored. */
    @Update(entity = ShopeeFriend.class)
    void updateFriend(List<ShopeeFriendUpdate> friends);
}
