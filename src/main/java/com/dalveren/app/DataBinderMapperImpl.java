/*
 * Translates between layout resources, their root-view tags and generated binding classes for two
 * layouts, and between binding-variable ids and names. getLayoutId maps a tag string to an
 * R.layout id through LayoutIdLookup. getDataBinder maps that id through layoutIds to a local
 * constant, checks the view's tag and builds ItemRowDataBinding or MyAccountView2Binding.
 * convertBrIdToString reads the BrIdLookup table, and collectDependencies returns one further
 * mapper, the androidx baseAdapters one, as a single-element list.
 */
package com.dalveren.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveren.app.databinding.ItemRowDataBinding;
import com.dalveren.app.databinding.MyAccountView2Binding;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean an unmapped layout.
   */
  private static final int LAYOUT_METABOPTIONROW = 1;

  private static final int LAYOUT_MYACCOUNTVIEW2 = 2;

  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.me_tab_option_row, LAYOUT_METABOPTIONROW);
    layoutIds.put(R.layout.my_account_view_2, LAYOUT_MYACCOUNTVIEW2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BrIdLookup.brIdNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For any layout not registered in layoutIds this yields 0, the check below fails, and the
    // method returns null instead of throwing, without ever reading the tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout whose view has no tag is treated as an error, not a miss, and throws
      // before any tag comparison.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_METABOPTIONROW: {
          // The tag must equal exactly the same string stored in LayoutIdLookup; a known layout
          // with any other tag throws IllegalArgumentException that names the received tag.
          if("layout/me_tab_option_row_0".equals(tag)) {
            return new ItemRowDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for me_tab_option_row is invalid. Received: " + tag);
        }
        case  LAYOUT_MYACCOUNTVIEW2: {
          if("layout/my_account_view_2_0".equals(tag)) {
            return new MyAccountView2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for my_account_view_2 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both return 0, the value getDataBinder treats as no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup; after that only views[0]'s tag is
    // checked, and a null tag on a mapped layout throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holder class, so the table is built the first time convertBrIdToString reads it; ids outside
   * 0..21 get null from SparseArray.get.
   */
  private static class BrIdLookup {
    static final SparseArray<String> brIdNames = new SparseArray<String>(22);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "icon");
      brIdNames.put(2, "iconUrl");
      brIdNames.put(3, "isBorderHidden");
      brIdNames.put(4, "isHidden");
      brIdNames.put(5, "navigator");
      brIdNames.put(6, "onClick");
      brIdNames.put(7, "pageSection");
      brIdNames.put(8, "pageType");
      brIdNames.put(9, "showNewLabel");
      brIdNames.put(10, "showTitleDrawable");
      brIdNames.put(11, "store");
      brIdNames.put(12, "targetType");
      brIdNames.put(13, "text");
      brIdNames.put(14, "trackEnabled");
      brIdNames.put(15, "trackSection");
      brIdNames.put(16, "trackTabName");
      brIdNames.put(17, "trackTarget");
      brIdNames.put(18, "value");
      brIdNames.put(19, "valueColor");
      brIdNames.put(20, "view");
      brIdNames.put(21, "visible");
    }
  }

  /**
   * Reverse of getDataBinder's tag check: each tag string maps back to the R.layout id it is
   * compared against there.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(2);

    static {
      layoutIdsByTag.put("layout/me_tab_option_row_0", R.layout.me_tab_option_row);
      layoutIdsByTag.put("layout/my_account_view_2_0", R.layout.my_account_view_2);
    }
  }
}
