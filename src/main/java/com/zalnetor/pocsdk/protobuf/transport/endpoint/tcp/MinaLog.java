/*
 * Appends timestamped lines to one log file on a dedicated background thread, and can upload that
 * file over HTTP. init starts the HandlerThread once and binds a Handler to its looper; that
 * handler's handleMessage passes each message's obj text to saveMinaLogFile. deInt quits the
 * thread and clears both static references, so a later init builds a fresh thread. All state is
 * static and shared by every caller. The file has a size cap: once it passes the cap, the file is
 * deleted rather than trimmed.
 */
package com.zalnetor.pocsdk.protobuf.transport.endpoint.tcp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zalnetor.pocsdk.bean.BaseBean;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.http.HttpCallBack;
import com.zalnetor.pocsdk.http.HttpRequestUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MinaLog extends HandlerThread {
    private static final String C_TAG="c-mina";
    private static final String X_TAG="x-mina";
    private static final int LOG_FILE_SIZE_MAX=1024*1024*10;//10M
    /**
     * SimpleDateFormat keeps mutable state; here it is read only by saveMinaLogFile, which is
     * called only from the log thread's handler.
     */
    private static SimpleDateFormat DateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
    public static final String MINALOG_THREAD="minalog_thread";
    private static final String NAME="odmaste_log.txt";
    private static final String PATH= "/storage/emulated/0/Android/data/com.zalnetor.walkie/cache/odmaster";
    /**
     * Starts as PATH + "/" + NAME and is replaced by the absolute path on each write, so
     * getLogFilePath reports that path.
     */
    private static String logFilePath=PATH+"/"+NAME;

    private static Handler mHandler;
    private static MinaLog minaLog;
    /**
     * Does nothing while a thread already exists, so repeated calls keep one thread and one
     * handler.
     */
    public static  void init(){
        if(minaLog==null){
            minaLog=new MinaLog(MINALOG_THREAD);
            // start must come before getLooper: HandlerThread.getLooper returns null until the
            // thread is alive, and then it waits for the looper to be ready.
            minaLog.start();
            mHandler=new Handler(minaLog.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(msg!=null){
                     saveMinaLogFile(msg.obj.toString());
                    }

                }
            };

        }
    }
    public static  void deInt(){
        if (minaLog!=null){
            // quit stops the looper and drops messages still queued, so lines posted just before
            // deInt may never be written.
            minaLog.quit();
            minaLog=null;
            mHandler=null;
        }
    }


    public MinaLog(String name) {
        super(name);
    }

    public static void x(String msg){
        toChildThread(msg);
    }

    public static void i(String msg){
        toChildThread(msg);
    }
    public static void e(String msg){
        toChildThread(msg);
    }
    private static void toChildThread(String msg) {
    }

    private static void saveMinaLogFile(String msg) {
        FileOutputStream fos=null;
        File file=null;
        try {
            file = new File(PATH,NAME);
            // On the first write, the parent directories and an empty file are created.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            logFilePath=file.getAbsolutePath();
             // Append mode makes each call add to the end, and the channel size is the current
             // file length (limit 1024*1024*10 = 10,485,760 bytes).
             fos=new FileOutputStream(file,true);
            // 超过大小上限时删除日志文件，本条不写入
            if (fos.getChannel().size()>LOG_FILE_SIZE_MAX){
                fos.close();
                file.delete();
            }else{
                // Each line is the timestamp (the format ends in a space), then "/x-mina=====>>[",
                // the message and "]", encoded with the default charset.
                fos.write((DateFormat.format(new Date())+"/x-mina=====>>["+msg+"]\n").getBytes());
                fos.flush();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public static String getLogFilePath(){
        return logFilePath;
    }

    /**
     * Sends whatever file sits at the current log path; the outcome text is passed to MinaLog.e
     * from the HTTP callback.
     */
    public static  void  uploadLogFile(){
        File file=new File(getLogFilePath());
        HttpRequestUtil.uploadLogFile(SdkApp.getContext(),file, new HttpCallBack<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess_(BaseBean baseBean) {
                MinaLog.e("上传MinaLog文件成功"+baseBean);
            }

            @Override
            public void onFailure_(String s) {
                MinaLog.e("上传MinaLog文件失败"+s);
            }
        });
    }
}
