/*
 * Resolves the app module's only data-bound layout, app_launcher, to its binding class, and
 * translates between layout ids, root tags and variable ids. getDataBinder looks the layout id up
 * in a small table, checks the root view's tag, then builds AppLauncherBindingImpl. getLayoutId
 * and convertBrIdToString go the other way, from text or number to id or name. collectDependencies
 * hands back the mappers of library and feature modules so that their layouts are resolved there.
 */
package com.zalnetor.walkie;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.walkie.databinding.AppLauncherBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_APPLAUNCHER = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.walkie.R.layout.app_launcher, LAYOUT_APPLAUNCHER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for unknown layout ids, so any layout other than app_launcher
    // falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPLAUNCHER: {
          // The tag must be exactly layout/app_launcher_0. A view inflated from another layout but
          // passed with this id throws instead of binding.
          if ("layout/app_launcher_0".equals(tag)) {
            return new AppLauncherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_launcher is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Serves layouts with several root views. None is registered here, so once the tag check
    // passes this always returns null.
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
  public int getLayoutId(String tag) {
    // Maps a root tag back to its R.layout id and returns 0 for null or unknown tags. For example,
    // layout/app_launcher_0 gives R.layout.app_launcher.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 29. For example, 27 gives viewModel.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.zalnetor.basic_core.DataBinderMapperImpl());
    result.add(new com.zalnetor.basic_res.DataBinderMapperImpl());
    result.add(new com.zalnetor.main.DataBinderMapperImpl());
    result.add(new com.zalnetor.social.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class, so the name table is filled only when first read, the first time
   * convertBrIdToString runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(30);

    static {
      sKeys.put(1, "Tools");
      sKeys.put(0, "_all");
      sKeys.put(2, "adapter");
      sKeys.put(3, "code");
      sKeys.put(4, "confirm");
      sKeys.put(5, "content");
      sKeys.put(6, "day");
      sKeys.put(7, "email");
      sKeys.put(8, "gander");
      sKeys.put(9, "hint");
      sKeys.put(10, "itemVM");
      sKeys.put(11, "itemviewmodel");
      sKeys.put(12, "leftText");
      sKeys.put(13, "location");
      sKeys.put(14, "month");
      sKeys.put(15, "passwored");
      sKeys.put(16, "phone");
      sKeys.put(17, "resId");
      sKeys.put(18, "shareStatus");
      sKeys.put(19, "status");
      sKeys.put(20, "textColor");
      sKeys.put(21, "uid");
      sKeys.put(22, "url");
      sKeys.put(23, "urlList");
      sKeys.put(24, "userName");
      sKeys.put(25, "userPortrait");
      sKeys.put(26, "value");
      sKeys.put(27, "viewModel");
      sKeys.put(28, "viewmodel");
      sKeys.put(29, "visible");
    }
  }

  /**
   * Holds the one tag-to-layout entry used by getLayoutId, also filled on first use.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/app_launcher_0", com.zalnetor.walkie.R.layout.app_launcher);
    }
  }
}
