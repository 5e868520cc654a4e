package com.dalveren.app.database;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.DatabaseManager;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.database.orm.dao.ActionContentDao;
import com.dalveren.app.database.orm.dao.ActionGroupDao;
import com.dalveren.app.database.orm.dao.ActivityItemDao;
import com.dalveren.app.database.orm.dao.AttributeCacheDao;
import com.dalveren.app.database.orm.dao.BIReportDao;
import com.dalveren.app.database.orm.dao.BlockUserDao;
import com.dalveren.app.database.orm.dao.CategoryDao;
import com.dalveren.app.database.orm.dao.ChatDao;
import com.dalveren.app.database.orm.dao.DBChatMessageDao;
import com.dalveren.app.database.orm.dao.ItemCommentDao;
import com.dalveren.app.database.orm.dao.ItemDetailDao;
import com.dalveren.app.database.orm.dao.ItemSnapshotDao;
import com.dalveren.app.database.orm.dao.ChatSdkItemDao;
import com.dalveren.app.database.orm.dao.ContactDao;
import com.dalveren.app.database.orm.dao.ContactInfoDao;
import com.dalveren.app.database.orm.dao.ModelAttrIdMapDao;
import com.dalveren.app.database.orm.dao.ModelDao;
import com.dalveren.app.database.orm.dao.ModelSnapshotDao;
import com.dalveren.app.database.orm.dao.OfferDao;
import com.dalveren.app.database.orm.dao.OrderDetailDao;
import com.dalveren.app.database.orm.dao.OrderItemDao;
import com.dalveren.app.database.orm.dao.CheckoutItemDao;
import com.dalveren.app.database.orm.dao.RefundDao;
import com.dalveren.app.database.orm.dao.ReturnItemDao;
import com.dalveren.app.database.orm.dao.ShopInfoDao;
import com.dalveren.app.database.orm.dao.TransactionDao;
import com.dalveren.app.database.orm.dao.UserBriefDao;
import com.dalveren.app.database.orm.dao.UserInfoDao;
import com.dalveren.app.database.orm.dao.bizchat.BizChatDao;
import com.dalveren.app.database.orm.dao.bizchat.BizChatMessageDao;
import com.dalveren.app.database.orm.dao.bizchat.BizChatParticipantDao;
import com.dalveren.app.ui.auth2.whatsapp.data.database.WhatsappTokenDao;
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ChatMessageDao;
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationDao;
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationMemberDao;
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ChatMessageDao2;
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationDao2;
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationMemberDao2;

/**
 * The signed-in user's local database (file sp_<user id>): its ORMLite helper and one DAO per
 * table. reset() closes it after a logout or an account switch; the next getInstance() opens the
 * database of the user signed in then.
 */
public class SPDatabaseManager extends DatabaseManager {
    private static SPDatabaseManager instance;

    public static synchronized SPDatabaseManager getInstance() {
        if (instance == null) {
            instance = new SPDatabaseManager();
        }
        return instance;
    }

    @Override
    protected void __initDao() {
        registerDao("ActionContentDao", new ActionContentDao(mDBHelper));
        registerDao("ActionGroupDao", new ActionGroupDao(mDBHelper));
        registerDao("ActivityItemDao", new ActivityItemDao(mDBHelper));
        registerDao("AttributeCacheDao", new AttributeCacheDao(mDBHelper));
        registerDao("BIReportDao", new BIReportDao(mDBHelper));
        registerDao("BlockUserDao", new BlockUserDao(mDBHelper));
        registerDao("CategoryDao", new CategoryDao(mDBHelper));
        registerDao("ChatDao", new ChatDao(mDBHelper));
        registerDao("DBChatMessageDao", new DBChatMessageDao(mDBHelper));
        registerDao("ItemCommentDao", new ItemCommentDao(mDBHelper));
        registerDao("ItemDetailDao", new ItemDetailDao(mDBHelper));
        registerDao("ItemSnapshotDao", new ItemSnapshotDao(mDBHelper));
        registerDao("ContactInfoDao", new ContactInfoDao(mDBHelper));
        registerDao("ContactDao", new ContactDao(mDBHelper));
        registerDao("ChatSdkItemDao", new ChatSdkItemDao(mDBHelper));
        registerDao("ModelAttrIdMapDao", new ModelAttrIdMapDao(mDBHelper));
        registerDao("ModelDao", new ModelDao(mDBHelper));
        registerDao("ModelSnapshotDao", new ModelSnapshotDao(mDBHelper));
        registerDao("OfferDao", new OfferDao(mDBHelper));
        registerDao("OrderDetailDao", new OrderDetailDao(mDBHelper));
        registerDao("OrderItemDao", new OrderItemDao(mDBHelper));
        registerDao("RefundDao", new RefundDao(mDBHelper));
        registerDao("CheckoutItemDao", new CheckoutItemDao(mDBHelper));
        registerDao("ReturnItemDao", new ReturnItemDao(mDBHelper));
        registerDao("ShopInfoDao", new ShopInfoDao(mDBHelper));
        registerDao("TransactionDao", new TransactionDao(mDBHelper));
        registerDao("UserBriefDao", new UserBriefDao(mDBHelper));
        registerDao("UserInfoDao", new UserInfoDao(mDBHelper));
        registerDao("BizChatDao", new BizChatDao(mDBHelper));
        registerDao("BizChatMessageDao", new BizChatMessageDao(mDBHelper));
        registerDao("BizChatParticipantDao", new BizChatParticipantDao(mDBHelper));
        registerDao("ChatMessageDao", new ChatMessageDao(mDBHelper));
        registerDao("ConversationDao", new ConversationDao(mDBHelper));
        registerDao("ConversationMemberDao", new ConversationMemberDao(mDBHelper));
        registerDao("ChatMessageDao2", new ChatMessageDao2(mDBHelper));
        registerDao("ConversationDao2", new ConversationDao2(mDBHelper));
        registerDao("ConversationMemberDao2", new ConversationMemberDao2(mDBHelper));
        registerDao("WhatsappTokenDao", new WhatsappTokenDao(mDBHelper));
    }

    @Override
    protected DatabaseHelper __createDatabaseHelper(String name, DatabaseManager databaseManager) {
        return new SPDatabaseHelper(ShopeeApplication.get(), name, databaseManager);
    }

    @Override
    protected String getDbPrefix() {
        return "sp";
    }

    @Override
    protected int __getUserId() {
        UserInfo user = ShopeeApplication.get().getUserInfo();
        return user == null ? 0 : user.getUserId();
    }

    public DatabaseHelper getDatabaseHelper() {
        return mDBHelper;
    }

    /** Drops the DAOs' cached objects (ORMLite object caches) so the next reads come from disk. */
    public void clearCache() {
        com.j256.ormlite.dao.DaoManager.clearCache();
    }

    /** Closes this user's database; the next getInstance() opens the current user's. */
    public void reset() {
        synchronized (SPDatabaseManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
        close();
    }

    public void close() {
        mDBHelper.close();
    }

    public ActionContentDao getActionContentDao() {
        return (ActionContentDao) getDaoMap().get("ActionContentDao");
    }

    public ActionGroupDao getActionGroupDao() {
        return (ActionGroupDao) getDaoMap().get("ActionGroupDao");
    }

    public ActivityItemDao getActivityItemDao() {
        return (ActivityItemDao) getDaoMap().get("ActivityItemDao");
    }

    public AttributeCacheDao getAttributeCacheDao() {
        return (AttributeCacheDao) getDaoMap().get("AttributeCacheDao");
    }

    public BIReportDao getBIReportDao() {
        return (BIReportDao) getDaoMap().get("BIReportDao");
    }

    public BlockUserDao getBlockUserDao() {
        return (BlockUserDao) getDaoMap().get("BlockUserDao");
    }

    public CategoryDao getCategoryDao() {
        return (CategoryDao) getDaoMap().get("CategoryDao");
    }

    public ChatDao getChatDao() {
        return (ChatDao) getDaoMap().get("ChatDao");
    }

    public DBChatMessageDao getDBChatMessageDao() {
        return (DBChatMessageDao) getDaoMap().get("DBChatMessageDao");
    }

    public ItemCommentDao getItemCommentDao() {
        return (ItemCommentDao) getDaoMap().get("ItemCommentDao");
    }

    public ItemDetailDao getItemDetailDao() {
        return (ItemDetailDao) getDaoMap().get("ItemDetailDao");
    }

    public ItemSnapshotDao getItemSnapshotDao() {
        return (ItemSnapshotDao) getDaoMap().get("ItemSnapshotDao");
    }

    public ContactInfoDao getContactInfoDao() {
        return (ContactInfoDao) getDaoMap().get("ContactInfoDao");
    }

    public ContactDao getContactDao() {
        return (ContactDao) getDaoMap().get("ContactDao");
    }

    public ChatSdkItemDao getChatSdkItemDao() {
        return (ChatSdkItemDao) getDaoMap().get("ChatSdkItemDao");
    }

    public ModelAttrIdMapDao getModelAttrIdMapDao() {
        return (ModelAttrIdMapDao) getDaoMap().get("ModelAttrIdMapDao");
    }

    public ModelDao getModelDao() {
        return (ModelDao) getDaoMap().get("ModelDao");
    }

    public ModelSnapshotDao getModelSnapshotDao() {
        return (ModelSnapshotDao) getDaoMap().get("ModelSnapshotDao");
    }

    public OfferDao getOfferDao() {
        return (OfferDao) getDaoMap().get("OfferDao");
    }

    public OrderDetailDao getOrderDetailDao() {
        return (OrderDetailDao) getDaoMap().get("OrderDetailDao");
    }

    public OrderItemDao getOrderItemDao() {
        return (OrderItemDao) getDaoMap().get("OrderItemDao");
    }

    public CheckoutItemDao getCheckoutItemDao() {
        return (CheckoutItemDao) getDaoMap().get("CheckoutItemDao");
    }

    public RefundDao getRefundDao() {
        return (RefundDao) getDaoMap().get("RefundDao");
    }

    public ReturnItemDao getReturnItemDao() {
        return (ReturnItemDao) getDaoMap().get("ReturnItemDao");
    }

    public ShopInfoDao getShopInfoDao() {
        return (ShopInfoDao) getDaoMap().get("ShopInfoDao");
    }

    public TransactionDao getTransactionDao() {
        return (TransactionDao) getDaoMap().get("TransactionDao");
    }

    public UserBriefDao getUserBriefDao() {
        return (UserBriefDao) getDaoMap().get("UserBriefDao");
    }

    public UserInfoDao getUserInfoDao() {
        return (UserInfoDao) getDaoMap().get("UserInfoDao");
    }

    public BizChatDao getBizChatDao() {
        return (BizChatDao) getDaoMap().get("BizChatDao");
    }

    public BizChatMessageDao getBizChatMessageDao() {
        return (BizChatMessageDao) getDaoMap().get("BizChatMessageDao");
    }

    public BizChatParticipantDao getBizChatParticipantDao() {
        return (BizChatParticipantDao) getDaoMap().get("BizChatParticipantDao");
    }

    public ChatMessageDao getChatMessageDao() {
        return (ChatMessageDao) getDaoMap().get("ChatMessageDao");
    }

    public ConversationDao getConversationDao() {
        return (ConversationDao) getDaoMap().get("ConversationDao");
    }

    public ConversationMemberDao getConversationMemberDao() {
        return (ConversationMemberDao) getDaoMap().get("ConversationMemberDao");
    }

    /** The sub-account's chats with buyers: messages, conversations and their infos. */
    public ChatMessageDao2 getSAToBuyerChatMessageDao() {
        return (ChatMessageDao2) getDaoMap().get("ChatMessageDao2");
    }

    public ConversationDao2 getSAToBuyerConversationDao() {
        return (ConversationDao2) getDaoMap().get("ConversationDao2");
    }

    public ConversationMemberDao2 getSAToBuyerConversationInfoDao() {
        return (ConversationMemberDao2) getDaoMap().get("ConversationMemberDao2");
    }

    public WhatsappTokenDao getWhatsappTokenDao() {
        return (WhatsappTokenDao) getDaoMap().get("WhatsappTokenDao");
    }
}
