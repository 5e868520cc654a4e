/*
 * Shows a four-column grid of send options (gallery and camera, padded with blank cells) and
 * reacts to taps. initGrid fills the options list and wires the adapter and click listener, so it
 * must run after gridView is set; until then options is empty. Each tap first sends
 * sendOptionClicked through the injected EventBusHelper. For gallery or camera, it then logs the
 * tap with ChatTracker and starts PhotoProxyActivity_ for a result with request code 4.
 */
package com.dalveren.app.ui.chat2.send;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.uikit.grid.GGridView;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.ui.photo.PhotoProxyActivity_;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

public class ChatSendOptionView extends FrameLayout
    implements GGridView.ItemClickListener
{
    /**
     * Holds the resource ids for one grid cell, and an icon of 0 marks a blank padding cell.
     */
    private static class OptionItem
    {

        public int icon;
        public int label;

        /**
         * The label id comes first and the icon id second.
         */
        public OptionItem(int i, int j)
        {
            label = i;
            icon = j;
        }
    }

    private class OptionAdapter
        implements GGridView.GridAdapter
    {

        @Override
        public View createView(Context context, int i, int j, int k)
        {
            // A new view is inflated for every cell, and only the last index argument picks the
            // option. Blank cells with icon 0 keep the layout as inflated, with no icon or label
            // set.
            View view = View.inflate(context, R.layout.chat_option_item, null);
            if (options.get(k).icon != 0)
            {
                ((ImageView)view.findViewById(com.facebook.R.id.icon)).setImageResource(options.get(k).icon);
                ((TextView)view.findViewById(R.id.label)).setText(options.get(k).label);
            }
            return view;
        }

        @Override
        public int getCount()
        {
            // Returns 8 once addDefaultOptions has run.
            return options.size();
        }
    }


    /**
     * Must be set before initGrid runs, which calls methods on it.
     */
    GGridView gridView;
    /**
     * Filled by ChatSendOptionViewInjector.injectChatSettings and read on every tap in
     * onItemClick.
     */
    EventBusHelper chatSettings;
    private List<OptionItem> options;

    public ChatSendOptionView(Context context, int i)
    {
        super(context);
        options = new ArrayList<>();
        ((ChatView)((Provider2)context).get2()).inject(this);
    }

    private void addDefaultOptions()
    {
        OptionItem optionitem = new OptionItem(R.string.sp_label_gallery, R.drawable.ic_photos);
        options.add(optionitem);
        optionitem = new OptionItem(R.string.sp_bt_camera, R.drawable.ic_camera_chat);
        options.add(optionitem);
        // Pad the grid with empty cells up to two full rows
        for (int i = options.size(); i < 8; i++)
        {
            // Starting from 2 real items, the loop adds 6 blanks for 8 cells in total, which is
            // two rows of 4.
            optionitem = new OptionItem(0, 0);
            options.add(optionitem);
        }

    }

    void initGrid()
    {
        // Appends to options rather than replacing it. A second initGrid call would add 2 more
        // real items, reaching 10, with no padding.
        addDefaultOptions();
        gridView.setColumnCount(4);
        gridView.setItemMargin(com.ixtefen.android.appkit.tools.helper.SpacingConstants.ITEM_MARGIN);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(new OptionAdapter());
        gridView.refresh();
    }

    @Override
    public void onItemClick(View view, int rowIndex, int columnIndex, int index)
    {
        chatSettings.getEventBusInstance().sendOptionClicked.send();
        // Items are looked up by index. Padding cells have icon 0, match neither branch, and
        // only send the click event.
        int icon = options.get(index).icon;
        if (icon != R.drawable.ic_camera_chat)
        {
            if (icon == R.drawable.ic_photos)
            {
                ChatTracker.INSTANCE.trackPlusPanelClick("photo_button");
                // The gallery allows up to 9 photos. Both branches use request code 4, so the
                // result handler cannot tell them apart by code alone.
                PhotoProxyActivity_.intentBuilder(getContext()).openGallery(true).maxCount(9).startForResult(4);
            }
        } else
        {
            ChatTracker.INSTANCE.trackPlusPanelClick("camera_button");
            PhotoProxyActivity_.intentBuilder(getContext()).openCamera(true).cameraOnly(true).startForResult(4);
        }
    }
}
