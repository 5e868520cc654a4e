/*
 * Shows a four-column grid of chat send options and posts event-bus events when a cell is tapped.
 * The options are photos and camera, followed by blank cells that pad the grid to eight. The event
 * bus helper arrives by injection during construction. Once the gridView field has been assigned,
 * setupGrid fills the option list and hands it to an adapter that reads that list. Each tap first
 * posts a general option-clicked event, then one specific to the tapped icon.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.ixtefen.android.uikit.grid.GGridView;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

public class ChatOptionsView extends FrameLayout implements GGridView.ItemClickListener {
  GGridView gridView;

  EventBusHelper component;

  private List<OptionItem> options = new ArrayList<>();

  /**
   * The context must implement Provider2, and its get2 must return a ChatView, or the casts throw
   * ClassCastException.
   */
  public ChatOptionsView(Context context) {
    super(context);
    ((ChatView) ((Provider2) context).get2()).inject(this);
  }

  /**
   * Two real options plus six blanks give eight cells, which is two full rows of four columns.
   */
  private void populateOptions() {
    OptionItem photos = new OptionItem(R.string.sp_label_gallery, R.drawable.ic_photos);
    options.add(photos);
    OptionItem camera = new OptionItem(R.string.sp_bt_camera, R.drawable.ic_camera_chat);
    options.add(camera);
    // Fill the remaining grid cells with empty items
    for (int i = options.size(); i < 8; i++) {
      OptionItem o = new OptionItem(0, 0);
      options.add(o);
    }
  }

  // Called once the grid view has been bound
  void setupGrid() {
    populateOptions();
    gridView.setColumnCount(4);
    gridView.setItemMargin(SpacingConstants.ITEM_MARGIN);
    gridView.setOnItemClickListener(this);
    gridView.setAdapter(new OptionAdapter());
    gridView.refresh();
  }

  @Override
  public void onItemClick(View view, int rowIndex, int columnIndex, int index) {
    component.getEventBusInstance().chatOptionClicked.send();

    // Dispatch is keyed on the icon resource id, so blank cells with icon 0 send only the general
    // event.
    switch (options.get(index).iconResId) {
      case R.drawable.ic_photos:
        component.getEventBusInstance().galleryOptionClicked.send();
        break;
      case R.drawable.ic_camera_chat:
        component.getEventBusInstance().cameraOptionClicked.send();
        break;
    }
  }

  private static class OptionItem {
    public int label;
    public int iconResId;

    public OptionItem(int label, int iconResId) {
      this.label = label;
      this.iconResId = iconResId;
    }
  }

  private class OptionAdapter implements GGridView.GridAdapter {

    @Override
    public android.view.View createView(Context context, int column, int row, int index) {
      View ret = View.inflate(context, R.layout.chat_option_item, null);
      // Blank padding items with icon 0 keep the inflated layout's default icon and label.
      if (options.get(index).iconResId != 0) {
        ((ImageView) ret.findViewById(R.id.icon)).setImageResource(options.get(index).iconResId);
        ((TextView) ret.findViewById(R.id.label)).setText(options.get(index).label);
      }
      return ret;
    }

    @Override
    public int getCount() {
      return options.size();
    }
  }
}
