package com.zalnetor.pocsdk.controller.service;

import android.app.Service;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.conference.Conversation;
import com.zalnetor.pocsdk.controller.conference.ConversationsHolder;
import com.zalnetor.pocsdk.utils.Compatibility;
import com.zenbeza.tracer.Tracer;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 对讲机服务逻辑
 * 　描    述：创建sip和媒体状态接收器
 */
public class IntercomService {

	/**
	 * Log tag for this class
	 */
	private static final String THIS_FILE = "IntercomService";
	private Service service = null;//宿主服务
	private boolean created = false;//是否创建好
	public NotificationsMgr notificationManager = null;//通知栏管理器
	private WakeLock wakeLock = null;//音频相关锁
	public UAStateReceiver userAgentReceiver;//sip状态接收器
	public MediaManager mediaManager;//音频管理

	/**
	 * Mapping between caller id and media player that are used to play wave stream URL
	 */
	private SparseArray<List<IPlayerHandler>> callPlayers = new SparseArray<List<IPlayerHandler>>();


	public static final String INTEGRATE_WITH_NATIVE_MUSIC = "integrate_with_native_music";

	
	public IntercomService(Service mService) {
		service = mService;
	}
	/**
	 * Check if service is created
	 * @return true if it is correctly created
	 */
	public boolean isCreated() {
		return created;
	}
	
	/**
	 * Actually start all service resources
	 */
	public void startService() {
		Tracer.i(THIS_FILE, "startService - created:" + created);
		// Repeat calls do nothing. Because created is set last, a start that throws partway can be
		// retried. The null-checked parts are then reused, but notificationManager is rebuilt.
		if (created) {
			Tracer.i(THIS_FILE, "startService. is created!");
			return;
		}
		notificationManager = new NotificationsMgr(service);//初始化通知栏
		notificationManager.onServiceCreate();
		if (wakeLock == null) {
			wakeLock = new WakeLock((PowerManager) service.getSystemService(Context.POWER_SERVICE));//创建一个跟电有关的锁
		}
		if (userAgentReceiver == null) {
			Tracer.d(THIS_FILE, "create ua receiver");
			userAgentReceiver = new UAStateReceiver();
			userAgentReceiver.startService(this);
		}
		// reconfigure runs on every start, even when the receiver already existed.
		userAgentReceiver.reconfigure(service);
		if (mediaManager == null) {
			mediaManager = new MediaManager(service,this);//初始化音频管理器
		}
		mediaManager.startService();
		created = true;//服务配置完成
	}
	
	/**
	 * Actually stop all service resources
	 */
	public void stopService() {
		// Ensure everything gets destroyed here as service may not necessarly be destroyed
		Tracer.i(THIS_FILE, "stopService - created:" + created);
		// created is cleared first, so guarded methods stop reaching parts that are being torn
		// down. Each field is nulled so the next start recreates it.
		created = false;
		if (userAgentReceiver != null) {
			userAgentReceiver.stopService();
			userAgentReceiver = null;
		}
		
		if(mediaManager != null) {
			mediaManager.stopService();
			mediaManager = null;
		}
		if (wakeLock != null) {
			wakeLock.reset();
			wakeLock = null;
		}
		if(notificationManager != null) {
			notificationManager.onServiceDestroy();
			notificationManager = null;
		}
	}
	
	/**
	 * Get current service
	 * @return current service
	 */
	public Context getContext() {
		return service;
	}
	
	/**
	 * Notify user of a warning with a status bar notification
	 * @param warningInfo warning information to show
	 */
	public void onWarningNotify(Serializable warningInfo) {
		if (!created) {
			return;
		}

		// While created is true, notificationManager is non-null because it is set before created.
		// The else branch relies on this.
		if (SipLoginAccountInfo.isValid()) {
			if(notificationManager != null) {
				notificationManager.notifyWarningInfo(warningInfo);
			}
		} else {
			notificationManager.cancelAll();
		}
	}
	
	/**
	 * Clear all account notifications
	 */
	public void clearAccountStatus() {
		if (!created) {
			Tracer.d(THIS_FILE, "clearAccountStatus。 created:" + created + "notiMgr:" + notificationManager);
			return;
		}
		notificationManager.cancelAll();
	}
	
	/**
	 * Called on registration update 
	 */
	public void onAccountStatus() {
		if (!created) {
			Tracer.w(THIS_FILE, "onAccountStatus。 created:" + created + "notiMgr:" + notificationManager);
			return;
		}
		if(SipLoginAccountInfo.isValid()) {
			if(notificationManager != null) {
				notificationManager.notifyRegisteredAccount();
			}
		} else {
			notificationManager.cancelAll();
		}
	}


	
	/**
	 * Called when saved preferences changes
	 * @param preferenceName
	 * @return if current preferences changes are taken into account
	 */
	public boolean getPrefs(String preferenceName) {
		return true;
	}
	
	/**
	 * Get the current active call
	 * @return the currently active call
	 */
	public Conversation getActiveCallInProgress() {
		return null;
	}
	
	/**
	 * Get the current active call
	 * @return the currently active call
	 */
	public Conversation getActiveCallOngoing() {
		return null;
	}
	
	public void onCallStatus() {
		Tracer.d(THIS_FILE, "onCallStatus");

		if (!created) {
			return;
		}
		Conversation activeCall = ConversationsHolder.getCurCall();
		Conversation.EN_STATUS_CONVERSATION callStatus = null;
		if (activeCall != null) {
			callStatus = activeCall.getConversationStatus();
			switch (callStatus) {
			case INCOMING://接收来电状态相关
				userAgentReceiver.on_incoming_call((int)activeCall.getUin());
				break;
			case DIALING:
			case CALLING:
			case ACCEPTING:
			case CONNECTED:
			case CLOSING:
			case CLOSED:
				userAgentReceiver.on_call_state((int)activeCall.getUin());
				break;
			default:
				break;
			}
		} else {
			// With no current call, only call notifications are cancelled.
			notificationManager.cancelCalls();	
		}
		Tracer.d(THIS_FILE, "onCallStatus. callStatus:" + callStatus);
	}

	public void onResetMedia(){
		userAgentReceiver.reset_media();
	}
	
	/**
	 * Refresh call media state
	 * @param callId
	 */
	public void refreshCallMediaState(final int callId) {
		getExecutor().execute(new IComRunnable() {
			@Override
			public void doRun() {
				
				// The task runs later on the executor thread, so the service may have stopped
				// meanwhile. It checks state at run time.
				if (created && userAgentReceiver != null) {
					userAgentReceiver.updateCallMediaState(callId);
				}
			}
		});
	}
	
	/**
	 * Play wave file into call stream
	 * @param wavePath the filesystem path to a wave file to play
	 * @param callId the call id of the current call
	 * @param streamType the audio stream to play on, 0 for the music stream
	 */
	public void playWaveFile(String wavePath, int callId, int streamType) {
		Tracer.d(THIS_FILE, "playWaveFile.");
		if(!created) {
			return;
		}
		// Earlier players for this call are stopped first, even when the path is empty. An empty
		// path therefore just stops playback.
		stopPlaying(callId);
		if(TextUtils.isEmpty(wavePath)) {
			Tracer.d(THIS_FILE, "startService. Nothing to do if we have not file path");
			return;
		}
		try {
			// 0 selects STREAM_MUSIC. AudioManager.STREAM_VOICE_CALL is also 0, so passing it
			// plays on the music stream.
			if(streamType == 0) {
				streamType = AudioManager.STREAM_MUSIC;
			}
			IPlayerHandler streamedPlayer = new SimpleWavPlayerHandler(
						ConversationsHolder.getCurCall(), wavePath, streamType);

			// The default list is used only when the id is absent, and put stores it. The player
			// is registered before startPlaying, so one that fails to start is still stopped by
			// the next stopPlaying.
			List<IPlayerHandler> playerList = callPlayers.get(callId, new ArrayList<IPlayerHandler>());
			playerList.add(streamedPlayer);
			callPlayers.put(callId, playerList);
			streamedPlayer.startPlaying();
		} catch (IOException e) {
			Tracer.debugException(e);
		}catch (RuntimeException e) {
			Tracer.e(THIS_FILE, "Impossible to play file", e);
		}
	}
	
	/**
	 * Stop playing all player(s) used to stream wave
	 * @param callId call id of the players to stop
	 */
	public void stopPlaying(int callId) {
			List<IPlayerHandler> playerList = callPlayers.get(callId, null);
			if(playerList != null) {
				Tracer.d(THIS_FILE, "stopPlaying.");
				for (IPlayerHandler player : playerList) {
					player.stopPlaying();
				}
				// The entry is removed after all players stop, so the next play starts a fresh
				// list.
				callPlayers.delete(callId);
			}
	}

	public UAStateReceiver getUAStateReceiver() {
		return null;
	}
	

	/**
	 * Notify user of a message with a status bar notification
	 * @param text text description of the message
	 */
	public void notifyUserOfMessage(String text) {
		
	}
	
	/**
	 * Notify user of a message with a status bar notification
	 * @param resId text description of the message
	 */
	public void notifyUserOfMessage(int resId) {
		
	}
	
	/**
	 * Start dialtone generation
	 */
	public void startWaittoneGenerator(int streamType) {
		
	}
	
	/**
	 * Stop current dialtone generation
	 */
	public void stopDialtoneGenerator(int callId) {
		
	}
	/**
	 * Stop WaitTone
     *
	 */
	public void stopWaittoneGenerator(int callId) {

	}
	
	public void setBluetoothOn(boolean on) {
		if (!created) {
			return;
		}

		if (mediaManager != null) {
			Tracer.d(THIS_FILE, "setBluetoothOn.");
			mediaManager.setBluetoothOn(on);
		} 
	}

	public void setMicrophoneMute(boolean on) {
		if (!created) {
			return;
		}

		if (mediaManager != null) {
			mediaManager.setMicrophoneMute(on);
		} 
	}

	public void setSpeakerphoneOn(boolean on) {
		if (!created) {
			return;
		}
		
		if(mediaManager != null) {
			mediaManager.setSpeakerphoneOn(on);
		}
		
	}

	public void adjustStreamVolume(int streamType, int direction, int flags) {
		if (mediaManager != null) {
			// The flags parameter is not forwarded; AudioManager.FLAG_SHOW_UI is always passed.
			mediaManager.adjustStreamVolume(streamType, direction, AudioManager.FLAG_SHOW_UI);
		}
	}

	public void silenceRinger() {
		if (mediaManager != null) {
			mediaManager.stopRingAndUnfocus();
		}
	}

	public void setAudioInCall(boolean bluetoothOn) {
		if (mediaManager != null) {
			mediaManager.setAudioInCall(bluetoothOn);
		}
	}

	public void unsetAudioInCall() {
		if (mediaManager != null) {
			mediaManager.unsetAudioInCall();
		}
	}

	public void launchCallHandler() {
		UAStateReceiver.launchCallHandler(service);
	}

	public void adjustVolume(int direction, int flags) {
		Conversation call = ConversationsHolder.getCurCall();
		boolean isRinging = call != null && call.isValid() && call.isRinging();
		// While the call rings, the volume key silences the ringer instead of changing volume.
		if (isRinging) {
			silenceRinger();
		} else {
			adjustStreamVolume(Compatibility.getInCallStream(mediaManager.doesUserWantBluetooth()), direction, flags);
		}
	}
	

	/**
	 * Runnable that should take care of wake lock
	 * @see Runnable
	 */
	public static abstract class IComRunnable implements Runnable {
		@Override
		public void run() {
			// Exceptions are logged here and never reach executeInternal. Errors still propagate
			// to its Throwable catch.
			try {
				doRun();
			} catch (Exception e) {
				Tracer.debugException(e);
				Tracer.e(THIS_FILE, "Not done from same thread");
			}
		}

		/**
		 * Method to override
		 */
		abstract protected void doRun() ;
	}

	/**
	 * Static: the thread is started once and shared by every instance. The shown code never quits
	 * it.
	 */
	private static HandlerThread executorThread;
	private ServiceExecutor mExecutor;

	private static Looper createLooper() {
		if (executorThread == null) {
			Tracer.d(THIS_FILE, "Creating new handler thread");
			executorThread = new HandlerThread("Intercomervice.Executor");
			executorThread.start();
		}
		return executorThread.getLooper();
	}
	
	public static class ServiceExecutor extends Handler {
		
		/**
		 * A weak reference keeps queued tasks from holding the service alive. Once it is
		 * collected, acquire and release are skipped.
		 */
		WeakReference<IntercomService> handlerService;
		
		ServiceExecutor(IntercomService srv){
			// Bound to the executor thread's looper, so tasks run one at a time in posting order.
			super(createLooper());
			handlerService = new WeakReference<IntercomService>(srv);
		}
		
		public void execute(Runnable runnable) {
			IntercomService s = handlerService.get();
			if(s != null) {
				// The wake lock is acquired per runnable before posting and released with the same
				// object in executeInternal's finally. The device stays awake until each task
				// ends.
				s.wakeLock.acquire(runnable);
			}
			// handleMessage dispatches only on obj being a Runnable; the what value is ignored.
			Message.obtain(this, 0/* don't care */, runnable).sendToTarget();
		}
		
		
		@Override
		public void handleMessage(Message message) {
			if(message.obj instanceof Runnable) {
				executeInternal((Runnable) message.obj);
			}else {
				Tracer.w(THIS_FILE, "can't handle msg: "+message);
			}
		}

		private void executeInternal(Runnable runnable) {
			try {
				runnable.run();
			}catch (Throwable t) {
				Tracer.e(THIS_FILE, "run task: "+runnable, t);
			}finally {
				IntercomService s = handlerService.get();
				WakeLock lock = (s != null) ? s.wakeLock : null;
				if(lock != null) {
					lock.release(runnable);
				}
			}
		}

	}
	
	public ServiceExecutor getExecutor() {
		if(mExecutor == null) {
			mExecutor = new ServiceExecutor(this);
		}
		return mExecutor;
	}

	/**
	 * Ored value to ask for in or out bluetooth semaphore
	 *
	 */
	public static final int BITMASK_ALL = 3;
	/**
	 * BITMASK_ALL (3) equals BITMASK_IN | BITMASK_OUT, that is 1 | 2.
	 */
	public static final int BITMASK_IN = 1;
	public static final int BITMASK_OUT= 2;
	
}
