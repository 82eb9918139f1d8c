/*
 * Answers connectivity questions about the active network reported by ConnectivityManager, opens
 * the system wireless settings, and checks whether a host is reachable by running the system ping
 * command. Each query returns false, or -1 for netType, when there is no connectivity service or
 * no active network.
 */
package com.zalnetor.pocsdk.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.tcp.MinaLog;

import java.io.IOException;

public class NetUtils {

	/**
	 * Captured once, at class initialization, so SdkApp must already hold its context when
	 * NetUtils is first used.
	 */
	private static Context mContext = SdkApp.getContext();

	/**
	 * Detecting the network connection status
	 * 
	 * @return true can communication,false unable to communicate
	 */
	public static boolean isConnected() {

		ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (null != connectivity) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// An active network that is still connecting or disconnecting counts as not connected.
			if (null != info && info.isConnected()) {
				return true;
			}
		}

		return false;
	}

	public static boolean isWifi() {
		ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Unlike isConnected, this checks only the network type, not whether the network is
		// connected; isMobile works the same way.
		if (connectivity != null && connectivity.getActiveNetworkInfo() != null
				&& connectivity.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

	public static boolean isMobile() {
		ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity != null && connectivity.getActiveNetworkInfo() != null
				&& connectivity.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
			return true;
		}
		return false;
	}

	/**
	 * Returns a ConnectivityManager TYPE_* constant, such as TYPE_WIFI, for a connected active
	 * network, and -1 otherwise.
	 */
	public static int netType() {
		ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (null != connectivity) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (null != info && info.isConnected()) {
				return connectivity.getActiveNetworkInfo().getType();
			}
		}

		return -1;
	}

	public static void openSetting(Activity activity) {
		// The "/" action is overwritten below; the explicit component sends the intent straight to
		// the settings app's WirelessSettings activity, with request code 0.
		Intent intent = new Intent("/");
		ComponentName cm = new ComponentName("com.android.settings",
				"com.android.settings.WirelessSettings");
		intent.setComponent(cm);
		intent.setAction("android.intent.action.VIEW");

		activity.startActivityForResult(intent, 0);
	}

	public static boolean ping(String ip) {
        MinaLog.e("pingUrl==" + ip);
		String result = null;
		try {

			// "-c 1" sends a single packet and "-w 4" caps the wait at 4 seconds. An exit status
			// of 0 means a reply came back.
			Process p = Runtime.getRuntime().exec("ping -c 1 -w 4 "+ip);
			int status;
			try {
				status = p.waitFor();
			} finally {
				// The process is destroyed even if waitFor is interrupted.
				p.destroy();
			}

			if (status == 0) {
				result = "success";
				return true;
			} else {
				result = "failed";
			}
		} catch (IOException e) {
			result = "IOException";
		} catch (InterruptedException e) {
			result = "InterruptedException";
		} finally {
			// Runs on every path, including the early return on success, so the outcome is always
			// logged.
			Log.d("----result---", "result = " + result);
		}

		return false;
	}

}
