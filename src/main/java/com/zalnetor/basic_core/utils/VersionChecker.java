package com.zalnetor.basic_core.utils;

import android.os.AsyncTask;

import org.jsoup.Jsoup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Looks up the version of the app that the store offers; null when the store can't be reached or
 * shows none.
 */
public class VersionChecker extends AsyncTask<Void, Void, String> {
    private static final Pattern VERSION = Pattern.compile("\\[\\[\\[\"(\\d+(?:\\.\\d+)+)\"\\]\\]");

    @Override
    protected String doInBackground(Void... voids) {
        try {
            String page = Jsoup.connect("https://play.google.com/store/apps/details?id=" + Utils.getContext().getPackageName())
                    .timeout(30000).get().html();
            Matcher m = VERSION.matcher(page);
            return m.find() ? m.group(1) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
