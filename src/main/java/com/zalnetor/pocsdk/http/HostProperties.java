package com.zalnetor.pocsdk.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnetor.pocsdk.http.pojo.UpdateHostGson;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The server addresses: the built-in table (host.properties beside this class, each key overridable
 * by the system property host.KEY) and the addresses the service-address answer gave, persisted.
 */
public class HostProperties {
    private static final String PREF_NAME = "host_properties";
    private static final String KEY_PROXY = "proxy";
    private static final String KEY_HOST = "host";
    private static final String KEY_UPLOAD = "upload";
    private static final Properties TABLE = new Properties();
    private static HostProperties instance;

    static {
        try (InputStream in = HostProperties.class.getResourceAsStream("host.properties")) {
            TABLE.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private final SharedPreferences prefs;

    private HostProperties(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized HostProperties getInstance(Context context) {
        if (instance == null) {
            instance = new HostProperties(context);
        }
        return instance;
    }

    public static String getHost(String key) {
        return System.getProperty("host." + key, TABLE.getProperty(key));
    }

    public static String[] getHostArray(String key) {
        return getHost(key).split(",");
    }

    /** The PTT server ("host:port") the service-address answer gave, "" if none. */
    public String loadProxy() {
        return prefs.getString(KEY_PROXY, "");
    }

    /** The HTTP server ("host[:port]"). */
    public String loadHost() {
        return prefs.getString(KEY_HOST, getHost("HTTP_SERVER"));
    }

    /** Names the server in the names of the per-account preference files. */
    public String loadHostInfo() {
        return loadHost();
    }

    public String getHttpHost() {
        return "http://" + loadHost() + "/";
    }

    public String getUploadFile() {
        return getRealUrl(prefs.getString(KEY_UPLOAD, "upload"));
    }

    /** A server path as a full URL; a full URL stays as it is. */
    public String getRealUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return getHttpHost() + (url.startsWith("/") ? url.substring(1) : url);
    }

    /** Keeps the servers the service-address answer names. */
    public void persistentUserIP(UpdateHostGson answer) {
        if (answer == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (answer.host != null && answer.host.length() > 0) {
            editor.putString(KEY_PROXY, answer.host + ":" + answer.port);
        }
        if (answer.httpHost != null && answer.httpHost.length() > 0) {
            editor.putString(KEY_HOST, answer.httpHost);
        }
        if (answer.uploadFile != null && answer.uploadFile.length() > 0) {
            editor.putString(KEY_UPLOAD, answer.uploadFile);
        }
        editor.apply();
    }

    public void clearPreferences() {
        prefs.edit().clear().apply();
    }
}
