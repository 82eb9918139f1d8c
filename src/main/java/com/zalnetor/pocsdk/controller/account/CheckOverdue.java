/*
 * Periodically asks the server whether the current account is still valid and logs the user out
 * when it is not. start registers this object for CheckOverdueGson events and posts a delayed
 * message to a main-looper handler, which runs startRequest five minutes later. startRequest sends
 * either a third-party login query, whose JSON reply is parsed and posted as a CheckOverdueGson,
 * or a check session built from the last saved username and hashed password; it also logs the
 * battery level. onEvent acts on the returned error code and schedules the next request. The loop
 * therefore continues only while replies keep arriving and stop has not been called.
 */
package com.zalnetor.pocsdk.controller.account;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.http.pojo.CheckOverdueGson;
import com.zalnetor.pocsdk.http.session.NewCheckOverdueSession;
import com.zalnetor.pocsdk.utils.SharedPreferences.SPAccount;
import com.zenbeza.network.strategy.http.HttpRequestFactory;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class CheckOverdue  {
	public static final String TAG = "CheckOverdue";
	/**
	 * A single shared instance is created lazily without locking. startUpdate and stopUpdate both
	 * go through it, so they act on the same registration and handler.
	 */
	private static CheckOverdue instance;
	private Context context = null;
	/**
	 * 300000 ms pass between the start call, or the arrival of a reply, and the next request.
	 */
	private static final int INTERVAL_TIME = 60 *1000 * 5;//5min
	public static final String LATEST_HISTORY_PREF = "latest_login_history";
	public static final String USER_ID = "userid";
	private static final String PASSWORD = "password";

	private static final String THIRD = "third";
	public int m_iError = -1;
	private static final String HISTORY_THIRD = "Tracker_login_third_history";
	
	private static final int HANDLE_START_REQUEST = 1;
	
	private int getHostNumber = 0;
	
	public CheckOverdue(Context context) {
		// Only the application context is kept, so the long-lived singleton holds no activity.
		this.context = context.getApplicationContext();
	}
	
	public static CheckOverdue getInstance(Context context) {
		if (instance == null) {
			instance = new CheckOverdue(context);
		}
		return instance;
	}

   private Handler handler = new Handler(Looper.getMainLooper()) {   //Handler 只有在主线才能回调
        @Override
        public void handleMessage(Message msg) {   
            switch (msg.what) {   
                case HANDLE_START_REQUEST:  
                	startRequest();
                	break;   
            }   
        }   
    };
    
    
    private void start() {
        // Unregistering first keeps repeated start calls from registering this subscriber twice.
        EventBus.getDefault().unregister(this, CheckOverdueGson.class);
        EventBus.getDefault().register(this, CheckOverdueGson.class);
        StringUtil.sendEmptyMessageDelay(handler, HANDLE_START_REQUEST, INTERVAL_TIME);
        Tracer.i(TAG, "start");
    }
    private void stop() {
        EventBus.getDefault().unregister(this, CheckOverdueGson.class);
        if (null != handler) {
        	// Removing the pending message halts the loop. With the subscriber also unregistered,
        	// a reply still in flight no longer reaches onEvent, so nothing is rescheduled.
        	handler.removeMessages(HANDLE_START_REQUEST);
        }
        Tracer.i(TAG, "stop");
    }
    
	private void startRequest() {
		Tracer.i(TAG, "startRequest");
		getHostNumber ++;

		SharedPreferences preferences_third = context.getSharedPreferences(HISTORY_THIRD, Context.MODE_PRIVATE);
		String thirdStr = preferences_third.getString(THIRD, "");
		Tools.logD("thirdStr="+thirdStr);
		// A non-empty value saved under THIRD takes priority. Only when none is saved is the
		// username/password session used instead.
		if (!TextUtils.isEmpty(thirdStr)) {
			StringBuilder urlBuilder = new StringBuilder();
			urlBuilder.append("http://").append(HostProperties.getInstance(context).loadHost()).append("/phpapi/thirdLogin.php?");
			urlBuilder.append("third=").append(thirdStr);
			// The reply is parsed with Gson and posted on EventBus, so it reaches onEvent like any
			// other CheckOverdueGson. A failure is only logged.
			HttpRequestFactory.getClient().get(urlBuilder.toString(), new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					
					Tools.logD("onSuccess="+content);
					Gson gson = new Gson();
					CheckOverdueGson gson2 = gson.fromJson(content, CheckOverdueGson.class);
					EventBus.getDefault().post(gson2);
				}

				@Override
				public void onFailure(Throwable arg0, String content) {
					super.onFailure(arg0, content);
					Tools.logD("onFailure="+content);
				}
				
			});
		} else {
			SharedPreferences preferences_user = context.getSharedPreferences(LATEST_HISTORY_PREF, Context.MODE_PRIVATE);
			preferences_user.getString(USER_ID, "");
			preferences_user.getString(PASSWORD, "");
			StringUtil.loadPreferenceInfo(context, "loginIsIccid");
			NewCheckOverdueSession session = new NewCheckOverdueSession(context, SPAccount.loadLastUsername(),
					StringUtil.getMD5Str(SPAccount.loadLastPassword()), "1");
			SimpleHttpSchedualer.ansycSchedual(context, session);
		}
		logPower();
	} 
	
	public void onEvent(CheckOverdueGson message) {
		String errorCode = message.error;
		Tracer.i(TAG, "onEvent errorCode:" + errorCode);
		// Error codes -101, -102 and -103 log out and restart the app. Any other non-zero code,
		// including -1000, -1 and 1, changes nothing here.
		if (!errorCode.equals("0"))
		{
	        if(errorCode.equals("-101"))// 账号已删除
	        {
	        	SdkApp.getInstance().logoutRestartApp();
	        }
	        else if(errorCode.equals("-102"))// 账号过期
	        {
	        	SdkApp.getInstance().logoutRestartApp();
	        }
	        else if(errorCode.equals("-103"))// 用户名或密码错误
	        {
	        	SdkApp.getInstance().logoutRestartApp();
	        }
	        else if(errorCode.equals("-1000"))
	        {
	        }
	        else if(errorCode.equals("-1"))
	        {
	        }
	        else if(errorCode.equals("1"))
	        {
	        }
		}

		// Rescheduling here rather than in startRequest times the next poll from the arrival of a
		// reply, whatever its code.
		StringUtil.sendEmptyMessageDelay(handler, HANDLE_START_REQUEST, INTERVAL_TIME);
	}
	
	public static void startUpdate(Context context) {
		getInstance(context).start();
	}

	public static void stopUpdate(Context context) {
		getInstance(context).stop();
	}
	

	private void logPower() {
    	IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    	// Passing a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
    	// registering anything.
    	Intent batteryStatus = context.registerReceiver(null, ifilter);

    	int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    	int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

    	// Converts to a percentage: for example, level 45 of scale 100 gives 45.
    	int batteryPct = (int)(level / (float)scale * 100);
    	Tracer.e("Power", "当前电量:[ "+batteryPct+" ]");
    }
}
