/*
 * Settings view for chat message shortcuts: a toggle cell, a list of shortcuts and a footer
 * showing the shortcut limit. The constructor injects fields from the context's component.
 * setupViews, called once the child views are bound, registers and attaches the presenter, moves
 * limitText into the list as a footer and asks the presenter to refresh. The presenter answers
 * through setShortcutsEnabled. Taps and long presses on rows lead to add, edit or delete through
 * the navigator, a dialog and the presenter.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.manager.MessageManager;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.BaseAdapter2;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class ChatShortcutView2 extends LinearLayout {

    public interface ShortcutComponent {
        void inject(ChatShortcutView2 view);
    }

    /**
     * One-entry menu built once, when the class loads, so its text follows the resources as they
     * were at that time.
     */
    private static CharSequence[] deleteOptions = new CharSequence[1];
    static {
        deleteOptions[0] = ResourceHelper.getString(R.string.sp_label_delete);
    }

    SettingCell toggleCell;

    View shortcutSection;

    TextView limitText;

    Activity activity;

    SettingConfigStore settingConfigStore;

    LoadingOverlay lifecycleHelper;

    PresenterScope eventBus;

    Navigator appHelper;

    MessageShortcutPresenter presenter;

    ListView listView;

    ShortcutAdapter shortcutAdapter;

    List<MessageShortcutItem> shortcuts = new ArrayList<>();
    /**
     * Index of the shortcut picked for deletion. It is -1 until a long press on a filled row sets
     * it, and it is never reset afterwards.
     */
    private int selectedIndex = -1;

    public ChatShortcutView2(Context context) {
        super(context);
        injectDependencies(context);
    }

    private void injectDependencies(Context context) {
        // Throws ClassCastException if the context is not a ComponentProvider or its component is
        // not a ShortcutComponent.
        ShortcutComponent component = (ShortcutComponent) ((ComponentProvider) context).getComponent();
        component.inject(this);
    }

    // Called once the child views have been bound
    void setupViews() {
        eventBus.register(presenter);
        presenter.attach(this);

        shortcutAdapter = new ShortcutAdapter();
        ((ViewGroup) limitText.getParent()).removeView(limitText);
        limitText.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.addFooterView(limitText);
        listView.setAdapter(shortcutAdapter);
        presenter.refreshList();
    }

    /**
     * Reads the cell's checked state at click time and passes it to setMuted.
     */
    private View.OnClickListener toggleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.setMuted(toggleCell.isChecked());
        }
    };

    public void showAddShortcut() {
        appHelper.goToAddShortcut();
    }

    public void updateShortcut(int index, String text) {
        appHelper.goToEditShortcut(index, text);
    }

    public void showLoading() {
        lifecycleHelper.hide();
    }

    public void hideLoading() {
        lifecycleHelper.show();
    }

    public void showMessage(String text) {
        MessageManager.show(this, text);
    }

    public void showToast(String text) {
        ToastManager.getInstance().showToast(text);
    }

    public void setShortcutsEnabled(boolean shortcutsOn, List<MessageShortcutItem> shortcuts) {
        // The state pushed by the presenter is set while no click listener is attached, and the
        // listener is attached again afterwards.
        toggleCell.setOnClickListener(null);
        toggleCell.setChecked(shortcutsOn);
        toggleCell.setOnClickListener(toggleClickListener);

        // Example: a configured count of 5 is formatted as the string "5" into the limit text.
        int limit = settingConfigStore.chatShortcutCount();
        limitText.setText(ResourceHelper.getFormattedString(R.string.sp_message_shortcut_limit_X, (String.valueOf(limit))));

        // When shortcuts are off, the old list is kept in shortcuts and the adapter is not
        // updated; only the views are hidden.
        if (shortcutsOn) {
            this.shortcuts = shortcuts;
            limitText.setVisibility(VISIBLE);
            listView.setVisibility(VISIBLE);
            shortcutSection.setVisibility(VISIBLE);
            shortcutAdapter.setData(this.shortcuts);
            shortcutAdapter.notifyDataSetChanged();
        } else {
            limitText.setVisibility(GONE);
            listView.setVisibility(GONE);
            shortcutSection.setVisibility(GONE);
        }
    }

    void onShortcutSelected(MessageShortcutItem item) {
        // A null item does nothing. An item with empty text opens the add screen; otherwise the
        // edit screen gets the item's index and text.
        if (item != null) {
            if (TextUtils.isEmpty(item.text)) {
                showAddShortcut();
            } else {
                updateShortcut(item.index, item.text);
            }
        }
    }

    void onShortcutLongClick(MessageShortcutItem item) {
        // Only filled shortcuts get the delete menu.
        if (item != null && !TextUtils.isEmpty(item.text)) {
            selectedIndex = item.index;
            DialogHelper.showItemsDialog(getContext(), deleteOptions, deleteDialogCallback);
        }
    }

    private DialogHelper.ItemSelectCallback deleteDialogCallback = new DialogHelper.ItemSelectCallback() {
        @Override
        public void onItemSelected(MaterialDialog dialog, View itemView, int which, CharSequence text) {
            // Acts only on the first entry, with a non-empty list and a chosen index, and then
            // passes that index to presenter.selectChat. The dialog is dismissed in every case.
            if (which == 0 && !ListUtils.isNullOrEmpty(shortcuts) && selectedIndex >= 0) {
                presenter.selectChat(selectedIndex);
            }

            dialog.dismiss();
        }
    };

    private static class ShortcutAdapter extends BaseAdapter2<MessageShortcutItem> {
        @Override
        protected DataConsumer<MessageShortcutItem> createItemView(Context context, int viewType) {
            return MessageShortcutItemViewImpl.build(context);
        }
    }
}
