package com.dalveren.app.ui.sharing;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalveren.co.R;
import com.dalveren.sharing.Share;
import com.dalveren.sharing.Sharing;

import java.util.List;

/**
 * The sharing panel a page asks for: a title, a subtitle and two rows of sharing apps (by their
 * sharing app ids). A tap on an app tells the listener the app and whether it can share on this
 * device, and closes the panel; closing it otherwise tells the listener it was dismissed. With
 * {@code autoDismissForUnavailablePlatform} the apps that cannot share here are left out.
 */
public class SharingDialog {

    private final Activity activity;
    private final Sharing sharing;
    private boolean picked;

    public SharingDialog(Activity activity, Sharing sharing) {
        this.activity = activity;
        this.sharing = sharing;
    }

    public void show(String title, String subTitle, Boolean autoDismissForUnavailablePlatform,
            List<String> topAppIds, List<String> bottomAppIds, final SharingDialogListener listener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        picked = false;
        boolean hideUnavailable = Boolean.TRUE.equals(autoDismissForUnavailablePlatform);
        int pad = activity.getResources().getDimensionPixelSize(R.dimen.dp16);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(pad, pad, pad, pad);
        addText(panel, title, 18);
        addText(panel, subTitle, 14);
        addRow(panel, dialog, topAppIds, hideUnavailable, listener);
        addRow(panel, dialog, bottomAppIds, hideUnavailable, listener);
        dialog.setContentView(panel);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!picked) {
                    listener.onDismiss();
                }
            }
        });
        dialog.show();
    }

    private void addText(LinearLayout panel, String text, int sizeSp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(sizeSp);
        panel.addView(view);
    }

    private void addRow(LinearLayout panel, final BottomSheetDialog dialog, List<String> appIds,
            boolean hideUnavailable, final SharingDialogListener listener) {
        if (appIds == null || appIds.isEmpty()) {
            return;
        }
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = activity.getResources().getDimensionPixelSize(R.dimen.dp8);
        for (final String appId : appIds) {
            if (appId == null) {
                continue;
            }
            final boolean available = canShare(appId);
            if (hideUnavailable && !available) {
                continue;
            }
            TextView item = new TextView(activity);
            item.setText(appId);
            item.setPadding(pad, pad, pad, pad);
            item.setAlpha(available ? 1f : 0.4f);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picked = true;
                    dialog.dismiss();
                    listener.onSelected(appId, available);
                }
            });
            row.addView(item);
        }
        HorizontalScrollView scroller = new HorizontalScrollView(activity);
        scroller.addView(row);
        panel.addView(scroller);
    }

    private boolean canShare(String appId) {
        Share<?> share = sharing.getShare(appId);
        return share != null && share.canShare(activity);
    }
}
