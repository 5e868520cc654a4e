package com.dalveren.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.addon.actionsheet.bridge.react.RNActionSheetModule;
import com.dalveren.addon.actionsheet.impl.DefaultActionSheet;
import com.dalveren.addon.coinanimation.bridge.react.RNCoinAnimationModule;
import com.dalveren.addon.coinanimation.impl.CoinAnimationImpl;
import com.dalveren.addon.progress.bridge.react.RNProgressModule;
import com.dalveren.addon.progress.impl.ProgressModuleImpl;
import com.dalveren.addon.toast.bridge.react.RNToastModule;
import com.dalveren.addon.toast.impl.DefaultToastService;
import com.dalveren.co.R;
import com.dalveren.design.toast.ToastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UiAddonsTest {

    /** GAToast.showToast shows the message with the icon its iconType names. */
    @Test
    public void showToastShowsMessageWithIcon() {
        ToastManager.INSTANCE.initializeWithDefaults(org.robolectric.RuntimeEnvironment.getApplication());
        AddonHost host = new AddonHost();
        RNToastModule module = host.module(new DefaultToastService().createReactPackage(), "GAToast");

        module.showToast("{\"message\":\"Copied\",\"iconType\":\"success\"}", host.promise());
        View view = ShadowToast.getLatestToast().getView();
        assertEquals("Copied", findText(view));
        ImageView icon = findIcon(view);
        assertEquals(R.drawable.addon_toast_icon_success, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("{\"status\":1,\"error\":0}", host.resolved);

        module.showToast("{\"message\":\"\"}", host.promise());
        assertEquals("{\"status\":0,\"error\":1}", host.resolved);
    }

    /** GAProgress.showLoading puts an overlay with the title on the screen; hideLoading hides it. */
    @Test
    public void loadingOverlayShowsAndHides() {
        AddonHost host = new AddonHost();
        RNProgressModule module = host.module(new ProgressModuleImpl().createReactPackage(), "GAProgress");

        module.showLoading(AddonHost.TAG, "{\"title\":\"Saving\"}", host.promise());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertNotNull(overlay.findViewById(R.id.addon_progress_wheel));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("Saving", ((TextView) host.activity.findViewById(R.id.addon_progress_message)).getText().toString());

        module.hideLoading(AddonHost.TAG, host.promise());
        AddonHost.idle();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /** GAActionSheet.showActionSheet lists the items; the tapped index goes back to JavaScript. */
    @Test
    public void actionSheetAnswersTheTappedItem() {
        AddonHost host = new AddonHost();
        RNActionSheetModule module = host.module(new DefaultActionSheet().createReactPackage(), "GAActionSheet");
        module.showActionSheet(AddonHost.TAG, "{\"sheetTitle\":\"Sort\",\"items\":[{\"title\":\"Newest\"},{\"title\":\"Price\"}]}", host.promise());
        AddonHost.idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        assertEquals("Price", list.getAdapter().getItem(1).toString());
        list.performItemClick(null, 1, 1);
        assertEquals("{\"btnIndexTapped\":1}", host.resolved);
    }

    /** CoinAnimation.show covers the screen with the reward; a reward of nothing is refused. */
    @Test
    public void coinAnimationShowsTheReward() {
        AddonHost host = new AddonHost();
        RNCoinAnimationModule module = host.module(new CoinAnimationImpl(String::valueOf).createReactPackage(), "CoinAnimation");
        module.show(0, "{\"coins\":100,\"coinsToAdd\":50}", host.promise());
        AddonHost.idle();
        TextView reward = host.activity.findViewById(R.id.addon_coin_reward);
        assertNotNull(String.valueOf(host.resolved), reward);
        assertEquals("You got 50 coins", reward.getText().toString());

        module.show(0, "{\"coins\":100,\"coinsToAdd\":0}", host.promise());
        assertTrue(String.valueOf(host.resolved), String.valueOf(host.resolved).contains("coins to add should be more than 0"));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static String findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static ImageView findIcon(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView icon = findIcon(((ViewGroup) view).getChildAt(i));
                if (icon != null) {
                    return icon;
                }
            }
        }
        return null;
    }
}
