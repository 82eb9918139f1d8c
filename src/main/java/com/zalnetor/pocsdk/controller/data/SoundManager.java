/*
 * Keeps one process-wide instance that plays short notification tones and steers the device audio
 * route between speakerphone and call-style output. Tones go through a SoundPool on most devices,
 * or through one MediaPlayer at a time on the devices picked by useMediaPlayer. The speaker choice
 * is stored in shared preferences, cached in isSpeakerOn and applied to AudioManager by
 * applyMeidaSetting. Phone call changes, account status events and explicit notifications all
 * funnel into onMediaPlayStatusChanged, which decides whether MediaOp should resume or pause
 * playback and retries through the main-thread handler when that fails. initial must run with a
 * Context before the static notify methods do anything.
 */
package com.zalnetor.pocsdk.controller.data;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.pocsdk.R;
import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.controller.conference.ConferencesHolder;
import com.zalnetor.pocsdk.controller.conference.ConversationsHolder;
import com.zalnetor.pocsdk.controller.media.MediaOp;
import com.zalnetor.pocsdk.controller.media.MediaSession;
import com.zalnetor.pocsdk.global.GlobalDefine;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {
	private static final String THIS_FILE = "SoundManager";
	/************************************************* 声音管理器 ***********************************/
	private static SoundPool mSoundPool = null; // 声音池
	/**
	 * Maps SoundPlayId values to raw resource IDs in MediaPlayer mode, or to SoundPool sample IDs
	 * otherwise, so the same key means different things per mode.
	 */
	private static Map<Integer, Integer> mSoundPoolList = new HashMap<>(); // 声音池里的健值对
	private static MediaPlayer mMediaPlayer = null;

	/**
	 * Guards mMediaPlayer so that stopping, releasing and replacing the player in play and stop do
	 * not interleave.
	 */
	private static Object mMediaSync = new Object(); // 同步锁

	private static final String MEDIA_PREFERENCE = "media_config";
	private static final String MEDIA_PREF_SPEAKER = "speaker";
	public static final String VOICE_SP = "VOICE_SP";
	public static final String VOICE_PTT_SP = "VOICE_PTT_SP";
	/************************************** 声音播放ID类 *********************************************/
	public static class SoundPlayId {
		/**声音池声音最大数量**/
		public static final int SoundPlayCount = 8;

		public static final int SoundID_Alert = 		  1;// 消息提示音
		public static final int SoundID_Error = 		  2;
		public static final int SoundID_Incoming = 		  3;// 来电提示音
		public static final int SoundID_LocalNotification = 4;// 呼入提示音
		public static final int SoundID_NewConversation = 5;// 创建群聊提示音
		public static final int SoundID_OutGoing = 		  6;
		public static final int SoundID_Over = 			  7;
		public static final int SoundID_PttUp = 		  8;
		public static final int SoudID_SOS = 		  9;
		public static final int SoundID_New_Over = 12; // 新老标准区分  新标准播放结束提示音
		public static final int SoundID_New_PttUp = 13; // 新老标准区分  新标准按下时播放提示音
	}
	/**媒体播放状态检查*/
	public static final int HANDLER_MEDIA_STATUS_CHANGED = 1;
	/**内部的Handler对象*/
	private InterHandler mHandler = null;

	private Context mContext;
	private static AudioManager mAudioManager = null;
	private static TelephonyManager mTelManager = null;

	/**
	 * Audio mode, speaker state and ringer mode captured at construction and refreshed by
	 * applyMeidaSetting while isRestore is true; restoreMeidaSetting only logs them.
	 */
	private int orgAudioMode;
	private boolean orgSpeakerPhoneOn;
	private int orgRingerMode;
	private static boolean isRestore = true;

	/**
	 * Build.DEVICE equal to V16 or V16S1, ignoring case, selects the MediaPlayer path in
	 * initSoundPool, play, playx and stop.
	 */
	private boolean useMediaPlayer() {
		String sDeviceID = Build.DEVICE;
		return (sDeviceID.equalsIgnoreCase("V16") || sDeviceID.equalsIgnoreCase("V16S1"));
	}

	private void applyMediaSettingWhenPlay() {
		// Applies the route only when restore tracking is off or a conference or conversation is
		// playing, so a speaker toggle while idle just stores the preference.
		if (!isRestore || ConferencesHolder.isPlaying() || ConversationsHolder.isPlaying()) {
			applyMeidaSetting();
		}
	}

	/**
	 * 应用当前的媒体设置, 将媒体状态调整到通话或喇叭模式
	 */
	public synchronized void applyMeidaSetting(){
		// With READ_PHONE_STATE granted and a phone call ringing or active, the route is left to
		// the call; without the permission the call state cannot be read and the route is always
		// applied.
		if(isPermission() && mTelManager.getCallState() != TelephonyManager.CALL_STATE_IDLE)
			return;
		KLog.e("dev声音测试");
		int newMode = mAudioManager.getMode();
		boolean newSpeakerPhoneOn = mAudioManager.isSpeakerphoneOn();
		int newRingerMode = mAudioManager.getRingerMode();

		Tracer.d(THIS_FILE, "is speaker on:" + newSpeakerPhoneOn + ", mode:" + newMode + ", ringer:" + newRingerMode + ", on:" + getSpeakerOn());
		// Speaker on means normal mode with speakerphone enabled; speaker off means speakerphone
		// disabled and a call-style mode, so audio goes to the earpiece.
		if (getSpeakerOn()){
			if(newMode != AudioManager.MODE_NORMAL){
				mAudioManager.setMode(AudioManager.MODE_NORMAL);
				newMode = AudioManager.MODE_NORMAL;
				Tracer.i(THIS_FILE, "设置耳机5");
			}
			if (newSpeakerPhoneOn != true){
				mAudioManager.setSpeakerphoneOn(true);

				Tracer.i(THIS_FILE, "设置耳机4");
			}
		}else{
			if (newSpeakerPhoneOn != false){
				mAudioManager.setSpeakerphoneOn(false);
			}
			// Above API 21 MODE_IN_COMMUNICATION is used; newMode is not updated here, so the
			// saved mode below is the one from before this change.
			if (AudioManager.MODE_IN_CALL != newMode){
				if (Build.VERSION.SDK_INT > 21) {
					mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
				}else{
					mAudioManager.setMode(AudioManager.MODE_IN_CALL);
				}
			}
		}
		Tracer.d(THIS_FILE, "volume aft - call:" + mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
				+ ", music:" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

		if (isRestore) {
			orgAudioMode = newMode;
			orgSpeakerPhoneOn = newSpeakerPhoneOn;
			orgRingerMode = newRingerMode;
		}
	}

	/**
	 * 恢复默认的媒体设置, 将媒体状态调整到通话或喇叭模式
	 */
	public synchronized void restoreMeidaSetting(){
		if (!isRestore)
			return;
		if(isPermission() && mTelManager.getCallState() != TelephonyManager.CALL_STATE_IDLE)
			return;
		Tracer.d(THIS_FILE, "restore media settingm, speaker to  " + orgSpeakerPhoneOn + ", mode:" + orgAudioMode + ", ringer:" + orgRingerMode);
		// Sets fixed values, normal mode with speakerphone on, rather than the saved originals.
		mAudioManager.setMode(AudioManager.MODE_NORMAL);
		mAudioManager.setSpeakerphoneOn(true);
	}


	/**
	 * 获取当前喇叭的开启状态
	 *
	 * @return
	 */
	public boolean getSpeakerOn() {
		return  isSpeakerOn;
	}

	/**
	 * 获取配置中的扬声器状态
	 *
	 * @return true: 揚声器开; false: 揚声器关
	 */
	public boolean getConfigSpeakerOn(){
		// A missing or unreadable preference counts as speaker on, the same default used by
		// getBoolean.
		SharedPreferences pref = mContext.getSharedPreferences(MEDIA_PREFERENCE, Context.MODE_PRIVATE);
		if (null != pref) {
			return pref.getBoolean(MEDIA_PREF_SPEAKER, true);
		}
		Tracer.w(THIS_FILE, "getInstance media configure preference failed for read");
		return true;
	}

	/**
	 * 配置当前扬声器的状态
	 *
	 * @param bSpeaker true: 揚声器开; false: 揚声器关
	 */
    public synchronized void setConfigSpeakerOn(boolean bSpeaker) {

        SharedPreferences pref = mContext.getSharedPreferences(MEDIA_PREFERENCE,
                Context.MODE_PRIVATE);
        if (null != pref) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(MEDIA_PREF_SPEAKER, bSpeaker);
            // commit writes synchronously, so the value read back on the next line is the one just
            // stored.
            editor.commit();
        } else {
            Tracer.w(THIS_FILE, "getInstance media configure preference failed for write");
        }

        isSpeakerOn = getConfigSpeakerOn();

        applyMediaSettingWhenPlay();
    }

	private static SoundManager mSoundManager = null;

	/**
	 * Creates the instance only on the first call and ignores the Context afterwards; there is no
	 * locking, so the first call should come from one thread.
	 */
	public static SoundManager initial(Context context) {

		if (mSoundManager == null) {
			mSoundManager = new SoundManager(context);
		}

		return mSoundManager;
	}

	/**
	 * 获得SoundManager单例模式的对象
	 *
	 * @return
	 */
	public static SoundManager getInstance(Context context) {

		// A null Context never creates the instance, so getInstance(null) returns null until
		// initial or getInstance has run with a real Context.
		if (mSoundManager == null && context != null) {

			return SoundManager.initial(context);
		}

		return mSoundManager;
	}

	/**
	 * 内部的handler类, 用于处理媒体状态改变的事件
	 *
	 */
	private class InterHandler extends Handler {
		public InterHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Runs both delayed status checks and the 10 ms retries that onMediaPlayStatusChanged
			// schedules, on the main looper.
			if (msg.what == HANDLER_MEDIA_STATUS_CHANGED) {
				onMediaPlayStatusChanged();
			}
		}
		
	}
	
	//电话状态监听类
	private MyPhoneStateListener myPhoneStateListener = null;
	
	public class MyPhoneStateListener extends PhoneStateListener{

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			
			Tracer.i(THIS_FILE, "CallState:"+state);
			
			// Idle reapplies the stored speaker choice; ringing and off-hook turn the speakerphone
			// off without changing that choice, so it comes back once the call ends.
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE://无任务通话状态
				applyMeidaSetting();
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				callCloseSpeaker();
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK://接通电话
				callCloseSpeaker();
				break;
			default:
				break;
			}
			
			//通话及媒体状态改同步
			onMediaPlayStatusChanged();
			
		}
		
	}
	
	private boolean isSpeakerOn = true;

	/**
	 * 构造函数
	 *
	 * @param context	上下中
	 */
	private SoundManager(Context context) {

		// 获取应用全局的上下文
		mContext = context.getApplicationContext();
		// mContext must be set first because getConfigSpeakerOn reads preferences through it.
		isSpeakerOn = getConfigSpeakerOn();

		// 获取音频管理者句柄
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		
		// 内部的句柄实例化
		mHandler = new InterHandler(Looper.getMainLooper());

		// 创建一个广播过滤器, 用于过滤铃声模式的改变
		final IntentFilter intFilt = new IntentFilter();
		intFilt.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);

		myPhoneStateListener = new MyPhoneStateListener();
		mTelManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// With the permission, call changes arrive through the listener; without it, the route and
		// playback state are evaluated once here instead.
		if(isPermission()) {
			KLog.e("dev声音测试");
			mTelManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}else{
			applyMeidaSetting();
			onMediaPlayStatusChanged();
		}

		// Captures the device state after the possible applyMeidaSetting above, then
		// applyMeidaSetting runs again after the tones are loaded.
		orgAudioMode = mAudioManager.getMode();
		orgSpeakerPhoneOn = mAudioManager.isSpeakerphoneOn();
		orgRingerMode = mAudioManager.getRingerMode();
		
		// 初始化声音池
		initSoundPool(context);

		applyMeidaSetting();

		// Unregistering first keeps a repeated registration from delivering each AccountUpdatedMsg
		// twice.
		EventBus.getDefault().unregister(this, AccountHolder.AccountUpdatedMsg.class);
		EventBus.getDefault().register(this, AccountHolder.AccountUpdatedMsg.class);
	}

	/**
	 * 初始化声音池
	 *
	 * @param context 上下文
	 *
	 */
	@SuppressWarnings("deprecation")
	public void initSoundPool(Context context) {
		// In MediaPlayer mode only resource IDs are stored and a player is created per play;
		// otherwise each sound is decoded into the pool up front.
		if (useMediaPlayer()) {
			mSoundPoolList.put(SoundPlayId.SoundID_Alert, R.raw.alert);
			mSoundPoolList.put(SoundPlayId.SoundID_Error, R.raw.error);
			mSoundPoolList.put(SoundPlayId.SoundID_Incoming, R.raw.incoming);
			mSoundPoolList.put(SoundPlayId.SoundID_LocalNotification, R.raw.local_notification);
			mSoundPoolList.put(SoundPlayId.SoundID_NewConversation, R.raw.new_conversation);
			mSoundPoolList.put(SoundPlayId.SoudID_SOS, R.raw.sos);
			mSoundPoolList.put(SoundPlayId.SoundID_OutGoing, R.raw.outgoing);
			mSoundPoolList.put(SoundPlayId.SoundID_Over, R.raw.over);
			mSoundPoolList.put(SoundPlayId.SoundID_PttUp, R.raw.pttup);
			mSoundPoolList.put(SoundPlayId.SoundID_New_Over, R.raw.wavover);
			mSoundPoolList.put(SoundPlayId.SoundID_New_PttUp, R.raw.wavstart);
		} else {
			/**实例化声音池*/
			mSoundPool = new SoundPool(SoundPlayId.SoundPlayCount, AudioManager.STREAM_MUSIC, 0);

			/**加载资源并保存在声音池中*/
			mSoundPoolList.put(SoundPlayId.SoundID_Alert, mSoundPool.load(context, R.raw.alert, 0));
			mSoundPoolList.put(SoundPlayId.SoundID_Error, mSoundPool.load(context, R.raw.error, 0));
			mSoundPoolList.put(SoundPlayId.SoundID_Incoming, mSoundPool.load(context, R.raw.incoming, 0));
			mSoundPoolList.put(SoundPlayId.SoundID_LocalNotification, mSoundPool.load(context, R.raw.local_notification, 0));
			mSoundPoolList.put(SoundPlayId.SoundID_NewConversation, mSoundPool.load(context, R.raw.new_conversation, 0));
			mSoundPoolList.put(SoundPlayId.SoudID_SOS, mSoundPool.load(context, R.raw.sos, 0));
			mSoundPoolList.put(SoundPlayId.SoundID_OutGoing, mSoundPool.load(context, R.raw.outgoing, 0));
			mSoundPoolList.put(SoundPlayId.SoundID_Over, mSoundPool.load(context, R.raw.over, 0));
			mSoundPoolList.put(SoundPlayId.SoundID_PttUp, mSoundPool.load(context, R.raw.pttup, 0));
			mSoundPoolList.put(SoundPlayId.SoundID_New_Over, mSoundPool.load(context, R.raw.wavover, 0));
			mSoundPoolList.put(SoundPlayId.SoundID_New_PttUp, mSoundPool.load(context, R.raw.wavstart, 0));
		}
	}

	/**
	 * 消息提示音播放
	 *
	 * @param eSoundID 声音ID
	 * @return	返回值为STREAM_ID
	 */
	public int play(int eSoundID) {
		// A new tone stops and releases the previous player, so only one tone plays at a time. In
		// MediaPlayer mode the return value is always 0.
		if (useMediaPlayer()) {
			synchronized (mMediaSync) {
				if (mMediaPlayer != null) {
					mMediaPlayer.stop();
					mMediaPlayer.release();
				}
				// Example: play(SoundID_Over) creates a player for R.raw.over, starts it and drops
				// its volume to 0.2 on both channels.
				mMediaPlayer = MediaPlayer.create(mContext, mSoundPoolList.get(eSoundID));
				mMediaPlayer.start();
				if (eSoundID == SoundPlayId.SoundID_OutGoing || eSoundID == SoundPlayId.SoundID_Over) {
					mMediaPlayer.setVolume(0.2f, 0.2f);
				}
				return 0;
			}
		}
		// Lazy creation covers a pool that has not been built yet.
		if (mAudioManager == null) {
			mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		}
		if (mSoundPool == null) {
			initSoundPool(mContext);
		}
		Integer nPlaySoundID = mSoundPoolList.get(eSoundID);
		if (nPlaySoundID == null)
			return 0;
		// Pool tones play at 0.10 on both channels, or 0.05 when the channel is "23.0", with
		// priority 0, no loop and normal rate.
		float currentVolume = 0.10f;
		String sChannel = GlobalDefine.getChannel(); // 获取当前渠道号
		if (sChannel.equals("23.0")){
			currentVolume = (float)0.05;
		}

		// Returns the stream ID from SoundPool, which is 0 when playback did not start; callers
		// pass it to stop.
		return mSoundPool.play(nPlaySoundID, currentVolume, currentVolume, 0, 0, 1.0f);
	}

	/************************************
	 * 声音首选项
	 * 
	 * @param index
	 * @return
	 */
	public int playx(int index) {
		// In MediaPlayer mode nothing plays and 0 is returned.
		if (useMediaPlayer()) {
			synchronized (mMediaSync) {
				return 0;
			}
		}
		// Unlike play, the pool is not created on demand here, so initSoundPool must already have
		// run.
		Integer ID = mSoundPoolList.get(index);
		if (ID == null)
			return 0;
		float currentVolume = 0.10f;
		String sChannel = GlobalDefine.getChannel(); // 获取当前渠道号
		if (sChannel.equals("23.0")){
			currentVolume = (float)0.05;
		}
		return mSoundPool.play(ID, currentVolume, currentVolume, 0, 0, 1.0f);
	}
	/**
	 * 取消声音才爆发
	 * 
	 * @param streamID
	 */
	public void stop(int streamID) {
		// In MediaPlayer mode the stream ID is ignored and the current player is released and
		// cleared, so the next play starts fresh.
		if (useMediaPlayer()) {
			synchronized (mMediaSync) {
				if (mMediaPlayer != null) {
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer = null;
				}
			}
		} else {
			// Only positive IDs are passed on, which skips the 0 returned for failed or
			// MediaPlayer plays.
			if (streamID > 0)
				mSoundPool.stop(streamID);
		}
	}
	/**
	 * 打开扬声器
	 */
	public void OpenSpeaker() {
		setConfigSpeakerOn(true);

	}
	/**
	 * 关闭扬声器
	 */
	public void CloseSpeaker() {
		setConfigSpeakerOn(false);
	}

	/**
	 * 在拨打，接听电话时关闭扬声器
	 */
	public void callCloseSpeaker() {
		try {
			// Uses a fresh AudioManager and leaves the preference and isSpeakerOn untouched; any
			// exception is only printed.
			AudioManager localAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			if (localAudioManager != null && localAudioManager.isSpeakerphoneOn()){
				localAudioManager.setSpeakerphoneOn(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public boolean isSpeakerOn() {
		return isSpeakerOn;
	}

	public void openBluetoothMic(){
		// Stopping before starting restarts the SCO link even if one was already open.
		mAudioManager.stopBluetoothSco();
		mAudioManager.startBluetoothSco();
		mAudioManager.setBluetoothScoOn(true);
	}

	public void closeBluetoothMic(){
		Log.e("执行了关闭sco","");
		mAudioManager.setBluetoothScoOn(false);
		mAudioManager.stopBluetoothSco();
	}

	public boolean getBluetoothScoOn(){
		return mAudioManager.isBluetoothScoOn();
	}

	//接收到账号更新的数据
	public void onEvent(final AccountHolder.AccountUpdatedMsg msg) {
		if(msg.isStatusChanged) {
			//account状态改变
			onMediaPlayStatusChanged();
		}
	}

	/**
	 * 媒体进入播放状态或停止播放状态时调用此函数, 调整媒体播放
	 * 说明： 如果当前的通话或会话优先级高于当前播放的媒体状态优先级, 则直接停止播放, 反之亦然
	 */
	public synchronized void onMediaPlayStatusChanged(){
		onMediaPlayStatusChanged(0);
	}

	/**
	 * 媒体进入播放状态或停止播放状态时调用此函数
	 */
	public void onMediaPlayStatusChanged(long lDelay){
		// Removing pending messages first merges repeated calls into one check, whether immediate
		// or delayed.
		mHandler.removeMessages(HANDLER_MEDIA_STATUS_CHANGED);
		// 如果有延时, 直接进行延时
		if (lDelay > 0){
			mHandler.sendEmptyMessageDelayed(HANDLER_MEDIA_STATUS_CHANGED, lDelay);
			return;
		}

		// 检测通话状态
		boolean bPlayMedia = true;
		boolean bGsmTalkState = false;
		// Without the permission bGsmTalkState stays false, so only MediaSession talk status can
		// block playback.
		if(isPermission()) {
			KLog.e("dev声音测试");
			bGsmTalkState = mTelManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
		}
		// 当前媒体正在使用中;
		if (bGsmTalkState || MediaSession.getTalkStatus()) {
			bPlayMedia = false;
		}

		// 是不是进行免打搅
		boolean noDisturb = bGsmTalkState || AccountHolder.isNoDisturb();
		// 检测当前帐号的免打搅开关, 如果处于免打搅状态且当前帐号未在会话中, 声音播放不不开启
		if (bPlayMedia) {
			boolean conversation = ConversationsHolder.isOnConversation();
			// 免打搅规则在会话外不播放
			bPlayMedia = !bGsmTalkState && (!AccountHolder.isNoDisturb() || conversation);
		} else{
			// 停止音频媒体时同步停止播放当前解码的媒体
			MediaOp.stopPlayMediaFile();
		}

		// 根据状态启动或停止播放背景静音音频流
		boolean result;
		if (bPlayMedia){
			result = MediaOp.resumeMediaPlay();
		}else{
			result = MediaOp.pauseMediaPlay(false, noDisturb);
		}
		// A failed resume or pause is retried every 10 ms through InterHandler until MediaOp
		// reports success.
		if (!result)
			mHandler.sendEmptyMessageDelayed(HANDLER_MEDIA_STATUS_CHANGED, 10);
		Tracer.d(THIS_FILE, "onMediaPlayStatusChanged play:" + bPlayMedia + ", gsmCall:" + bGsmTalkState
				+ ", result:" + result);
	}

	/**
	 * 通知系统媒体播放状态已经改变
	 * 说明： 如果当前的通话或会话优先级高于当前播放的媒体状态优先级, 则直接停止播放, 反之亦然
	 */
	public static void notifyMediaPlayStatusChanged(){
		notifyMediaPlayStatusChanged(0);
	}

	/**
	 * 通知系统媒体播放状态已经改变
	 * 说明： 如果当前的通话或会话优先级高于当前播放的媒体状态优先级, 则直接停止播放, 反之亦然
	 */
	public static void notifyMediaPlayStatusChanged(long lDelay){
		// Does nothing if the singleton was never created, because getInstance(null) does not
		// create it.
		final SoundManager instance = getInstance(null);
		if (null != instance){
			instance.onMediaPlayStatusChanged(lDelay);
		}
	}

	/**
	 * Checks READ_PHONE_STATE, which guards every getCallState call and the listener registration
	 * in this class.
	 */
	public boolean isPermission(){

		Tracer.d(THIS_FILE,"-------------------"+(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED));
		KLog.e("dev声音测试");
		return ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
	}

}
