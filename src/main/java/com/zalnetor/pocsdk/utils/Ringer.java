/*
 * Plays a ringtone and vibration while following the device's ringer mode, ring-stream volume and
 * vibrate setting. The ringtone loop runs on its own HandlerThread: RingWorkerHandler reposts a
 * message every 100 ms and restarts the tone whenever it stops, until askStop sets a flag that the
 * next message acts on. Vibration runs on a separate VibratorThread that loops until it is
 * interrupted. ring, stopRing and updateRingerMode synchronize on the Ringer. While ringing, the
 * audio mode is switched to MODE_RINGTONE, and the earlier mode is saved in preMode and restored
 * on stop.
 */
package com.zalnetor.pocsdk.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

import com.zenbeza.tracer.Tracer;

public class Ringer {

	private static final String THIS_FILE = "Ringer";

	private static final int VIBRATE_LENGTH = 1000; // ms
	private static final int PAUSE_LENGTH = 1000;   // ms

	/**
	 * The audio mode in effect before ringing began; stopRinger restores it.
	 */
	private int preMode = AudioManager.MODE_NORMAL;

    private RingWorkerHandler ringerWorker;
    HandlerThread ringerThread;
    Context context;
    Uri customRingtoneUri;
    Vibrator vibrator;
    VibratorThread vibratorThread;

	public Ringer(Context ctxt) {
        context = ctxt;
        vibrator = (Vibrator) ctxt.getSystemService(Context.VIBRATOR_SERVICE);

        // The thread must be started before its looper can back the handler that runs the ringtone
        // loop.
        ringerThread = new HandlerThread("RingerThread");
        ringerThread.start();
        ringerWorker = new RingWorkerHandler(ringerThread.getLooper());
	}
	
	/**
	 * Start ring.
	 * This method is NOT blocking and will fire a new thread for ring/vibrate.
	 */
	public void ring(String incoming, String ringtone) {
		Tracer.d(THIS_FILE, "ring() called...");

        synchronized(this) {

            // Get settings for ringer/vibration
            AudioManager audioManager =
                    (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // setRingtone stops any previous tone and clears the stop flag, even when the checks
            // below then skip ringing.
            Ringtone r = getRingtone(incoming, ringtone);
            ringerWorker.setRingtone(r);

            int ringerMode = audioManager.getRingerMode();

            if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                // If silent - skip all of this
                Tracer.d(THIS_FILE, "skipping ring and vibrate because profile is Silent");
                return;
            }
            int vibrateSetting = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
            Tracer.d(THIS_FILE, "v=" + vibrateSetting + " rm=" + ringerMode);
            // The null check stops a repeated ring() call from starting a second vibrator thread.
            if (vibratorThread == null && (vibrateSetting == AudioManager.VIBRATE_SETTING_ON || ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
                vibratorThread = new VibratorThread();
                Tracer.d(THIS_FILE, "Starting vibrator...");
                vibratorThread.start();
            }

            // Vibration that was started above keeps running even when the tone is skipped.
            if (ringerMode == AudioManager.RINGER_MODE_VIBRATE || audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0) {
                Tracer.d(THIS_FILE, "skipping ring because profile is Vibrate OR because volume is zero");
                return;
            }

            if (r == null) {
                Tracer.d(THIS_FILE, "No ringtone available - do not ring");
                return;
            }

            ringerWorker.startRinging(audioManager);
        }
	}
	
	/**
	 * True while a ringtone is set and no stop has been requested, or while the vibrator thread
	 * exists.
	 */
	public boolean isRinging() {
        return !ringerWorker.isStopped() || vibratorThread != null;
    }

	
	/**
	 * Stop ringing 
	 */
	public void stopRing() {
        synchronized(this) {
            Tracer.d(THIS_FILE, "stopRing() called...");
            // The vibrator is stopped first, then the ringtone loop is asked to stop.
            stopVibrator();
            stopRinger();
        }
	}

	private void stopRinger() {
        // This only sets a flag; the tone actually stops when the next loop message arrives,
        // within about 100 ms.
        ringerWorker.askStop();

        // Restore setting for mode
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The mode is restored only if it is still MODE_RINGTONE, so a mode that something else
        // set in the meantime is not overwritten.
        if (AudioManager.MODE_RINGTONE == audioManager.getMode()) {
            audioManager.setMode(preMode);
        }
    }

    private void stopVibrator() {
        if (vibratorThread != null) {
            vibratorThread.interrupt();
            try {
                // Waits up to 250 ms; the interrupt breaks the vibrator's sleep, and its finally
                // block cancels the vibration.
                vibratorThread.join(250);
            } catch (InterruptedException e1) {
            }
            vibratorThread = null;
        }
    }

    /**
     * Re-applies the current profile to a ring in progress: silent stops everything, vibrate or
     * zero volume stops only the tone, and otherwise ringing restarts with the current ringtone.
     * The nested stopRing call re-enters the same monitor.
     */
    public void updateRingerMode() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        synchronized(this) {
            int ringerMode = audioManager.getRingerMode();
            if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                // If silent - skip all of this
                stopRing();
                return;
            }

            int vibrateSetting = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);

            // If vibrate is not enabled and ringer mode is not Vibrator don't start vibrate
            if (vibratorThread == null && (vibrateSetting == AudioManager.VIBRATE_SETTING_ON
                    || ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
                vibratorThread = new VibratorThread();
                vibratorThread.start();
            }

            if (ringerMode == AudioManager.RINGER_MODE_VIBRATE || audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0) {
                stopRinger();
                return;
            }

            ringerWorker.startRinging(audioManager);
        }
    }

	/**
	 * The incoming argument is not used; the ringtone string is parsed as a URI, and the result
	 * may be null, which ring() checks.
	 */
	private Ringtone getRingtone(String incoming, String ringtone) {
        return RingtoneManager.getRingtone(context, Uri.parse(ringtone));
    }


	private class RingWorkerHandler extends Handler {

        public static final int PROGRESS_RING = 0;

        private Ringtone ringtone = null;
        private Boolean askedStopped = false;

        public RingWorkerHandler(Looper looper) {
            super(looper);
        }

        /**
         * preMode is saved only when the mode is not already MODE_RINGTONE, so repeated calls keep
         * the original mode. Removing pending messages before sending ensures only one loop runs.
         */
        synchronized public void startRinging(AudioManager audioManager) {
            if(ringtone != null) {
                Tracer.d(THIS_FILE, "Starting ring with "+ ringtone.getTitle(context));
                Message msg = ringerWorker.obtainMessage(PROGRESS_RING);
                msg.arg1 = PROGRESS_RING;

                int currentMode = audioManager.getMode();
                if (currentMode != AudioManager.MODE_RINGTONE) {
                    preMode = currentMode;
                }
                audioManager.setMode(AudioManager.MODE_RINGTONE);
                Tracer.d(THIS_FILE, "Starting ringer...");
                ringerWorker.removeMessages(PROGRESS_RING);
                ringerWorker.sendMessage(msg);
            }
        }

        /**
         * The previous tone is stopped before it is replaced so that two tones never play at once.
         */
        synchronized public void setRingtone(Ringtone newRingtone) {
            if(ringtone != null) {
                ringtone.stop();
            }
            ringtone = newRingtone;
            askedStopped = false;
        }

        synchronized public void askStop() {
            askedStopped = true;
        }

        synchronized public boolean isStopped() {
            return askedStopped || ringtone == null;
        }

        @Override
        synchronized public void handleMessage(Message msg) {
            // Once a stop clears the ringtone, any message still queued does nothing and the loop
            // ends.
            if(ringtone == null) {
                return;
            }
            switch(msg.arg1) {
                case PROGRESS_RING: {
                    synchronized(this) {
                        if(askedStopped) {
                            ringtone.stop();
                            ringtone = null;
                            return;
                        }
                    }

                    // Polling every 100 ms replays the tone each time it finishes, so a tone that
                    // does not loop by itself still repeats.
                    if(!ringtone.isPlaying()) {
                        ringtone.play();
                    }

                    Message nextMsg = ringerWorker.obtainMessage(PROGRESS_RING);
                    // nextMsg's arg1 keeps its default of 0, which equals PROGRESS_RING, so the
                    // next message still matches the switch.
                    msg.arg1 = PROGRESS_RING;
                    ringerWorker.sendMessageDelayed(nextMsg, 100);
                    break;
                }
            }
        }
    }

	private class VibratorThread extends Thread {
        @Override
        public void run() {
            try {
                while (true) {
                    // Vibrates for 1000 ms, then sleeps for 2000 ms, giving 1 s on and 1 s off
                    // until interrupted; the finally block always cancels the vibrator.
                    vibrator.vibrate(VIBRATE_LENGTH);
                    // Enforce a pause in the vibration pattern
                    Thread.sleep(VIBRATE_LENGTH + PAUSE_LENGTH);
                }
            } catch (InterruptedException e) {
                Tracer.d(THIS_FILE, "Vibrator thread interrupt");
            }finally{
            	vibrator.cancel();
            }
            Tracer.d(THIS_FILE, "Vibrator thread exiting");
        }
    }

}
