/*
 * Keeps a heartbeat going by scheduling a one-time exact alarm that broadcasts ACTION, then
 * scheduling the next one each time that broadcast arrives, so alarms follow each other every
 * SdkApp.INTERVAL_SEC seconds. initial() must run first: it stores the application context,
 * registers a receiver instance for both actions, builds the pending intents and fetches the
 * AlarmManager, all kept in static fields that every method shares. removeAlarm() unregisters the
 * receiver and stops the chain; stopHeartBeat() cancels and clears both pending intents.
 */
package com.zalnetor.pocsdk.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.zalnetor.pocsdk.global.SdkApp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class IntervalAlarm extends BroadcastReceiver {

	public static  String ACTION        = "com.zalnetor.pocsdk.interval_alarm";
	public static  String ACTION_WAKEUP = "com.zalnetor.pocsdk.interval_alarm.wakeup";

	private static final String THIS_FILE   = "IntervalAlarm";
	/**
	 * Distinct request codes, together with the distinct actions, keep the two PendingIntents
	 * separate, so cancelling one does not affect the other.
	 */
	private static final int    ALARM_ID    = 107;
	private static final int    ALARM_ID2   = 108;

	private static Context        mContext;
	private static Object         mLock                = new Object();
	private static AlarmManager   manager;
	private static PendingIntent  mPendingIntent;
	private static PendingIntent  mPendingIntentWakeup;

	/**
	 * Built once when the class loads, from the ACTION values at that moment; reassigning ACTION
	 * later changes the receiver's filter but not these intents.
	 */
	private static Intent         mIntent        = new Intent(ACTION);
	private static Intent         mIntentWakeup  = new Intent(ACTION_WAKEUP);

	private static BroadcastReceiver selfReceiver = null;

	public static void initial(Context pContext) {
		mContext = pContext.getApplicationContext();
		Tracer.i(THIS_FILE, "IntervalAlarm initial");
		selfReceiver = new IntervalAlarm();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION);
		intentFilter.addAction(ACTION_WAKEUP);
		mContext.registerReceiver(selfReceiver, intentFilter);

		// From Android 12 on, a PendingIntent must state its mutability, and FLAG_IMMUTABLE
		// satisfies that. On older versions the wakeup intent is one-shot, so it can be sent only
		// once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
			mPendingIntent       = PendingIntent.getBroadcast(mContext, ALARM_ID, mIntent      , PendingIntent.FLAG_IMMUTABLE);
			mPendingIntentWakeup = PendingIntent.getBroadcast(mContext, ALARM_ID2, mIntentWakeup, PendingIntent.FLAG_IMMUTABLE);
		}else{
			mPendingIntent       = PendingIntent.getBroadcast(mContext, ALARM_ID, mIntent      , 0);
			mPendingIntentWakeup = PendingIntent.getBroadcast(mContext, ALARM_ID2, mIntentWakeup, PendingIntent.FLAG_ONE_SHOT);
		}
		manager         = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		startHeartBeat();
		wakeup();
		// Runs after startHeartBeat, so the first alarm uses whatever INTERVAL_SEC held before and
		// later ones use 40 seconds.
		SdkApp.INTERVAL_SEC = 40;
	}

	public static void removeAlarm() {
		Tracer.i(THIS_FILE, "removeAlarm");
		if (selfReceiver != null) {
			try {
				// Unregistering a receiver that is not registered, for example on a second call,
				// throws IllegalArgumentException; it is caught so stopHeartBeat still runs.
				mContext.unregisterReceiver(selfReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		stopHeartBeat();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (mContext == null) {
			return;
		}
		if(intent.getAction().equals(ACTION_WAKEUP)) {
			wakeup();
		} else if(intent.getAction().equals(ACTION)) {
            // Each delivered alarm schedules the next one; without this call the heartbeat fires
            // only once.
            startHeartBeat();

			Tracer.e("心跳闹钟", "心跳闹钟=="+ StringUtil.formatCurrDate("MM月dd日HH:mm:ss"));
		}

	}

	private static void startHeartBeat() {
		// stopHeartBeat clears this field, so the PendingIntent is rebuilt here with the same
		// request code and intent.
		if(mPendingIntent == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				mPendingIntent = PendingIntent.getBroadcast(mContext, ALARM_ID, mIntent, PendingIntent.FLAG_IMMUTABLE);
			} else {
				mPendingIntent = PendingIntent.getBroadcast(mContext, ALARM_ID, mIntent, 0);
			}
		}

		// Schedule the next heartbeat INTERVAL_SEC seconds from now
		int intervalMs = SdkApp.INTERVAL_SEC * 1000;
		// With INTERVAL_SEC = 40, the alarm fires 40000 ms after the current wall-clock time, and
		// RTC_WAKEUP wakes the device. From Android 6 on, setExactAndAllowWhileIdle also fires in
		// Doze. On KitKat and later, setExact is used because set() is inexact there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			manager.setExactAndAllowWhileIdle(
					AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + intervalMs,
					mPendingIntent
			);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			manager.setExact(
					AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + intervalMs,
					mPendingIntent
			);
		} else {
			manager.set(
					AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + intervalMs,
					mPendingIntent
			);
		}
	}

	private static void wakeup() {
	}

	public static void stopHeartBeat() {
		Tracer.d(THIS_FILE, "stopHeartBeat - :");
		if (mPendingIntent != null) {
			AlarmManager alarmManager = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(mPendingIntent);
			mPendingIntent = null;
		}

		if (mPendingIntentWakeup != null) {
			AlarmManager alarmManager = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(mPendingIntentWakeup);
			mPendingIntentWakeup = null;
		}
	}
}
