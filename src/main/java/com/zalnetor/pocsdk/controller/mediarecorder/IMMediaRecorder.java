/*
 * Records microphone audio into AMR-WB files in a "to" folder under the app's external cache
 * directory, and names each file after the start time it is given. startRecord, or permission,
 * adds a RecordBean to the list, builds and configures a MediaRecorder, then prepares and starts
 * it. stopRecord sets the last entry's duration and releases the recorder. permissionStop releases
 * the recorder without touching the list. The isRecord flag and the RecordBean list are shared
 * state, and the last list entry is always the file that getAMRFilePath and cancelRecord work on.
 */
package com.zalnetor.pocsdk.controller.mediarecorder;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.utils.CleanMessageUtil;
import com.zenbeza.bitmap.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 录音服务
 */
public class IMMediaRecorder {
    private static final String TAG = "IMMediaRecorder";

    public static final int SUCCESS = 0;//成功

    public static final int E_STATE_RECODING = 1;

    public static final int E_UNKOWN = 2;//失败

    private MediaRecorder mMediaRecorder;

    /**
     * Created by getInstance, whose constructor also sets the static fileBasePath, so that path
     * stays empty until the first getInstance call.
     */
    private static IMMediaRecorder mInstance;

    /**
     * While true, both startRecord and permission return E_STATE_RECODING and leave the recorder
     * alone.
     */
    private boolean isRecord = false;

    /**
     * Divisor for getMaxAmplitude in updateMicStatus; amplitudes below 1200 give a ratio under 2
     * and are reported as 0 dB.
     */
    private int BASE = 600;//分贝值基准

    private static final int AUDIO_DEFAULT = 0;
    private static final int AUDIO_INPUT = 1;
    private static final int AUDIO_SAMPLE_RATE = 16000;// 16 kHz

    private static final int UPDATE_MIC_STATUS = 1000;
    public static String fileBasePath = "";

    /**
     * Holds one entry per start attempt, in start order; the last entry names the file being
     * written.
     */
    private ArrayList<RecordBean> recFileNameList = new ArrayList<RecordBean>();

    public void addRecFileName(long startTime) {
        // A start time of 12345 gives the name 12345.amr, so two recordings with the same start
        // time share one path.
        String recFileName = startTime + ".amr";
        RecordBean recordBean = new RecordBean();
        recordBean.setRecFileName(recFileName);
        recordBean.setRecStartTime(startTime);
         recFileNameList.add(recordBean);
    }

    public  ArrayList<RecordBean> getRecFileNameList() {
        return recFileNameList;
    }

    public static IMMediaRecorder getInstance() {
        synchronized (IMMediaRecorder.class) {
            if (mInstance == null) {
                synchronized (IMMediaRecorder.class) {
                    mInstance = new IMMediaRecorder();
                }
            }
            return mInstance;
        }
    }

    private IMMediaRecorder() {
        // getAMRFilePath creates this folder when it is missing.
        fileBasePath= SdkApp.getContext().getExternalCacheDir().getAbsolutePath()+"/to/";
    }

    /**
     * @return SUCCESS 代表开始录音, E_STATE_RECODING 代表正在录音, E_UNKOWN 代表无法开始录音
     */
    public int startRecord(long startTime) {
        // When the free size BitmapUtil reports is below 20, the app cache is cleared. This check
        // runs even if a recording is already active.
        if (BitmapUtil.getSDFreeSize() < 20) {
            CleanMessageUtil.clearAllCache(SdkApp.getContext());
        }
        if (isRecord) {
            return E_STATE_RECODING;
        }
        // The flag is set before prepare and start. If either throws, the recorder is released
        // and the flag is cleared again.
        isRecord = true;
        // The entry is added before prepare, so a failed start still leaves its RecordBean in the
        // list.
        createMediaRecord(startTime);
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // Logs a single decibel reading taken just after start.
            updateMicStatus();
            Tools.logD(TAG + ",starRecord");
            return SUCCESS;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only if prepare or start threw; the recorder is nulled so the next
        // createMediaRecord builds a new one.
        mMediaRecorder.release();
        mMediaRecorder = null;
        isRecord = false;
        return E_UNKOWN;
    }

    /**
     * Runs the same start sequence as startRecord but skips the free-space check.
     */
    public int permission(long startTime){
        if (isRecord) {
            return E_STATE_RECODING;
        }
        isRecord = true;
        createMediaRecord(startTime);
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            Tools.logD(TAG + ",starRecord");
            updateMicStatus();
            return SUCCESS;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
        isRecord = false;
        return E_UNKOWN;
    }

    /**
     * Unlike stopRecord, sets no duration on the last entry and never deletes its file.
     */
    public void permissionStop() {
        if (mMediaRecorder != null) {
            try {
                // The flag is cleared before stop, so it resets even when stop throws. Release
                // and the null assignment run in either case.
                isRecord = false;
                mMediaRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    public  void stopRecord() {
        if (mMediaRecorder != null) {
            try {
                // Duration is wall-clock time since the start time, so the start time must come
                // from System.currentTimeMillis: started at 1000 and stopped at 4500 gives 3500.
                // If the list is empty, get throws here, and the catch below skips deletion.
                RecordBean lastRec  = recFileNameList.get(recFileNameList.size() - 1);
                lastRec.setRecTime(System.currentTimeMillis() - lastRec.getRecStartTime());
                Tools.logD(TAG +",stopRecord");
                isRecord = false;
                mMediaRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Any failure other than IllegalStateException deletes the current recording's
                // file. Earlier files and list entries are kept.
                if (!recFileNameList.isEmpty()) {
                    cancelRecord();
                }
                e.printStackTrace();
            } finally {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    /**
     * Deletes only the last entry's file, and its RecordBean stays in the list. With no mounted
     * storage the path is empty and nothing is deleted.
     */
    public void cancelRecord() {
        File f = new File(getAMRFilePath());
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * -1 marks a missing file, so it is distinct from an empty file of length 0.
     */
    public long getRecordFileSize(String filePath) {
        File f = new File(filePath);
        if (!f.exists()) {
            return -1;
        }
        return f.length();
    }

    /**
     * Each setter sits in its own try, so a failing call is logged and the rest still run. The
     * order source, format, encoder, output file is the order MediaRecorder requires.
     */
    private void createMediaRecord(long startTime) {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            mMediaRecorder.setAudioSource(AUDIO_INPUT);
        } catch (IllegalStateException exception) {

            Log.e(TAG, exception.toString());

        }
        try {
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
        } catch (IllegalStateException exception) {

            Log.e(TAG, exception.toString());

        }
        try {
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
        } catch (IllegalStateException exception) {
            Log.e(TAG, exception.toString());
        }
        // Must come before getAMRFilePath, which builds the path from the last list entry.
        addRecFileName(startTime);
        File recFilePath = new File(getAMRFilePath());
        Tools.logD("recFilePath = "+recFilePath.getAbsolutePath());
        mMediaRecorder.setOutputFile(getAMRFilePath());
    }

    public static boolean isSdcardExit() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;

    }

    /**
     * Returns "" when storage is not mounted. Otherwise it joins the folder with the last entry's
     * name, so the list must be non-empty.
     */
    public String getAMRFilePath() {
        String fileName = "";
        if (isSdcardExit()) {
            File fileBase = new File(fileBasePath);
            if (!fileBase.exists()) {
                fileBase.mkdirs();
            }
            fileName = fileBasePath + recFileNameList.get(recFileNameList.size() - 1).getRecFileName();
        }
        return fileName;
    }

    /**
     * Deletes the folder's files only when entries exist, but always clears the list.
     */
    public void clreaAllRecFile() {
        if(recFileNameList.size() > 0) {
            File amrFileDir = new File(fileBasePath);
            Tools.deleteAllFiles(amrFileDir);
        }
        recFileNameList.clear();
    }

    public void updateMicStatus() {
        if (mMediaRecorder != null) {
            // Uses integer division: amplitude 6000 gives ratio 10, which is 20 dB, and amplitude
            // 1500 gives ratio 2, which is 6 dB.
            int ratio = mMediaRecorder.getMaxAmplitude() / BASE;
            int db = 0;// 分贝

            if (ratio > 1) {
                db = (int) (20 * Math.log10(ratio));
            }
            Log.e("监听到分贝值！！", "分贝值："+db + "     " + Math.log10(ratio));
            System.out.println("分贝值："+db + "     " + Math.log10(ratio));
        }
    }
}
