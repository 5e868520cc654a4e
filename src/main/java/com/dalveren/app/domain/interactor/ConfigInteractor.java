package com.dalveren.app.domain.interactor;

import com.beetalklib.network.file.client.UploadCallback;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.setting.ImageConfig;
import com.dalveren.app.manager.ServerUrlRotator;
import com.dalveren.app.manager.file.FileManager;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The image search upload the image activity graph makes for its image search presenter: sends a
 * prepared picture to the image search upload server (the next server of the list after a failed
 * send) and posts its progress (percent), end and failure (the upload id) on the network bus.
 */
public class ConfigInteractor {
    public static final String IMAGE_SEARCH_UPLOAD_PROGRESS = "IMAGE_SEARCH_UPLOAD_PROGRESS";
    public static final String IMAGE_SEARCH_UPLOAD_DONE = "IMAGE_SEARCH_UPLOAD_DONE";
    public static final String IMAGE_SEARCH_UPLOAD_FAILED = "IMAGE_SEARCH_UPLOAD_FAILED";

    /** The progress event's data. */
    public static final class UploadProgress {
        public final String uploadId;
        public final int percent;

        UploadProgress(String uploadId, int percent) {
            this.uploadId = uploadId;
            this.percent = percent;
        }
    }

    private static final int BUFFER_SIZE = 4096;

    private final NetworkEventBus eventBus;
    private final SettingConfigStore settingConfigStore;
    private final ServerUrlRotator serverUrlRotator;
    private final UserInfo userInfo;

    public ConfigInteractor(NetworkEventBus eventBus, SettingConfigStore settingConfigStore,
                            ServerUrlRotator serverUrlRotator, UserInfo userInfo) {
        this.eventBus = eventBus;
        this.settingConfigStore = settingConfigStore;
        this.serverUrlRotator = serverUrlRotator;
        this.userInfo = userInfo;
    }

    /** The size and quality an uploaded picture is prepared with (those of a chat picture). */
    public ImageConfig getImageConfig() {
        return settingConfigStore.getChatImageConfig();
    }

    /** Sends the file at the path under the upload id; returns at once, the outcome comes as events. */
    public void upload(final String uploadId, String path) {
        FileManager.INSTANCE.upload(serverUrlRotator.getImageSearchUploadUrl(), uploadId, path,
                String.valueOf(userInfo.getUserId()), BUFFER_SIZE, new UploadCallback() {
                    @Override
                    public void onProgress(int uploaded, int total) {
                        int percent = total > 0 ? (int) (uploaded * 100L / total) : 0;
                        eventBus.post(IMAGE_SEARCH_UPLOAD_PROGRESS, new UploadProgress(uploadId, percent));
                    }

                    @Override
                    public void onError(int errorCode) {
                        serverUrlRotator.rotateImageSearchUrl();
                        eventBus.post(IMAGE_SEARCH_UPLOAD_FAILED, uploadId);
                    }

                    @Override
                    public void onFinish() {
                        eventBus.post(IMAGE_SEARCH_UPLOAD_DONE, uploadId);
                    }
                });
    }
}
