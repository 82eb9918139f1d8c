/*
 * Records mono 16-bit microphone audio at 11025 Hz on a background thread, scales each block to
 * floats and feeds it to an AFSK 1200 demodulator, which calls handlePacket for each decoded frame
 * to parse it as AX.25 and print it. Stop ends the thread, stops the recorder and releases it 50
 * ms later.
 */
package com.zalnetor.mine.module.aprs.afsk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.zalnetor.mine.module.aprs.utils.Parser;

import sivantoledo.ax25.Afsk1200Demodulator;
import sivantoledo.ax25.PacketHandler;

public class AfskDemodulator implements PacketHandler {
    private int BUF_SIZE = 1024 * 8;
    private short[] buffer_s = new short[BUF_SIZE];
    private float[] buffer_f = new float[BUF_SIZE];

    private AudioRecord recorder;
    private Afsk1200Demodulator afsk1200Demodulator;

    private AfskThread afskThread;

    public AfskDemodulator() throws Exception {
        // The buffer is BUF_SIZE*4 bytes, twice one 8192-sample read, since each 16-bit sample
        // takes 2 bytes.
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                11025, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, BUF_SIZE * 4);
        // The sample rate must match the recorder's 11025 Hz.
        afsk1200Demodulator = new Afsk1200Demodulator(11025, 1, 6, this);
    }

    public void start(){
        afskThread = new AfskThread();
        afskThread.start();
    }

    public void stop(){
        if(afskThread!=null){
            // Interrupting only sets a flag checked at the top of the loop, so a read in progress
            // finishes first.
            afskThread.interrupt();
            afskThread = null;
        }

        recorder.stop();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Releasing later gives the thread time to leave read and see the STOPPED state.
                recorder.release();
            }
        },50);
    }

    @Override
    public void handlePacket(byte[] msg) {
        try {
            // Parse failures are caught so they never reach the demodulator.
            System.out.println("收到音频数据："+Parser.parseAX25(msg).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class AfskThread extends Thread{

        @Override
        public void run() {
            super.run();
            recorder.startRecording();
            int errc = 0;
            while (true) {
                if(isInterrupted()||recorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED)
                    return;
                int r = recorder.read( buffer_s, 0, BUF_SIZE );
                if ( r == 0 ) {
                    // give up after 10 consecutive empty reads
                    errc++;
                    // Ten consecutive empty reads end the thread; a negative count is an error and
                    // ends it at once.
                    if ( errc==10 ) break;
                } else if ( r<0 ) break;
                else errc = 0;
                // scale 16-bit PCM samples to floats in [-1, 1)
                for ( int ii=0; ii<=r-1; ++ii ) buffer_f[ii] = buffer_s[ii]/32768.0f;
                // Only the first r floats are valid, e.g. r=4000 passes 4000 samples.
                afsk1200Demodulator.addSamples(buffer_f, r);
            }
        }
    }



}
