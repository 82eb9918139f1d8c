/*
 * Holds static helpers that share no state except the debug-log switch: logD prints only after
 * init has set that switch. Avatar loaders resolve relative paths through HostProperties before
 * handing them to Glide. The file helpers build per-account, per-group record folders under the
 * app's private files directory, then create, copy and delete files there.
 */
package com.zalnetor.pocsdk.global;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.http.HostProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small helpers of the SDK: debug log, keyboard, avatars and record files.
 */
public class Tools {
    private static final String TAG = "PocSdk";
    /**
     * Stays false until init runs, so logD prints nothing before then.
     */
    private static boolean logEnabled;

    public static void init() {
        // Read once: Log.isLoggable checks the log.tag setting for TAG at this moment, so a later
        // change takes effect only after init runs again.
        logEnabled = Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void logD(String msg) {
        if (logEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void closeKeybord(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static String realUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        return HostProperties.getInstance(context).getRealUrl(url);
    }

    /**
     * Shows a user's avatar; a path without host is taken on the app's file server.
     */
    public static void glideMemberBackground(Context context, ImageView view, String url) {
        Glide.with(context).load(realUrl(context, url)).into(view);
    }

    public static void glideGroupBackground(ImageView view, String url) {
        Glide.with(view).load(realUrl(view.getContext(), url)).into(view);
    }

    /**
     * The folder of the records of group gid of the user ("online", "offline"...), created if needed.
     */
    public static String getDirFilePath(Context context, long gid, String to) {
        // With uin 42, gid 1001 and to "online" this gives filesDir/record/42/1001/online.
        File dir = new File(context.getFilesDir(), "record/" + SipLoginAccountInfo.getUin() + "/" + gid + "/" + to);
        // The result is ignored because mkdirs also returns false when the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean createNewFile(String path) {
        File file = new File(path);
        try {
            // An existing file counts as success; parent folders are not created, so a missing
            // folder ends in IOException and false.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteAllFiles(File file) {
        // listFiles gives null for a plain file, so files skip the loop; children go first because
        // delete only removes empty folders.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAllFiles(child);
            }
        }
        file.delete();
    }
}
