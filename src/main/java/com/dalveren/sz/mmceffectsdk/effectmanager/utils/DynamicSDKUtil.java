package com.dalveren.sz.mmceffectsdk.effectmanager.utils;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.base.MediaUtilsSupportLibrary;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

/**
 * The effect engine's native libraries come as a dynamic feature module: this asks Play's split
 * install whether the module is there and, if not, installs it, telling the callback when it is
 * downloaded, installed or failed.
 */
public final class DynamicSDKUtil {

    public interface SSZDynamicCallback {
        void onDownloadSucc();

        void onDownloadError();

        void onInstallSucc();

        void onInstallError();
    }

    private DynamicSDKUtil() {
    }

    public static void checkInstallStatus(final String moduleName, final SSZDynamicCallback callback) {
        Context context = MediaUtilsSupportLibrary.getContext();
        if (context == null) {
            callback.onInstallError();
            return;
        }
        final SplitInstallManager manager = SplitInstallManagerFactory.create(context);
        if (manager.getInstalledModules().contains(moduleName)) {
            callback.onInstallSucc();
            return;
        }
        SplitInstallStateUpdatedListener listener = new SplitInstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(SplitInstallSessionState state) {
                if (!state.moduleNames().contains(moduleName)) {
                    return;
                }
                switch (state.status()) {
                    case SplitInstallSessionStatus.DOWNLOADED:
                        callback.onDownloadSucc();
                        break;
                    case SplitInstallSessionStatus.INSTALLED:
                        manager.unregisterListener(this);
                        callback.onInstallSucc();
                        break;
                    case SplitInstallSessionStatus.FAILED:
                    case SplitInstallSessionStatus.CANCELED:
                        manager.unregisterListener(this);
                        callback.onInstallError();
                        break;
                    default:
                        break;
                }
            }
        };
        manager.registerListener(listener);
        manager.startInstall(SplitInstallRequest.newBuilder().addModule(moduleName).build())
                .addOnFailureListener(e -> {
                    manager.unregisterListener(listener);
                    callback.onDownloadError();
                });
    }
}
