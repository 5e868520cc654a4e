/*
 * Shows one SearchProductItem as a heading plus a cloud of clickable keyword tags, and reports
 * taps to an optional listener. setupAdapter must run before accept, because accept pushes the
 * keywords into the adapter and refreshes the tag cloud. Each tag view remembers its index, and a
 * tap sends the tag text, that index and the last-bound item to the listener.
 */
package com.dalveren.app.ui.product.search;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.ixtefen.android.uikit.fluid.tagcloud.GTagCloud;
import com.dalveren.app.data.viewmodel.SearchProductItem;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHotWordView extends RelativeLayout implements DataConsumer<SearchProductItem> {

  TextView label;
  GTagCloud tagCloud;
  View divider;

  private HotWordAdapter adapter;
  private ItemClickListener itemClickListener;
  private SearchProductItem boundItem;

  public SearchHotWordView(Context context) {
    super(context);
  }

  public void setOnItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public void accept(SearchProductItem item) {
    boundItem = item;
    label.setText(item.getKeyword());
    // The keyword list is kept as given, not copied, and must not be null because getCount calls
    // size on it.
    adapter.setTags(item.getKeywords());
    tagCloud.refresh();
  }

  void setupAdapter() {
    adapter = new HotWordAdapter();
    tagCloud.setAdapter(adapter);

    tagCloud.setChildPadding(SpacingConstants.SPACING);
    tagCloud.setLineMargin(SpacingConstants.SPACING);
  }

  private class HotWordAdapter implements GTagCloud.TagCloudAdapter, View.OnClickListener {

    private List<String> tags = new ArrayList<>();

    public void setTags(List<String> tags) {
      this.tags = tags;
    }

    @Override
    public int getCount() {
      return tags.size();
    }

    @Override
    public View createView(Context context, int index) {
      final TextView tag = (TextView) View.inflate(context, R.layout.hot_word_tag_layout, null);
      tag.setText(tags.get(index));
      // Stores the position so onClick can read it back; for tags [a, b, c], tapping b reports
      // index 1 and keyword b.
      tag.setTag(R.id.hash_tag_view, index);
      tag.setOnClickListener(this);
      return tag;
    }

    @Override
    public void onClick(View view) {
      TextView tv = (TextView) view;
      int index = (int) tv.getTag(R.id.hash_tag_view);
      // With no listener set, taps are ignored.
      if (itemClickListener != null) {
        itemClickListener.onItemClick(tv, tv.getText().toString(), index, boundItem);
      }
    }
  }

  public interface ItemClickListener {

    void onItemClick(View view, String keyword, int index, SearchProductItem row);
  }
}
