package com.dalveren.friends.database;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact friends as the app sees them ({@link Contact}), kept in the friends database through
 * {@link FriendDao}.
 */
public class FriendStore {
    /** relation of a friend who is in the user's contacts and has the user in theirs. */
    private static final int RELATION_TWO_WAY = 3;
    private static final String PHONE_PRIVACY_ON = "ON";

    private final FriendDao friendDao;

    public FriendStore(FriendDao friendDao) {
        this.friendDao = friendDao;
    }

    public Contact getContact(int userId) {
        DBFriend friend = friendDao.get(userId);
        return friend == null ? null : toContact(friend);
    }

    public List<Contact> getContacts(GetContactListRequest request) {
        List<Contact> contacts = new ArrayList<>();
        for (DBFriend friend : friendDao.query(request)) {
            contacts.add(toContact(friend));
        }
        return contacts;
    }

    public void updateChatCounter(int userId) {
        DBFriend friend = friendDao.get(userId);
        if (friend != null) {
            friendDao.update(userId, DBFriend.COLUMN.CHAT_COUNTER, friend.getChatCounter() + 1);
        }
    }

    public List<Integer> getTwoWayUserIds() {
        return friendDao.getUserIds(DBFriend.COLUMN.RELATION, RELATION_TWO_WAY);
    }

    public List<Integer> getIdsWithMaskingEnabled() {
        return friendDao.getUserIds(DBFriend.COLUMN.IS_MASKED, true);
    }

    public void updateLastActivity(int userId, int lastActivityTime) {
        friendDao.update(userId, DBFriend.COLUMN.LAST_ACTIVITY_TIME, lastActivityTime);
    }

    /**
     * Stores the friends the server sent. Their chat counter and last activity are local values, so
     * those of a friend already stored are kept.
     */
    public void addOrUpdateFriends(List<DBFriend> friends) {
        for (DBFriend friend : friends) {
            DBFriend stored = friendDao.get(friend.getUserId());
            if (stored != null) {
                friend.setChatCounter(stored.getChatCounter());
                friend.setLastActivityTime(stored.getLastActivityTime());
            }
        }
        friendDao.save(friends);
    }

    public void delete(List<Integer> userIds) {
        if (userIds != null && !userIds.isEmpty()) {
            friendDao.delete(userIds);
        }
    }

    public void clear() {
        friendDao.delete(null);
    }

    private static Contact toContact(DBFriend friend) {
        return new Contact(friend.getUserId(), friend.getUserName(), friend.getShopName(), friend.getPortrait(),
                null, friend.getMaskedPhoneNumber(), friend.getRelation(), friend.getChatCounter(),
                friend.getLastActivityTime(), friend.isSeller() == DBFriend.IS_SELLER,
                PHONE_PRIVACY_ON.equals(friend.getPrivacyPhone()), friend.isMasked());
    }
}
