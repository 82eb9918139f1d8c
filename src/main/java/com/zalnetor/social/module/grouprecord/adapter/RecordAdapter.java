package com.zalnetor.social.module.grouprecord.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.media.MediaOp;
import com.zalnetor.pocsdk.controller.media.MediaSession;
import com.zalnetor.pocsdk.controller.mediarecorder.MyPlayer;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.database.entity.ConfHistoryDetail;
import com.zalnetor.pocsdk.database.op.GroupDBOperate;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.utils.AnimManager;
import com.zalnetor.social.R;
import com.zenbeza.string.StringUtil;

import java.util.List;

/**
 * Binds ConfHistoryDetail records into two layouts: records sent by the logged-in account and
 * records from other members. Holds the delete-icon state and the tap-to-play toggle.
 */
public class RecordAdapter extends BaseDelegateMultiAdapter<ConfHistoryDetail, BaseViewHolder> implements LoadMoreModule {
    protected final static String TAG = "RecordAdapter";

    private static final int MINE = 1;
    private static final int OTHER = 2;

    private boolean isVisible;

    public void setAllDelBtnVisible(boolean visible) {
        isVisible = visible;
    }

    public RecordAdapter(List<ConfHistoryDetail> data) {
        super(data);
        setMultiTypeDelegate(new BaseMultiTypeDelegate<ConfHistoryDetail>() {
            @Override
            public int getItemType(List<? extends ConfHistoryDetail> data, int position) {
                // Rows whose uid matches the logged-in account use MINE. All other rows use OTHER.
                if (SipLoginAccountInfo.getUinNum() == data.get(position).getUid())
                    return MINE;
                return OTHER;
            }
        });

        getMultiTypeDelegate()
                .addItemType(MINE, R.layout.item_group_record2)
                .addItemType(OTHER, R.layout.item_group_record);

        // Delete taps reach the adapter's child-click listener, not a listener set here.
        addChildClickViewIds(R.id.delete_icon);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ConfHistoryDetail item) {
        // setAllDelBtnVisible does not rebind, so the new state only appears when rows are bound
        // again.
        viewHolder.setGone(R.id.delete_icon, !isVisible);
        // The unread dot is only toggled for OTHER rows.
        if (viewHolder.getItemViewType() == OTHER) {
            viewHolder.setVisible(R.id.unread_dot, item.isUnread());
        }
        CompanyMember member = PTTClient.getInstance().groupsManager().getCompanyMember(item.getUid());
        Log.e(TAG, "convert-------------" + member);
        // When no CompanyMember is found, avatar, name, time and the play handler are not bound.
        if (member != null) {
            RoundImageView headIm = viewHolder.getView(R.id.iv_head);
            Tools.glideMemberBackground(getContext(), headIm, member.getUserAvatar());
            String name = member.getUserName();
            String dataTime = StringUtil.formatMMdd(item.getTalkTime());
            // Adds one second to the millisecond length, truncates, and caps at 60. For example,
            // 2500 ms gives "3'" and 60000 ms gives 61, shown as "60'".
            String second = (int) ((item.getLength() + 1000) / 1000) > 60 ? "60'" : (int) ((item.getLength() + 1000) / 1000) + "'";
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            viewHolder.setText(R.id.tv_top, name);
            viewHolder.setText(R.id.tv_time2, dataTime);
            viewHolder.setText(R.id.tv_time, second);
            viewHolder.getView(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView view = viewHolder.getView(R.id.iv_play_state);
                    // Any current playback, its animation and its pending runnable are stopped
                    // before anything else happens.
                    if (AnimManager.getCurPlayView() != null) {
                        MediaOp.stopPlayMediaFile(0);
                        MyPlayer.getInstance().stop();
                        AnimManager.stopAnim();
                        SdkApp.getInstance().getHandler().removeCallbacks(AnimManager.runnable);
                        // Tapping the row that is already playing only stops it.
                        if (AnimManager.getCurPlayView().getTag() == item) {
                            AnimManager.setCurPlayView(null);
                            return;
                        }
                    }
                    AnimManager.setCurPlayView(view);
                    AnimManager.startAnim();
                    // The tag marks which record owns the play view, so the next tap can detect
                    // the toggle.
                    AnimManager.getCurPlayView().setTag(item);
                    // Fires 300 ms after the recording length. For example, a 4000 ms record fires
                    // after 4300 ms.
                    SdkApp.getInstance().getHandler().postDelayed(AnimManager.runnable, item.getLength()+300);
                    // With no local path, the record is played through the conference session by
                    // gid and ssrc.
                    if (TextUtils.isEmpty(item.getPath())) {
                        MediaSession.playConferenceRecord(getContext(), item.getGid(), item.getSsrc());
                    } else {
                        MyPlayer.getInstance().start(item.getPath());
                        // Only other members' records are marked read and saved. The dot is hidden
                        // directly, without a rebind.
                        if (item.getUid() != SipLoginAccountInfo.getUinNum()) {
                            item.setUnread(false);
                            GroupDBOperate.getInstance(getContext()).updateChatHistoryMutil(item);
                            viewHolder.setVisible(R.id.unread_dot, false);
                        }
                    }
                }
            });
        }
    }

}
