/*
 * Exposes one entry point for the friends feature: local contact storage, remote friend APIs,
 * stored preferences, feature flags and red-dot tracking, mostly by forwarding to
 * FriendInitializer's shared objects and per-call module implementations. Construction starts two
 * background initializations, one for preferences and one for the database. The delegating getters
 * block until the matching one has finished, so callers may use any method right after
 * construction. The red-dot and badge methods combine feature flags, guide visibility and cached
 * auto-add settings, and they report the same values to DataTrackHelper.
 */
package com.dalveren.friends

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.friends.api.BaseDataResponse
import com.dalveren.friends.api.BaseResponse
import com.dalveren.friends.api.FriendRemote
import com.dalveren.friends.api.FriendsStatusUpdateData
import com.dalveren.friends.api.GetFriendActivityDetailResponse
import com.dalveren.friends.api.GetFriendInfoRequest
import com.dalveren.friends.api.GetFriendStatusResponse
import com.dalveren.friends.api.GetHideFromContactResponse
import com.dalveren.friends.api.GetLatestActivityRequest
import com.dalveren.friends.api.GetPrivacySettingResponse
import com.dalveren.friends.api.GetTwoWayRelationUserIdRequest
import com.dalveren.friends.api.GetTwoWayRelationUserIdResponse
import com.dalveren.friends.api.GetUserPhoneRequest
import com.dalveren.friends.api.GetUserPhoneResponse
import com.dalveren.friends.api.SetHideFromContactRequest
import com.dalveren.friends.api.SetPrivacySettingRequest
import com.dalveren.friends.api.UpdateFriendPrivacySettingRequest
import com.dalveren.friends.bridge.AddContactRequest
import com.dalveren.friends.bridge.ContactFriendManager
import com.dalveren.friends.config.FriendFeatureEnabled
import com.dalveren.friends.config.FriendInitializer
import com.dalveren.friends.database.Contact
import com.dalveren.friends.database.FriendStore
import com.dalveren.friends.database.GetContactListRequest
import com.dalveren.friends.facebook.FacebookModule
import com.dalveren.friends.facebook.FacebookModuleImpl
import com.dalveren.friends.facebook.data.FBContact
import com.dalveren.friends.shopeefriend.ShopeeFriendModule
import com.dalveren.friends.shopeefriend.ShopeeFriendModuleImpl
import com.dalveren.friends.shopeefriend.data.ShopeeFriend
import com.dalveren.friends.status.FriendNotifyManager
import com.dalveren.friends.status.FriendPreference
import com.dalveren.friends.status.FriendRelationUpdateProcessor
import com.dalveren.friends.status.UpdateUnreadStatusAndInteractionCountHandler
import com.dalveren.friends.track.DataTrackHelper
import com.dalveren.friends.util.FriendUtil
import com.dalveren.sdk.modules.app.contact.ContactCallback
import com.dalveren.sz.bizcommon.ContextHolder
import java.io.IOException
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.androidannotations.api.BackgroundExecutor

/**
 * Implements both module interfaces by forwarding to freshly created implementation objects, so it
 * holds no per-instance state beyond the context.
 */
class FriendsModule private constructor(val applicationContext: Context) :
    FacebookModule, ShopeeFriendModule {
    /**
     * Background initialization is started only when the database flag is still false, so building
     * a second instance after startup does not re-run both initializers.
     */
    init {
        if (!isDatabaseInitialized) {
            initWith(applicationContext)
        }

        FriendNotifyManager.setupReactNotificationEvent()
    }

    /**
     * Each read waits for the preference initializer, not the database one, so preference methods
     * can proceed while the database is still being built.
     */
    internal val friendPreference: FriendPreference
        get() {
            ensureInitialized()
            return FriendInitializer.friendPreference
        }

    /**
     * Each read blocks the calling thread until the background database initialization has set its
     * flag; calling from a thread that holds initializeDatabaseReentrantLock is not involved here,
     * since only the initializer task takes it while working.
     */
    internal val friendStore: FriendStore
        get() {
            ensureDatabaseInitialized()
            return FriendInitializer.friendStore
        }

    internal val friendRemote: FriendRemote
        get() {
            ensureDatabaseInitialized()
            return FriendInitializer.friendRemote
        }

    internal val contactFriendManager: ContactFriendManager
        get() {
            ensureDatabaseInitialized()
            return FriendInitializer.contactFriendManager
        }

    /**
     * A new FacebookModuleImpl is created on every access, so no state carries over between
     * forwarded calls through this object.
     */
    private val facebookModuleImpl: FacebookModuleImpl
        get() {
            ensureDatabaseInitialized()
            return FacebookModuleImpl()
        }

    /**
     * Like facebookModuleImpl, this builds a new instance on each access after waiting for the
     * database.
     */
    private val shopeeFriendModuleImpl: ShopeeFriendModuleImpl
        get() {
            ensureDatabaseInitialized()
            return ShopeeFriendModuleImpl()
        }

    fun getContact(userId: Int): Contact? {
        return friendStore.getContact(userId)
    }

    fun getContactList(request: GetContactListRequest): List<Contact> {
        return friendStore.getContacts(request)
    }

    fun updateChatCounter(userId: Int) {
        friendStore.updateChatCounter(userId)
    }

    fun getTwoWayUserIds(): List<Int> = friendStore.getTwoWayUserIds()

    fun getFriendsIdsWithMaskingEnabled(): List<Int> =
        friendStore.getIdsWithMaskingEnabled()

    @Throws(IOException::class)
    fun getFriendStatusEnableApi(): BaseDataResponse<GetFriendStatusResponse>? {
        return friendRemote.getFriendStatusEnable()
    }

    fun getPrivacySettingsApi(userId: Int): BaseDataResponse<GetPrivacySettingResponse>? {
        return friendRemote.getPrivacySettings(userId)
    }

    fun setPrivacySettingsApi(request: SetPrivacySettingRequest): BaseResponse? {
        return friendRemote.setPrivacySetting(request)
    }

    fun getUserPhoneApi(request: GetUserPhoneRequest): BaseDataResponse<GetUserPhoneResponse>? {
        return friendRemote.getUserPhone(request)
    }

    fun getUnreadStatusCountApi(): BaseDataResponse<FriendsStatusUpdateData>? {
        return friendRemote.getUnreadStatusCount()
    }

    fun getUnreadInteractionCountApi(): BaseDataResponse<FriendsStatusUpdateData>? {
        return friendRemote.getUnreadInteractionCount()
    }

    /**
     * Both callbacks default to null and are passed on unchanged, so callers may omit either one.
     */
    fun getUserLatestActivityChatApi(
        request: GetLatestActivityRequest,
        onSuccessCallback: ((GetFriendActivityDetailResponse, Boolean) -> Unit)? = null,
        onFailureCallback: ((Exception) -> Unit)? = null
    ) {
        friendRemote.getUserLatestActivityChat(request, onSuccessCallback, onFailureCallback)
    }

    fun setHideFromContactApi(request: SetHideFromContactRequest): BaseResponse? {
        return friendRemote.setHideFromContact(request)
    }

    fun getHideFromContactApi(): BaseDataResponse<GetHideFromContactResponse>? {
        return friendRemote.getHideFromContact()
    }

    /**
     * Builds a new handler for each call; with no arguments both the status count and the
     * interaction count are reset.
     */
    fun updateFriendStatusCount(resetUnreadStatus: Boolean = true, resetUnreadInteraction: Boolean = true) {
        UpdateUnreadStatusAndInteractionCountHandler().execute(resetUnreadStatus, resetUnreadInteraction)
    }

    fun getFriendsStatusLastUpdatedTimestampPref(): Long {
        return friendPreference.getLastUpdatedTimestamp()
    }

    fun getFriendsStatusInteractionLastUpdatedTimestampPref(): Long {
        return friendPreference.getInteractionLastUpdatedTimestamp()
    }

    fun setFriendsStatusLastUpdatedTimestampPref(timeStamp: Long) {
        friendPreference.setLastUpdatedTimestamp(timeStamp)
    }

    fun setFriendsStatusInteractionLastUpdatedTimestampPref(timeStamp: Long) {
        friendPreference.setInteractionLastUpdatedTimestamp(timeStamp)
    }

    /**
     * Passes true to the privacy-settings check, whereas the ByLocalCache getters below pass
     * false.
     */
    fun syncFriendPrivacySettings() {
        friendRemote.checkAndUpdateFriendsPrivacySettings(true)
    }

    fun setStatusChatTabSeenPref(isSeen: Boolean) {
        friendPreference.setChatTabSeen(isSeen)
    }

    fun isStatusChatTabSeenPref(): Boolean {
        return friendPreference.isChatTabSeen()
    }

    fun setUnreadStatusCountPref(count: Int) {
        friendPreference.setUnreadStatusCount(count)
    }

    fun getUnreadStatusCountPref(): Int {
        return friendPreference.getUnreadStatusCount()
    }

    fun setUnreadInteractionsCountPref(count: Int) {
        friendPreference.setUnreadInteractionsCount(count)
    }

    fun getUnreadInteractionsCountPref(): Int {
        return friendPreference.getUnreadInteractionsCount()
    }

    fun isFriendsChatBannerEnabled(): Boolean {
        return FriendFeatureEnabled.isFriendsChatBannerEnabled()
    }

    /**
     * The infix or is not short-circuiting, so the contact-guide side is always evaluated,
     * refreshing the cached contact setting, even when the FB side is already true. With
     * respectForcedGuide false the FB side is false and only the contact guide decides; for
     * example, a visible contact guide with auto-add on still gives true.
     */
    fun isRedDotVisible(respectForcedGuide: Boolean): Boolean {
        return (
            isFriendsFBEnabled() && respectForcedGuide &&
                isRedDotVisibleForFBGuide() && isAutoAddFbFriendEnabledByLocalCache()
            ) or
            (isRedDotVisibleForContactGuide() && isAutoAddContactFriendEnabledByLocalCache())
    }

    fun isFriendsContactListEnabled(): Boolean {
        return FriendFeatureEnabled.isFriendsContactListEnabled()
    }

    /**
     * Tracking runs first on the calling thread, then the badge is 1 only if both list flags are
     * on and a red dot is visible; isRedDotVisible is skipped when either flag is off, giving 0.
     */
    fun getRedBadgeAmount(forceShowRedDot: Boolean): Int {
        chatContactListRedDot()
        return if (isFriendsContactListEnabled() && isFriendsContactsByAccountEnabled() && isRedDotVisible(forceShowRedDot)) 1 else 0
    }

    fun isFriendsContactsByAccountEnabled(): Boolean {
        return FriendFeatureEnabled.isFriendsContactsByAccountEnabled()
    }

    fun isFriendsStatusEnabled(): Boolean {
        return FriendFeatureEnabled.isFriendsStatusEnabled()
    }

    /**
     * The remote status-settings call is made only when the feature flag is on, because && stops
     * at the first false operand.
     */
    fun isFriendsStatusSettingEnabled(): Boolean {
        return FriendFeatureEnabled.isFriendsStatusSettingEnabled() && isFriendsStatusSettingActivated()
    }

    /**
     * Triggers the privacy-settings check with false before reading the cached flag;
     * isAutoAddContactFriendEnabled below reads the flag without that check.
     */
    fun isAutoAddContactFriendEnabledByLocalCache(): Boolean {
        friendRemote.checkAndUpdateFriendsPrivacySettings(false)
        return friendRemote.isAutoAddContactFriendEnabled
    }

    fun isAutoAddContactFriendEnabled(): Boolean {
        return friendRemote.isAutoAddContactFriendEnabled
    }

    /**
     * Same pattern as the contact variant: check with false, then read the FB auto-add flag.
     */
    fun isAutoAddFbFriendEnabledByLocalCache(): Boolean {
        friendRemote.checkAndUpdateFriendsPrivacySettings(false)
        return friendRemote.isAutoAddFBFriendEnabled
    }

    fun isAutoAddFbFriendEnabled(): Boolean {
        return friendRemote.isAutoAddFBFriendEnabled
    }

    override fun isRedDotVisibleForFBGuide(): Boolean {
        return facebookModuleImpl.isRedDotVisibleForFBGuide()
    }

    override fun isRedDotVisibleForContactGuide(): Boolean {
        return shopeeFriendModuleImpl.isRedDotVisibleForContactGuide()
    }

    override fun getFBContact(userId: Long): FBContact? {
        return facebookModuleImpl.getFBContact(userId)
    }

    override fun getFBContactList(): List<FBContact> {
        return facebookModuleImpl.getFBContactList()
    }

    override fun getFBContactList(ids: List<Int>): List<FBContact> {
        return facebookModuleImpl.getFBContactList(ids)
    }

    override fun getFBContactsId(): List<Int> {
        return facebookModuleImpl.getFBContactsId()
    }

    /**
     * Returns the Unit result of the forwarded call, so it behaves as a plain void call.
     */
    override fun deleteFBContacts(ids: List<Int>) {
        return facebookModuleImpl.deleteFBContacts(ids)
    }

    override fun clearFBContacts() {
        return facebookModuleImpl.clearFBContacts()
    }

    fun updateFriendPrivacySettings(request: UpdateFriendPrivacySettingRequest) {
        friendRemote.updateFriendsPrivacySettings(request)
    }

    fun syncUserInfoById(list: List<Int>) {
        friendRemote.syncUserInfoByUserId(list)
    }

    fun deleteFriends(userIds: List<Int>) {
        friendStore.delete(userIds)
    }

    fun clearFriends() {
        friendStore.clear()
    }

    override fun getShopeeFriends(): List<ShopeeFriend> =
        shopeeFriendModuleImpl.getShopeeFriends()

    override fun syncShopeeFriends() {
        shopeeFriendModuleImpl.syncShopeeFriends()
    }

    fun refreshFriendInfoApi(request: GetFriendInfoRequest, listener: RefreshFriendInfoListener?) {
        friendRemote.refreshFriendInfo(request, listener)
    }

    /**
     * Same as the two-argument overload but forwards successId to refreshFriendInfo as well.
     */
    fun refreshFriendInfoApi(request: GetFriendInfoRequest, listener: RefreshFriendInfoListener?, successId: Int) {
        friendRemote.refreshFriendInfo(request, listener, successId)
    }

    fun updateRelationInfo() {
        FriendRelationUpdateProcessor.process()
    }

    /**
     * this function is a wrapper for contact manager to add contact, please refer to functions in ‘ContactFriendManager’ for more details.
     */
    fun addContact(activity: Activity, request: AddContactRequest, listener: ContactCallback) {
        contactFriendManager.addContact(activity, request, listener)
    }

    /**
     * this function is a wrapper for contact manager to get activityResult, please refer to functions in ‘ContactFriendManager’ for more details.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        contactFriendManager.onActivityResult(requestCode, resultCode, data)
    }

    fun handleFriendInAppNotification(rawData: String) {
        FriendNotifyManager.handleInAppNotification(rawData)
    }

    // Blocks until the friend preference has been initialized in the background.
    private fun ensureInitialized() {
        // The while loop re-checks the flag after each wakeup, so a spurious or early signal does
        // not let the caller through before initialization is done.
        initializeReentrantLock.withLock {
            while (!isInitialized) {
                try {
                    // Any exception from await, including an interrupt, is caught and the loop
                    // waits again, so this only returns once isInitialized is true.
                    initializeCondition.await()
                } catch (e: Exception) {
                }
            }
        }
    }

    // Blocks until the database has been initialized in the background.
    private fun ensureDatabaseInitialized() {
        // Holding the lock means a caller also waits at lock acquisition while the initializer
        // task is inside its withLock block, since that task keeps the lock for the whole
        // initDatabase call.
        initializeDatabaseReentrantLock.withLock {
            while (!isDatabaseInitialized) {
                try {
                    initializeDatabaseCondition.await()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Computes the contact and FB red-dot states the same way as clickOfChatContactList but on the
     * calling thread, and only when both contact-list flags are on; otherwise nothing is tracked.
     */
    private fun chatContactListRedDot() {
        if (isFriendsContactListEnabled() && isFriendsContactsByAccountEnabled()) {
            val isContactRedDotShown = isRedDotVisibleForContactGuide() && isAutoAddContactFriendEnabledByLocalCache()
            val isFBRedDotShown = isFriendsFBEnabled() && isRedDotVisibleForFBGuide() && isAutoAddFbFriendEnabledByLocalCache()

            // The fourth argument is true when either red dot is shown; for example, contact shown
            // and FB hidden gives true, true, false, true after the permission value.
            DataTrackHelper.INSTANCE.chatContactListRedDot(
                FriendUtil.hasContactPermission(),
                isContactRedDotShown,
                isFBRedDotShown,
                isContactRedDotShown || isFBRedDotShown
            )
        }
    }

    fun clickOfChatContactList() {
        // Runs on BackgroundExecutor, so the blocking getters and privacy checks do not run on the
        // caller's thread and the method returns at once.
        BackgroundExecutor.execute {
            if (isFriendsContactListEnabled() && isFriendsContactsByAccountEnabled()) {
                val isContactRedDotShown = isRedDotVisibleForContactGuide() && isAutoAddContactFriendEnabledByLocalCache()
                val isFBRedDotShown = isFriendsFBEnabled() && isRedDotVisibleForFBGuide() && isAutoAddFbFriendEnabledByLocalCache()

                DataTrackHelper.INSTANCE.clickOfChatContactList(
                    FriendUtil.hasContactPermission(),
                    isContactRedDotShown,
                    isFBRedDotShown,
                    isContactRedDotShown || isFBRedDotShown
                )
            }
        }
    }

    fun isFriendsFBEnabled(): Boolean {
        return FriendFeatureEnabled.isFriendsFBEnabled()
    }

    fun getTwoWayUseridList(request: GetTwoWayRelationUserIdRequest): BaseDataResponse<GetTwoWayRelationUserIdResponse>? {
        return friendRemote.getTwoWayUserIdList(request)
    }

    /**
     * Yields false for a null response, an unsuccessful response, missing data or a null activated
     * field; only a successful response with activated true gives true.
     */
    private fun isFriendsStatusSettingActivated(): Boolean {
        val response = friendRemote.getFriendsStatusSettings()
        if (response?.isSuccess == true) {
            return response.data?.activated ?: false
        }
        return false
    }

    /**
     * Follows the same rule as isFriendsStatusSettingActivated, reading hideFromContact instead of
     * activated.
     */
    private fun isHideFromContactActivated(): Boolean {
        val response = friendRemote.getHideFromContact()
        if (response?.isSuccess == true) {
            return response.data?.hideFromContact ?: false
        }

        return false
    }

    fun isHideFromContact(): Boolean = isHideFromContactActivated()

    companion object {
        internal const val TAG = "FriendsModule"

        // Numeric source codes for phonebook, FB and friend contacts; they are public constants
        // and are not read elsewhere in this class.
        const val SOURCE_PHONEBOOK = 1
        const val SOURCE_FACEBOOK = 2
        const val SOURCE_SHOPEE_FRIEND = 3

        // Replaced on every newInstance call; getInstance returns null until newInstance has run
        // once.
        private var instance: FriendsModule? = null

        // The lock, condition and flag form one group guarding database initialization; the flag
        // is set and read inside this lock in the initializer task and in
        // ensureDatabaseInitialized.
        private val initializeDatabaseReentrantLock: ReentrantLock = ReentrantLock()
        private val initializeDatabaseCondition: Condition = initializeDatabaseReentrantLock.newCondition()
        private var isDatabaseInitialized: Boolean = false

        // Same pattern for preference initialization, used only by ensureInitialized and the first
        // background task in initWith.
        private val initializeReentrantLock: ReentrantLock = ReentrantLock()
        private val initializeCondition: Condition = initializeReentrantLock.newCondition()
        private var isInitialized: Boolean = false

        @JvmStatic
        fun getInstance(): FriendsModule? {
            return instance
        }

        @JvmStatic
        fun newInstance(applicationContext: Context): FriendsModule {
            // The !! below cannot fail because instance was assigned on the line just before.
            instance = FriendsModule(applicationContext)
            return instance!!
        }

        // Stores the context synchronously, then schedules the two initializations as separate
        // background tasks, so preferences and database may finish in either order.
        @JvmStatic
        fun initWith(context: Context) {
            FriendInitializer.applicationContext = context

            ContextHolder.context = context

            BackgroundExecutor.execute {
                // The flag is cleared, set and signalled under the same lock the waiters use, so a
                // waiter cannot miss the signalAll between its flag check and its await.
                initializeReentrantLock.withLock {
                    // Resetting to false makes a repeated initWith call block preference readers
                    // again until this run of initFriendPreference completes.
                    isInitialized = false
                    FriendInitializer.initFriendPreference(context)
                    isInitialized = true
                    initializeCondition.signalAll()
                }
            }

            BackgroundExecutor.execute {
                initializeDatabaseReentrantLock.withLock {
                    isDatabaseInitialized = false
                    // If initDatabase throws, the flag stays false and signalAll is not reached,
                    // so callers of the database getters keep waiting.
                    FriendInitializer.initDatabase()
                    isDatabaseInitialized = true
                    initializeDatabaseCondition.signalAll()
                }
            }
        }
    }
}
