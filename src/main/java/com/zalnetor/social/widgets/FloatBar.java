/*
 * Shows the current push-to-talk conference's group as a card bar: its ID, name, total member
 * count and online count. Listeners are registered on attach and removed on detach, so callbacks
 * reach the bar only while it is attached. The callbacks post UPDATE_FLOAT to a main-looper
 * handler, which reads the current conference from PTTClient and passes its group to setValue. The
 * talk-state callback acts only for a non-null conference, and first recolors the inner layout
 * blue while talking or listening and gray otherwise.
 */
package com.zalnetor.social.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zalnetor.pocsdk.controller.conference.Conference;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.pttmanager.GroupsManager;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.callback.GroupsInfoUpdateListener;
import com.zalnetor.pocsdk.pttmanager.callback.TalkStatcUpdateListener;
import com.zalnetor.social.R;

public class FloatBar extends CardView implements TalkStatcUpdateListener, GroupsInfoUpdateListener, GroupsManager.GroupListUpdateListener {
    private Context mContext;
    private TextView tvOnline, tvId, tvName, tvTotal;
    /**
     * Message code the handler switches on; it is the only what value this class sends.
     */
    private static final int UPDATE_FLOAT = 0;
    /**
     * Inner layout from social_float_bar whose background shows talk state; the card itself is not
     * recolored.
     */
    private LinearLayout ll;

    public FloatBar(Context context) {
        super(context);
        init(context);
    }

    public FloatBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the bar. While it is attached to a window it is registered with the shared
     * PTTClient managers; all three callbacks end up refreshing from the current conference.
     */
    private void init(Context context) {
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.social_float_bar, this);
        ll = (LinearLayout) findViewById(R.id.ll);
        tvId = (TextView) findViewById(R.id.tv_group_id);
        tvName = (TextView) findViewById(R.id.tv_group_name);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvOnline = (TextView) findViewById(R.id.tv_group_online);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each add here is matched by a remove in onDetachedFromWindow, so the bar listens only
        // while it is attached.
        PTTClient.getInstance().conferencesManager().addTalkStatcUpdateListener(this);
        PTTClient.getInstance().conferencesManager().addGroupsInfoUpdateListener(this);
        PTTClient.getInstance().groupsManager().addGroupListUpdateListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        PTTClient.getInstance().conferencesManager().removeTalkStatcUpdateListener(this);
        PTTClient.getInstance().conferencesManager().removeGroupsInfoUpdateListener(this);
        PTTClient.getInstance().groupsManager().removeGroupListUpdateListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * A null group leaves all four texts as they were. Each value is shown after a colon prefix;
     * e.g. 3 active members in a group of 10 shows ":4" online and ":10" total.
     */
    public void setValue(ChatGroup group) {
        if (group != null) {
            // active members plus the local user
            int num = GroupsHodler.getGroupMemberActiveList(group.getGid()).size() + 1;
            tvOnline.setText(":" + num);
            tvTotal.setText(":" + group.getGroupMemNum());
            tvName.setText(":" + group.getGroupName());
            tvId.setText(":" + group.getGid());
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void initTalking(String speakID) {

    }

    @Override
    public void onUpdate(Conference conference) {
        if (conference != null) {
            // Either talking or listening counts as active; e.g. listening while not talking still
            // selects colorBaseBlue.
            if (conference.isTalking() || conference.isOnListen()) {
                ll.setBackgroundColor(getResources().getColor(R.color.colorBaseBlue));
            }else{
                ll.setBackgroundColor(getResources().getColor(R.color.colorToolBarBgGray));
            }
            // The texts are refreshed through the handler rather than here, so setValue runs on
            // the main thread.
            mHandler.sendEmptyMessage(UPDATE_FLOAT);
        }
    }

    /**
     * Bound to the main looper, so messages posted from any thread are handled on the UI thread;
     * several queued UPDATE_FLOAT messages each trigger their own refresh.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_FLOAT:
                    // The current conference is checked for null before its group is read; a
                    // non-null conference with a null group still reaches setValue, which then
                    // does nothing.
                    if (PTTClient.getInstance().conferencesManager().getCurConference() != null) {
                        setValue(PTTClient.getInstance().conferencesManager().getCurConference().group);
                    }
                    break;
            }
        }
    };

    @Override
    public void onUpdate() {
        // This callback carries no conference, so the refresh re-reads the current one from
        // PTTClient.
        mHandler.sendEmptyMessage(UPDATE_FLOAT);
    }

    @Override
    public void updateList() {
        mHandler.sendEmptyMessage(UPDATE_FLOAT);
    }
}
