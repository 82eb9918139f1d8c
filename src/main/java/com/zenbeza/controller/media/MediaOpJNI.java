/*
 * Declares the Java entry points of a native media library as static native methods, so every call
 * goes straight into native code. The groups cover library start-up and shutdown, callback
 * registration, sessions, speak and listen streams, keep-alive, local file playback, and
 * per-session mute and recording. By their signatures, the speak, listen, heartbeat, mute and
 * recording calls take a long session id, the type that raiseSession1 returns. Speak and listen
 * calls after creation also take an int handle alongside that session id. No state is kept on the
 * Java side.
 */
package com.zenbeza.controller.media;

/**
 * Every member is static, so callers use the class directly and never create an instance.
 */
public class MediaOpJNI {
	    /*JNI LIBRARY MANAGEREMNT*/
	    public static final native int initial();
	 
	    public static final native int release();
	 
	    public static final native int setCallback(Object thiz, int processId);
	    
	    public static final native void setDefaultAudioCodec(int audio_codec);
	    
	    public static final native int getDefaultAudioCodec();

	    /**
	     * Ports travel as a Java short, which is signed, so a port above 32767 has to be cast and
	     * arrives here as a negative number.
	     */
	    public static final native long raiseSession1(int processId, int local_index, short local_port, String addr, boolean secure);
	    
	    /**
	     * Takes the same process id, local port and secure flag as raiseSession1, but with a tag
	     * string and a media description in place of an index and an address, and returns an int.
	     */
	    public static final native int  raiseSession2(int processId, String fr_tag, short local_port, String media_desc, boolean secure);
	    
	    public static final native int  releaseSession(int Session);
	    
	  
	    /*SPEAK*/
	    
	    public static final native int createSpeak(long sessionId, int audio_codec, int ptime, int plevel, int write_stream_fd);
	    
	    /**
	     * The start, stop and release calls each need the session id together with the int speak
	     * handle, so both must be kept until release.
	     */
	    public static final native int startSpeak(long sessionId, int speak);
	    
	    public static final native int createSpeakNetParam(long sessionId, int audio_codec, int ptime, int plevel, int port, int pt_music, int fec_PT);
	 
	    public static final native int stopSpeak(long sessionId, int speak);
	    
	    /**
	     * The release calls for speak and listen also pass an int reason code through to native
	     * code.
	     */
	    public static final native int releaseSpeak(long sessionId, int speak, int reason);
	    
	    /*LISTEN*/
	    
	    public static final native int createListen(long sessionId, int read_stream_fd);
	    
	    public static final native int startListen(long sessionId, int listen);
	    
	    public static final native int stopListen(long sessionId, int listen);
	    
	    public static final native int releaseListen(long sessionId, int listen, int reason);
	    
	    
	    /*KEEP ALIVE*/
	    public static final native int startHeartBeat(long sessionId, int mode, short otherUDPPort, int freq, int timeout, int retries, int secMode);
	    
	 /*utils*/
	    public static final native int playLocalFile(String path, int loop);
	    public static final native int stopPlayLocalFile(int playerId);
	    public static final native int onMiniteTick();
	    public static final native int jni_raise_incoming();
	    public static final native void muteOpenSL();
	    public static final native void unmuteOpenSL();
	    
	    /* Auxiliary functions */
	    public static final native boolean isMute(long sessionId);
	    /**
	     * Pairs with isMute on the same session id.
	     */
	    public static final native int setMute(long sessionId, boolean isMuted);
	    
	    public static final native int enableRecordFile(long sessionId, boolean flag);
	    public static final native boolean isRecordFile(long sessionId);
	    
	    /**
	     * The two flags are passed straight to native code, and the result is returned as a
	     * boolean.
	     */
	    public static final native boolean pauseMediaplay(boolean forceRelease, boolean release2ndPlayer);
	    public static final native boolean resumeMediaplay();
	}
