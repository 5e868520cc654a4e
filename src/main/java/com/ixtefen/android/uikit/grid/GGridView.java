/*
 * Lays out the adapter's views as a vertical stack of horizontal rows, with equal weights so each
 * row splits its width into columnCount cells. refresh clears all children and calls populate,
 * which slices the index range into rows and has createRow build each one. A short last row gets a
 * spacer so its cells keep the width of cells in full rows. Each cell carries its position in its
 * tag, which onClick turns back into row, column and index for the listener. Changes to the
 * margin, the column count or the adapter show only after the next refresh.
 */
package com.ixtefen.android.uikit.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixtefen.android.uikit.grid.helper.ColumnCountProvider;

public class GGridView extends LinearLayout implements View.OnClickListener {

    private GridAdapter adapter;
    private ItemClickListener itemClickListener;

    private int itemMargin = 0;
    private int columnCount = 4;

    public GGridView(Context context) {
        super(context);
        init(context);
    }

    public GGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
    }

    /**
     * Fills the empty columns of a short row with one blank view weighted by the number missing,
     * so 4 columns and 2 items gives weight 2 and the real cells stay a quarter wide each. Its
     * margin is the missing count times itemMargin times two, on the left, top and bottom; with
     * itemMargin 8 that is 32.
     */
    private void addSpacer(Context context, LinearLayout row, int itemCount) {
        View spacerView = new View(context);
        spacerView.setClickable(false);
        int viewCount = columnCount - itemCount;
        LinearLayout.LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = viewCount;
        int margin = viewCount * itemMargin * 2;
        params.setMargins(margin, margin, 0, margin);
        row.addView(spacerView, params);
    }

    public void populate(int columnCount, int count) {
        int startIndex = 0;

        // Ceiling of count over columns: count 10 with 4 columns gives (9 / 4) + 1 = 3 rows,
        // covering indices 0-3, 4-7 and 8-9. With count 0, -1 / 4 truncates to 0, so one empty row
        // holding only a spacer is still built.
        final int numberOfRows = ((count - 1) / this.columnCount) + 1;

        int endIndex = startIndex + Math.min(columnCount, count);

        for(int rowIndex = 0; rowIndex < numberOfRows; ++rowIndex) {

            LinearLayout row = createRow(rowIndex, startIndex, endIndex);
            addView(row, new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // On the last pass count can reach zero or below, but the loop ends before the
            // resulting endIndex is used.
            startIndex += columnCount;
            count -= columnCount;
            endIndex =  startIndex + Math.min(columnCount, count);
        }
    }

    public LinearLayout createRow(int rowIndex, int startIndex, int endIndex) {
        final Context context = getContext();

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);

        for(int index = startIndex; index < endIndex; index++) {
            final View itemView = adapter.createView(context, rowIndex, index - startIndex,  index);

            // Tag holds "row;column;index" and is parsed back in onClick
            itemView.setTag(rowIndex + ";" + (index - startIndex) + ";" + index);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);

            LinearLayout.LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;

            // The row's outer edges get no horizontal margin and inner edges get itemMargin, so
            // neighbouring cells sit 2 × itemMargin apart.
            boolean isFirst = index == startIndex;
            boolean isLast = index == endIndex - 1;

            int left = isFirst ? 0 : itemMargin;
            int top = itemMargin;
            int right = isLast ? 0 : itemMargin;
            int bottom = itemMargin;
            params.setMargins(left, top, right, bottom);

            row.addView(itemView, params);
        }

        int count = endIndex - startIndex;
        if(count < columnCount) {
            addSpacer(context, row, count);
        }

        return row;
    }

    public void refresh() {
        if(adapter == null) {
            return;
        }

        removeAllViews();

        int count = adapter.getCount();

        populate(columnCount, count);
    }

    @Override
    public void onClick(View view) {

        final String tag = (String)view.getTag();
        if(itemClickListener == null || tag == null) {
            return;
        }

        String[] indices = tag.split(";");

        itemClickListener.onItemClick(view, Integer.valueOf(indices[0]), Integer.valueOf(indices[1]),
                Integer.valueOf(indices[2]));

    }

    public void setAdapter(GridAdapter adapter) {
        this.adapter = adapter;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Reads the count once, at this call; the provider is not asked again at refresh.
     */
    public void setColumnCount(ColumnCountProvider countProvider) {
        this.columnCount = countProvider.getColumnCount();
    }

    public interface GridAdapter {

        public int getCount();

        public View createView(Context context, int rowIndex, int columnIndex, int index);

    }

    public interface ItemClickListener {
        public void onItemClick(View view, int rowIndex, int columnIndex, int index);
    }

}
