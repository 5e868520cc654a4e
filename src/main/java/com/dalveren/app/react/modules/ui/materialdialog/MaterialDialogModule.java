package com.dalveren.app.react.modules.ui.materialdialog;

import android.app.Activity;
import android.text.TextUtils;

import com.dalveren.app.react.protocol.PopupData;
import com.dalveren.materialdialogs.MaterialDialog;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A React page's pop-up ("GAMaterialDialog"): a dialog with the page's title, text and OK/cancel
 * buttons (a button without text is left out). The page hears which button closed it: 1 for OK,
 * 0 for cancel or when the dialog was closed otherwise (back, a tap outside when it auto-dismisses).
 */
@ReactModule(name = MaterialDialogModule.NAME)
public class MaterialDialogModule extends ReactContextBaseJavaModule {
    protected static final String NAME = "GAMaterialDialog";

    private static final Gson GSON = new Gson();

    public MaterialDialogModule(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void showPopup(String popupJson, Promise promise) {
        PopupData data;
        try {
            data = GSON.fromJson(popupJson, PopupData.class);
        } catch (Exception e) {
            promise.reject("invalid_popup", e);
            return;
        }
        Activity activity = getCurrentActivity();
        if (data == null || activity == null) {
            promise.reject("no_popup", "No pop-up data or no screen to show it on");
            return;
        }
        AtomicBoolean answered = new AtomicBoolean();
        UiThreadUtil.runOnUiThread(() -> {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                    .content(data.getContent())
                    .cancelable(data.isAutoDismiss())
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            if (answered.compareAndSet(false, true)) {
                                promise.resolve(1);
                            }
                        }
                    })
                    .dismissListener(dialog -> {
                        if (answered.compareAndSet(false, true)) {
                            promise.resolve(0);
                        }
                    });
            if (!TextUtils.isEmpty(data.getTitle())) {
                builder.title(data.getTitle());
            }
            if (!TextUtils.isEmpty(data.getOkText())) {
                builder.positiveText(data.getOkText());
            }
            if (!TextUtils.isEmpty(data.getCancelText())) {
                builder.negativeText(data.getCancelText());
            }
            builder.show();
        });
    }

    @Override
    public String getName() {
        return NAME;
    }
}
