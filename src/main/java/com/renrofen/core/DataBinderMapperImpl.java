/*
 * A data binding mapper whose lookup tables are all empty, so it maps no layout to a binding. Both
 * getDataBinder overloads return null, getLayoutId returns 0 for every tag, and only BR id 0 has a
 * name. collectDependencies supplies the base adapters mapper for the framework to consult as
 * well.
 */
package com.renrofen.core;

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
   * Empty, so get returns the default 0 for every layout id, and the tag checks in getDataBinder
   * never run.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper instance is created on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive value would mark a layout this mapper knows. That case requires the view to
    // carry a tag.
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
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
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
    // SparseArray.get returns null for any id other than 0.
    return BrLookup.brNames.get(localId);
  }

  private static class BrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      // Id 0 is the entry for all properties, named "_all".
      brNames.put(0, "_all");
    }

    /**
     * The constructor logs an error and throws, so this class works only through its static table.
     */
    private BrLookup() {
      Log.e("[R8]", "Shaking error: Missing method in " + "com.renrofen.core.DataBinderMapperImpl$InnerBrLookup: "
       + "void <init>()");
      throw new RuntimeException("Shaking error: Missing method in " + "com.renrofen.core.DataBinderMapperImpl$InnerBrLookup: "
       + "void <init>()");
    }
  }

  private static class LayoutIdLookup {
    /**
     * Empty, so every lookup yields null, which getLayoutId turns into 0.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);

    private LayoutIdLookup() {
      Log.e("[R8]", "Shaking error: Missing method in " + "com.renrofen.core.DataBinderMapperImpl$InnerLayoutIdLookup: "
       + "void <init>()");
      throw new RuntimeException("Shaking error: Missing method in " + "com.renrofen.core.DataBinderMapperImpl$InnerLayoutIdLookup: "
       + "void <init>()");
    }
  }
}
