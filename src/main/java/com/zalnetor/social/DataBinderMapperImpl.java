/*
 * Turns a layout id and its root view into the matching binding object, and also answers two
 * reverse questions: which layout id a tag string names, and which name a small Br id stands for.
 * getDataBinder first translates the layoutId through INTERNAL_LAYOUT_ID_LOOKUP into a number from
 * 1 to 91 with no gaps. It then requires the view to carry a tag and hands off to
 * internalGetViewDataBinding0 for numbers 1 to 50 or to internalGetViewDataBinding1 for 51 to 91.
 * There, the tag string must match the layout exactly before a binding is built. All lookup tables
 * are static, filled once during class initialization and only read afterwards.
 */
package com.zalnetor.social;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.databinding.ActivityEditedBindingImpl;
import com.zalnetor.social.databinding.ActivityGroupRecordNewBindingImpl;
import com.zalnetor.social.databinding.ActivityMessageManagementBindingImpl;
import com.zalnetor.social.databinding.ActivityNewDynamicBindingImpl;
import com.zalnetor.social.databinding.ActivityRepeaterAddMsgsBindingImpl;
import com.zalnetor.social.databinding.ActivityRepeaterCollectionBindingImpl;
import com.zalnetor.social.databinding.ActivityReportingGuideBindingImpl;
import com.zalnetor.social.databinding.ActivitySociaLikeCollectBindingImpl;
import com.zalnetor.social.databinding.ActivitySocialAddGroupBindingImpl;
import com.zalnetor.social.databinding.ActivitySocialCoterieBindingImpl;
import com.zalnetor.social.databinding.ActivitySocialInfoBindingImpl;
import com.zalnetor.social.databinding.ActivitySocialMessageBindingImpl;
import com.zalnetor.social.databinding.ActivitySocialReportBindingImpl;
import com.zalnetor.social.databinding.ActivitySocialTopicBindingImpl;
import com.zalnetor.social.databinding.ActivityTopicDetailsBindingImpl;
import com.zalnetor.social.databinding.AprsSsidDialogBindingImpl;
import com.zalnetor.social.databinding.EditorSelectDialogBindingImpl;
import com.zalnetor.social.databinding.FragmentMessageCommentBindingImpl;
import com.zalnetor.social.databinding.FragmentMessageConcernBindingImpl;
import com.zalnetor.social.databinding.FragmentMessageUpvoteBindingImpl;
import com.zalnetor.social.databinding.FragmentMessgeSystemBindingImpl;
import com.zalnetor.social.databinding.FragmentRecentControllerBindingImpl;
import com.zalnetor.social.databinding.FragmentRecentFriendBindingImpl;
import com.zalnetor.social.databinding.FragmentRecentGroupBindingImpl;
import com.zalnetor.social.databinding.FragmentSocialCircleListBindingImpl;
import com.zalnetor.social.databinding.FragmentSocialCoterieBindingImpl;
import com.zalnetor.social.databinding.FragmentSocialFollowListBindingImpl;
import com.zalnetor.social.databinding.FragmentSocialHomeControllerBindingImpl;
import com.zalnetor.social.databinding.FragmentSocialHotTopicBindingImpl;
import com.zalnetor.social.databinding.FragmentSocialIntercomListBindingImpl;
import com.zalnetor.social.databinding.FragmentSocialMsgBindingImpl;
import com.zalnetor.social.databinding.FragmentSocialNewTopicBindingImpl;
import com.zalnetor.social.databinding.FragmentSocialProgramListBindingImpl;
import com.zalnetor.social.databinding.FragmentSocialRecommendationListBindingImpl;
import com.zalnetor.social.databinding.FragmentSocialRepeaterListBindingImpl;
import com.zalnetor.social.databinding.FragmentTopicDetailsBindingImpl;
import com.zalnetor.social.databinding.NewOutdoorItemBindingImpl;
import com.zalnetor.social.databinding.NewTopicItemBindingImpl;
import com.zalnetor.social.databinding.OutdoorItemBindingImpl;
import com.zalnetor.social.databinding.RecyclerItemReportBindingImpl;
import com.zalnetor.social.databinding.RepeaterBottomDialogBindingImpl;
import com.zalnetor.social.databinding.SearchTagItemBindingImpl;
import com.zalnetor.social.databinding.SocialAddBindingImpl;
import com.zalnetor.social.databinding.SocialAdjunctionBindingImpl;
import com.zalnetor.social.databinding.SocialAretextDtlBindingImpl;
import com.zalnetor.social.databinding.SocialBuddyBindingImpl;
import com.zalnetor.social.databinding.SocialCallBindingImpl;
import com.zalnetor.social.databinding.SocialChatBindingImpl;
import com.zalnetor.social.databinding.SocialCommentBindingImpl;
import com.zalnetor.social.databinding.SocialCommonItemBindingImpl;
import com.zalnetor.social.databinding.SocialConversationBindingImpl;
import com.zalnetor.social.databinding.SocialCreateBindingImpl;
import com.zalnetor.social.databinding.SocialGroupBindingImpl;
import com.zalnetor.social.databinding.SocialGroupChat2BindingImpl;
import com.zalnetor.social.databinding.SocialGroupChatBindingImpl;
import com.zalnetor.social.databinding.SocialGroupInfoBindingImpl;
import com.zalnetor.social.databinding.SocialGroupRecordBindingImpl;
import com.zalnetor.social.databinding.SocialIndexBindingImpl;
import com.zalnetor.social.databinding.SocialInfoBindingImpl;
import com.zalnetor.social.databinding.SocialItemBindingImpl;
import com.zalnetor.social.databinding.SocialLocationBindingImpl;
import com.zalnetor.social.databinding.SocialLocationItemBindingImpl;
import com.zalnetor.social.databinding.SocialMoreBindingImpl;
import com.zalnetor.social.databinding.SocialMsgBindingImpl;
import com.zalnetor.social.databinding.SocialMsgDtlBindingImpl;
import com.zalnetor.social.databinding.SocialMsgEmptyItemBindingImpl;
import com.zalnetor.social.databinding.SocialMsgFooderItemBindingImpl;
import com.zalnetor.social.databinding.SocialMsgItemBindingImpl;
import com.zalnetor.social.databinding.SocialMsgTextItemBindingImpl;
import com.zalnetor.social.databinding.SocialNewFriendBindingImpl;
import com.zalnetor.social.databinding.SocialNewInfoBindingImpl;
import com.zalnetor.social.databinding.SocialNewMsgDtlBindingImpl;
import com.zalnetor.social.databinding.SocialOutdoorBindingImpl;
import com.zalnetor.social.databinding.SocialPhotoViewBindingImpl;
import com.zalnetor.social.databinding.SocialRadioConfigBindingImpl;
import com.zalnetor.social.databinding.SocialRangeBindingImpl;
import com.zalnetor.social.databinding.SocialRecentBindingImpl;
import com.zalnetor.social.databinding.SocialRecommendBindingImpl;
import com.zalnetor.social.databinding.SocialRepeaterBindingImpl;
import com.zalnetor.social.databinding.SocialReportBindingImpl;
import com.zalnetor.social.databinding.SocialReportPersonBindingImpl;
import com.zalnetor.social.databinding.SocialSearchAllBindingImpl;
import com.zalnetor.social.databinding.SocialSearchBindingImpl;
import com.zalnetor.social.databinding.SocialShareBindingImpl;
import com.zalnetor.social.databinding.SocialSocialBindingImpl;
import com.zalnetor.social.databinding.SocialTagMessageItemBindingImpl;
import com.zalnetor.social.databinding.SocialTopicHeadBindingImpl;
import com.zalnetor.social.databinding.SocialTopicItemBindingImpl;
import com.zalnetor.social.databinding.SocialWelfareItemBindingImpl;
import com.zalnetor.social.databinding.SystemMsgItemBindingImpl;
import com.zalnetor.social.databinding.TopicItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout appears in four places that must agree: a LAYOUT_ constant, a put in the static
 * block below, a case in one of the two internalGetViewDataBinding methods, and an entry in
 * InnerLayoutIdLookup. Adding a layout to only some of them breaks one direction of the mapping. A
 * constant and a put without a case make getDataBinder return null for a layout it recognises, and
 * a missing InnerLayoutIdLookup entry makes getLayoutId return 0 for its tag. The class holds no
 * instance state, so every instance answers alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder treats 0 as "not one of these layouts". The numbers run without gaps
   * up to 91 in alphabetical order of the layout names. The value, not the name, decides which of
   * the two internalGetViewDataBinding methods must hold the case.
   */
  private static final int LAYOUT_ACTIVITYEDITED = 1;

  private static final int LAYOUT_ACTIVITYGROUPRECORDNEW = 2;

  private static final int LAYOUT_ACTIVITYMESSAGEMANAGEMENT = 3;

  private static final int LAYOUT_ACTIVITYNEWDYNAMIC = 4;

  private static final int LAYOUT_ACTIVITYREPEATERADDMSGS = 5;

  private static final int LAYOUT_ACTIVITYREPEATERCOLLECTION = 6;

  private static final int LAYOUT_ACTIVITYREPORTINGGUIDE = 7;

  /**
   * The constant's name does not spell the layout activity_socia_like_collect letter for letter.
   * Only the value 8, paired with that layout in the static block, ties them together at run time.
   */
  private static final int LAYOUT_ACTIVITYSOCIALIKECOLLECT = 8;

  private static final int LAYOUT_ACTIVITYSOCIALADDGROUP = 9;

  private static final int LAYOUT_ACTIVITYSOCIALCOTERIE = 10;

  private static final int LAYOUT_ACTIVITYSOCIALINFO = 11;

  private static final int LAYOUT_ACTIVITYSOCIALMESSAGE = 12;

  private static final int LAYOUT_ACTIVITYSOCIALREPORT = 13;

  private static final int LAYOUT_ACTIVITYSOCIALTOPIC = 14;

  private static final int LAYOUT_ACTIVITYTOPICDETAILS = 15;

  private static final int LAYOUT_APRSSSIDDIALOG = 16;

  private static final int LAYOUT_EDITORSELECTDIALOG = 17;

  private static final int LAYOUT_FRAGMENTMESSAGECOMMENT = 18;

  private static final int LAYOUT_FRAGMENTMESSAGECONCERN = 19;

  private static final int LAYOUT_FRAGMENTMESSAGEUPVOTE = 20;

  private static final int LAYOUT_FRAGMENTMESSGESYSTEM = 21;

  private static final int LAYOUT_FRAGMENTRECENTCONTROLLER = 22;

  private static final int LAYOUT_FRAGMENTRECENTFRIEND = 23;

  private static final int LAYOUT_FRAGMENTRECENTGROUP = 24;

  private static final int LAYOUT_FRAGMENTSOCIALCIRCLELIST = 25;

  private static final int LAYOUT_FRAGMENTSOCIALCOTERIE = 26;

  private static final int LAYOUT_FRAGMENTSOCIALFOLLOWLIST = 27;

  private static final int LAYOUT_FRAGMENTSOCIALHOMECONTROLLER = 28;

  private static final int LAYOUT_FRAGMENTSOCIALHOTTOPIC = 29;

  private static final int LAYOUT_FRAGMENTSOCIALINTERCOMLIST = 30;

  private static final int LAYOUT_FRAGMENTSOCIALMSG = 31;

  private static final int LAYOUT_FRAGMENTSOCIALNEWTOPIC = 32;

  private static final int LAYOUT_FRAGMENTSOCIALPROGRAMLIST = 33;

  private static final int LAYOUT_FRAGMENTSOCIALRECOMMENDATIONLIST = 34;

  private static final int LAYOUT_FRAGMENTSOCIALREPEATERLIST = 35;

  private static final int LAYOUT_FRAGMENTTOPICDETAILS = 36;

  private static final int LAYOUT_NEWOUTDOORITEM = 37;

  private static final int LAYOUT_NEWTOPICITEM = 38;

  private static final int LAYOUT_OUTDOORITEM = 39;

  private static final int LAYOUT_RECYCLERITEMREPORT = 40;

  private static final int LAYOUT_REPEATERBOTTOMDIALOG = 41;

  private static final int LAYOUT_SEARCHTAGITEM = 42;

  private static final int LAYOUT_SOCIALADD = 43;

  private static final int LAYOUT_SOCIALADJUNCTION = 44;

  private static final int LAYOUT_SOCIALARETEXTDTL = 45;

  private static final int LAYOUT_SOCIALBUDDY = 46;

  private static final int LAYOUT_SOCIALCALL = 47;

  private static final int LAYOUT_SOCIALCHAT = 48;

  private static final int LAYOUT_SOCIALCOMMENT = 49;

  /**
   * 50 is the last value that (n - 1) / 50 sends to block 0, so this layout's case sits at the end
   * of internalGetViewDataBinding0.
   */
  private static final int LAYOUT_SOCIALCOMMONITEM = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1, so this layout and every later one are built by
   * internalGetViewDataBinding1. Renumbering across the 50/51 boundary means moving the case to
   * the other method as well.
   */
  private static final int LAYOUT_SOCIALCONVERSATION = 51;

  private static final int LAYOUT_SOCIALCREATE = 52;

  private static final int LAYOUT_SOCIALGROUP = 53;

  private static final int LAYOUT_SOCIALGROUPCHAT = 54;

  /**
   * Follows 54 directly. social_group_chat and social_group_chat2 are separate layouts with
   * separate numbers, cases and tags.
   */
  private static final int LAYOUT_SOCIALGROUPCHAT2 = 55;

  private static final int LAYOUT_SOCIALGROUPINFO = 56;

  private static final int LAYOUT_SOCIALGROUPRECORD = 57;

  private static final int LAYOUT_SOCIALINDEX = 58;

  private static final int LAYOUT_SOCIALINFO = 59;

  private static final int LAYOUT_SOCIALITEM = 60;

  private static final int LAYOUT_SOCIALLOCATION = 61;

  private static final int LAYOUT_SOCIALLOCATIONITEM = 62;

  private static final int LAYOUT_SOCIALMORE = 63;

  private static final int LAYOUT_SOCIALMSG = 64;

  private static final int LAYOUT_SOCIALMSGDTL = 65;

  private static final int LAYOUT_SOCIALMSGEMPTYITEM = 66;

  private static final int LAYOUT_SOCIALMSGFOODERITEM = 67;

  private static final int LAYOUT_SOCIALMSGITEM = 68;

  private static final int LAYOUT_SOCIALMSGTEXTITEM = 69;

  private static final int LAYOUT_SOCIALNEWFRIEND = 70;

  private static final int LAYOUT_SOCIALNEWINFO = 71;

  private static final int LAYOUT_SOCIALNEWMSGDTL = 72;

  private static final int LAYOUT_SOCIALOUTDOOR = 73;

  private static final int LAYOUT_SOCIALPHOTOVIEW = 74;

  private static final int LAYOUT_SOCIALRADIOCONFIG = 75;

  private static final int LAYOUT_SOCIALRANGE = 76;

  private static final int LAYOUT_SOCIALRECENT = 77;

  private static final int LAYOUT_SOCIALRECOMMEND = 78;

  private static final int LAYOUT_SOCIALREPEATER = 79;

  private static final int LAYOUT_SOCIALREPORT = 80;

  private static final int LAYOUT_SOCIALREPORTPERSON = 81;

  private static final int LAYOUT_SOCIALSEARCH = 82;

  private static final int LAYOUT_SOCIALSEARCHALL = 83;

  private static final int LAYOUT_SOCIALSHARE = 84;

  private static final int LAYOUT_SOCIALSOCIAL = 85;

  private static final int LAYOUT_SOCIALTAGMESSAGEITEM = 86;

  private static final int LAYOUT_SOCIALTOPICHEAD = 87;

  private static final int LAYOUT_SOCIALTOPICITEM = 88;

  private static final int LAYOUT_SOCIALWELFAREITEM = 89;

  private static final int LAYOUT_SYSTEMMSGITEM = 90;

  /**
   * This is the highest number, and (91 - 1) / 50 = 1. Values up to 100 would still land in block
   * 1, but 101 would give methodIndex 2, which has no case in getDataBinder, so the result would
   * be null.
   */
  private static final int LAYOUT_TOPICITEM = 91;

  /**
   * Keyed by the layout id that callers pass to getDataBinder, with the LAYOUT_ numbers above as
   * values. The initial capacity of 91 matches the number of puts, so filling it needs no growth.
   * SparseIntArray keeps its keys sorted and finds them by binary search, so a lookup costs a
   * logarithmic number of steps over the 91 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(91);

  static {
    // The static block runs once, when the class is initialized, before any method can read the
    // table. If two puts used the same key, the later one would silently replace the earlier
    // mapping. If two keys mapped to the same LAYOUT_ number, both layouts would share one case
    // and one tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edited, LAYOUT_ACTIVITYEDITED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_record_new, LAYOUT_ACTIVITYGROUPRECORDNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_management, LAYOUT_ACTIVITYMESSAGEMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_dynamic, LAYOUT_ACTIVITYNEWDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repeater_add_msgs, LAYOUT_ACTIVITYREPEATERADDMSGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repeater_collection, LAYOUT_ACTIVITYREPEATERCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reporting_guide, LAYOUT_ACTIVITYREPORTINGGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_socia_like_collect, LAYOUT_ACTIVITYSOCIALIKECOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_social_add_group, LAYOUT_ACTIVITYSOCIALADDGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_social_coterie, LAYOUT_ACTIVITYSOCIALCOTERIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_social_info, LAYOUT_ACTIVITYSOCIALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_social_message, LAYOUT_ACTIVITYSOCIALMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_social_report, LAYOUT_ACTIVITYSOCIALREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_social_topic, LAYOUT_ACTIVITYSOCIALTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_topic_details, LAYOUT_ACTIVITYTOPICDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aprs_ssid_dialog, LAYOUT_APRSSSIDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.editor_select_dialog, LAYOUT_EDITORSELECTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_comment, LAYOUT_FRAGMENTMESSAGECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_concern, LAYOUT_FRAGMENTMESSAGECONCERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_upvote, LAYOUT_FRAGMENTMESSAGEUPVOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_messge_system, LAYOUT_FRAGMENTMESSGESYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recent_controller, LAYOUT_FRAGMENTRECENTCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recent_friend, LAYOUT_FRAGMENTRECENTFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recent_group, LAYOUT_FRAGMENTRECENTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_circle_list, LAYOUT_FRAGMENTSOCIALCIRCLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_coterie, LAYOUT_FRAGMENTSOCIALCOTERIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_follow_list, LAYOUT_FRAGMENTSOCIALFOLLOWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_home_controller, LAYOUT_FRAGMENTSOCIALHOMECONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_hot_topic, LAYOUT_FRAGMENTSOCIALHOTTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_intercom_list, LAYOUT_FRAGMENTSOCIALINTERCOMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_msg, LAYOUT_FRAGMENTSOCIALMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_new_topic, LAYOUT_FRAGMENTSOCIALNEWTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_program_list, LAYOUT_FRAGMENTSOCIALPROGRAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_recommendation_list, LAYOUT_FRAGMENTSOCIALRECOMMENDATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_repeater_list, LAYOUT_FRAGMENTSOCIALREPEATERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_topic_details, LAYOUT_FRAGMENTTOPICDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_outdoor_item, LAYOUT_NEWOUTDOORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_topic_item, LAYOUT_NEWTOPICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.outdoor_item, LAYOUT_OUTDOORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_report, LAYOUT_RECYCLERITEMREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.repeater_bottom_dialog, LAYOUT_REPEATERBOTTOMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_tag_item, LAYOUT_SEARCHTAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_add, LAYOUT_SOCIALADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_adjunction, LAYOUT_SOCIALADJUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_aretext_dtl, LAYOUT_SOCIALARETEXTDTL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_buddy, LAYOUT_SOCIALBUDDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_call, LAYOUT_SOCIALCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_chat, LAYOUT_SOCIALCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_comment, LAYOUT_SOCIALCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_common_item, LAYOUT_SOCIALCOMMONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_conversation, LAYOUT_SOCIALCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_create, LAYOUT_SOCIALCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_group, LAYOUT_SOCIALGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_group_chat, LAYOUT_SOCIALGROUPCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_group_chat2, LAYOUT_SOCIALGROUPCHAT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_group_info, LAYOUT_SOCIALGROUPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_group_record, LAYOUT_SOCIALGROUPRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_index, LAYOUT_SOCIALINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_info, LAYOUT_SOCIALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_item, LAYOUT_SOCIALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_location, LAYOUT_SOCIALLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_location_item, LAYOUT_SOCIALLOCATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_more, LAYOUT_SOCIALMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_msg, LAYOUT_SOCIALMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_msg_dtl, LAYOUT_SOCIALMSGDTL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_msg_empty_item, LAYOUT_SOCIALMSGEMPTYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_msg_fooder_item, LAYOUT_SOCIALMSGFOODERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_msg_item, LAYOUT_SOCIALMSGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_msg_text_item, LAYOUT_SOCIALMSGTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_new_friend, LAYOUT_SOCIALNEWFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_new_info, LAYOUT_SOCIALNEWINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_new_msg_dtl, LAYOUT_SOCIALNEWMSGDTL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_outdoor, LAYOUT_SOCIALOUTDOOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_photo_view, LAYOUT_SOCIALPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_radio_config, LAYOUT_SOCIALRADIOCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_range, LAYOUT_SOCIALRANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_recent, LAYOUT_SOCIALRECENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_recommend, LAYOUT_SOCIALRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_repeater, LAYOUT_SOCIALREPEATER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_report, LAYOUT_SOCIALREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_report_person, LAYOUT_SOCIALREPORTPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_search, LAYOUT_SOCIALSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_search_all, LAYOUT_SOCIALSEARCHALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_share, LAYOUT_SOCIALSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_social, LAYOUT_SOCIALSOCIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_tag_message_item, LAYOUT_SOCIALTAGMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_topic_head, LAYOUT_SOCIALTOPICHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_topic_item, LAYOUT_SOCIALTOPICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_welfare_item, LAYOUT_SOCIALWELFAREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.system_msg_item, LAYOUT_SYSTEMMSGITEM);
    // This is the last of the 91 puts. Its value, 91, is the highest number the dispatch in
    // getDataBinder ever has to route.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.topic_item, LAYOUT_TOPICITEM);
  }

  /**
   * Builds the binding for internal numbers 1 to 50, the first block chosen by getDataBinder. It
   * expects the internal number from INTERNAL_LAYOUT_ID_LOOKUP, not a raw layout id, and a
   * non-null tag, which the caller has already checked. For a number in its range it either
   * returns a new binding or throws; for any other number it returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    // Each case is a braced block that ends in a return or a throw, so no case falls through into
    // the next one.
    switch(internalId) {
      // Example: a layoutId that INTERNAL_LAYOUT_ID_LOOKUP maps to 1 gives methodIndex (1 - 1) /
      // 50 = 0 and arrives here. If the view's tag equals the string below, an
      // ActivityEditedBindingImpl is built from the component and the view.
      case  LAYOUT_ACTIVITYEDITED: {
        // equals is called on the literal, not on the tag, so a tag of another type, such as an
        // Integer, simply compares unequal and leads to the throw below. The string must equal
        // this layout's key in InnerLayoutIdLookup; otherwise getLayoutId and getDataBinder would
        // disagree about which layout a tag names.
        if ("layout/activity_edited_0".equals(tag)) {
          return new ActivityEditedBindingImpl(component, view);
        }
        // Reached when the layout id is known but the view's tag names something else or is not a
        // String. The message is built by string concatenation, so the received tag's toString
        // text appears in it.
        throw new IllegalArgumentException("The tag for activity_edited is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUPRECORDNEW: {
        if ("layout/activity_group_record_new_0".equals(tag)) {
          return new ActivityGroupRecordNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_record_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGEMANAGEMENT: {
        if ("layout/activity_message_management_0".equals(tag)) {
          return new ActivityMessageManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_management is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWDYNAMIC: {
        if ("layout/activity_new_dynamic_0".equals(tag)) {
          return new ActivityNewDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPEATERADDMSGS: {
        if ("layout/activity_repeater_add_msgs_0".equals(tag)) {
          return new ActivityRepeaterAddMsgsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_repeater_add_msgs is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPEATERCOLLECTION: {
        if ("layout/activity_repeater_collection_0".equals(tag)) {
          return new ActivityRepeaterCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_repeater_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPORTINGGUIDE: {
        if ("layout/activity_reporting_guide_0".equals(tag)) {
          return new ActivityReportingGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reporting_guide is invalid. Received: " + tag);
      }
      // The tag literal follows the layout's spelling, activity_socia_like_collect, not the
      // constant's. A tag spelled any other way is rejected by the throw below.
      case  LAYOUT_ACTIVITYSOCIALIKECOLLECT: {
        if ("layout/activity_socia_like_collect_0".equals(tag)) {
          return new ActivitySociaLikeCollectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_socia_like_collect is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSOCIALADDGROUP: {
        if ("layout/activity_social_add_group_0".equals(tag)) {
          return new ActivitySocialAddGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_social_add_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSOCIALCOTERIE: {
        if ("layout/activity_social_coterie_0".equals(tag)) {
          return new ActivitySocialCoterieBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_social_coterie is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSOCIALINFO: {
        if ("layout/activity_social_info_0".equals(tag)) {
          return new ActivitySocialInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_social_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSOCIALMESSAGE: {
        if ("layout/activity_social_message_0".equals(tag)) {
          return new ActivitySocialMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_social_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSOCIALREPORT: {
        if ("layout/activity_social_report_0".equals(tag)) {
          return new ActivitySocialReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_social_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSOCIALTOPIC: {
        if ("layout/activity_social_topic_0".equals(tag)) {
          return new ActivitySocialTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_social_topic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTOPICDETAILS: {
        if ("layout/activity_topic_details_0".equals(tag)) {
          return new ActivityTopicDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_topic_details is invalid. Received: " + tag);
      }
      case  LAYOUT_APRSSSIDDIALOG: {
        if ("layout/aprs_ssid_dialog_0".equals(tag)) {
          return new AprsSsidDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for aprs_ssid_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITORSELECTDIALOG: {
        if ("layout/editor_select_dialog_0".equals(tag)) {
          return new EditorSelectDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for editor_select_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMESSAGECOMMENT: {
        if ("layout/fragment_message_comment_0".equals(tag)) {
          return new FragmentMessageCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMESSAGECONCERN: {
        if ("layout/fragment_message_concern_0".equals(tag)) {
          return new FragmentMessageConcernBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_concern is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMESSAGEUPVOTE: {
        if ("layout/fragment_message_upvote_0".equals(tag)) {
          return new FragmentMessageUpvoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_upvote is invalid. Received: " + tag);
      }
      // The literal keeps the layout's own spelling, fragment_messge_system. A tag reading
      // fragment_message_system would not match and would throw here.
      case  LAYOUT_FRAGMENTMESSGESYSTEM: {
        if ("layout/fragment_messge_system_0".equals(tag)) {
          return new FragmentMessgeSystemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_messge_system is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECENTCONTROLLER: {
        if ("layout/fragment_recent_controller_0".equals(tag)) {
          return new FragmentRecentControllerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recent_controller is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECENTFRIEND: {
        if ("layout/fragment_recent_friend_0".equals(tag)) {
          return new FragmentRecentFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recent_friend is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECENTGROUP: {
        if ("layout/fragment_recent_group_0".equals(tag)) {
          return new FragmentRecentGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recent_group is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALCIRCLELIST: {
        if ("layout/fragment_social_circle_list_0".equals(tag)) {
          return new FragmentSocialCircleListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_circle_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALCOTERIE: {
        if ("layout/fragment_social_coterie_0".equals(tag)) {
          return new FragmentSocialCoterieBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_coterie is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALFOLLOWLIST: {
        if ("layout/fragment_social_follow_list_0".equals(tag)) {
          return new FragmentSocialFollowListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_follow_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALHOMECONTROLLER: {
        if ("layout/fragment_social_home_controller_0".equals(tag)) {
          return new FragmentSocialHomeControllerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_home_controller is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALHOTTOPIC: {
        if ("layout/fragment_social_hot_topic_0".equals(tag)) {
          return new FragmentSocialHotTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_hot_topic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALINTERCOMLIST: {
        if ("layout/fragment_social_intercom_list_0".equals(tag)) {
          return new FragmentSocialIntercomListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_intercom_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALMSG: {
        if ("layout/fragment_social_msg_0".equals(tag)) {
          return new FragmentSocialMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALNEWTOPIC: {
        if ("layout/fragment_social_new_topic_0".equals(tag)) {
          return new FragmentSocialNewTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_new_topic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALPROGRAMLIST: {
        if ("layout/fragment_social_program_list_0".equals(tag)) {
          return new FragmentSocialProgramListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_program_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALRECOMMENDATIONLIST: {
        if ("layout/fragment_social_recommendation_list_0".equals(tag)) {
          return new FragmentSocialRecommendationListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_recommendation_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALREPEATERLIST: {
        if ("layout/fragment_social_repeater_list_0".equals(tag)) {
          return new FragmentSocialRepeaterListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_repeater_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOPICDETAILS: {
        if ("layout/fragment_topic_details_0".equals(tag)) {
          return new FragmentTopicDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_topic_details is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWOUTDOORITEM: {
        if ("layout/new_outdoor_item_0".equals(tag)) {
          return new NewOutdoorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_outdoor_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWTOPICITEM: {
        if ("layout/new_topic_item_0".equals(tag)) {
          return new NewTopicItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_topic_item is invalid. Received: " + tag);
      }
      case  LAYOUT_OUTDOORITEM: {
        if ("layout/outdoor_item_0".equals(tag)) {
          return new OutdoorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for outdoor_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERITEMREPORT: {
        if ("layout/recycler_item_report_0".equals(tag)) {
          return new RecyclerItemReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_report is invalid. Received: " + tag);
      }
      case  LAYOUT_REPEATERBOTTOMDIALOG: {
        if ("layout/repeater_bottom_dialog_0".equals(tag)) {
          return new RepeaterBottomDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for repeater_bottom_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHTAGITEM: {
        if ("layout/search_tag_item_0".equals(tag)) {
          return new SearchTagItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_tag_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALADD: {
        if ("layout/social_add_0".equals(tag)) {
          return new SocialAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_add is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALADJUNCTION: {
        if ("layout/social_adjunction_0".equals(tag)) {
          return new SocialAdjunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_adjunction is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALARETEXTDTL: {
        if ("layout/social_aretext_dtl_0".equals(tag)) {
          return new SocialAretextDtlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_aretext_dtl is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALBUDDY: {
        if ("layout/social_buddy_0".equals(tag)) {
          return new SocialBuddyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_buddy is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALCALL: {
        if ("layout/social_call_0".equals(tag)) {
          return new SocialCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_call is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALCHAT: {
        if ("layout/social_chat_0".equals(tag)) {
          return new SocialChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALCOMMENT: {
        if ("layout/social_comment_0".equals(tag)) {
          return new SocialCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_comment is invalid. Received: " + tag);
      }
      // Case 50 is the last one block 0 can receive, since 50 is the largest n for which (n - 1) /
      // 50 is 0.
      case  LAYOUT_SOCIALCOMMONITEM: {
        if ("layout/social_common_item_0".equals(tag)) {
          return new SocialCommonItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_common_item is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is none of the 50 cases above. getDataBinder routes only 1 to
    // 50 to this method, so with the current table this line is not reached.
    return null;
  }

  /**
   * Applies the same check-and-build pattern to internal numbers 51 to 91, so each switch holds at
   * most 50 cases. The arithmetic in getDataBinder is the only link between a number and the
   * method that handles it, so a case placed in the wrong method would never run.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // This is the first case of the block: (51 - 1) / 50 = 1, so a social_conversation layout id
      // reaches here and not internalGetViewDataBinding0.
      case  LAYOUT_SOCIALCONVERSATION: {
        if ("layout/social_conversation_0".equals(tag)) {
          return new SocialConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALCREATE: {
        if ("layout/social_create_0".equals(tag)) {
          return new SocialCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_create is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALGROUP: {
        if ("layout/social_group_0".equals(tag)) {
          return new SocialGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_group is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALGROUPCHAT: {
        if ("layout/social_group_chat_0".equals(tag)) {
          return new SocialGroupChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_group_chat is invalid. Received: " + tag);
      }
      // equals compares the whole string, so a tag for social_group_chat (number 54) never
      // satisfies this check for social_group_chat2 (number 55), and the reverse also holds.
      case  LAYOUT_SOCIALGROUPCHAT2: {
        if ("layout/social_group_chat2_0".equals(tag)) {
          return new SocialGroupChat2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_group_chat2 is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALGROUPINFO: {
        if ("layout/social_group_info_0".equals(tag)) {
          return new SocialGroupInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_group_info is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALGROUPRECORD: {
        if ("layout/social_group_record_0".equals(tag)) {
          return new SocialGroupRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_group_record is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALINDEX: {
        if ("layout/social_index_0".equals(tag)) {
          return new SocialIndexBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_index is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALINFO: {
        if ("layout/social_info_0".equals(tag)) {
          return new SocialInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_info is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALITEM: {
        if ("layout/social_item_0".equals(tag)) {
          return new SocialItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALLOCATION: {
        if ("layout/social_location_0".equals(tag)) {
          return new SocialLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_location is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALLOCATIONITEM: {
        if ("layout/social_location_item_0".equals(tag)) {
          return new SocialLocationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_location_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALMORE: {
        if ("layout/social_more_0".equals(tag)) {
          return new SocialMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_more is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALMSG: {
        if ("layout/social_msg_0".equals(tag)) {
          return new SocialMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALMSGDTL: {
        if ("layout/social_msg_dtl_0".equals(tag)) {
          return new SocialMsgDtlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_msg_dtl is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALMSGEMPTYITEM: {
        if ("layout/social_msg_empty_item_0".equals(tag)) {
          return new SocialMsgEmptyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_msg_empty_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALMSGFOODERITEM: {
        if ("layout/social_msg_fooder_item_0".equals(tag)) {
          return new SocialMsgFooderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_msg_fooder_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALMSGITEM: {
        if ("layout/social_msg_item_0".equals(tag)) {
          return new SocialMsgItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_msg_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALMSGTEXTITEM: {
        if ("layout/social_msg_text_item_0".equals(tag)) {
          return new SocialMsgTextItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_msg_text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALNEWFRIEND: {
        if ("layout/social_new_friend_0".equals(tag)) {
          return new SocialNewFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_new_friend is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALNEWINFO: {
        if ("layout/social_new_info_0".equals(tag)) {
          return new SocialNewInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_new_info is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALNEWMSGDTL: {
        if ("layout/social_new_msg_dtl_0".equals(tag)) {
          return new SocialNewMsgDtlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_new_msg_dtl is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALOUTDOOR: {
        if ("layout/social_outdoor_0".equals(tag)) {
          return new SocialOutdoorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_outdoor is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALPHOTOVIEW: {
        if ("layout/social_photo_view_0".equals(tag)) {
          return new SocialPhotoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_photo_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALRADIOCONFIG: {
        if ("layout/social_radio_config_0".equals(tag)) {
          return new SocialRadioConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_radio_config is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALRANGE: {
        if ("layout/social_range_0".equals(tag)) {
          return new SocialRangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_range is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALRECENT: {
        if ("layout/social_recent_0".equals(tag)) {
          return new SocialRecentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_recent is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALRECOMMEND: {
        if ("layout/social_recommend_0".equals(tag)) {
          return new SocialRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALREPEATER: {
        if ("layout/social_repeater_0".equals(tag)) {
          return new SocialRepeaterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_repeater is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALREPORT: {
        if ("layout/social_report_0".equals(tag)) {
          return new SocialReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_report is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALREPORTPERSON: {
        if ("layout/social_report_person_0".equals(tag)) {
          return new SocialReportPersonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_report_person is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALSEARCH: {
        if ("layout/social_search_0".equals(tag)) {
          return new SocialSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_search is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALSEARCHALL: {
        if ("layout/social_search_all_0".equals(tag)) {
          return new SocialSearchAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_search_all is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALSHARE: {
        if ("layout/social_share_0".equals(tag)) {
          return new SocialShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_share is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALSOCIAL: {
        if ("layout/social_social_0".equals(tag)) {
          return new SocialSocialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_social is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALTAGMESSAGEITEM: {
        if ("layout/social_tag_message_item_0".equals(tag)) {
          return new SocialTagMessageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_tag_message_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALTOPICHEAD: {
        if ("layout/social_topic_head_0".equals(tag)) {
          return new SocialTopicHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_topic_head is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALTOPICITEM: {
        if ("layout/social_topic_item_0".equals(tag)) {
          return new SocialTopicItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_topic_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALWELFAREITEM: {
        if ("layout/social_welfare_item_0".equals(tag)) {
          return new SocialWelfareItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_welfare_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SYSTEMMSGITEM: {
        if ("layout/system_msg_item_0".equals(tag)) {
          return new SystemMsgItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for system_msg_item is invalid. Received: " + tag);
      }
      // The highest number, 91, is handled last; (91 - 1) / 50 = 1 routes it here.
      case  LAYOUT_TOPICITEM: {
        if ("layout/topic_item_0".equals(tag)) {
          return new TopicItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for topic_item is invalid. Received: " + tag);
      }
    }
    // Only 51 to 91 have cases here. getDataBinder would also route 92 to 100 to this method, but
    // INTERNAL_LAYOUT_ID_LOOKUP stores none of those values, so with the current table this null
    // is not reached.
    return null;
  }

  /**
   * Entry point for a single root view, with three kinds of result. It returns null when layoutId
   * is not in INTERNAL_LAYOUT_ID_LOOKUP. It throws a RuntimeException when the layout is known but
   * the view has no tag. Otherwise it returns whatever the block method gives: a new binding, or
   * an IllegalArgumentException for a mismatched tag. The tag is read only after the layout is
   * recognised, so a view for an unknown layout returns null even when it has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layoutId this table does not hold, the lookup yields 0, SparseIntArray's default, and
    // the method skips to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any positive value here lies between 1 and 91, since those are the only values the static
    // block stores.
    if(localizedLayoutId > 0) {
      // The tag is read once, and the same object is passed into the block method for the string
      // comparison.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with an untagged view fails here before any case runs, so the block
        // methods never see a null tag.
        throw new RuntimeException("view must have a tag");
      }
      // Layout ids are handled in blocks of 50 per method; ids start at 1.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked values: 1 and 50 give (0 / 50) and (49 / 50), both 0 under integer division; 51
      // gives 50 / 50 = 1; 91 gives 90 / 50 = 1. A methodIndex of 2 or more has no case and falls
      // out of the switch to the final null.
      switch(methodIndex) {
        case 0: {
          // Handles internal numbers 1 to 50.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Handles internal numbers 51 to 100, of which only 51 to 91 are in use.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Also reached when layoutId maps to 0, that is, when it is not one of the 91 layouts in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant that takes several root views. It returns null for a null or empty array. For a known
   * layout it throws when views[0] has no tag, and in every other case it also returns null,
   * because no branch here builds a binding. Only the first element's tag is inspected; later
   * elements are never read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The early return keeps views[0] from being read on an empty array, which would throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method: 0 means the layout is not in this table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the array is null-checked, not its elements, so a null views[0] makes getTag() throw
      // NullPointerException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw ends here.
    return null;
  }

  /**
   * Reverse lookup from a tag string to the layout id. It returns 0 both when the tag is null and
   * when it is not one of the 91 keys, so callers cannot tell those two cases apart. Example:
   * "layout/social_msg_0" yields the id stored for social_msg, while "layout/social_msg" without
   * the suffix yields 0, because the HashMap matches whole strings only.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 here without reading InnerLayoutIdLookup.sKeys, so it never triggers
    // that class's initialization.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that nested class, which fills its
    // map. Until then the map does not exist.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing; returning tmpVal directly for a missing key would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a Br id to its name, for example 2 to "itemVM" and 11 to "viewModel". Ids outside 0 to 11
   * return null, because SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As in getLayoutId, the first call initializes InnerBrLookup and fills its table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The value is returned as is, null included, so callers must handle null for ids that are not
    // in the table.
    return tmpVal;
  }

  /**
   * Lists the mappers of five other packages alongside this one, in the order they are added. Each
   * call allocates a new list and five new mapper objects, so the result shares nothing with the
   * results of earlier calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 equals the number of adds below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Each entry is named by its full package path because every one of these classes has the same
    // simple name, DataBinderMapperImpl, as this class.
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.zalnetor.basic_core.DataBinderMapperImpl());
    result.add(new com.zalnetor.basic_res.DataBinderMapperImpl());
    result.add(new com.zalnetor.chat.DataBinderMapperImpl());
    // The caller gets its own mutable ArrayList; changes to it do not reach later calls.
    return result;
  }

  /**
   * Holds the Br id to name table read by convertBrIdToString. As a nested class with its own
   * static initializer, it is initialized on the first read of sKeys, not when the outer class is
   * initialized.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 12 matches the keys 0 to 11 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Keys run without gaps from 0 to 11, and after "_all" the names are in alphabetical order.
      // A new name needs its own unused key, because put on an existing key replaces the old name.
      sKeys.put(0, "_all");
      sKeys.put(1, "content");
      sKeys.put(2, "itemVM");
      sKeys.put(3, "location");
      sKeys.put(4, "resId");
      sKeys.put(5, "shareStatus");
      sKeys.put(6, "textColor");
      sKeys.put(7, "uid");
      sKeys.put(8, "urlList");
      sKeys.put(9, "userName");
      sKeys.put(10, "userPortrait");
      // 11 is the highest key and the upper end of the range convertBrIdToString can resolve.
      sKeys.put(11, "viewModel");
    }
  }

  /**
   * Holds the tag-string-to-layout-id map read by getLayoutId, the reverse of the tag checks in
   * the two block methods. Its initializer runs on the first read of sKeys, so a program that
   * never passes a non-null tag to getLayoutId never builds the map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 91 up to a table of 128 slots, which has a resize
     * threshold of 96 at the default load factor of 0.75, so all 91 entries fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(91);

    static {
      // Each key has the form "layout/" + layout name + "_0" and must equal, character for
      // character, the literal tested in that layout's case. The value uses the same R.layout name
      // that keys INTERNAL_LAYOUT_ID_LOOKUP, so a tag passed through getLayoutId and then
      // getDataBinder leads back to the same layout.
      sKeys.put("layout/activity_edited_0", com.zalnetor.social.R.layout.activity_edited);
      sKeys.put("layout/activity_group_record_new_0", com.zalnetor.social.R.layout.activity_group_record_new);
      sKeys.put("layout/activity_message_management_0", com.zalnetor.social.R.layout.activity_message_management);
      sKeys.put("layout/activity_new_dynamic_0", com.zalnetor.social.R.layout.activity_new_dynamic);
      sKeys.put("layout/activity_repeater_add_msgs_0", com.zalnetor.social.R.layout.activity_repeater_add_msgs);
      sKeys.put("layout/activity_repeater_collection_0", com.zalnetor.social.R.layout.activity_repeater_collection);
      sKeys.put("layout/activity_reporting_guide_0", com.zalnetor.social.R.layout.activity_reporting_guide);
      sKeys.put("layout/activity_socia_like_collect_0", com.zalnetor.social.R.layout.activity_socia_like_collect);
      sKeys.put("layout/activity_social_add_group_0", com.zalnetor.social.R.layout.activity_social_add_group);
      sKeys.put("layout/activity_social_coterie_0", com.zalnetor.social.R.layout.activity_social_coterie);
      sKeys.put("layout/activity_social_info_0", com.zalnetor.social.R.layout.activity_social_info);
      sKeys.put("layout/activity_social_message_0", com.zalnetor.social.R.layout.activity_social_message);
      sKeys.put("layout/activity_social_report_0", com.zalnetor.social.R.layout.activity_social_report);
      sKeys.put("layout/activity_social_topic_0", com.zalnetor.social.R.layout.activity_social_topic);
      sKeys.put("layout/activity_topic_details_0", com.zalnetor.social.R.layout.activity_topic_details);
      sKeys.put("layout/aprs_ssid_dialog_0", com.zalnetor.social.R.layout.aprs_ssid_dialog);
      sKeys.put("layout/editor_select_dialog_0", com.zalnetor.social.R.layout.editor_select_dialog);
      sKeys.put("layout/fragment_message_comment_0", com.zalnetor.social.R.layout.fragment_message_comment);
      sKeys.put("layout/fragment_message_concern_0", com.zalnetor.social.R.layout.fragment_message_concern);
      sKeys.put("layout/fragment_message_upvote_0", com.zalnetor.social.R.layout.fragment_message_upvote);
      sKeys.put("layout/fragment_messge_system_0", com.zalnetor.social.R.layout.fragment_messge_system);
      sKeys.put("layout/fragment_recent_controller_0", com.zalnetor.social.R.layout.fragment_recent_controller);
      sKeys.put("layout/fragment_recent_friend_0", com.zalnetor.social.R.layout.fragment_recent_friend);
      sKeys.put("layout/fragment_recent_group_0", com.zalnetor.social.R.layout.fragment_recent_group);
      sKeys.put("layout/fragment_social_circle_list_0", com.zalnetor.social.R.layout.fragment_social_circle_list);
      sKeys.put("layout/fragment_social_coterie_0", com.zalnetor.social.R.layout.fragment_social_coterie);
      sKeys.put("layout/fragment_social_follow_list_0", com.zalnetor.social.R.layout.fragment_social_follow_list);
      sKeys.put("layout/fragment_social_home_controller_0", com.zalnetor.social.R.layout.fragment_social_home_controller);
      sKeys.put("layout/fragment_social_hot_topic_0", com.zalnetor.social.R.layout.fragment_social_hot_topic);
      sKeys.put("layout/fragment_social_intercom_list_0", com.zalnetor.social.R.layout.fragment_social_intercom_list);
      sKeys.put("layout/fragment_social_msg_0", com.zalnetor.social.R.layout.fragment_social_msg);
      sKeys.put("layout/fragment_social_new_topic_0", com.zalnetor.social.R.layout.fragment_social_new_topic);
      sKeys.put("layout/fragment_social_program_list_0", com.zalnetor.social.R.layout.fragment_social_program_list);
      sKeys.put("layout/fragment_social_recommendation_list_0", com.zalnetor.social.R.layout.fragment_social_recommendation_list);
      sKeys.put("layout/fragment_social_repeater_list_0", com.zalnetor.social.R.layout.fragment_social_repeater_list);
      sKeys.put("layout/fragment_topic_details_0", com.zalnetor.social.R.layout.fragment_topic_details);
      sKeys.put("layout/new_outdoor_item_0", com.zalnetor.social.R.layout.new_outdoor_item);
      sKeys.put("layout/new_topic_item_0", com.zalnetor.social.R.layout.new_topic_item);
      sKeys.put("layout/outdoor_item_0", com.zalnetor.social.R.layout.outdoor_item);
      sKeys.put("layout/recycler_item_report_0", com.zalnetor.social.R.layout.recycler_item_report);
      sKeys.put("layout/repeater_bottom_dialog_0", com.zalnetor.social.R.layout.repeater_bottom_dialog);
      sKeys.put("layout/search_tag_item_0", com.zalnetor.social.R.layout.search_tag_item);
      sKeys.put("layout/social_add_0", com.zalnetor.social.R.layout.social_add);
      sKeys.put("layout/social_adjunction_0", com.zalnetor.social.R.layout.social_adjunction);
      sKeys.put("layout/social_aretext_dtl_0", com.zalnetor.social.R.layout.social_aretext_dtl);
      sKeys.put("layout/social_buddy_0", com.zalnetor.social.R.layout.social_buddy);
      sKeys.put("layout/social_call_0", com.zalnetor.social.R.layout.social_call);
      sKeys.put("layout/social_chat_0", com.zalnetor.social.R.layout.social_chat);
      sKeys.put("layout/social_comment_0", com.zalnetor.social.R.layout.social_comment);
      sKeys.put("layout/social_common_item_0", com.zalnetor.social.R.layout.social_common_item);
      sKeys.put("layout/social_conversation_0", com.zalnetor.social.R.layout.social_conversation);
      sKeys.put("layout/social_create_0", com.zalnetor.social.R.layout.social_create);
      sKeys.put("layout/social_group_0", com.zalnetor.social.R.layout.social_group);
      sKeys.put("layout/social_group_chat_0", com.zalnetor.social.R.layout.social_group_chat);
      sKeys.put("layout/social_group_chat2_0", com.zalnetor.social.R.layout.social_group_chat2);
      sKeys.put("layout/social_group_info_0", com.zalnetor.social.R.layout.social_group_info);
      sKeys.put("layout/social_group_record_0", com.zalnetor.social.R.layout.social_group_record);
      sKeys.put("layout/social_index_0", com.zalnetor.social.R.layout.social_index);
      sKeys.put("layout/social_info_0", com.zalnetor.social.R.layout.social_info);
      sKeys.put("layout/social_item_0", com.zalnetor.social.R.layout.social_item);
      sKeys.put("layout/social_location_0", com.zalnetor.social.R.layout.social_location);
      sKeys.put("layout/social_location_item_0", com.zalnetor.social.R.layout.social_location_item);
      sKeys.put("layout/social_more_0", com.zalnetor.social.R.layout.social_more);
      sKeys.put("layout/social_msg_0", com.zalnetor.social.R.layout.social_msg);
      sKeys.put("layout/social_msg_dtl_0", com.zalnetor.social.R.layout.social_msg_dtl);
      sKeys.put("layout/social_msg_empty_item_0", com.zalnetor.social.R.layout.social_msg_empty_item);
      sKeys.put("layout/social_msg_fooder_item_0", com.zalnetor.social.R.layout.social_msg_fooder_item);
      sKeys.put("layout/social_msg_item_0", com.zalnetor.social.R.layout.social_msg_item);
      sKeys.put("layout/social_msg_text_item_0", com.zalnetor.social.R.layout.social_msg_text_item);
      sKeys.put("layout/social_new_friend_0", com.zalnetor.social.R.layout.social_new_friend);
      sKeys.put("layout/social_new_info_0", com.zalnetor.social.R.layout.social_new_info);
      sKeys.put("layout/social_new_msg_dtl_0", com.zalnetor.social.R.layout.social_new_msg_dtl);
      sKeys.put("layout/social_outdoor_0", com.zalnetor.social.R.layout.social_outdoor);
      sKeys.put("layout/social_photo_view_0", com.zalnetor.social.R.layout.social_photo_view);
      sKeys.put("layout/social_radio_config_0", com.zalnetor.social.R.layout.social_radio_config);
      sKeys.put("layout/social_range_0", com.zalnetor.social.R.layout.social_range);
      sKeys.put("layout/social_recent_0", com.zalnetor.social.R.layout.social_recent);
      sKeys.put("layout/social_recommend_0", com.zalnetor.social.R.layout.social_recommend);
      sKeys.put("layout/social_repeater_0", com.zalnetor.social.R.layout.social_repeater);
      sKeys.put("layout/social_report_0", com.zalnetor.social.R.layout.social_report);
      sKeys.put("layout/social_report_person_0", com.zalnetor.social.R.layout.social_report_person);
      sKeys.put("layout/social_search_0", com.zalnetor.social.R.layout.social_search);
      sKeys.put("layout/social_search_all_0", com.zalnetor.social.R.layout.social_search_all);
      sKeys.put("layout/social_share_0", com.zalnetor.social.R.layout.social_share);
      sKeys.put("layout/social_social_0", com.zalnetor.social.R.layout.social_social);
      sKeys.put("layout/social_tag_message_item_0", com.zalnetor.social.R.layout.social_tag_message_item);
      sKeys.put("layout/social_topic_head_0", com.zalnetor.social.R.layout.social_topic_head);
      sKeys.put("layout/social_topic_item_0", com.zalnetor.social.R.layout.social_topic_item);
      sKeys.put("layout/social_welfare_item_0", com.zalnetor.social.R.layout.social_welfare_item);
      sKeys.put("layout/system_msg_item_0", com.zalnetor.social.R.layout.system_msg_item);
      // This is the 91st entry. The number of entries here has to stay equal to the number of puts
      // into INTERNAL_LAYOUT_ID_LOOKUP for the two directions to cover the same layouts.
      sKeys.put("layout/topic_item_0", com.zalnetor.social.R.layout.topic_item);
    }
  }
}
