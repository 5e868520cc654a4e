package com.dalveren.app.ui.sharing;

/** Told which sharing app the user picked in a {@link SharingDialog}, or that it closed without a pick. */
public interface SharingDialogListener {
    /** {@code available}: the app can share on this device. */
    void onSelected(String sharingAppId, boolean available);

    void onDismiss();
}
