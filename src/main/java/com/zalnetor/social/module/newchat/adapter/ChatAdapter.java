/*
 * Binds chat messages into a list with two row layouts: item type 1 uses the sent layout and item
 * type 2 the received layout. Each bind first resets the views both layouts share, then parses the
 * message's JSON content into ContentBase only to read msgType. It then parses the content again
 * into the bean that matches that type and fills text, image, voice, video, share, call or confirm
 * views. Voice rows coordinate playback through static AnimManager state that every row shares:
 * one current play view, tagged with the clip it is playing. Tapping an image opens
 * PhotoViewActivity with a one-element URL list.
 */
package com.zalnetor.social.module.newchat.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.zalnetor.pocsdk.chatnew.ChatNewHolder;
import com.zalnetor.pocsdk.chatnew.bean.ContentBase;
import com.zalnetor.pocsdk.chatnew.bean.ContentCall;
import com.zalnetor.pocsdk.chatnew.bean.ContentImage;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.pocsdk.chatnew.bean.ContentText;
import com.zalnetor.pocsdk.chatnew.bean.ContentTextConfirm;
import com.zalnetor.pocsdk.chatnew.bean.ContentVideo;
import com.zalnetor.pocsdk.chatnew.bean.ContentVoice;
import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.media.MediaOp;
import com.zalnetor.pocsdk.controller.media.MediaSession;
import com.zalnetor.pocsdk.controller.mediarecorder.MyPlayer;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.database.op.GroupDBOperate;
import com.zalnetor.pocsdk.global.GlobalDefine;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.tcp.MinaLog;
import com.zalnetor.pocsdk.utils.AnimManager;
import com.zalnetor.pocsdk.weigets.ChatFaceManager;
import com.zalnetor.social.R;
import com.zalnetor.social.module.photoview.PhotoViewActivity;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.utils.L;
import com.zenbeza.string.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatMessage, BaseViewHolder> {
    /**
     * One parser per adapter. It is used once per bind to read msgType, then again to parse the
     * same content into the type-specific bean. Only the first parse is wrapped in a try/catch.
     */
    Gson gson = new Gson();
    private ImageView curPlayView = null;
    /**
     * Edge length in pixels, passed to Glide's override only when a sent image loads from its
     * local path. It is read once, when the adapter is built.
     */
    private int size = GlobalDefine.picSize();
    /**
     * Read at the start of every bind to set tv_name's visibility. Changing it through setGroup
     * does not touch rows already bound; they change only when they are bound again. Sent rows
     * later force their name INVISIBLE, so the flag only shows on received rows.
     */
    private boolean isGroup = false;

    /**
     * Each ChatMessage's item type selects the layout: 1 is the send layout and 2 the receive
     * layout. The views convert touches for every row must exist in both layouts.
     */
    public ChatAdapter(List<ChatMessage> data) {
        super(data);
        addItemType(1, R.layout.list_item_chat_send);
        addItemType(2, R.layout.list_item_chat_receive);
        // Taps on these views go to the child click listener attached to this adapter from
        // outside, not to handlers set in convert.
        addChildClickViewIds(R.id.tv_send_message_failure_tip, R.id.btn_save, R.id.iv_head);
    }

    /**
     * Only stores the flag. Call it before the rows bind, or refresh the list afterwards, for it
     * to take effect.
     */
    public void setGroup(boolean group) {
        isGroup = group;
    }

    /**
     * Called for every bind with a view holder that may still show an earlier message. The first
     * five lines restore the shared defaults: ll shown, ll_share, rl_palyer and ll_call gone,
     * tv_name following isGroup. The cases below then switch on only what they need.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ChatMessage chatMessage) {
        helper.setGone(R.id.ll, false);
        helper.setGone(R.id.ll_share, true);
        helper.setGone(R.id.rl_palyer, true);
        helper.setVisible(R.id.tv_name, isGroup);
        helper.setGone(R.id.ll_call, true);
        ContentBase baseMessage = null;
        try {
            // Only the shared msgType field is needed here. Malformed JSON throws, and the catch
            // turns that into a null baseMessage.
            baseMessage = gson.fromJson(chatMessage.getContent(), ContentBase.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null or unparsable content stops the bind here. The row keeps the resets above, with
        // its main bubble and time hidden.
        if (baseMessage == null) {
            helper.setGone(R.id.ll, true);
            helper.setGone(R.id.tv_time, true);
            return;
        }
        // Logs the whole message on every bind.
        Tools.logD(chatMessage.toString());
        View layoutContent = helper.getView(R.id.layout_content);
        TextView tvText = helper.getView(R.id.tv_text);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivHead = helper.getView(R.id.iv_head);
        // The time header is shown only on messages flagged to show it. Its text is
        // StringUtil.formatMMdd applied to the message time as a long.
        if (chatMessage.getShowTime()) {
            helper.setGone(R.id.tv_time, false);
            helper.setText(R.id.tv_time, StringUtil.formatMMdd(chatMessage.getMsgTime().longValue()));
        } else {
            helper.setGone(R.id.tv_time, true);
        }
        // 1 is a sent row and 2 a received row. Any other view type gets only the shared setup
        // above.
        switch (helper.getItemViewType()) {
            case 1:
                //发送
                ProgressBar pbLoading = helper.getView(R.id.pb_loading);
                // The failure tip is also registered as a child click view, so a tap on it reaches
                // the adapter's child click listener.
                ImageView ivSendFailure = helper.getView(R.id.tv_send_message_failure_tip);
                // Both status views are hidden before the send state is read, so the branches
                // below only need to reveal one.
                pbLoading.setVisibility(View.GONE);
                ivSendFailure.setVisibility(View.GONE);
                // The sender's own name is set but kept INVISIBLE. Unlike GONE, INVISIBLE keeps
                // its space, and it overrides whatever isGroup set above.
                tvName.setText(SipLoginAccountInfo.getUserName());
                tvName.setVisibility(View.INVISIBLE);
                Tools.glideMemberBackground(getContext(), ivHead, SipLoginAccountInfo.getUserAvatar());
                // Send state has three values. Null means still sending and shows the spinner.
                // True hides both indicators. False shows the failure tip.
                if (chatMessage.getIsSendSuccess() != null) {
                    if (chatMessage.getIsSendSuccess()) {
                        //发送成功
                        pbLoading.setVisibility(View.GONE);
                        ivSendFailure.setVisibility(View.GONE);
                    } else {
                        //发送失败
                        pbLoading.setVisibility(View.GONE);
                        ivSendFailure.setVisibility(View.VISIBLE);
                    }
                } else {
                    //发送中
                    pbLoading.setVisibility(View.VISIBLE);
                    ivSendFailure.setVisibility(View.GONE);
                }
                // Sent rows handle msgType 1, 3, 10, 4, 9 and 11. Any other value keeps only the
                // shared setup.
                switch (baseMessage.msgType) {
                    case 1:
                        //文本
                        ivPic.setVisibility(View.GONE);
                        helper.setGone(R.id.layout_content, false);
                        tvText.setVisibility(View.VISIBLE);
                        ContentText contentText = gson.fromJson(chatMessage.getContent(), ContentText.class);
                        // A square bound equal to the text size rounded up; for example, a 14.2 px
                        // text size gives a 15 by 15 rect. It is passed to
                        // ChatFaceManager.stringFilter together with the text.
                        Rect rect = new Rect(0, 0, (int) Math.ceil(tvText.getTextSize()), (int) Math.ceil(tvText.getTextSize()));
                        tvText.setText(ChatFaceManager.stringFilter(getContext(), contentText.text, rect));
                        break;
                    case 3:
                        //图片
                        ivPic.setVisibility(View.VISIBLE);
                        helper.setGone(R.id.layout_content, true);
                        final ContentImage contentImage = gson.fromJson(chatMessage.getContent(), ContentImage.class);
                        String imageUrl;
                        // A non-empty local path is loaded directly, scaled to size by size and
                        // fit-centred. Otherwise the stored url is appended to the HTTP host with
                        // no separator added, cached fully on disk, and shown with a default image
                        // if loading fails.
                        if (!TextUtils.isEmpty(contentImage.path)) {
                            imageUrl = contentImage.path;
                            Glide.with(getContext()).load(imageUrl).override(size, size).fitCenter().into(ivPic);
                        } else {
                            imageUrl = HostProperties.getInstance(getContext()).getHttpHost() + contentImage.url;
                            Glide.with(getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.chat_iv_default_image).into(ivPic);
                        }
                        // The anonymous click listener needs a final copy of the URL.
                        final String finalimageUrl = imageUrl;
                        // The listener is replaced on every bind, so a recycled view never keeps
                        // the previous message's URL.
                        ivPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // PhotoViewActivity receives three extras: "url" as a one-element
                                // list, "position" 0, and "className" set to SocialFragment's
                                // canonical name.
                                ArrayList<String> list = new ArrayList<>();
                                list.add(finalimageUrl);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("url", list);
                                bundle.putInt("position", 0);
                                bundle.putString("className", SocialFragment.class.getCanonicalName());
                                Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                                intent.putExtras(bundle);
                                getContext().startActivity(intent);
                            }
                        });

                        break;
                    case 10:
                        //语音
                        final ContentVoice contentVoice = gson.fromJson(chatMessage.getContent(), ContentVoice.class);
                        // Voice rows show the player and hide both the share card and the main
                        // bubble.
                        helper.setGone(R.id.rl_palyer, false);
                        helper.setGone(R.id.ll_share, true);
                        helper.setGone(R.id.ll, true);
                        // Integer division turns the length into whole seconds plus one. For
                        // example, 0 gives 1, 999 gives 1, 1000 gives 2 and 2500 gives 3. Anything
                        // above 60 is shown as 60'.
                        int time = (int) ((contentVoice.length + 1000) / 1000);
                        ((TextView) helper.getView(R.id.tv_record_time)).setText(time > 60 ? "60'" : time + "'");

                        helper.getView(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The state icon is looked up when the tap happens, through the
                                // holder captured at bind time.
                                final ImageView view = helper.getView(R.id.iv_play_state);

                                // AnimManager holds one current play view for all rows. If
                                // something is playing, the media op, the player, the animation
                                // and the pending runnable are all stopped before deciding what to
                                // do next.
                                if (AnimManager.getCurPlayView() != null) {
                                    MediaOp.stopPlayMediaFile(0);
                                    MyPlayer.getInstance().stop();
                                    AnimManager.stopAnim();
                                    SdkApp.getInstance().getHandler().removeCallbacks(AnimManager.runnable);
                                    // The tag is compared by identity with the ContentVoice parsed
                                    // in this bind. A second tap on the same clip stops playback
                                    // and clears the current view. Each bind parses a new object,
                                    // so after a rebind the same message counts as a different
                                    // clip and starts again.
                                    if (AnimManager.getCurPlayView().getTag() == contentVoice) {
                                        AnimManager.setCurPlayView(null);
                                        return;
                                    }
                                }
                                // The tag can only be set after the view becomes the current play
                                // view, because the next lines reach it through AnimManager.
                                AnimManager.setCurPlayView(view);
                                AnimManager.startAnim();
                                AnimManager.getCurPlayView().setTag(contentVoice);
                                // The runnable is posted for 300 ms after the clip's length; for
                                // example, a 2500 ms clip fires it after 2800 ms. The earlier
                                // removeCallbacks keeps only one runnable pending.
                                SdkApp.getInstance().getHandler().postDelayed(AnimManager.runnable, contentVoice.length + 300);
                                // Playback is requested with the message's group id as an int and
                                // the clip's ssrc.
                                MediaSession.playConferenceRecord(getContext(), chatMessage.getGroupId().intValue(), contentVoice.ssrc);
                            }
                        });
                        break;
                    case 4:
                        //视频
                        ivPic.setVisibility(View.VISIBLE);
                        tvText.setVisibility(View.GONE);
                        ivPic.setImageResource(R.drawable.call_video_pressed);
                        final ContentVideo sendVideo = gson.fromJson(chatMessage.getContent(), ContentVideo.class);
                        layoutContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new File(sendVideo.path);
                            }
                        });
                        break;
                    case 9:
                        //分享
                        ContentShare contentShare = gson.fromJson(chatMessage.getContent(), ContentShare.class);
                        // Share rows swap the main bubble for the share card, so the shared text
                        // and image views are not used.
                        helper.setGone(R.id.ll, true);
                        helper.setGone(R.id.ll_share, false);
                        helper.setGone(R.id.rl_palyer, true);
                        helper.setText(R.id.tv_plan_name, contentShare.fxName);
                        // Java string concatenation joins brand and walkieName with one space. For
                        // example, "A" and "B" give "A B", and a null field prints as "null".
                        helper.setText(R.id.tv_plan_b, contentShare.brand + " " + contentShare.walkieName);
                        break;
                    case 11:
                        //通话
                        ivPic.setVisibility(View.GONE);
                        // Sent call rows show ll_call but leave ll visible. Received call rows
                        // hide ll.
                        helper.setGone(R.id.ll_call, false);
                        String callText = "";
                        ContentCall contentCall = gson.fromJson(chatMessage.getContent(), ContentCall.class);

                        L.INSTANCE.e("解析出来的数据是" + contentCall);
                        // A connected call shows the duration label and the time field, joined by
                        // a space. Otherwise callStatus 1 to 7 selects a fixed string. Any other
                        // status leaves the text empty.
                        if (contentCall.connect) {
                            callText = getContext().getString(R.string.str_duration) + " " + contentCall.time;
                        } else {
                            switch (contentCall.callStatus) {
                                case 1:
                                    callText = getContext().getString(R.string.str_call_closed4);
                                    break;
                                case 2:
                                    callText = getContext().getString(R.string.str_call_closed2);
                                    break;
                                case 3:
                                    callText = getContext().getString(R.string.str_call_closed1);
                                    break;
                                case 4:
                                    callText = getContext().getString(R.string.str_new_call_closed1);
                                    break;
                                case 5:
                                    callText = getContext().getString(R.string.str_new_call_closed2);
                                    break;
                                case 6:
                                    callText = getContext().getString(R.string.str_new_call_closed3);
                                    break;
                                case 7:
                                    callText = getContext().getString(R.string.str_call_closed3);
                                    break;
                            }
                        }
                        helper.setText(R.id.tv_call_text, callText);

                        break;
                }
                break;
            case 2:
                //接收
                final ImageView ivMemberHead = helper.getView(R.id.iv_head);
                // When no member is found, the name is cleared and the default avatar is shown.
                CompanyMember companyMember = GroupDBOperate.getInstance(getContext()).queryCompanyMemberIncDel(chatMessage.getSrcUin().intValue());
                if (companyMember != null) {
                    // An empty member name leaves tv_name's current text in place. Only a missing
                    // member clears it.
                    if (!TextUtils.isEmpty(companyMember.getUserName())) {
                        helper.setText(R.id.tv_name, companyMember.getUserName());
                    }
                    Tools.glideMemberBackground(getContext(), ivMemberHead, companyMember.getUserAvatar());
                } else {
                    helper.setText(R.id.tv_name, "");
                    Glide.with(getContext()).load(R.mipmap.ic_default_avatar).into(ivMemberHead);
                }
                // The confirm button is looked up for every received row. Text and image rows hide
                // it, while voice, share and call rows leave its visibility as they find it.
                final Button btnConfirmStatus = helper.getView(R.id.tv_confirm_status);
                switch (baseMessage.msgType) {
                    // Received text uses the same face filtering and bound as sent text.
                    case 1:
                        //文本
                        ivPic.setVisibility(View.GONE);
                        helper.setGone(R.id.layout_content, false);
                        btnConfirmStatus.setVisibility(View.GONE);
                        ContentText contentText = gson.fromJson(chatMessage.getContent(), ContentText.class);
                        Rect rect = new Rect(0, 0, (int) Math.ceil(tvText.getTextSize()), (int) Math.ceil(tvText.getTextSize()));
                        tvText.setText(ChatFaceManager.stringFilter(getContext(), contentText.text, rect));
                        break;
                    case 3:
                        //图片
                        ivPic.setVisibility(View.VISIBLE);
                        helper.setGone(R.id.layout_content, true);
                        btnConfirmStatus.setVisibility(View.GONE);
                        // Received images always load from the HTTP host plus the url. There is no
                        // local-path branch as there is for sent images.
                        ContentImage contentImage = gson.fromJson(chatMessage.getContent(), ContentImage.class);
                        final String finalimageUrl = HostProperties.getInstance(getContext()).getHttpHost() + contentImage.url;
                        MinaLog.i("finalimageUrl：" + HostProperties.getInstance(getContext()).getHttpHost() + ":" + contentImage.url);
                        // Snapshot of the bytes this app's uid has received so far. One second
                        // later the difference is logged. That figure counts all traffic for the
                        // uid in that second, not only this image.
                        final long rx = TrafficStats.getUidRxBytes(Process.myUid());
                        Glide.with(getContext()).load(finalimageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.chat_iv_default_image).into(ivPic);
                        ivPic.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                long rx1 = TrafficStats.getUidRxBytes(Process.myUid()) - rx;
                                Tools.logD("图片流量: rx=" + rx1 + "B");
                            }
                        }, 1000);
                        // The same viewer launch as for sent images, with the remote URL as the
                        // only entry.
                        ivPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> list = new ArrayList<>();
                                list.add(finalimageUrl);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("url", list);
                                bundle.putInt("position", 0);
                                bundle.putString("className", SocialFragment.class.getCanonicalName());
                                Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                                intent.putExtras(bundle);
                                getContext().startActivity(intent);
                            }
                        });
                        break;
                    case 10:
                        //语音
                        final ContentVoice contentVoice = gson.fromJson(chatMessage.getContent(), ContentVoice.class);
                        helper.setGone(R.id.rl_palyer, false);
                        helper.setGone(R.id.ll_share, true);
                        helper.setGone(R.id.ll, true);
                        // Same rounding as the sent side: (length + 1000) / 1000, shown capped at
                        // 60'. The condition is written the other way round but gives the same
                        // text.
                        int time = (int) ((contentVoice.length + 1000) / 1000);
                        ((TextView) helper.getView(R.id.tv_record_time)).setText(time <= 60 ? time + "'" : "60'");
                        // Same toggle and playback sequence as the sent voice handler, sharing the
                        // same AnimManager state, so starting a clip in either kind of row stops
                        // the other.
                        helper.getView(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageView view = helper.getView(R.id.iv_play_state);
                                if (AnimManager.getCurPlayView() != null) {
                                    MediaOp.stopPlayMediaFile(0);
                                    MyPlayer.getInstance().stop();
                                    AnimManager.stopAnim();
                                    SdkApp.getInstance().getHandler().removeCallbacks(AnimManager.runnable);
                                    if (AnimManager.getCurPlayView().getTag() == contentVoice) {
                                        AnimManager.setCurPlayView(null);
                                        return;
                                    }
                                }
                                AnimManager.setCurPlayView(view);
                                AnimManager.startAnim();
                                AnimManager.getCurPlayView().setTag(contentVoice);
                                SdkApp.getInstance().getHandler().postDelayed(AnimManager.runnable, contentVoice.length + 300);
                                MediaSession.playConferenceRecord(getContext(), chatMessage.getGroupId().intValue(), contentVoice.ssrc);
                            }
                        });
                        break;
                    case 2:
                        //接收确认消息
                        ivPic.setVisibility(View.GONE);
                        helper.setGone(R.id.layout_content, false);
                        // This lookup uses the same id as btnConfirmStatus, so btn and
                        // btnConfirmStatus are the same button.
                        final Button btn = helper.getView(R.id.tv_confirm_status);
                        btn.setVisibility(View.VISIBLE);
                        ContentTextConfirm contentTextConfirm = gson.fromJson(chatMessage.getContent(), ContentTextConfirm.class);
                        tvText.setText(contentTextConfirm.text);
                        // The listener is set before the status styling. setOnClickListener makes
                        // a view clickable, so the setClickable calls below must come after it to
                        // disable taps on confirmed or validating messages.
                        btnConfirmStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the whole stored message with the confirm request.
                                ChatNewHolder.getInstance().sendConfirmMsgReq(chatMessage);
                            }
                        });
                        // Status 0 shows the confirm action: selector background, white text,
                        // clickable. Status 1 and status 2 each show their own label with a
                        // transparent background, dark text and no click. Any other value leaves
                        // the button as the last bind styled it.
                        if (contentTextConfirm.confirmStatus == 0) {
                            //未确认
                            btnConfirmStatus.setText(R.string.str_confirm_receive);
                            btnConfirmStatus.setBackgroundResource(R.drawable.btn_ok_selector);
                            btnConfirmStatus.setClickable(true);
                            btnConfirmStatus.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.white));
                        } else if (contentTextConfirm.confirmStatus == 1) {
                            //已确认
                            btnConfirmStatus.setText(R.string.str_confirmed);
                            btnConfirmStatus.setBackgroundResource(R.color.transparent);
                            btnConfirmStatus.setClickable(false);
                            btnConfirmStatus.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black_text));
                        } else if (contentTextConfirm.confirmStatus == 2) {
                            //待验证
                            btn.setText(R.string.str_being_validated);
                            btn.setBackgroundResource(R.color.transparent);
                            btn.setClickable(false);
                            btn.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black_text));
                        }
                        break;
                    case 9:
                        //分享
                        ContentShare contentShare = gson.fromJson(chatMessage.getContent(), ContentShare.class);
                        // Received share rows also turn btn_save into an enabled, blue-backed
                        // open-file button. Its taps reach the child click listener registered in
                        // the constructor.
                        helper.setGone(R.id.ll, true);
                        helper.setGone(R.id.ll_share, false);
                        helper.setText(R.id.tv_plan_name, contentShare.fxName);
                        helper.setText(R.id.tv_plan_b, contentShare.brand + " " + contentShare.walkieName);
                        helper.setText(R.id.btn_save, getContext().getString(R.string.social_open_file));
                        helper.setBackgroundResource(R.id.btn_save, R.drawable.round_blue_5dp);
                        helper.setEnabled(R.id.btn_save, true);
                        break;
                    case 11:
                        //通话
                        ivPic.setVisibility(View.GONE);
                        // Received call rows hide the main bubble and show only ll_call. The text
                        // is chosen with the same connect and callStatus rules as sent calls.
                        helper.setGone(R.id.ll, true);
                        helper.setGone(R.id.ll_call, false);
                        String callText = "";
                        ContentCall contentCall = gson.fromJson(chatMessage.getContent(), ContentCall.class);
                        L.INSTANCE.e("解析出来的数据是" + contentCall);

                        if (contentCall.connect) {
                            callText = getContext().getString(R.string.str_duration) + " " + contentCall.time;
                        } else {
                            switch (contentCall.callStatus) {
                                case 1:
                                    callText = getContext().getString(R.string.str_call_closed4);
                                    break;
                                case 2:
                                    callText = getContext().getString(R.string.str_call_closed2);
                                    break;
                                case 3:
                                    callText = getContext().getString(R.string.str_call_closed1);
                                    break;
                                case 4:
                                    callText = getContext().getString(R.string.str_new_call_closed1);
                                    break;
                                case 5:
                                    callText = getContext().getString(R.string.str_new_call_closed2);
                                    break;
                                case 6:
                                    callText = getContext().getString(R.string.str_new_call_closed3);
                                    break;
                                case 7:
                                    callText = getContext().getString(R.string.str_call_closed3);
                                    break;
                            }
                        }
                        // The call text is written even when no status matched, which clears any
                        // earlier text to an empty string.
                        helper.setText(R.id.tv_call_text, callText);
                        break;
                }
                break;
        }
    }
}
