/*
 * Builds the liveness-check message dialog, either from a server-supplied LivenessCtrlInfo or from
 * built-in default texts. Every method fills a fresh LivenessMessageDialog.Builder with a title,
 * content, countdown seconds and a confirm button. Each method then reads the skip config from the
 * LivenessCheckManager singleton. It adds a cancel button, labelled with the config's skip button
 * name, only when that config exists and allows skipping. Without it the dialog offers confirm
 * alone.
 */
package com.dalveren.shopeepaysdk.livenesscheck.util;

import android.view.View;

import com.dalveren.shopeepaysdk.livenesscheck.APALivenessCheckSkipConfig;
import com.dalveren.shopeepaysdk.livenesscheck.LivenessCheckIds;
import com.dalveren.shopeepaysdk.livenesscheck.LivenessCheckManager;
import com.dalveren.shopeepaysdk.livenesscheck.bean.LivenessCtrlInfo;
import com.dalveren.shopeepaysdk.livenesscheck.ui.LivenessMessageDialog;

public class LivenessDialogFactory {

    /**
     * Returns null when ctrlInfo is null, so callers must check before showing the dialog. Title,
     * content and countdown are copied from ctrlInfo as given.
     */
    public static LivenessMessageDialog createLivenessDialog(LivenessCtrlInfo ctrlInfo,
                                                             View.OnClickListener confirmListener,
                                                             View.OnClickListener cancelListener) {
        if (ctrlInfo == null) {
            return null;
        }
        LivenessMessageDialog.Builder builder = LivenessMessageDialog.Builder.builder();
        APALivenessCheckSkipConfig config = LivenessCheckManager.getInstance().getSkipConfig();
        builder.setTitle(ctrlInfo.getTitle());
        builder.setContent(ctrlInfo.getContent());
        builder.setLeftSeconds(ctrlInfo.getLeftSeconds());
        builder.setConfirm(LivenessCheckIds.dialogConfirmText, confirmListener);
        // The cancel listener is attached only on this branch. When the config is null or skipping
        // is off, cancelListener is never used.
        if (config != null && config.shouldSkipLivenessCheck()) {
            builder.setCancel(config.skipButtonName(), cancelListener);
        }
        return builder.build();
    }


    /**
     * Same steps as createLivenessDialog. The only difference is that the confirm button uses the
     * dialogAltConfirmText resource.
     */
    public static LivenessMessageDialog createLivenessDialogAlt(LivenessCtrlInfo ctrlInfo,
                                                             View.OnClickListener confirmListener,
                                                             View.OnClickListener cancelListener) {
        if (ctrlInfo == null) {
            return null;
        }
        LivenessMessageDialog.Builder builder = LivenessMessageDialog.Builder.builder();
        APALivenessCheckSkipConfig config = LivenessCheckManager.getInstance().getSkipConfig();
        builder.setTitle(ctrlInfo.getTitle());
        builder.setContent(ctrlInfo.getContent());
        builder.setLeftSeconds(ctrlInfo.getLeftSeconds());
        builder.setConfirm(LivenessCheckIds.dialogAltConfirmText, confirmListener);
        if (config != null && config.shouldSkipLivenessCheck()) {
            builder.setCancel(config.skipButtonName(), cancelListener);
        }
        return builder.build();
    }

    /**
     * Needs no ctrlInfo. Title and content come from resource ids rather than strings, so this
     * method never returns null.
     */
    public static LivenessMessageDialog createDefaultDialog(View.OnClickListener confirmListener,
                                                            View.OnClickListener cancelListener) {
        LivenessMessageDialog.Builder builder = LivenessMessageDialog.Builder.builder();
        builder.setTitleTextId(LivenessCheckIds.defaultDialogTitle);
        builder.setConfirm(LivenessCheckIds.dialogConfirmText, confirmListener);
        builder.setContentTextId(LivenessCheckIds.defaultDialogContent);
        // The countdown is set to zero here instead of being read from control info.
        builder.setLeftSeconds(0l);
        APALivenessCheckSkipConfig config = LivenessCheckManager.getInstance().getSkipConfig();
        if (config != null && config.shouldSkipLivenessCheck()) {
            builder.setCancel(config.skipButtonName(), cancelListener);
        }
        return builder.build();
    }

}
