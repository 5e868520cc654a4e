/*
 * Shows a horizontal row of tappable text tags, with an optional trailing edit tag, and reports
 * taps to a ShortcutListener. setTags rebuilds the row from scratch each time, using the
 * background, text colour and size fields current at that moment, so setters only affect rows
 * built later. Margins come from addTagView: every tag gets top, bottom and left spacing, and its
 * right margin depends on its position.
 */
package com.dalveren.app.ui.chat2.send;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.co.R;

import java.util.Iterator;
import java.util.List;

public class ChatShortcutView extends LinearLayout
{
    /**
     * Receives taps: tag taps pass the tag's text, and edit taps pass nothing.
     */
    public static interface ShortcutListener
    {

        public abstract void onEditRequested();

        public abstract void onTagSelected(String s);
    }


    private int editTagBackground;
    /**
     * 0 means no icon, in which case the edit tag shows the edit string instead.
     */
    private int editTagIcon;
    private ShortcutListener shortcutListener;
    private int tagBackground;
    private int tagTextColor;
    /**
     * Passed to setTextSize, whose single-argument form treats the value as scaled pixels; the
     * default is 12.
     */
    private int tagTextSize;

    public ChatShortcutView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        tagBackground = R.drawable.chat_shortcut_tag_background;
        editTagBackground = R.drawable.chat_shortcut_edit_tag_background;
        editTagIcon = 0;
        // Resolved here to a colour value rather than a resource id, unlike the background fields.
        tagTextColor = ResourceHelper.getColor(R.color.black54);
        tagTextSize = 12;
        init(context);
    }

    /**
     * The first flag gives a right margin of MARGIN, otherwise the second gives ITEM_MARGIN,
     * otherwise there is none. The first flag wins if both are set.
     */
    private TextView addTagView(boolean flag, boolean flag1)
    {
        TextView textview = (TextView)View.inflate(getContext(), R.layout.chat_shortcut_tag, null);
        // Width capped at 80% of ResourceHelper.getScreenWidth(). For example, 1080 gives 864.
        textview.setMaxWidth((int)(ResourceHelper.getScreenWidth() * 0.8F));
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.topMargin = com.ixtefen.android.appkit.tools.helper.SpacingConstants.MARGIN;
        layoutparams.bottomMargin = com.ixtefen.android.appkit.tools.helper.SpacingConstants.MARGIN;
        layoutparams.leftMargin = com.ixtefen.android.appkit.tools.helper.SpacingConstants.MARGIN;
        if (flag)
        {
            layoutparams.rightMargin = com.ixtefen.android.appkit.tools.helper.SpacingConstants.MARGIN;
        } else
        if (flag1)
        {
            layoutparams.rightMargin = com.ixtefen.android.appkit.tools.helper.SpacingConstants.ITEM_MARGIN;
        }
        addView(textview, layoutparams);
        return textview;
    }

    private void init(Context context)
    {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    private void onEditClicked(View view)
    {
        // Taps made before a listener is set are dropped.
        if (shortcutListener != null)
        {
            shortcutListener.onEditRequested();
        }
    }

    private void onTagClicked(String s, View view)
    {
        if (shortcutListener != null)
        {
            shortcutListener.onTagSelected(s);
        }
    }

    /**
     * Setters only store values, so setTags must be called afterwards to apply them.
     */
    public void setEditTagBackground(int i)
    {
        editTagBackground = i;
    }

    public void setEditTagIcon(int i)
    {
        editTagIcon = i;
    }

    public void setShortcutListener(ShortcutListener shortcutlistener)
    {
        shortcutListener = shortcutlistener;
    }

    public void setTagBackground(int i)
    {
        tagBackground = i;
    }

    public void setTagTextColor(int i)
    {
        tagTextColor = i;
    }

    public void setTagTextSizeInSp(int i)
    {
        tagTextSize = i;
    }

    public void setTags(List<String> list, boolean flag)
    {
        // Old views are removed first, so repeated calls replace the row. An empty list leaves
        // only the edit tag when flag is set, and a null list throws NullPointerException.
        removeAllViews();
        int i = 0;
        Iterator<String> iterator = list.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            String s = iterator.next();
            // The last tag gets no right margin unless the edit tag follows it
            boolean flag1;
            if (i == list.size() - 1 && (i != list.size() - 1 || !flag))
            {
                flag1 = false;
            } else
            {
                flag1 = true;
            }
            // For three tags with flag false, tags 0 and 1 get a right margin of MARGIN and tag 2
            // gets none. With flag true, all three get MARGIN and the edit tag gets ITEM_MARGIN.
            TextView textview = addTagView(flag1, false);
            textview.setBackground(ResourceHelper.getDrawable(tagBackground));
            textview.setTextColor(tagTextColor);
            textview.setTextSize(tagTextSize);
            textview.setText(s);
            // The lambda captures this tag's text, so each view reports its own string.
            textview.setOnClickListener(view -> onTagClicked(s, view));
            i++;
        } while (true);
        // When flag is set, the edit tag is added after all text tags.
        if (flag)
        {
            TextView textview1 = addTagView(false, true);
            textview1.setBackground(ResourceHelper.getDrawable(editTagBackground));
            textview1.setTextColor(tagTextColor);
            textview1.setTextSize(tagTextSize);
            // With an icon set, the edit tag shows the icon and no text.
            if (editTagIcon != 0)
            {
                textview1.setCompoundDrawablesWithIntrinsicBounds(editTagIcon, 0, 0, 0);
            } else
            {
                textview1.setText(ResourceHelper.getString(R.string.sp_edit));
            }
            textview1.setOnClickListener(view -> onEditClicked(view));
        }
    }
}
