/*
 * Turns Android layout resource ids of this module into the binding objects that wrap their
 * inflated views, and turns view tags and binding-variable ids back into layout ids and names. A
 * layout resource id first passes through INTERNAL_LAYOUT_ID_LOOKUP to a small local number from 1
 * to 36. The single-view getDataBinder switches on that number, checks the root view's tag against
 * the one string each layout expects, and builds the matching binding. getLayoutId and
 * convertBrIdToString read two holder tables instead, and collectDependencies lists the mappers of
 * five other modules.
 */
package com.zalnetor.mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.databinding.ActivityAprsBindingImpl;
import com.zalnetor.mine.databinding.ActivityAprsBlueBindingImpl;
import com.zalnetor.mine.databinding.ActivityAprsIsDetailBindingImpl;
import com.zalnetor.mine.databinding.ActivityAprsKissDetailBindingImpl;
import com.zalnetor.mine.databinding.ActivityAprsMainBindingImpl;
import com.zalnetor.mine.databinding.ActivityAprsMapBindingImpl;
import com.zalnetor.mine.databinding.ActivityAprsMessageListBindingImpl;
import com.zalnetor.mine.databinding.ActivityAprsSendMessageBindingImpl;
import com.zalnetor.mine.databinding.ActivityAprsSettingBindingImpl;
import com.zalnetor.mine.databinding.ActivityAprsSymbolBindingImpl;
import com.zalnetor.mine.databinding.ActivityBlackBindingImpl;
import com.zalnetor.mine.databinding.ActivityFunctionSwitchBindingImpl;
import com.zalnetor.mine.databinding.AprsBluItemBindingImpl;
import com.zalnetor.mine.databinding.AprsIsItemBindingImpl;
import com.zalnetor.mine.databinding.AprsKissItemBindingImpl;
import com.zalnetor.mine.databinding.AprsSsidDialogBindingImpl;
import com.zalnetor.mine.databinding.FragmentAprsIslistBindingImpl;
import com.zalnetor.mine.databinding.FragmentAprsKisslistBindingImpl;
import com.zalnetor.mine.databinding.FragmentBluetoothTransmitBindingImpl;
import com.zalnetor.mine.databinding.FragmentNetworkTransmitBindingImpl;
import com.zalnetor.mine.databinding.MineAboutBindingImpl;
import com.zalnetor.mine.databinding.MineBluConfigBindingImpl;
import com.zalnetor.mine.databinding.MineChangeBindingImpl;
import com.zalnetor.mine.databinding.MineContactBindingImpl;
import com.zalnetor.mine.databinding.MineDynamicBindingImpl;
import com.zalnetor.mine.databinding.MineDynamicEmptyItemBindingImpl;
import com.zalnetor.mine.databinding.MineDynamicHeaderItemBindingImpl;
import com.zalnetor.mine.databinding.MineDynamicPictureItemBindingImpl;
import com.zalnetor.mine.databinding.MineDynamicTextItemBindingImpl;
import com.zalnetor.mine.databinding.MineFeedBackBindingImpl;
import com.zalnetor.mine.databinding.MineHelperBindingImpl;
import com.zalnetor.mine.databinding.MineHelperListBindingImpl;
import com.zalnetor.mine.databinding.MineInfoBindingImpl;
import com.zalnetor.mine.databinding.MineMineBindingImpl;
import com.zalnetor.mine.databinding.MineSettingBindingImpl;
import com.zalnetor.mine.databinding.MineUpdateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Four tables must stay in step for every layout: a LAYOUT_ constant, an INTERNAL_LAYOUT_ID_LOOKUP
 * entry, a switch case in the single-view getDataBinder, and a tag entry in InnerLayoutIdLookup.
 * Adding a layout to only some of them makes it return null, throw, or give 0 from getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 36 and start at 1, not 0. SparseIntArray.get
   * returns 0 for a missing key, so 0 has to stay free to mean "not a layout of this module"; a
   * constant set to 0 would never reach its switch case.
   */
  private static final int LAYOUT_ACTIVITYAPRS = 1;

  private static final int LAYOUT_ACTIVITYAPRSBLUE = 2;

  private static final int LAYOUT_ACTIVITYAPRSISDETAIL = 3;

  private static final int LAYOUT_ACTIVITYAPRSKISSDETAIL = 4;

  private static final int LAYOUT_ACTIVITYAPRSMAIN = 5;

  private static final int LAYOUT_ACTIVITYAPRSMAP = 6;

  private static final int LAYOUT_ACTIVITYAPRSMESSAGELIST = 7;

  private static final int LAYOUT_ACTIVITYAPRSSENDMESSAGE = 8;

  private static final int LAYOUT_ACTIVITYAPRSSETTING = 9;

  private static final int LAYOUT_ACTIVITYAPRSSYMBOL = 10;

  private static final int LAYOUT_ACTIVITYBLACK = 11;

  private static final int LAYOUT_ACTIVITYFUNCTIONSWITCH = 12;

  private static final int LAYOUT_APRSBLUITEM = 13;

  private static final int LAYOUT_APRSISITEM = 14;

  private static final int LAYOUT_APRSKISSITEM = 15;

  private static final int LAYOUT_APRSSSIDDIALOG = 16;

  private static final int LAYOUT_FRAGMENTAPRSISLIST = 17;

  private static final int LAYOUT_FRAGMENTAPRSKISSLIST = 18;

  private static final int LAYOUT_FRAGMENTBLUETOOTHTRANSMIT = 19;

  private static final int LAYOUT_FRAGMENTNETWORKTRANSMIT = 20;

  private static final int LAYOUT_MINEABOUT = 21;

  private static final int LAYOUT_MINEBLUCONFIG = 22;

  private static final int LAYOUT_MINECHANGE = 23;

  private static final int LAYOUT_MINECONTACT = 24;

  private static final int LAYOUT_MINEDYNAMIC = 25;

  private static final int LAYOUT_MINEDYNAMICEMPTYITEM = 26;

  private static final int LAYOUT_MINEDYNAMICHEADERITEM = 27;

  private static final int LAYOUT_MINEDYNAMICPICTUREITEM = 28;

  private static final int LAYOUT_MINEDYNAMICTEXTITEM = 29;

  private static final int LAYOUT_MINEFEEDBACK = 30;

  private static final int LAYOUT_MINEHELPER = 31;

  private static final int LAYOUT_MINEHELPERLIST = 32;

  private static final int LAYOUT_MINEINFO = 33;

  private static final int LAYOUT_MINEMINE = 34;

  private static final int LAYOUT_MINESETTING = 35;

  private static final int LAYOUT_MINEUPDATE = 36;

  /**
   * Keyed by R.layout resource id, valued by the LAYOUT_ constants above. The initial capacity of
   * 36 equals the number of puts in the static block, so filling it should not need to grow the
   * arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Filled once when the class is initialised, before any getDataBinder call can read it. Each
    // resource id appears once, so no put overwrites another; a repeated key would silently keep
    // only the last value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aprs, LAYOUT_ACTIVITYAPRS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aprs_blue, LAYOUT_ACTIVITYAPRSBLUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aprs_is_detail, LAYOUT_ACTIVITYAPRSISDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aprs_kiss_detail, LAYOUT_ACTIVITYAPRSKISSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aprs_main, LAYOUT_ACTIVITYAPRSMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aprs_map, LAYOUT_ACTIVITYAPRSMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aprs_message_list, LAYOUT_ACTIVITYAPRSMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aprs_send_message, LAYOUT_ACTIVITYAPRSSENDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aprs_setting, LAYOUT_ACTIVITYAPRSSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aprs_symbol, LAYOUT_ACTIVITYAPRSSYMBOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_black, LAYOUT_ACTIVITYBLACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_function_switch, LAYOUT_ACTIVITYFUNCTIONSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aprs_blu_item, LAYOUT_APRSBLUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aprs_is_item, LAYOUT_APRSISITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aprs_kiss_item, LAYOUT_APRSKISSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aprs_ssid_dialog, LAYOUT_APRSSSIDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aprs_islist, LAYOUT_FRAGMENTAPRSISLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aprs_kisslist, LAYOUT_FRAGMENTAPRSKISSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bluetooth_transmit, LAYOUT_FRAGMENTBLUETOOTHTRANSMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_network_transmit, LAYOUT_FRAGMENTNETWORKTRANSMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_about, LAYOUT_MINEABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_blu_config, LAYOUT_MINEBLUCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_change, LAYOUT_MINECHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_contact, LAYOUT_MINECONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_dynamic, LAYOUT_MINEDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_dynamic_empty_item, LAYOUT_MINEDYNAMICEMPTYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_dynamic_header_item, LAYOUT_MINEDYNAMICHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_dynamic_picture_item, LAYOUT_MINEDYNAMICPICTUREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_dynamic_text_item, LAYOUT_MINEDYNAMICTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_feed_back, LAYOUT_MINEFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_helper, LAYOUT_MINEHELPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_helper_list, LAYOUT_MINEHELPERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_info, LAYOUT_MINEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_mine, LAYOUT_MINEMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_setting, LAYOUT_MINESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_update, LAYOUT_MINEUPDATE);
  }

  /**
   * Builds the binding for one inflated root view. Resource id to local number, tag check, then
   * construction: for example, R.layout.mine_update looks up to 36, lands on the LAYOUT_MINEUPDATE
   * case, and with tag "layout/mine_update_0" yields a MineUpdateBindingImpl. A layout id this
   * module does not know gives null, and a known id with a wrong or absent tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id not registered in the static block, including one from another module, comes
    // back as 0 here rather than failing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids mapped to 1..36 go on to the tag check. Unknown ids skip it, so an untagged view of
    // a foreign layout still returns null instead of throwing.
    if(localizedLayoutId > 0) {
      // The tag must already be on the root view when this runs; the method reads it but never
      // sets it.
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag fails here with a RuntimeException, before
      // the switch picks a case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so control never falls out of the
      // switch for a local number 1..36. The final return null is reached only for unknown
      // layouts.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPRS: {
          // The comparison is on the tag object's equals via the literal, so a null tag could not
          // get this far and a tag of another type, such as an Integer, simply fails the match and
          // throws below.
          if ("layout/activity_aprs_0".equals(tag)) {
            return new ActivityAprsBindingImpl(component, view);
          }
          // Reached when the resource id belongs to this layout but the view's tag names a
          // different one, for example a view tagged "layout/mine_info_0" passed with
          // R.layout.activity_aprs.
          throw new IllegalArgumentException("The tag for activity_aprs is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPRSBLUE: {
          if ("layout/activity_aprs_blue_0".equals(tag)) {
            return new ActivityAprsBlueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aprs_blue is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPRSISDETAIL: {
          if ("layout/activity_aprs_is_detail_0".equals(tag)) {
            return new ActivityAprsIsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aprs_is_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPRSKISSDETAIL: {
          if ("layout/activity_aprs_kiss_detail_0".equals(tag)) {
            return new ActivityAprsKissDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aprs_kiss_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPRSMAIN: {
          if ("layout/activity_aprs_main_0".equals(tag)) {
            return new ActivityAprsMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aprs_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPRSMAP: {
          if ("layout/activity_aprs_map_0".equals(tag)) {
            return new ActivityAprsMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aprs_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPRSMESSAGELIST: {
          if ("layout/activity_aprs_message_list_0".equals(tag)) {
            return new ActivityAprsMessageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aprs_message_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPRSSENDMESSAGE: {
          if ("layout/activity_aprs_send_message_0".equals(tag)) {
            return new ActivityAprsSendMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aprs_send_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPRSSETTING: {
          if ("layout/activity_aprs_setting_0".equals(tag)) {
            return new ActivityAprsSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aprs_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPRSSYMBOL: {
          if ("layout/activity_aprs_symbol_0".equals(tag)) {
            return new ActivityAprsSymbolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aprs_symbol is invalid. Received: " + tag);
        }
        // Same pattern as the cases above: the local number 11 from the static block selects this
        // case, and only the exact tag string builds the binding.
        case  LAYOUT_ACTIVITYBLACK: {
          if ("layout/activity_black_0".equals(tag)) {
            return new ActivityBlackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_black is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUNCTIONSWITCH: {
          if ("layout/activity_function_switch_0".equals(tag)) {
            return new ActivityFunctionSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_function_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_APRSBLUITEM: {
          if ("layout/aprs_blu_item_0".equals(tag)) {
            return new AprsBluItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aprs_blu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_APRSISITEM: {
          if ("layout/aprs_is_item_0".equals(tag)) {
            return new AprsIsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aprs_is_item is invalid. Received: " + tag);
        }
        case  LAYOUT_APRSKISSITEM: {
          if ("layout/aprs_kiss_item_0".equals(tag)) {
            return new AprsKissItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aprs_kiss_item is invalid. Received: " + tag);
        }
        case  LAYOUT_APRSSSIDDIALOG: {
          if ("layout/aprs_ssid_dialog_0".equals(tag)) {
            return new AprsSsidDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aprs_ssid_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPRSISLIST: {
          if ("layout/fragment_aprs_islist_0".equals(tag)) {
            return new FragmentAprsIslistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_aprs_islist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPRSKISSLIST: {
          if ("layout/fragment_aprs_kisslist_0".equals(tag)) {
            return new FragmentAprsKisslistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_aprs_kisslist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLUETOOTHTRANSMIT: {
          if ("layout/fragment_bluetooth_transmit_0".equals(tag)) {
            return new FragmentBluetoothTransmitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bluetooth_transmit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNETWORKTRANSMIT: {
          if ("layout/fragment_network_transmit_0".equals(tag)) {
            return new FragmentNetworkTransmitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_network_transmit is invalid. Received: " + tag);
        }
        // From here on the cases cover the mine_ layouts, local numbers 21 to 36, in the same
        // order as the constants and the static block.
        case  LAYOUT_MINEABOUT: {
          if ("layout/mine_about_0".equals(tag)) {
            return new MineAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_about is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEBLUCONFIG: {
          if ("layout/mine_blu_config_0".equals(tag)) {
            return new MineBluConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_blu_config is invalid. Received: " + tag);
        }
        case  LAYOUT_MINECHANGE: {
          if ("layout/mine_change_0".equals(tag)) {
            return new MineChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_change is invalid. Received: " + tag);
        }
        case  LAYOUT_MINECONTACT: {
          if ("layout/mine_contact_0".equals(tag)) {
            return new MineContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEDYNAMIC: {
          if ("layout/mine_dynamic_0".equals(tag)) {
            return new MineDynamicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_dynamic is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEDYNAMICEMPTYITEM: {
          if ("layout/mine_dynamic_empty_item_0".equals(tag)) {
            return new MineDynamicEmptyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_dynamic_empty_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEDYNAMICHEADERITEM: {
          if ("layout/mine_dynamic_header_item_0".equals(tag)) {
            return new MineDynamicHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_dynamic_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEDYNAMICPICTUREITEM: {
          if ("layout/mine_dynamic_picture_item_0".equals(tag)) {
            return new MineDynamicPictureItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_dynamic_picture_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEDYNAMICTEXTITEM: {
          if ("layout/mine_dynamic_text_item_0".equals(tag)) {
            return new MineDynamicTextItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_dynamic_text_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFEEDBACK: {
          if ("layout/mine_feed_back_0".equals(tag)) {
            return new MineFeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEHELPER: {
          if ("layout/mine_helper_0".equals(tag)) {
            return new MineHelperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_helper is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEHELPERLIST: {
          if ("layout/mine_helper_list_0".equals(tag)) {
            return new MineHelperListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_helper_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEINFO: {
          if ("layout/mine_info_0".equals(tag)) {
            return new MineInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_info is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEMINE: {
          if ("layout/mine_mine_0".equals(tag)) {
            return new MineMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_MINESETTING: {
          if ("layout/mine_setting_0".equals(tag)) {
            return new MineSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_setting is invalid. Received: " + tag);
        }
        // Last case, local number 36, the highest value INTERNAL_LAYOUT_ID_LOOKUP can return for a
        // registered id.
        case  LAYOUT_MINEUPDATE: {
          if ("layout/mine_update_0".equals(tag)) {
            return new MineUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_update is invalid. Received: " + tag);
        }
      }
    }
    // Only a layout id this module does not register gets here, with no exception and no tag read.
    return null;
  }

  /**
   * Variant for a layout whose inflation yields several root views. It reads the tag of views[0]
   * only, so the caller must put the view carrying the layout's tag first.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method, with 0 again meaning the id is not registered here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // As in the single-view method, a registered layout with an untagged first view throws
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so for any of the 36 registered layouts a tagged first view
      // still ends at the null below; only the single-view method builds bindings.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse direction to getDataBinder: from the tag string on a root view to the R.layout id. For
   * example, "layout/mine_about_0" gives R.layout.mine_about, while "layout/mine_about_1" or any
   * other unlisted string gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, which keeps the null out of the HashMap lookup and matches the
    // 0 returned for unknown tags.
    if (tag == null) {
      return 0;
    }
    // First use of InnerLayoutIdLookup here triggers its class initialisation, so its table is
    // built on the first getLayoutId call rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check; a missing key gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a binding variable by its numeric id, for example 7 gives "itemVM" and 0
   * gives "_all". An id outside 0..22 gives null, since SparseArray.get returns null for missing
   * keys and no default is supplied here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, built from fresh mapper instances: the base-adapters mapper
   * first, then the mappers of four sibling packages. The order of the adds is the order of the
   * returned list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five adds below, so the list does not resize.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.zalnetor.basic_core.DataBinderMapperImpl());
    result.add(new com.zalnetor.basic_res.DataBinderMapperImpl());
    result.add(new com.zalnetor.social.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for variable-id names. As a nested static class it is initialised on first access
   * to sKeys, which happens only through convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 23 matches the 23 entries, ids 0 through 22, put in the static block.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      // Id 0 is "_all"; the remaining names follow in alphabetical order from 1 to 22, and the
      // spellings are kept exactly as stored, so a lookup by name elsewhere must use the same
      // spelling.
      sKeys.put(0, "_all");
      sKeys.put(1, "code");
      sKeys.put(2, "confirm");
      sKeys.put(3, "content");
      sKeys.put(4, "day");
      sKeys.put(5, "email");
      sKeys.put(6, "gander");
      sKeys.put(7, "itemVM");
      sKeys.put(8, "location");
      sKeys.put(9, "month");
      sKeys.put(10, "passwored");
      sKeys.put(11, "phone");
      sKeys.put(12, "resId");
      sKeys.put(13, "shareStatus");
      sKeys.put(14, "status");
      sKeys.put(15, "textColor");
      sKeys.put(16, "uid");
      sKeys.put(17, "url");
      sKeys.put(18, "urlList");
      sKeys.put(19, "userName");
      sKeys.put(20, "userPortrait");
      sKeys.put(21, "viewModel");
      sKeys.put(22, "visible");
    }
  }

  /**
   * Holder for the tag-to-layout table used only by getLayoutId. It holds the same 36 layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP, keyed by the tag strings the getDataBinder cases compare against.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 36 for 36 entries; HashMap resizes against its load factor, so this number
     * affects only allocation, never which keys are found.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Each key is the exact tag string its getDataBinder case accepts, so a tag that builds a
      // binding there also resolves to a layout id here, and the two must change together.
      sKeys.put("layout/activity_aprs_0", com.zalnetor.mine.R.layout.activity_aprs);
      sKeys.put("layout/activity_aprs_blue_0", com.zalnetor.mine.R.layout.activity_aprs_blue);
      sKeys.put("layout/activity_aprs_is_detail_0", com.zalnetor.mine.R.layout.activity_aprs_is_detail);
      sKeys.put("layout/activity_aprs_kiss_detail_0", com.zalnetor.mine.R.layout.activity_aprs_kiss_detail);
      sKeys.put("layout/activity_aprs_main_0", com.zalnetor.mine.R.layout.activity_aprs_main);
      sKeys.put("layout/activity_aprs_map_0", com.zalnetor.mine.R.layout.activity_aprs_map);
      sKeys.put("layout/activity_aprs_message_list_0", com.zalnetor.mine.R.layout.activity_aprs_message_list);
      sKeys.put("layout/activity_aprs_send_message_0", com.zalnetor.mine.R.layout.activity_aprs_send_message);
      sKeys.put("layout/activity_aprs_setting_0", com.zalnetor.mine.R.layout.activity_aprs_setting);
      sKeys.put("layout/activity_aprs_symbol_0", com.zalnetor.mine.R.layout.activity_aprs_symbol);
      sKeys.put("layout/activity_black_0", com.zalnetor.mine.R.layout.activity_black);
      sKeys.put("layout/activity_function_switch_0", com.zalnetor.mine.R.layout.activity_function_switch);
      sKeys.put("layout/aprs_blu_item_0", com.zalnetor.mine.R.layout.aprs_blu_item);
      sKeys.put("layout/aprs_is_item_0", com.zalnetor.mine.R.layout.aprs_is_item);
      sKeys.put("layout/aprs_kiss_item_0", com.zalnetor.mine.R.layout.aprs_kiss_item);
      sKeys.put("layout/aprs_ssid_dialog_0", com.zalnetor.mine.R.layout.aprs_ssid_dialog);
      sKeys.put("layout/fragment_aprs_islist_0", com.zalnetor.mine.R.layout.fragment_aprs_islist);
      sKeys.put("layout/fragment_aprs_kisslist_0", com.zalnetor.mine.R.layout.fragment_aprs_kisslist);
      sKeys.put("layout/fragment_bluetooth_transmit_0", com.zalnetor.mine.R.layout.fragment_bluetooth_transmit);
      sKeys.put("layout/fragment_network_transmit_0", com.zalnetor.mine.R.layout.fragment_network_transmit);
      sKeys.put("layout/mine_about_0", com.zalnetor.mine.R.layout.mine_about);
      sKeys.put("layout/mine_blu_config_0", com.zalnetor.mine.R.layout.mine_blu_config);
      sKeys.put("layout/mine_change_0", com.zalnetor.mine.R.layout.mine_change);
      sKeys.put("layout/mine_contact_0", com.zalnetor.mine.R.layout.mine_contact);
      sKeys.put("layout/mine_dynamic_0", com.zalnetor.mine.R.layout.mine_dynamic);
      sKeys.put("layout/mine_dynamic_empty_item_0", com.zalnetor.mine.R.layout.mine_dynamic_empty_item);
      sKeys.put("layout/mine_dynamic_header_item_0", com.zalnetor.mine.R.layout.mine_dynamic_header_item);
      sKeys.put("layout/mine_dynamic_picture_item_0", com.zalnetor.mine.R.layout.mine_dynamic_picture_item);
      sKeys.put("layout/mine_dynamic_text_item_0", com.zalnetor.mine.R.layout.mine_dynamic_text_item);
      sKeys.put("layout/mine_feed_back_0", com.zalnetor.mine.R.layout.mine_feed_back);
      sKeys.put("layout/mine_helper_0", com.zalnetor.mine.R.layout.mine_helper);
      sKeys.put("layout/mine_helper_list_0", com.zalnetor.mine.R.layout.mine_helper_list);
      sKeys.put("layout/mine_info_0", com.zalnetor.mine.R.layout.mine_info);
      sKeys.put("layout/mine_mine_0", com.zalnetor.mine.R.layout.mine_mine);
      sKeys.put("layout/mine_setting_0", com.zalnetor.mine.R.layout.mine_setting);
      // Last of the 36 entries; a new layout needs its tag added here as well as in the switch, or
      // getLayoutId returns 0 for it.
      sKeys.put("layout/mine_update_0", com.zalnetor.mine.R.layout.mine_update);
    }
  }
}
