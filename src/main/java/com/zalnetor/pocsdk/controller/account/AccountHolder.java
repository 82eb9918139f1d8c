package com.zalnetor.pocsdk.controller.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnetor.pocsdk.bean.ConnectStatusMessage;
import com.zalnetor.pocsdk.controller.data.RequestOrderProvider;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.pushclient.MHandler;
import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.MEndPoint;

import de.greenrobot.event.EventBus;

/**
 * Writes the logged-in account (SipLoginAccountInfo) and its settings, asks the server for the
 * account's own info, and posts an AccountUpdatedMsg on each change.
 */
public class AccountHolder implements MHandler {
    private static final String STATUS = "status";
    private static final String NO_DISTURB = "no_disturb";
    private static final String UP_LOCATION = "up_location";
    private static final String GPS_INTERVAL = "gps_interval";
    /**
     * 1 online, 0 offline.
     */
    private static final int STATUS_ONLINE = 1;
    private static final int DEFAULT_GPS_INTERVAL_S = 60;
    private static final AccountHolder instance = new AccountHolder();

    public static class AccountUpdatedMsg {
        public boolean isUinChanged;
        public boolean isDefGidChanged;
        public boolean isFriendVerChanged;
        public boolean isStatusChanged;
    }

    private static SharedPreferences sp() {
        return SipLoginAccountInfo.sp();
    }

    /**
     * Stores the account values given in the order of SipLoginAccountInfo.KEYS (uin, user name,
     * avatar, phone, default group, priority, friend list version, login type, e-mail,
     * video only); a null value is kept as it was. Posts an AccountUpdatedMsg.
     */
    public static void updateLoginAccount(Context context, String... values) {
        SharedPreferences.Editor editor = sp().edit();
        AccountUpdatedMsg msg = new AccountUpdatedMsg();
        for (int i = 0; i < values.length && i < SipLoginAccountInfo.KEYS.length; i++) {
            if (values[i] == null) {
                continue;
            }
            String key = SipLoginAccountInfo.KEYS[i];
            boolean changed = !values[i].equals(sp().getString(key, ""));
            if (SipLoginAccountInfo.UIN.equals(key)) {
                msg.isUinChanged = changed;
            } else if (SipLoginAccountInfo.DEFAULT_GID.equals(key)) {
                msg.isDefGidChanged = changed;
            } else if (SipLoginAccountInfo.VER.equals(key)) {
                msg.isFriendVerChanged = changed;
            }
            editor.putString(key, values[i]);
        }
        editor.commit();
        EventBus.getDefault().post(msg);
    }

    /**
     * Forgets the account.
     */
    public static void Logout(Context context) {
        sp().edit().clear().commit();
        AccountUpdatedMsg msg = new AccountUpdatedMsg();
        msg.isUinChanged = true;
        EventBus.getDefault().post(msg);
    }

    /**
     * Starts listening to the connection: each time it is (re)established the account's own info
     * is asked for, so the friend list version is known after a login (FriendHolder loads the
     * friends' info only once it is).
     */
    public static void init() {
        deInit();
        EventBus.getDefault().register(instance, ConnectStatusMessage.class);
    }

    public static void deInit() {
        EventBus.getDefault().unregister(instance, ConnectStatusMessage.class);
    }

    public void onEvent(ConnectStatusMessage message) {
        if (message.isConnectionReset() || message.isConnectionReload()) {
            updateAccountInfoTrigger();
        }
    }

    /**
     * Asks the server for the account's own info (name, phone, friend list version, GPS interval).
     */
    public static void updateAccountInfoTrigger() {
        NewMessageReceiver.addHandler(instance, ProtoBufManager.GetUserOwnInfoRep.class, 0);
        RequestOrderProvider.requestGetUserOwnInfo(SdkApp.getContext());
    }

    @Override
    public int handleMessage(MEndPoint from, Object bean) {
        if (bean instanceof ProtoBufManager.GetUserOwnInfoRep) {
            ProtoBufManager.GetUserOwnInfoRep rep = (ProtoBufManager.GetUserOwnInfoRep) bean;
            if (rep.getBaseResponse().getRet() == 0) {
                if (rep.getGpsIntervalms() > 0) {
                    sp().edit().putInt(GPS_INTERVAL, rep.getGpsIntervalms() / 1000).commit();
                }
                updateLoginAccount(SdkApp.getContext(), null, rep.getUserName().getString(), null,
                        rep.getPhone().getString(), null, null, String.valueOf(rep.getVer()));
            }
        }
        return -1;
    }

    /**
     * Asks the server to set the user's status (1 online, 0 offline); true when the request went out.
     */
    public static boolean setUserStatus(Context context, int status) {
        if (RequestOrderProvider.requestSetUserStatus(context, status) > 0) {
            AccountUpdatedMsg msg = new AccountUpdatedMsg();
            msg.isStatusChanged = status != getStatus();
            sp().edit().putInt(STATUS, status).commit();
            EventBus.getDefault().post(msg);
            return true;
        }
        return false;
    }

    public static int getStatus() {
        return sp().getInt(STATUS, STATUS_ONLINE);
    }

    /**
     * Stores the user's new avatar (a path on the file server).
     */
    public static void setUserAvatar(Context context, String avatar) {
        updateLoginAccount(context, null, null, avatar);
    }

    public static boolean isNoDisturb() {
        return sp().getBoolean(NO_DISTURB, false);
    }

    public static boolean isUpLocation() {
        return sp().getBoolean(UP_LOCATION, false);
    }

    /**
     * Seconds between two location reports.
     */
    public static int getIntervalUpGps() {
        return sp().getInt(GPS_INTERVAL, DEFAULT_GPS_INTERVAL_S);
    }
}
