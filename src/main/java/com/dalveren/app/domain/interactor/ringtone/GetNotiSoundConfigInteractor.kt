/*
 * Keeps the notification sound catalogue and its audio files current. onExecute refetches the
 * catalogue when the stored one is missing or old. It fetches only while the feature toggle,
 * system notifications and the user's sound setting are all on. It then re-runs the stored list
 * when any of its files is absent. processSoundList downloads what is needed; once every file
 * exists, it deletes unused files, saves the list and update time, picks the current sound and
 * creates channels. Several helpers read the stored list afresh, so its order matters.
 */
package com.dalveren.app.domain.interactor.ringtone

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.NotiSoundConfigStore
import com.dalveren.app.data.store.NotificationSoundStore
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.NotificationSoundApi
import com.dalveren.app.network.http.data.NotificationSoundResponse
import com.dalveren.app.pushnotification.NotificationChannelHelper
import com.dalveren.app.pushnotification.NotificationSound
import com.dalveren.app.pushnotification.notificationui.group.GroupSoundHelper
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.ResponseBodyFileSaver
import com.dalveren.app.util.TimeFormatter

class GetNotiSoundConfigInteractor(
    dataEventBus: NetworkEventBus,
    private val soundConfigStore: NotiSoundConfigStore,
    private val soundApi: NotificationSoundApi,
    private val timeUtil: TimeFormatter,
    private val featureToggleManager: FeatureToggleManager,
    private val context: Context,
    private val userSoundConfigStore: NotificationSoundStore,
) : BaseInteractor(
    dataEventBus,
) {
    override fun getName(): String = "GetNotiSoundConfigInteractor"

    override fun onExecute() {
        try {
            var shouldFetch = shouldFetchSounds()
            val isFtToggleOn = featureToggleManager.isEnabled(GroupSoundHelper.getConfigVersionHash())
            val isNotificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
            val isNotificationSoundOn = userSoundConfigStore.isNotificationSoundEnabled
            // Any one of these switches being off cancels the fetch but not the retry of stored
            // sounds below.
            if (!isFtToggleOn || !isNotificationEnabled || !isNotificationSoundOn) {
                shouldFetch = false
            }
            if (shouldFetch) {
                val storedSounds = soundConfigStore.getNotificationSoundList(true)
                // Channels for the already stored sounds are refreshed before the network call, so
                // they stay refreshed even if the fetch then throws.
                refreshChannels(storedSounds)
                val response = soundApi.notificationSoundConfigurations.execute()
                val body = response.body()
                // A failed response or missing data leaves the stored list and update time
                // unchanged.
                if (response.isSuccessful && body != null && body.data != null) {
                    processSoundList(toSoundItems(body))
                }
            }

            // retry the stored sounds whose files are not all present yet
            val soundItems = soundConfigStore.getNotificationSoundList(true)
            // allFilesMissing returns true only when every file exists, so this retry runs when at
            // least one stored file is absent. An empty stored list returns true and skips it.
            if (!allFilesMissing(soundItems)) {
                processSoundList(soundItems)
            }
        } catch (ex: Exception) {
            Logger2.d(ex)
        }
    }

    /**
     * fetch data again when expired or not exists
     */
    private fun shouldFetchSounds(): Boolean {
        val lastUpdateTime = soundConfigStore.getLastUpdateTime()
        val currentTime = timeUtil.now()
        // A negative stored time forces a fetch. Otherwise the gap must exceed 604800 in
        // timeUtil.now() units: stored 1000 and now 605801 gives 604801 and fetches, while now
        // 605800 does not.
        return lastUpdateTime < 0 || currentTime - lastUpdateTime > 604800
    }

    /**
     * delete leftover temporary files and the files of stored sounds that are no longer used
     */
    private fun deleteStaleFiles(useSoundItems: List<NotificationSound>) {
        // This is read before processSoundList saves the new list, so fileList holds the previous
        // catalogue.
        val fileList = soundConfigStore.getNotificationSoundList(true)
        for (item in useSoundItems) {
            item.tmpFile.delete()
        }
        for (item in fileList) {
            item.tmpFile.delete()
        }
        if (fileList.isEmpty()) {
            return
        }
        val dontUseSound = ArrayList<NotificationSound>()
        for (fileItem in fileList) {
            // contains relies on NotificationSound's equality. An old item equal to a new one
            // keeps its file; the rest lose theirs.
            if (useSoundItems.contains(fileItem).not()) {
                dontUseSound.add(fileItem)
            }
        }
        for (item in dontUseSound) {
            item.file.delete()
        }
    }

    private fun createChannels(notificationSounds: List<NotificationSound>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (sound in notificationSounds) {
                // Sounds whose needsChannel is false get no channel.
                if (!sound.needsChannel()) continue
                val notificationManager =
                    ShopeeApplication.get()
                        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                NotificationChannelHelper.createChannel(notificationManager, sound)
            }
        }
    }

    private fun refreshChannels(notificationSounds: List<NotificationSound>) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val notificationManager =
            ShopeeApplication.get()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        for (sound in notificationSounds) {
            if (!sound.needsChannel()) continue
            NotificationChannelHelper.refreshChannel(notificationManager, sound)
        }
    }

    /**
     * if the file already exists and id and url are not changed, this will not download again
     */
    private fun processSoundList(
        soundConfigItems: List<NotificationSound>,
    ) {
        for (item in soundConfigItems) {
            // needsDownload compares against the stored list, which at this point is still the
            // previous catalogue.
            if (needsDownload(item)) downloadSound(item)
        }

        // The list is saved only when it is non-empty and every file exists. If any download
        // failed, the stored list and time stay as they were.
        if (soundConfigItems.isNotEmpty() && allFilesMissing(soundConfigItems)) {
            deleteStaleFiles(soundConfigItems)
            soundConfigStore.setNotificationSoundList(soundConfigItems)
            soundConfigStore.setLastUpdateTime(timeUtil.now())
            updateCurrentSound(soundConfigItems)
            createChannels(soundConfigItems)
        }
    }

    private fun needsDownload(item: NotificationSound): Boolean {
        val file = item.file
        // A missing file always forces a download. An existing file is kept only if some stored
        // item has the same id and url.
        if (!file.exists()) return true
        val storedSounds = soundConfigStore.getNotificationSoundList(true)
        for (stored in storedSounds) {
            if (stored.id == item.id && stored.url == item.url) {
                return false
            }
        }
        return true
    }

    private fun updateCurrentSound(list: List<NotificationSound>) {
        var currentId = userSoundConfigStore.notificationSoundId
        val sameIdList = list.map { it.id }
        var hitSameId = false
        for (id in sameIdList) {
            if (id == currentId) {
                hitSameId = true
                break
            }
        }
        if (!hitSameId) {
            // If the saved id is not in the new list, the first item's id becomes current and the
            // saved choice is reset. The list is never empty here because processSoundList checks
            // isNotEmpty first.
            currentId = list[0].id
            userSoundConfigStore.resetNotificationSoundId()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.setCurrentSound(currentId)
        }
    }

    private fun downloadSound(item: NotificationSound) {
        // The download goes to tmpFile, and item.file is replaced only after a complete save, so a
        // failed download leaves the previous file in place.
        val fileTemp = item.tmpFile
        try {
            val request = soundApi.fetchUrl(item.url)
            val response = request.execute()
            val responseBody = response.body()
            if (!response.isSuccessful || responseBody == null) {
                fileTemp.delete()
                return
            }
            val filePath = fileTemp.absolutePath
            val savedTo = ResponseBodyFileSaver.saveResponseToFile(responseBody, filePath)
            if (null == savedTo) {
                fileTemp.delete()
            } else {
                val file = item.file
                file.delete()
                fileTemp.renameTo(file)
            }
        } catch (ex: Exception) {
            fileTemp.delete()
            Logger2.d(ex)
        }
    }

    private fun toSoundItems(response: NotificationSoundResponse): List<NotificationSound> {
        // data is non-null here because onExecute checks body.data before calling this.
        return response.data!!.mapIndexed { index, item ->
            val id = item.id.toString()
            val isHidden = item.isHidden
            val ringtoneName = item.ringtoneName
            val displayNames = mutableMapOf<String, String>()
            for (displayName in item.displayNames) {
                // A name without its language or text is skipped; a repeated lang keeps the last.
                val lang = displayName.lang ?: continue
                displayNames[lang] = displayName.displayName ?: continue
            }
            // Only the first item in the response gets true as the last constructor argument.
            NotificationSound(id, isHidden, ringtoneName, displayNames, item.url, index == 0)
        }
    }

    private fun allFilesMissing(list: List<NotificationSound>): Boolean {
        for (element in list) {
            // Returns false at the first file that does not exist; an empty list returns true.
            if (element.file.exists().not()) return false
        }
        return true
    }
}
