/*
 * A tab cell that sets its background to the app's primary color resource when it is created.
 */
package com.dalveren.app.ui.view;

import android.content.Context;

import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.co.R;

public class PrimaryColorCell extends TabCell
{

    public PrimaryColorCell(Context context)
    {
        super(context);
        setBackgroundResource(R.color.primary);
    }
}
