/*
 * Uploads one local file as the raw body of an HTTP POST on a background thread and reports
 * progress and the server's reply to an IUploadTaskObserver. doInBackground opens the file and the
 * connection into fields, streams the bytes, then reads the whole response into mResponseString.
 * releaseIOHandle closes whatever those fields still hold, both in a finally block and on cancel.
 * Progress percentages go through publishProgress to onProgressUpdate on the UI thread.
 * onPostExecute passes the response text to the observer only when the status was 200 and the text
 * is non-empty; otherwise it sends progress -1.
 */
package com.zalnetor.pocsdk.chatnew.nio;

import android.os.AsyncTask;

import com.zalnetor.pocsdk.chatnew.network.IUploadTaskObserver;
import com.zenbeza.tracer.Tracer;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ChatFileUploadTask extends AsyncTask<String, Integer, String> {
	private static final String TAG = "ChatFileUploadTask";
	
    public static final String SUCC = "success";
    public static final String ERROR = "error";
	/**
	 * Holds the path passed as the first execute argument; it is null until doInBackground starts.
	 */
	public String localFilePath = null; 
	public boolean deleteOnDone = false; 
	private IUploadTaskObserver mObserver = null;
	
	/**
	 * These stream and connection fields are shared by doInBackground and releaseIOHandle. Each is
	 * nulled after closing, so a second release (finally, then onCancelled) skips it.
	 */
	private FileInputStream fileInputStream = null; 
	private DataOutputStream dataOutputStream = null; 
	private InputStream inputStream = null;
	private HttpURLConnection httpURLConnection = null;
	
	/**
	 * Collects the response body line by line with the line breaks dropped. An empty value makes
	 * onPostExecute report failure even after a 200.
	 */
	private String mResponseString = "";
	private String mExt;
	
    public ChatFileUploadTask(IUploadTaskObserver observer, String ext) {
        super();
        mObserver = observer;
        mExt = ext;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    
    /**
     * Closes the response stream, the request stream and the file stream, then disconnects,
     * nulling each one. All steps share one try, so an IOException from one close is logged and
     * the remaining steps are skipped.
     */
    private void releaseIOHandle() {
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (dataOutputStream != null) {
                dataOutputStream.close();
                dataOutputStream = null;
            } 
            if (fileInputStream != null) {
                fileInputStream.close();
                fileInputStream = null;
            }
            if (null != httpURLConnection) {
            	httpURLConnection.disconnect();
        		httpURLConnection = null;
            }
        } catch (IOException e) {
			Tracer.debugException(e);
        }
    }

    @Override
    protected String doInBackground(String... params) {
    	String result = ERROR;
        // Exactly two arguments are required: the local file path, then the upload URL. Any other
        // count returns ERROR without touching the network.
        if (params.length != 2) {
            Tracer.d("FileUploadTask", "doInBackground parameter number not match ");
            return result;
        }
        
        String localFile = params[0];
        String url = params[1];
        localFilePath = localFile;

        try {
            try {
                fileInputStream = new FileInputStream(localFile);
                // Here available() gives the file's byte count. That figure fixes both the
                // streaming length and Content-Length, so the body must be exactly this many
                // bytes.
                int available = fileInputStream.available();
                Tracer.i("UploadFileTask", "doInBackground file size = " + available + ", uploadUrl = " + url);
                httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                
                httpURLConnection.setDoInput(true); 
                httpURLConnection.setDoOutput(true); 
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDefaultUseCaches(false);
                httpURLConnection.setRequestMethod("POST"); 
                httpURLConnection.setFixedLengthStreamingMode(available);
                httpURLConnection.setConnectTimeout(6000);
                httpURLConnection.setRequestProperty("Connection", "close");
                httpURLConnection.setRequestProperty("Charset", "UTF-8");
                httpURLConnection.setRequestProperty("Content-Length", available + "");
                // The caller's extension string travels as a custom "ext" header, because the body
                // carries only the raw file bytes.
                httpURLConnection.setRequestProperty("ext", mExt);
                
                dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                
                byte[] buffer = new byte[8192];
                int bytesRead = 0;
                int totalRead = 0;
                float tempRatio = 0.0f;
                // Copies the file in 8 KB chunks and publishes the cumulative percentage after
                // each one. For a 20000-byte file the first chunk gives 8192/20000 = 0.4096,
                // reported as 40, and the last gives 100. An empty file never enters the loop.
                while((bytesRead = fileInputStream.read(buffer)) > 0) {
                    dataOutputStream.write(buffer, 0, bytesRead);
                    totalRead += bytesRead;
                    tempRatio = (float)totalRead / available;
                    int progress = (int) (tempRatio * 100);
                    publishProgress(progress);
                }
                
                dataOutputStream.flush();
                try {
                    // getInputStream throws for error statuses, and then the error body is read
                    // instead. Success still depends only on the status code checked below.
                    inputStream = httpURLConnection.getInputStream();
                } catch (Exception e) {
                    inputStream = httpURLConnection.getErrorStream();
                    Tracer.debugException(e);
                }  
                
                dataOutputStream.close();
                fileInputStream.close();
                
                // With neither stream available, the task ends with ERROR before the status check.
                if (null == inputStream) {
                    return result;
                }
                
                if (200 == httpURLConnection.getResponseCode()) {
                    result = SUCC;
                }
            } catch (Exception e) {
                // Any failure while sending returns an empty string rather than ERROR. It also
                // sends an empty completion to the observer from this background thread, and
                // onPostExecute then reports -1.
                result = "";
                Tracer.debugException(e);
                mObserver.onComplete("");
                return result;
            }
            
            try {
                InputStreamReader isr = new InputStreamReader(inputStream, "utf-8");  
                BufferedReader br = new BufferedReader(isr);  
                String line = null;  
                // The response is read even when the status was not 200. A read failure keeps the
                // result already decided but sends an empty completion.
                while ((line = br.readLine()) != null) {  
                    mResponseString += line;
                }
            } catch (Exception e) {
                Tracer.debugException(e);
                mObserver.onComplete("");
            }
		} finally {
            releaseIOHandle();
        }
        
        return result;
    }
    
    @Override
    protected void onProgressUpdate(Integer... values) {
    	if (null != mObserver) {
    		Tracer.v(TAG, "onProgressUpdate : " + values[0]);
    		mObserver.updateProgress(values[0]);
    	}
    }
 
	@Override
    protected void onPostExecute(String result) {
		if (null != mObserver) {
			// The reference comparison matches because doInBackground returns the SUCC constant
			// itself. ERROR and the empty string both lead to progress -1.
			if (SUCC == result && mResponseString.length() > 0) {
				mObserver.updateProgress(100);
				mObserver.onComplete(mResponseString);
			} else {
				mObserver.updateProgress(-1);
			}
		}
    }
    
    @Override
    protected void onCancelled() {
	    Tracer.d(TAG, "==== 取消上传 ！！！ ======");
        releaseIOHandle();
        // With the observer dropped, any later progress or post-execute callback skips
        // notification.
        mObserver = null;
        super.onCancelled();
    }

}
