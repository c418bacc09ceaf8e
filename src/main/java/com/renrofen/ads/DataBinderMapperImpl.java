/*
 * Maps layout ids, tags and binding ids for this module, but holds no layouts of its own. Both
 * lookup tables are empty, so each lookup method here returns 0 or null. collectDependencies names
 * two other mappers, one from the base adapters library and one from the core module. BrLookup and
 * InnerLayoutIdLookup are read only through their static fields, because their constructors throw.
 */
package com.renrofen.ads;

import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get returns the default 0 for every layoutId.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list with new mapper instances on each call; the capacity of 2 matches the two
    // entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renrofen.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // With the lookup empty this is always 0, so the tag check below is skipped and null is
    // returned for any layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // layoutIds is empty, so every non-null tag also yields 0.
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 maps to "_all"; SparseArray.get returns null for any other id.
    return BrLookup.brNames.get(localId);
  }

  private static class BrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      brNames.put(0, "_all");
    }

    /**
     * Logs and throws every time it runs, so the holder is used only through its static field.
     */
    private BrLookup() {
      Log.e("[R8]",
          "Shaking error: Missing method in com.renrofen.ads.DataBinderMapperImpl$InnerBrLookup: void <init>()");
      throw new RuntimeException("Shaking error: Missing method in com.renrofen.ads.DataBinderMapperImpl$InnerBrLookup: void <init>()");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);

    private InnerLayoutIdLookup() {
      Log.e("[R8]",
          "Shaking error: Missing method in com.renrofen.ads.DataBinderMapperImpl$InnerLayoutIdLookup: void <init>()");
      throw new RuntimeException("Shaking error: Missing method in com.renrofen.ads.DataBinderMapperImpl$InnerLayoutIdLookup: void <init>()");
    }
  }
}
