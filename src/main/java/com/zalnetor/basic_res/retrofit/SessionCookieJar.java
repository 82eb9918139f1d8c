package com.zalnetor.basic_res.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies the API sets (its login session) in the "HTTP_COOKIES" preferences, one entry
 * per host and cookie name, so a logged-in user stays logged in across starts.
 */
class SessionCookieJar implements CookieJar {

    private final SharedPreferences preferences;

    SessionCookieJar(Context context) {
        preferences = context.getSharedPreferences("HTTP_COOKIES", Context.MODE_PRIVATE);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(url.host() + "|" + cookie.name(), cookie.toString());
        }
        editor.apply();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(url.host() + "|")) {
                Cookie cookie = Cookie.parse(url, (String) entry.getValue());
                if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }
}
