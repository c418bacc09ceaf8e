/*
 * Maps layout resource IDs and root view tags to data binding classes for this module's one
 * data-bound layout, view_reload_balance. The data binding library asks getDataBinder for a
 * binding, getLayoutId for the layout behind a tag, and convertBrIdToString for variable names.
 * collectDependencies names the mappers of other modules that are also consulted. The static
 * tables are filled once at class load and only read afterwards.
 */
package com.renrofen.legacy;

import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.legacy.databinding.ViewReloadBalanceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local index for the layout; it must be positive because getDataBinder treats 0, the
   * SparseIntArray default for a missing key, as a layout this mapper does not handle.
   */
  private static final int LAYOUT_VIEWRELOADBALANCE = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_reload_balance, LAYOUT_VIEWRELOADBALANCE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the base adapters mapper and the core module's mapper so that layouts outside this
    // module can still be resolved.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renrofen.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Unknown layout IDs give 0 and fall through to return null, leaving them to another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWRELOADBALANCE: {
          // Only this exact tag value is accepted; any other tag is rejected with the received
          // value in the message.
          if ("layout/view_reload_balance_0".equals(tag)) {
            return new ViewReloadBalanceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_reload_balance is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Tags missing from the table return 0, the same as a null tag, meaning this mapper has no
    // layout for it.
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array has no first view to check, so it returns null at once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this only verifies that the first view has a tag and still returns null.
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
    // Index 0 maps to "_all"; any other ID returns null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
      Log.e("[R8]", "Shaking error: Missing method in com.renrofen.legacy.DataBinderMapperImpl$InnerBrLookup: void <init>()");
      throw new RuntimeException("Shaking error: Missing method in com.renrofen.legacy.DataBinderMapperImpl$InnerBrLookup: void <init>()");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keyed by root view tag; each value is the layout resource ID that getLayoutId returns.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(1);

    static {
      layoutIds.put("layout/view_reload_balance_0", R.layout.view_reload_balance);
    }

    private InnerLayoutIdLookup() {
      Log.e("[R8]", "Shaking error: Missing method in com.renrofen.legacy.DataBinderMapperImpl$InnerLayoutIdLookup: void <init>()");
      throw new RuntimeException("Shaking error: Missing method in com.renrofen.legacy.DataBinderMapperImpl$InnerLayoutIdLookup: void <init>()");
    }
  }
}
