/*
 * Resolves views of this module's data-bound layouts to their generated binding classes, and
 * answers the reverse lookups a data binding mapper must serve. A layout resource id first goes
 * through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 40. The switch in the single-view
 * getDataBinder then uses that number to pick a binding class, after checking the root view's tag.
 * getLayoutId goes the other way, from a tag string back to the resource id, and
 * convertBrIdToString turns a BR id into a property name; both read tables held in nested classes.
 * Every table is static, filled once by a static initializer and only read afterwards.
 */
package com.zalnetor.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.main.databinding.ActivityRepeaterListCollectionBindingImpl;
import com.zalnetor.main.databinding.MainAgeBindingImpl;
import com.zalnetor.main.databinding.MainAllChoicesBindingImpl;
import com.zalnetor.main.databinding.MainBluBindingImpl;
import com.zalnetor.main.databinding.MainBluItemBindingImpl;
import com.zalnetor.main.databinding.MainChBindingImpl;
import com.zalnetor.main.databinding.MainChItemBindingImpl;
import com.zalnetor.main.databinding.MainChangeBindingImpl;
import com.zalnetor.main.databinding.MainChannelDialogItemBindingImpl;
import com.zalnetor.main.databinding.MainDtmfBindingImpl;
import com.zalnetor.main.databinding.MainDtmfItemBindingImpl;
import com.zalnetor.main.databinding.MainEmailBindingImpl;
import com.zalnetor.main.databinding.MainEndBindingImpl;
import com.zalnetor.main.databinding.MainFinishBindingImpl;
import com.zalnetor.main.databinding.MainForgetBindingImpl;
import com.zalnetor.main.databinding.MainGoBindingImpl;
import com.zalnetor.main.databinding.MainGuideBindingImpl;
import com.zalnetor.main.databinding.MainHelpViewBindingImpl;
import com.zalnetor.main.databinding.MainHelperBindingImpl;
import com.zalnetor.main.databinding.MainHomeBindingImpl;
import com.zalnetor.main.databinding.MainIndexBindingImpl;
import com.zalnetor.main.databinding.MainLoginBindingImpl;
import com.zalnetor.main.databinding.MainLoginFrgBindingImpl;
import com.zalnetor.main.databinding.MainModifyBindingImpl;
import com.zalnetor.main.databinding.MainOfflineBindingImpl;
import com.zalnetor.main.databinding.MainOfflineChBindingImpl;
import com.zalnetor.main.databinding.MainOfflineOpBindingImpl;
import com.zalnetor.main.databinding.MainOfflineOtBindingImpl;
import com.zalnetor.main.databinding.MainOfflineWriteBindingImpl;
import com.zalnetor.main.databinding.MainOptionalBindingImpl;
import com.zalnetor.main.databinding.MainOtherBindingImpl;
import com.zalnetor.main.databinding.MainPepeaterBindingImpl;
import com.zalnetor.main.databinding.MainResignBindingImpl;
import com.zalnetor.main.databinding.MainSchemeBindingImpl;
import com.zalnetor.main.databinding.MainSexBindingImpl;
import com.zalnetor.main.databinding.MainShareFxBindingImpl;
import com.zalnetor.main.databinding.MainWelfareBindingImpl;
import com.zalnetor.main.databinding.MianWalfareItemBindingImpl;
import com.zalnetor.main.databinding.RecommFragmentBindingImpl;
import com.zalnetor.main.databinding.RecommFriFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data binding mapper for the com.zalnetor.main module. It turns R.layout ids and the root tags written
 * into inflated views into this module's generated binding classes. It also maps BR ids to
 * property names. For layouts that are not in its tables it returns null or 0 rather than
 * throwing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get yields 0 for a missing key, and
   * getDataBinder reads 0 as "not a layout of this module". The values only need to be distinct
   * and positive. Each one must appear both in the lookup table below and as a case in the switch
   * of getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYREPEATERLISTCOLLECTION = 1;

  private static final int LAYOUT_MAINAGE = 2;

  private static final int LAYOUT_MAINALLCHOICES = 3;

  private static final int LAYOUT_MAINBLU = 4;

  private static final int LAYOUT_MAINBLUITEM = 5;

  private static final int LAYOUT_MAINCH = 6;

  private static final int LAYOUT_MAINCHITEM = 7;

  private static final int LAYOUT_MAINCHANGE = 8;

  private static final int LAYOUT_MAINCHANNELDIALOGITEM = 9;

  private static final int LAYOUT_MAINDTMF = 10;

  private static final int LAYOUT_MAINDTMFITEM = 11;

  private static final int LAYOUT_MAINEMAIL = 12;

  private static final int LAYOUT_MAINEND = 13;

  private static final int LAYOUT_MAINFINISH = 14;

  private static final int LAYOUT_MAINFORGET = 15;

  private static final int LAYOUT_MAINGO = 16;

  private static final int LAYOUT_MAINGUIDE = 17;

  private static final int LAYOUT_MAINHELPVIEW = 18;

  private static final int LAYOUT_MAINHELPER = 19;

  private static final int LAYOUT_MAINHOME = 20;

  private static final int LAYOUT_MAININDEX = 21;

  private static final int LAYOUT_MAINLOGIN = 22;

  private static final int LAYOUT_MAINLOGINFRG = 23;

  private static final int LAYOUT_MAINMODIFY = 24;

  private static final int LAYOUT_MAINOFFLINE = 25;

  private static final int LAYOUT_MAINOFFLINECH = 26;

  private static final int LAYOUT_MAINOFFLINEOP = 27;

  private static final int LAYOUT_MAINOFFLINEOT = 28;

  private static final int LAYOUT_MAINOFFLINEWRITE = 29;

  private static final int LAYOUT_MAINOPTIONAL = 30;

  private static final int LAYOUT_MAINOTHER = 31;

  private static final int LAYOUT_MAINPEPEATER = 32;

  private static final int LAYOUT_MAINRESIGN = 33;

  private static final int LAYOUT_MAINSCHEME = 34;

  private static final int LAYOUT_MAINSEX = 35;

  private static final int LAYOUT_MAINSHAREFX = 36;

  private static final int LAYOUT_MAINWELFARE = 37;

  private static final int LAYOUT_MIANWALFAREITEM = 38;

  private static final int LAYOUT_RECOMMFRAGMENT = 39;

  /**
   * Highest local number; the 40 entries in the lookup table and the 40 switch cases both line up
   * with the constants 1 through 40.
   */
  private static final int LAYOUT_RECOMMFRIFRAGMENT = 40;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The static block fills
   * it once, and every method only reads from it afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // Each entry pairs one layout resource with its local number. Adding a layout needs four
    // things that agree: a new constant, an entry here, a switch case in getDataBinder and a tag
    // entry in InnerLayoutIdLookup. A layout listed here but missing from the switch would fall
    // out of the switch and make getDataBinder return null instead of a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.activity_repeater_list_collection, LAYOUT_ACTIVITYREPEATERLISTCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_age, LAYOUT_MAINAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_all_choices, LAYOUT_MAINALLCHOICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_blu, LAYOUT_MAINBLU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_blu_item, LAYOUT_MAINBLUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_ch, LAYOUT_MAINCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_ch_item, LAYOUT_MAINCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_change, LAYOUT_MAINCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_channel_dialog_item, LAYOUT_MAINCHANNELDIALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_dtmf, LAYOUT_MAINDTMF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_dtmf_item, LAYOUT_MAINDTMFITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_email, LAYOUT_MAINEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_end, LAYOUT_MAINEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_finish, LAYOUT_MAINFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_forget, LAYOUT_MAINFORGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_go, LAYOUT_MAINGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_guide, LAYOUT_MAINGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_help_view, LAYOUT_MAINHELPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_helper, LAYOUT_MAINHELPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_home, LAYOUT_MAINHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_index, LAYOUT_MAININDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_login, LAYOUT_MAINLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_login_frg, LAYOUT_MAINLOGINFRG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_modify, LAYOUT_MAINMODIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_offline, LAYOUT_MAINOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_offline_ch, LAYOUT_MAINOFFLINECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_offline_op, LAYOUT_MAINOFFLINEOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_offline_ot, LAYOUT_MAINOFFLINEOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_offline_write, LAYOUT_MAINOFFLINEWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_optional, LAYOUT_MAINOPTIONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_other, LAYOUT_MAINOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_pepeater, LAYOUT_MAINPEPEATER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_resign, LAYOUT_MAINRESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_scheme, LAYOUT_MAINSCHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_sex, LAYOUT_MAINSEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_share_fx, LAYOUT_MAINSHAREFX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.main_welfare, LAYOUT_MAINWELFARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.mian_walfare_item, LAYOUT_MIANWALFAREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.recomm_fragment, LAYOUT_RECOMMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnetor.main.R.layout.recomm_fri_fragment, LAYOUT_RECOMMFRIFRAGMENT);
  }

  /**
   * Builds the binding for a single inflated root view. Example: for R.layout.main_age the lookup
   * gives 2, and the view's tag must be exactly "layout/main_age_0"; the result is then a new
   * MainAgeBindingImpl built on that view. Any other tag makes it throw IllegalArgumentException.
   * A layout id from outside this module gives 0, and the method returns null without reading the
   * view at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A miss yields 0 rather than throwing, so no separate containsKey check is needed before the
    // comparison below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values belong to this module. For any other id the view and its tag are never
    // touched, so even a null view passes through to the final null.
    if(localizedLayoutId > 0) {
      // The root tag records which layout was inflated. It is read once here and reused by every
      // case of the switch.
      final Object tag = view.getTag();
      // For a layout this module knows, a missing tag is an error rather than a null result,
      // unlike an unknown layout id.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value from 1 to 40 has a case, and each case either returns a binding or throws.
      // Control therefore reaches the final return only when the id was not in the table. The
      // switch has no default branch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYREPEATERLISTCOLLECTION: {
          // The literal is on the left of equals, so a tag that is not a String, or a String with
          // another name or suffix, fails the match and goes to the throw below. Each case accepts
          // exactly one tag: the layout name followed by _0.
          if ("layout/activity_repeater_list_collection_0".equals(tag)) {
            return new ActivityRepeaterListCollectionBindingImpl(component, view);
          }
          // The message names the layout whose tag was expected and includes the tag value
          // actually found on the view.
          throw new IllegalArgumentException("The tag for activity_repeater_list_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINAGE: {
          if ("layout/main_age_0".equals(tag)) {
            return new MainAgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_age is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINALLCHOICES: {
          if ("layout/main_all_choices_0".equals(tag)) {
            return new MainAllChoicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_all_choices is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINBLU: {
          if ("layout/main_blu_0".equals(tag)) {
            return new MainBluBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_blu is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINBLUITEM: {
          if ("layout/main_blu_item_0".equals(tag)) {
            return new MainBluItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_blu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINCH: {
          if ("layout/main_ch_0".equals(tag)) {
            return new MainChBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_ch is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINCHITEM: {
          if ("layout/main_ch_item_0".equals(tag)) {
            return new MainChItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_ch_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINCHANGE: {
          if ("layout/main_change_0".equals(tag)) {
            return new MainChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_change is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINCHANNELDIALOGITEM: {
          if ("layout/main_channel_dialog_item_0".equals(tag)) {
            return new MainChannelDialogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_channel_dialog_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINDTMF: {
          if ("layout/main_dtmf_0".equals(tag)) {
            return new MainDtmfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_dtmf is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINDTMFITEM: {
          if ("layout/main_dtmf_item_0".equals(tag)) {
            return new MainDtmfItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_dtmf_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINEMAIL: {
          if ("layout/main_email_0".equals(tag)) {
            return new MainEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_email is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINEND: {
          if ("layout/main_end_0".equals(tag)) {
            return new MainEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_end is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFINISH: {
          if ("layout/main_finish_0".equals(tag)) {
            return new MainFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFORGET: {
          if ("layout/main_forget_0".equals(tag)) {
            return new MainForgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_forget is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINGO: {
          if ("layout/main_go_0".equals(tag)) {
            return new MainGoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_go is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINGUIDE: {
          if ("layout/main_guide_0".equals(tag)) {
            return new MainGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINHELPVIEW: {
          if ("layout/main_help_view_0".equals(tag)) {
            return new MainHelpViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_help_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINHELPER: {
          if ("layout/main_helper_0".equals(tag)) {
            return new MainHelperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_helper is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINHOME: {
          if ("layout/main_home_0".equals(tag)) {
            return new MainHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_home is invalid. Received: " + tag);
        }
        case  LAYOUT_MAININDEX: {
          if ("layout/main_index_0".equals(tag)) {
            return new MainIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_index is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINLOGIN: {
          if ("layout/main_login_0".equals(tag)) {
            return new MainLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_login is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINLOGINFRG: {
          if ("layout/main_login_frg_0".equals(tag)) {
            return new MainLoginFrgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_login_frg is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINMODIFY: {
          if ("layout/main_modify_0".equals(tag)) {
            return new MainModifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_modify is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINOFFLINE: {
          if ("layout/main_offline_0".equals(tag)) {
            return new MainOfflineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_offline is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINOFFLINECH: {
          if ("layout/main_offline_ch_0".equals(tag)) {
            return new MainOfflineChBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_offline_ch is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINOFFLINEOP: {
          if ("layout/main_offline_op_0".equals(tag)) {
            return new MainOfflineOpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_offline_op is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINOFFLINEOT: {
          if ("layout/main_offline_ot_0".equals(tag)) {
            return new MainOfflineOtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_offline_ot is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINOFFLINEWRITE: {
          if ("layout/main_offline_write_0".equals(tag)) {
            return new MainOfflineWriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_offline_write is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINOPTIONAL: {
          if ("layout/main_optional_0".equals(tag)) {
            return new MainOptionalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_optional is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINOTHER: {
          if ("layout/main_other_0".equals(tag)) {
            return new MainOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_other is invalid. Received: " + tag);
        }
        // The name main_pepeater is spelled the same way in the resource, the tag literal, the
        // binding class and the InnerLayoutIdLookup key. All four must stay identical for this
        // case and getLayoutId to agree.
        case  LAYOUT_MAINPEPEATER: {
          if ("layout/main_pepeater_0".equals(tag)) {
            return new MainPepeaterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_pepeater is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINRESIGN: {
          if ("layout/main_resign_0".equals(tag)) {
            return new MainResignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_resign is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINSCHEME: {
          if ("layout/main_scheme_0".equals(tag)) {
            return new MainSchemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_scheme is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINSEX: {
          if ("layout/main_sex_0".equals(tag)) {
            return new MainSexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_sex is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINSHAREFX: {
          if ("layout/main_share_fx_0".equals(tag)) {
            return new MainShareFxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_share_fx is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINWELFARE: {
          if ("layout/main_welfare_0".equals(tag)) {
            return new MainWelfareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_welfare is invalid. Received: " + tag);
        }
        // Local number 38. This tag literal must match, character for character, the key for
        // mian_walfare_item in InnerLayoutIdLookup, spelled as it stands.
        case  LAYOUT_MIANWALFAREITEM: {
          if ("layout/mian_walfare_item_0".equals(tag)) {
            return new MianWalfareItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mian_walfare_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMFRAGMENT: {
          if ("layout/recomm_fragment_0".equals(tag)) {
            return new RecommFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recomm_fragment is invalid. Received: " + tag);
        }
        // Last case, local number 40. A layout added after it needs number 41, a lookup entry and
        // its own case here.
        case  LAYOUT_RECOMMFRIFRAGMENT: {
          if ("layout/recomm_fri_fragment_0".equals(tag)) {
            return new RecommFriFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recomm_fri_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of this module's, so the local number was 0.
    return null;
  }

  /**
   * Variant for layouts that inflate to several root views. It returns null for a null or empty
   * array and for unknown layouts. For a known layout it only checks that the first view carries a
   * tag. It has no case that constructs a binding, so every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below, so a null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Same lookup and positivity test as the single-view method. A miss skips the tag check
    // entirely.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and the other views are not inspected. A null element
      // at index 0 of a known layout throws NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: "layout/main_home_0" gives R.layout.main_home.
   * Passing that id and a view with the same tag back into getDataBinder leads to local number 20
   * and a MainHomeBindingImpl. Null and unknown tags both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here on null means the call never touches InnerLayoutIdLookup, so a null tag does
    // not trigger its initialization.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static block, so the tag table is built
    // only on the first non-null call.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional keeps a missing entry from being unboxed, which would throw
    // NullPointerException. It returns 0 instead, the same value as for a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR id from 0 to 29 to its property name; for example, 27 gives "viewModel" and 0 gives
   * "_all". Any id outside the table gives null, which is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key. As with getLayoutId, the first call builds
    // the table by initializing InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, holding a fresh instance of each of seven mappers. One is
   * the androidx base adapters mapper, one comes from com.chad.library, and five come from other
   * com.zalnetor modules. The capacity of 7 equals this count. This method does not call
   * collectDependencies on those mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.zalnetor.basic_core.DataBinderMapperImpl());
    result.add(new com.zalnetor.basic_res.DataBinderMapperImpl());
    result.add(new com.zalnetor.chat.DataBinderMapperImpl());
    result.add(new com.zalnetor.mine.DataBinderMapperImpl());
    result.add(new com.zalnetor.social.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR id to name table. As a nested class it is initialized on first use rather than
   * when the outer class loads. Code that only calls getDataBinder therefore never builds this
   * table.
   */
  private static class InnerBrLookup {
    /**
     * Ids run densely from 0 to 29, so the capacity of 30 is the exact entry count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(30);

    static {
      // Id 0 is the catch-all _all name. Ids 1 to 29 follow their names in code-point order, with
      // uppercase before lowercase, so "Tools" comes first and "viewModel" precedes "viewmodel".
      sKeys.put(0, "_all");
      sKeys.put(1, "Tools");
      sKeys.put(2, "adapter");
      sKeys.put(3, "code");
      sKeys.put(4, "confirm");
      sKeys.put(5, "content");
      sKeys.put(6, "day");
      sKeys.put(7, "email");
      sKeys.put(8, "gander");
      sKeys.put(9, "hint");
      sKeys.put(10, "itemVM");
      // Names are matched case-sensitively. itemVM and itemviewmodel are separate keys with ids 10
      // and 11, and viewModel and viewmodel are separate keys with ids 27 and 28.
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
   * Holds the tag to layout id table used by getLayoutId. It is initialized lazily in the same way
   * as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Each key must equal the tag literal checked in the matching switch case of getDataBinder.
     * Each value must be the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to that same case. If
     * the three tables drift apart, a tag found by getLayoutId can lead getDataBinder to throw or
     * return null.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Keys follow the form layout/<name>_0, one per layout, so the map ends up holding 40
      // entries, one for each local number.
      sKeys.put("layout/activity_repeater_list_collection_0", com.zalnetor.main.R.layout.activity_repeater_list_collection);
      sKeys.put("layout/main_age_0", com.zalnetor.main.R.layout.main_age);
      sKeys.put("layout/main_all_choices_0", com.zalnetor.main.R.layout.main_all_choices);
      sKeys.put("layout/main_blu_0", com.zalnetor.main.R.layout.main_blu);
      sKeys.put("layout/main_blu_item_0", com.zalnetor.main.R.layout.main_blu_item);
      sKeys.put("layout/main_ch_0", com.zalnetor.main.R.layout.main_ch);
      sKeys.put("layout/main_ch_item_0", com.zalnetor.main.R.layout.main_ch_item);
      sKeys.put("layout/main_change_0", com.zalnetor.main.R.layout.main_change);
      sKeys.put("layout/main_channel_dialog_item_0", com.zalnetor.main.R.layout.main_channel_dialog_item);
      sKeys.put("layout/main_dtmf_0", com.zalnetor.main.R.layout.main_dtmf);
      sKeys.put("layout/main_dtmf_item_0", com.zalnetor.main.R.layout.main_dtmf_item);
      sKeys.put("layout/main_email_0", com.zalnetor.main.R.layout.main_email);
      sKeys.put("layout/main_end_0", com.zalnetor.main.R.layout.main_end);
      sKeys.put("layout/main_finish_0", com.zalnetor.main.R.layout.main_finish);
      sKeys.put("layout/main_forget_0", com.zalnetor.main.R.layout.main_forget);
      sKeys.put("layout/main_go_0", com.zalnetor.main.R.layout.main_go);
      sKeys.put("layout/main_guide_0", com.zalnetor.main.R.layout.main_guide);
      sKeys.put("layout/main_help_view_0", com.zalnetor.main.R.layout.main_help_view);
      sKeys.put("layout/main_helper_0", com.zalnetor.main.R.layout.main_helper);
      sKeys.put("layout/main_home_0", com.zalnetor.main.R.layout.main_home);
      sKeys.put("layout/main_index_0", com.zalnetor.main.R.layout.main_index);
      sKeys.put("layout/main_login_0", com.zalnetor.main.R.layout.main_login);
      sKeys.put("layout/main_login_frg_0", com.zalnetor.main.R.layout.main_login_frg);
      sKeys.put("layout/main_modify_0", com.zalnetor.main.R.layout.main_modify);
      sKeys.put("layout/main_offline_0", com.zalnetor.main.R.layout.main_offline);
      sKeys.put("layout/main_offline_ch_0", com.zalnetor.main.R.layout.main_offline_ch);
      sKeys.put("layout/main_offline_op_0", com.zalnetor.main.R.layout.main_offline_op);
      sKeys.put("layout/main_offline_ot_0", com.zalnetor.main.R.layout.main_offline_ot);
      sKeys.put("layout/main_offline_write_0", com.zalnetor.main.R.layout.main_offline_write);
      sKeys.put("layout/main_optional_0", com.zalnetor.main.R.layout.main_optional);
      sKeys.put("layout/main_other_0", com.zalnetor.main.R.layout.main_other);
      sKeys.put("layout/main_pepeater_0", com.zalnetor.main.R.layout.main_pepeater);
      sKeys.put("layout/main_resign_0", com.zalnetor.main.R.layout.main_resign);
      sKeys.put("layout/main_scheme_0", com.zalnetor.main.R.layout.main_scheme);
      sKeys.put("layout/main_sex_0", com.zalnetor.main.R.layout.main_sex);
      sKeys.put("layout/main_share_fx_0", com.zalnetor.main.R.layout.main_share_fx);
      sKeys.put("layout/main_welfare_0", com.zalnetor.main.R.layout.main_welfare);
      sKeys.put("layout/mian_walfare_item_0", com.zalnetor.main.R.layout.mian_walfare_item);
      sKeys.put("layout/recomm_fragment_0", com.zalnetor.main.R.layout.recomm_fragment);
      sKeys.put("layout/recomm_fri_fragment_0", com.zalnetor.main.R.layout.recomm_fri_fragment);
    }
  }
}
