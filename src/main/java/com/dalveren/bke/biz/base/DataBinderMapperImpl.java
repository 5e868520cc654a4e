/*
 * Data binding mapper for this module. It knows one layout and creates that layout's binding class
 * when the root view carries the expected tag, and it lists three library mappers as dependencies.
 * A lookup first turns the resource id into a local index, then switches on that index to the
 * binding constructor. getLayoutId and convertBrIdToString go the other way, from a tag to a
 * layout id and from a property index to its name.
 */
package com.dalveren.bke.biz.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveren.bke.biz.base.databinding.SeabankSdkActivitySeabankWebBindingImpl;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_SEABANKSDKACTIVITYSEABANKWEB = 1;

  /**
   * Maps R.layout ids to local indexes starting at 1; SparseIntArray.get returns 0 for a missing
   * key, which the > 0 checks below treat as a layout not handled here, ending in null.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seabank_sdk_activity_seabank_web, LAYOUT_SEABANKSDKACTIVITYSEABANKWEB);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SEABANKSDKACTIVITYSEABANKWEB: {
          // The tag must match exactly, including the _0 suffix; any other tag raises
          // IllegalArgumentException naming the tag received.
          if ("layout/seabank_sdk_activity_seabank_web_0".equals(tag)) {
            return new SeabankSdkActivitySeabankWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for seabank_sdk_activity_seabank_web is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout with a tag ends in null here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags map to 0, as null does above.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any index other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/seabank_sdk_activity_seabank_web_0", R.layout.seabank_sdk_activity_seabank_web);
    }
  }
}
