/*
 * Holds the intent action strings for the conference dialer, call log, in-call screen and SOS,
 * plus the presence states an account can report.
 */
package com.zalnetor.pocsdk.controller.service;

public class ActionManager {
	//@formatter:off
	
	/**
	 * Intents for calling
	 */
	public static final String ACTION_MOVNOW_CONF_DIALER = "com.zenbeza.conference.phone.action.DIALER";
	public static final String ACTION_MOVNOW_CONF_CALLLOG = "com.zenbeza.conference.phone.action.CALLLOG";
	public static final String ACTION_MOVNOW_CONF_CALL_UI = "com.zenbeza.conference.phone.action.INCALL";
	public static final String ACTION_SOS = "com.zenbeza.sos";

	//@formatter:on

	/**
	 * Define all available presence status
	 */
	public enum PresenceStatus {
		UNKNOWN, ONLINE, OFFLINE, BUSY, AWAY
	}
}
