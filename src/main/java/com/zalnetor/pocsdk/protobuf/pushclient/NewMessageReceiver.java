/*
 * Receives push-service broadcasts and routes them onto two background threads: message payloads
 * go to a parse thread, and failed acks and connection-status changes go to an instruction thread.
 * On the parse thread each registered MParser is tried in turn, and the resulting objects are
 * offered to the handlers registered for their exact class, in priority order, until one returns
 * 0. Ack and status objects are posted to the default EventBus. A partial wake lock is taken
 * before a payload is queued and released once the parse handler has run. All state is static, so
 * every receiver instance shares it, and the handler map is guarded by synchronizing on itself.
 */
package com.zalnetor.pocsdk.protobuf.pushclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.zalnetor.pocsdk.bean.ConnectStatusMessage;
import com.zalnetor.pocsdk.bean.RequestAckMessage;
import com.zalnetor.pocsdk.protobuf.pushclient.parser.PushProtoBufParser;
import com.zalnetor.pocsdk.protobuf.transport.MMessage;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.MEndPoint;
import com.zalnetor.pocsdk.utils.SharedPreferences.SPUtils;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also implements Handler.Callback, so a Message whose obj is a Context and whose data Bundle
 * carries a "spec-action" extra enters the same path as a broadcast.
 */
public class NewMessageReceiver extends BroadcastReceiver implements Handler.Callback {
	private static final String TAG = "NewMessageReceiver";
	
	public static final String SAVE_POWER = "SAVE_POWER";
	public static final String MSG_ID = "id";
	public static final String MSG_TYPE = "type";
	public static final String MSG_CONTENT = "content";
	
	private static final String TAG_MSG = "msg";
	private static final String TAG_MSGID = "id";
	private static final String TAG_ERROR = "error";
	private static final String TAG_STAT = "stat";
	private static final String TAG_TRANSTYPE = "trans";
	
	/**
	 * These are the only actions processProxyMessage acts on; any other action is ignored.
	 */
	private static final String BROADCAST_ACTION_RCV = "movnow.conference.provider.push.RECEIVE_MSG";
	private static final String BROADCAST_ACTION_ACK = "movnow.conference.provider.push.ACK";
	private static final String BROADCAST_ACTION_STAT = "movnow.conference.provider.push.STAT";
	
	/**
	 * These are the what codes: Parse goes to the parse thread, while Ack and State go to the
	 * instruction thread.
	 */
	private static final int Handle_Msg_Parse = 0;
	private static final int Handle_Msg_Ack = 1;
	private static final int Handle_Msg_State = 2;
	
	/**
	 * Overwritten on every processProxyMessage call and passed to the parsers; it stays null until
	 * the first broadcast or message arrives.
	 */
	private static Context mContext;
	private static List<MParser>	lstParser = new ArrayList<MParser>();
	/**
	 * Maps each message class to its subscriptions, kept in ascending priority order by
	 * addHandler.
	 */
	private static HashMap<Class<?>, List<Subscription>> lstHandlers = new HashMap<Class<?>, List<Subscription>>();
	
	private static String STR_PARSETHREAD_NAME = "parse_thread";
	private static String STR_INSTRTHREAD_NAME = "instru_thread";
	private static HandlerThread parseHandlerThread = new HandlerThread(STR_PARSETHREAD_NAME);
	private static HandlerThread instruHandlerThread = new HandlerThread(STR_INSTRTHREAD_NAME);
	private static MsgParseHandler parseHandler = null;
	private static InstructionHandler instruHandler = null;
	private static PowerManager.WakeLock wakeLock = null;
	
	/**
	 * Time of the last wake-lock acquisition in save-power mode; 0 means none has happened yet.
	 */
	private static long locaked = 0;
	
	static {
		//init parser
		lstParser.add(new PushProtoBufParser());
		
		//init handler
		parseHandlerThread.start();
		parseHandler = new MsgParseHandler(parseHandlerThread.getLooper());
		
		instruHandlerThread.start();
		instruHandler = new InstructionHandler(instruHandlerThread.getLooper());
	}
	
	/**
	 * In save-power mode an acquire is skipped if the last one was under 55 s ago. For example,
	 * with locaked=1000000 and now=1030000 the gap is 30000, which is below 55000, so it returns
	 * without acquiring. Without save-power mode, every call acquires.
	 */
	private static void acquireWakeLock(Context context) {
		if ((Boolean)SPUtils.get(SAVE_POWER, false)) {
			if (locaked == 0) {
				locaked = System.currentTimeMillis();
			} else {
				long now = System.currentTimeMillis();
				if (now - locaked < 55000) {
					return;
				} else {
					locaked = now;
				}
			}
		}
		// The lock is created once and reused, and it is reference counted, so each acquire needs
		// its own release.
		if (null == wakeLock) {
			PowerManager mgr = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
			wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.zenbeza.conference.pushmsgreceiverlock");
			wakeLock.setReferenceCounted(true);			
		}
		wakeLock.acquire();
	}
	
	private static void releaseWakeLock() {
		// The isHeld check stops a release from being attempted when no acquire is outstanding,
		// such as when save-power mode skipped it.
		if (null != wakeLock && wakeLock.isHeld()) {			
			wakeLock.release();
		}
	}
	
	/**
	 * Rebuilds the thread and handler if the parse thread is no longer alive, so messages can
	 * still be queued after its looper has stopped.
	 */
	private static MsgParseHandler getParseHandler() {
		if (!parseHandlerThread.isAlive()) {
			parseHandlerThread = new HandlerThread(STR_PARSETHREAD_NAME);
			parseHandlerThread.start();
			parseHandler = new MsgParseHandler(parseHandlerThread.getLooper());
		}
		return parseHandler;
	}
	
	private static InstructionHandler getInstruHandler() {
		if (!instruHandlerThread.isAlive()) {
			instruHandlerThread = new HandlerThread(STR_INSTRTHREAD_NAME);
			instruHandlerThread.start();
			instruHandler = new InstructionHandler(instruHandlerThread.getLooper());
		}
		return instruHandler;
	}
	
	/**
	 * Duplicates are detected by identity within one message type, so re-adding a handler keeps
	 * its first priority. The new entry goes before the first entry with a strictly greater
	 * priority, so lower values run first and equal priorities keep registration order. For
	 * example, adding 5 to [1,5,5,9] stops at idx 3 and gives [1,5,5,5new,9].
	 */
	public static void addHandler(MHandler handler, Class<?> msgtype, int priority) {
		if (null == handler) return;
		
		synchronized (lstHandlers) {
			List<Subscription> handlers = lstHandlers.get(msgtype);
			if (null == handlers) {
				handlers = new ArrayList<Subscription>();
				lstHandlers.put(msgtype, handlers);
			}
			boolean existed = false;
			for (Subscription sub : handlers) {
				if (sub.handler == handler) {
					existed = true;
					break;
				}
			}
			if (!existed) {
				Subscription newsub = new Subscription(handler, priority);
				int idx = 0;
				while (idx < handlers.size()) {
					if (handlers.get(idx).priority > priority) {
						break;
					}
					idx ++;
				}
				handlers.add(idx, newsub);
			}
		}
	}
	
	/**
	 * Matches by equals and removes only the first match. The break also keeps the for-each from
	 * continuing over a list it has just modified. An emptied list is dropped from the map.
	 */
	public static void removeHandler(MHandler handler, Class<?> msgtype) {
		if (null == handler || null == msgtype) return;
		
		synchronized (lstHandlers) {
			List<Subscription> handlers = lstHandlers.get(msgtype);
			if (null == handlers) return;
			
			for (Subscription sub : handlers) {
				if (sub.handler.equals(handler)) {
					handlers.remove(sub);
					break;
				}
			}
			if (handlers.size() == 0) { // cleanup useless
				lstHandlers.remove(msgtype);
			}
		}
	}
	
	/**
	 * The lookup uses the exact runtime class, so handlers registered for a superclass are not
	 * found. It returns the live list, and callers here hold the lstHandlers lock around its use.
	 */
	public static List<Subscription> findHandlers(Object msg) {
		return lstHandlers.get(msg.getClass());
	}
	
	/**
	 * The first parser returning non-null wins. If all of them return null, the raw result itself
	 * is dispatched, so handlers registered for its class still see it. The method returns 0 if
	 * any handler consumed any of the messages, otherwise -1. An empty parsed list dispatches
	 * nothing and returns -1.
	 */
	public static int processMessage(int msgid, Object result, MEndPoint endpoint) {		
		//query parser
		List<Object> msgs = null;
		for (MParser parser : lstParser) {
			msgs = parser.parseBinary(mContext, msgid, result, endpoint);
			if (null != msgs) {
				break;
			}
		}
		//invoke UI handler
		int ret = -1;
		if (null == msgs) { //notify unknown message
			msgs = new ArrayList<Object>();
			msgs.add(result);
		}
		if (null != msgs) {
			for (Object msg : msgs) {
				synchronized (lstHandlers) {
					List<Subscription> handlers = findHandlers(msg);
					if (null != handlers) {
						for (int idx = 0; idx < handlers.size(); idx ++) {
							MHandler handler = handlers.get(idx).handler;
							if (handler.handleMessage(endpoint, msg) == 0) {
								ret = 0;
								break;
							}
						}
					}
				}
			}
		}		
		return ret;
	}
	
	/**
	 * Uses the same priority-ordered dispatch as processMessage, but for one already-built object
	 * with no parsing step; null gives -1.
	 */
	public static int processEvent(Object msg, MEndPoint endpoint) {
		int ret = -1;
		if (null != msg) {
			synchronized (lstHandlers) {
				List<Subscription> handlers = findHandlers(msg);
				if (null != handlers) {
					for (int idx = 0; idx < handlers.size(); idx ++) {
						MHandler handler = handlers.get(idx).handler;
						if (handler.handleMessage(endpoint, msg) == 0) {
							ret = 0;
							break;
						}
					}
				}
			}
		}
		return ret;
	}
	
	private static void processAck(Object msg) {
		if (msg instanceof RequestAckMessage) {
			RequestAckMessage ack = (RequestAckMessage)msg;
			if (null != ack) {				
				EventBus.getDefault().post(ack);
			}
		} 
	}
	
	private static void processState(Object msg) { 
		if (msg instanceof ConnectStatusMessage) {
			EventBus.getDefault().post(msg);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String					action = intent.getAction();
		Bundle 					bundle = intent.getExtras();
		processProxyMessage(context, action, bundle);
		this.abortBroadcast();
	}

	@Override
	public boolean handleMessage(Message msg) {
		Context context = (Context)msg.obj;
		Bundle					bundle = msg.peekData();
		if (null != context && null != bundle) {
			String action = bundle.getString("spec-action");			
			if (null != action && action.trim().length() > 0) {
				processProxyMessage(context, action, bundle);
			}
			else {
				Tracer.e(TAG, "handlerMessage exception, action is " + action);
			}
		}
		else {
			Tracer.e(TAG, "handlerMessage exception, context = " + context + ", bundle = " + bundle);
		}
		return true;
	}
	
	/**
	 * For RCV, content is required, and id and type default to 0. For ACK, an error of 0 means
	 * success, and nothing is queued. For STAT, the status code is mapped to a
	 * ConnectStatusMessage.
	 */
	private void processProxyMessage(Context context, String action, Bundle bundle) {
		mContext = context;
		if (null == action) return;
		if (action.equals(BROADCAST_ACTION_RCV)) {
			Tracer.d(TAG, "+++++ onReceive +++++++ action: BROADCAST_ACTION_RCV");
			Serializable	msg = bundle.getSerializable(MSG_CONTENT);
			int				type = bundle.getInt(MSG_TYPE, 0);
			int				id = bundle.getInt(MSG_ID, 0);
			if (null != msg) {
				// The lock is taken here and released by MsgParseHandler after it processes this
				// message, so the device stays awake across the thread hop.
				acquireWakeLock(context);
				// id travels as arg1 and type as arg2.
				getParseHandler().obtainMessage(Handle_Msg_Parse, id, type, msg).sendToTarget();
				Tracer.i(TAG, "parse data done! id:" + id + ", type:" + type + ", obj:" + msg);
			}
		}		
		else if (action.equals(BROADCAST_ACTION_ACK)) {
			Tracer.d(TAG, "+++++ onReceive +++++++ action: BROADCAST_ACTION_ACK");
			int err = bundle.getInt(TAG_ERROR, 0);
			if (err == 0) return;
			
			RequestAckMessage ack = new RequestAckMessage();
			ack.error = err;
			ack.msgId = bundle.getString(TAG_MSGID);
			ack.mmsg = (MMessage)bundle.getSerializable(TAG_MSG);
			getInstruHandler().obtainMessage(Handle_Msg_Ack, ack).sendToTarget();
			Tracer.i(TAG, "msg err ack, id:" + ack.msgId);
		}
		else if (action.equals(BROADCAST_ACTION_STAT)) {
			int connstat = bundle.getInt(TAG_STAT, 0);			
			String type = bundle.getString(TAG_TRANSTYPE);
			int error = bundle.getInt(TAG_ERROR, 0);
			
			int state = 0; 
			String statestr = ""; 
			// Reset and reload are reported as connected, with errCode forced to 1 or 2 over any
			// incoming error. For example, stat 3 with error 0 gives STATUS_CONNECTED and errCode
			// 1. Unknown codes are passed through as the raw state, and a missing stat extra
			// defaults to 0, which means connected.
			switch (connstat) {
			case 0: //connection established
				state = ConnectStatusMessage.STATUS_CONNECTED;
				statestr = "estabish";
				break;
			case 1://connection closed
				state = ConnectStatusMessage.STATUS_DISCONNECTED;
				statestr = "disconnect";
				break;
			case 2: //connection failed
				state = ConnectStatusMessage.STATUS_FAILED;
				statestr = "error";
				break;
			case 3: //connection reset
				state = ConnectStatusMessage.STATUS_CONNECTED; 
				error = 1;
				statestr = "conn reset";
				break;
			case 4: //connection reload
				state = ConnectStatusMessage.STATUS_CONNECTED;
				error = 2;
				statestr = "conn reload";
				break;
			default:
				state = connstat;
				statestr = "unknown";
			}
			ConnectStatusMessage stat = new ConnectStatusMessage(state);
			stat.msgObj = type;
			stat.errCode = error;
			getInstruHandler().obtainMessage(Handle_Msg_State, stat).sendToTarget();
			Tracer.d(TAG, "+++++ onReceive +++++++ action: BROADCAST_ACTION_STAT; connection status = " + statestr);
		}
	}
	
	private static class MsgParseHandler extends Handler {
		public MsgParseHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			Object result = msg.obj;
			int id = msg.arg1;
			int msgType = msg.arg2;
			if (null != result) {
				Tracer.d(TAG, "msg parse Handler -- type:" + msg.what + ", id:" + id + ", type:" + msgType + ", obj:" + msg.obj);
				MEndPoint endpoint = new MEndPoint("udp", null);
				processMessage(id, result, endpoint);
			}
			releaseWakeLock();
		}		
	}
	
	private static class InstructionHandler extends Handler {
		public InstructionHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			Object result = msg.obj;
			if (null == result) {
				Tracer.e(TAG, "Instruction Handler -- null == obj");
				return;
			}
			Tracer.d(TAG, "Instruction Handler -- type:" + msg.what);
			
			switch(msg.what) {
				case Handle_Msg_Ack:
					processAck(result);
					break;
				case Handle_Msg_State:
					processState(result);
					break;
			}
		}
	}
	
	/**
	 * Pairs a handler with the priority used to order it within one message type's list.
	 */
	static final class Subscription {
		final MHandler handler;
		final int priority;
		
		public Subscription(MHandler handler, int priority) {
			this.handler = handler;
			this.priority = priority;
		}
	}
}
