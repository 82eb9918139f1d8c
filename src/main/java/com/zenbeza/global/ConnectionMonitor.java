/*
 * Tracks the device's current network type, access type and signal level in static fields that all
 * callers share. On each connectivity broadcast it reclassifies the active network and posts a
 * NetworkEvent on the default EventBus. initial(Context) must run first: it stores the application
 * context, does a first classification and registers a telephony listener. That listener keeps the
 * mobile signal level current. Wi-Fi signal is read again each time a caller asks for the level
 * while on Wi-Fi. Levels are reported on SignalStrengthUtil's 0 to 4 scale.
 */
package com.zenbeza.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalnetor.pocsdk.protobuf.transport.MMessageUtil;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;
import com.zenbeza.adapter.NetworkEvent;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class ConnectionMonitor extends BroadcastReceiver {
	public static final int NETWORKTYPE_INVALID = 0;
	public static final int NETWORKTYPE_2G = 1;
	public static final int NETWORKTYPE_3G = 2;
	public static final int NETWORKTYPE_WIFI = 3;
	public static final int NETWORKTYPE_UNKNOWED = -1;

	/**
	 * Holds one of the NETWORKTYPE_* values. It starts at 0, which is INVALID, until the first
	 * classification. It is written by getNetWorkType(Context) and checkMobileNetwork.
	 */
	public static int mNetWorkType;
	private static Context mContext;
	private static MyPhoneStateListener phoneListener;
	private static final String TAG = "ConnectionMonitor";
	/**
	 * Time in milliseconds of the last accepted GSM warning check, used to allow at most one every
	 * 3000 ms.
	 */
	private static long showTime;

	/**
	 * Raw Wi-Fi level on the 0 to 9 scale that calculateSignalLevel produces with
	 * MAX_SIGNAL_STRENGTH levels.
	 */
	private static int mNetWorkSignal = 3;
	/**
	 * Level on SignalStrengthUtil's 0 to 4 scale. The phone listener writes it, and so does
	 * updateWifiSignal.
	 */
	private static int mNetWorkSignalLevel = SignalStrengthUtil.SIGNAL_STRENGTH_MODERATE;

	/**
	 * These thresholds apply to the 0 to 9 Wi-Fi scale. updateWifiSignal uses them to fold a
	 * reading into SignalStrengthUtil's five levels.
	 */
	public static final int STANDARD_SIGNAL_STRENGTH_NONE_OR_UNKNOWN = 0;
	public static final int STANDARD_SIGNAL_STRENGTH_POOR = 1;
	public static final int STANDARD_SIGNAL_STRENGTH_MODERATE = 3;
	public static final int STANDARD_SIGNAL_STRENGTH_GOOD = 6;
	public static final int STANDARD_SIGNAL_STRENGTH_GREAT = 9;
	public static final int MAX_SIGNAL_STRENGTH = 10;

	public static final int ACCESSTYPE_WAP = 1;
	public static final int ACCESSTYPE_NET = 2;
	/**
	 * Set on every mobile classification, according to whether a system default proxy host is
	 * configured.
	 */
	public static int mAccessType = ACCESSTYPE_WAP;

	public static final int MOBLIETYPE_UNKNOWN = 0;
	public static final int MOBLIETYPE_GSM = 1;
	public static final int MOBLIETYPE_CDMA = 2;
	public static final int MOBLIETYPE_EVDO = 3;
	public static final int MOBLIETYPE_LTE = 4;
	/**
	 * Chooses which CDMA-family calculation the phone listener applies when the reading is not
	 * GSM.
	 */
	public static int mMoblieType = MOBLIETYPE_GSM;

	@Override
	public void onReceive(Context context, Intent intent) {
		Tracer.d(TAG, "onReceive: get --- " + intent);
		// Other broadcast actions are ignored, so no event is posted for them.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// Reclassify before the switch so the event reflects the network as it is now, not the
			// previous state.
			getNetWorkType(context);
			// NetworkEvent codes: -1 none, 1 wifi, 2 mobile, 3 other
			switch (mNetWorkType) {
			case NETWORKTYPE_UNKNOWED:
				EventBus.getDefault().post(new NetworkEvent(3));
				break;
			case NETWORKTYPE_INVALID:
				EventBus.getDefault().post(new NetworkEvent(-1));
				break;
			case NETWORKTYPE_2G:
			case NETWORKTYPE_3G:
				EventBus.getDefault().post(new NetworkEvent(2));
				break;
			case NETWORKTYPE_WIFI:
				EventBus.getDefault().post(new NetworkEvent(1));
				break;
			default:
				EventBus.getDefault().post(new NetworkEvent(3));
				break;
			}
		}
	}

	/**
	 * The null check makes this a one-time setup: later calls neither reclassify nor register a
	 * second listener. The application context is stored so the static field does not hold a
	 * shorter-lived context.
	 */
	public static void initial(Context context) {
		if (mContext == null) {
			mContext = context.getApplicationContext();
			getNetWorkType(context);
			phoneListener = new MyPhoneStateListener();
			TelephonyManager telephonyMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyMgr.listen(phoneListener,
					PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		}
	}

	private static int getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, which is treated the
		// same as disconnected.
		if (ni == null || !ni.isAvailable() || !ni.isConnected()) {
			mNetWorkType = ConnectionMonitor.NETWORKTYPE_INVALID;
		} else {

			String networkName = ni.getTypeName();
			if (networkName.equalsIgnoreCase("WIFI")) {
				mNetWorkType = ConnectionMonitor.NETWORKTYPE_WIFI;
			} else if (networkName.equalsIgnoreCase("MOBILE")) {
				// The mobile path sets mNetWorkType itself, to either 2G or 3G.
				checkMobileNetwork(ni);
			} else {
				mNetWorkType = ConnectionMonitor.NETWORKTYPE_UNKNOWED;
			}
		}// eof if.else
		return mNetWorkType;
	}

	/**
	 * If the active network is not connected Wi-Fi, or Wi-Fi is not enabled, signalLevel stays at
	 * 3, which maps to MODERATE. Example: a reading of level 7 is at least 6, so the result is
	 * GOOD (3).
	 */
	private static void updateWifiSignal() {
		int signalLevel = 3;
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()
				&& ni.getTypeName().equalsIgnoreCase("WIFI")) {
			WifiManager wifiMgr = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			int state = wifiMgr.getWifiState();
			if (WifiManager.WIFI_STATE_ENABLED == state) {
				signalLevel = WifiManager.calculateSignalLevel(
						wifiMgr.getConnectionInfo().getRssi(),
						MAX_SIGNAL_STRENGTH);
				mNetWorkSignal = signalLevel;
			}
		}
		// A Wi-Fi level of 0 matches no branch and leaves ret at NONE_OR_UNKNOWN (0).
		int ret = 0;
		if (signalLevel >= STANDARD_SIGNAL_STRENGTH_GREAT) {
			ret = SignalStrengthUtil.SIGNAL_STRENGTH_GREAT;
		} else if (signalLevel >= STANDARD_SIGNAL_STRENGTH_GOOD) {
			ret = SignalStrengthUtil.SIGNAL_STRENGTH_GOOD;
		} else if (signalLevel >= STANDARD_SIGNAL_STRENGTH_MODERATE) {
			ret = SignalStrengthUtil.SIGNAL_STRENGTH_MODERATE;
		} else if (signalLevel >= STANDARD_SIGNAL_STRENGTH_POOR) {
			ret = SignalStrengthUtil.SIGNAL_STRENGTH_POOR;
		}
		mNetWorkSignalLevel = ret;
	}

	public static int getNetWorkType() {
		return mNetWorkType;
	}

	public static int getNetWorkSignalLevel() {
		// Before initial has run there is no context to query, so the cached value is returned
		// unchanged.
		if (mContext == null) {
			return mNetWorkSignalLevel;
		}

		// Wi-Fi is re-read on every call. On mobile networks the value comes from the last
		// telephony callback.
		if (ConnectionMonitor.NETWORKTYPE_WIFI == mNetWorkType) {
			updateWifiSignal();
		}
		return mNetWorkSignalLevel;
	}

	public static boolean isNetWorkConnected() {
		// Returns true for Wi-Fi, 2G, 3G and also UNKNOWED (-1). Only INVALID counts as
		// disconnected.
		if (mNetWorkType != ConnectionMonitor.NETWORKTYPE_INVALID) {
			return true;
		}
		return false;
	}

	public static boolean isWifiConnected() {
		if (ConnectionMonitor.NETWORKTYPE_WIFI == mNetWorkType) {
			return true;
		}
		return false;
	}

	/**
	 * Fast subtypes (UMTS and the HSPA family, eHRPD, the EVDO variants and LTE) give
	 * NETWORKTYPE_3G. GPRS, CDMA, any other subtype and any state that is not connected or
	 * connecting give 2G. The UMTS and HSPA group records mobile type UNKNOWN, not GSM.
	 */
	private static void checkMobileNetwork(NetworkInfo info) {
		boolean isFastNet = false;
		int mobileType = MOBLIETYPE_GSM;
		if (info != null) {
			NetworkInfo.State state = info.getState();
			String typename = info.getSubtypeName();
			int networkType = info.getSubtype();
			String subtypeName = info.getSubtypeName();
			// Because && binds tighter than ||, this holds exactly when the state is CONNECTED or
			// CONNECTING.
			if (state != null && (state == NetworkInfo.State.CONNECTED)
					|| (state == NetworkInfo.State.CONNECTING)) {
				switch (networkType) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
					mobileType = MOBLIETYPE_GSM;
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					mobileType = MOBLIETYPE_UNKNOWN;
					isFastNet = true;
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					mobileType = MOBLIETYPE_CDMA;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					mobileType = MOBLIETYPE_EVDO;
					isFastNet = true;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					mobileType = MOBLIETYPE_LTE;
					isFastNet = true;
					break;
				default:
					mobileType = MOBLIETYPE_UNKNOWN;
				}
			} else {
				mobileType = MOBLIETYPE_UNKNOWN;
			}
		} else {
			mobileType = MOBLIETYPE_UNKNOWN;
		}
		// An empty or null default proxy host means direct access (NET). Any other host means WAP.
		String defHost = Proxy.getDefaultHost();
		if (TextUtils.isEmpty(defHost)) {
			mAccessType = ACCESSTYPE_NET;
		} else {
			mAccessType = ACCESSTYPE_WAP;
		}
		// Example: an LTE subtype sets isFastNet, so the type becomes NETWORKTYPE_3G and the
		// mobile type becomes LTE.
		mNetWorkType = isFastNet ? NETWORKTYPE_3G : NETWORKTYPE_2G;
		mMoblieType = mobileType;
	}

	/**
	 * Acts only when the GSM ASU is between 1 and 5, a non-Wi-Fi network is connected, and the
	 * transport check passes. Even then it updates showTime at most once per 3000 ms.
	 */
	private static void showWarningGsmUnstable(SignalStrength signalStrength) {
		int asu = signalStrength.getGsmSignalStrength();
		if ((asu < 6) && (asu > 0)) {
			ConnectivityManager connectMgr = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectMgr.getActiveNetworkInfo();
			boolean isNetConn = (info != null && info.isConnected()) ? true
					: false;
			if (isNetConn && (info.getType() != ConnectivityManager.TYPE_WIFI)) {

				if (MProxy.isTransPointEnable(MMessageUtil.getTransType())
						&& (System.currentTimeMillis() - showTime > 3000)) {
					showTime = System.currentTimeMillis();
				}
			}
		}
	}

	/**
	 * Runs on each telephony signal update and overwrites the shared level, even while on Wi-Fi.
	 * This is why getNetWorkSignalLevel recomputes the Wi-Fi level when it is read.
	 */
	private static class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			SignalStrengthUtil strengthUtil = new SignalStrengthUtil(
					signalStrength);
			int netLevel = SignalStrengthUtil.SIGNAL_STRENGTH_MODERATE;
			if (signalStrength.isGsm()) {
				netLevel = strengthUtil.getGsmLevel();
				showWarningGsmUnstable(signalStrength);
			} else {
				// Non-GSM readings with a mobile type other than EVDO or CDMA, such as LTE or
				// UNKNOWN, keep the default MODERATE level.
				switch (mMoblieType) {
				case MOBLIETYPE_EVDO:
					netLevel = strengthUtil.getEvdoLevel();
					break;
				case MOBLIETYPE_CDMA:
					netLevel = strengthUtil.getCdmaLevel();
					break;
				}
			}
			mNetWorkSignalLevel = netLevel;
		}
	}
}
