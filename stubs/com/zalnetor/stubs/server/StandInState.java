// Stand-in for the app's backend data (its servers cannot be had): the accounts, codes, contacts,
// groups, plans, posts and messages that the HTTP API stand-in and the PTT stand-in share, kept in
// memory and saved as JSON to a file after every change; the radio and help data come from the
// seed file beside this class.
package com.zalnetor.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInState {
    static final Gson GSON = new GsonBuilder().create();

    public static class Account {
        int id;
        int ptt;
        String account;
        String areaCode;
        String password;
        String name;
        int sex;
        String avatar;
        String birthday;
        String email;
        int emailTop;
        String signature;
        String background;
        int defaultGroup;
        String token;
        List<String> oldTokens = new ArrayList<>();
        String pendingRemote;
        Set<String> remotes = new LinkedHashSet<>();
        int messageStatus = 1;
        Set<Integer> friends = new LinkedHashSet<>();
        Map<Integer, String> remarks = new HashMap<>();
        Set<Integer> blacks = new LinkedHashSet<>();
        Set<Integer> follows = new LinkedHashSet<>();
        Set<Integer> topics = new LinkedHashSet<>();
        Set<Integer> plans = new LinkedHashSet<>();
        Set<Long> repeaterCollects = new LinkedHashSet<>();
        List<String> searches = new ArrayList<>();
        int buddyVer;
        List<BuddyChange> buddyChanges = new ArrayList<>();
        String created;
    }

    /** A change of a user's PTT buddy list, fetched by version. */
    public static class BuddyChange {
        int ver;
        int uin;
        int action;
        int stamp;
        String message;
    }

    /** A verification code: type 1 register, 2 password reset, 5 login. */
    public static class Code {
        String code;
        int type;
        long time;
    }

    /** A friend request, answered from the verification list or over PTT. */
    public static class FriendRequest {
        int id;
        int from;
        int to;
        String message;
        int status;
        String time;
    }

    /** A PTT group (a channel); temporary groups are the ones a call raises. */
    public static class Group {
        int id;
        String roomId;
        String name;
        String avatar;
        int admin;
        boolean temporary;
        List<Integer> members = new ArrayList<>();
        int seq;
        /** The member changes by sequence: {seq, action (1 added, 2 removed, 3 info), PTT uin}. */
        List<int[]> changes = new ArrayList<>();
        long created;
    }

    /** A radio plan: the settings map of one series, as the app saves it. */
    public static class Plan {
        int id;
        int owner;
        int series;
        String name;
        String content;
        String channelInfo;
        boolean isPublic;
        String created;
    }

    /**
     * A post: text (1), pictures (2), HTML (3), a shared plan (4) or a repeater (5). The social feed
     * and the older friend circle show the same posts.
     */
    public static class Post {
        int id;
        int uid;
        int type;
        String title;
        String content;
        List<String> media = new ArrayList<>();
        int topicId;
        int discussId;
        int lookType;
        int readCount;
        String city;
        String place;
        Double lat;
        Double lng;
        Set<Integer> likes = new LinkedHashSet<>();
        Set<Integer> collects = new LinkedHashSet<>();
        Map<String, String> fields = new LinkedHashMap<>();
        String created;
    }

    public static class Comment {
        int id;
        int postId;
        int pid;
        int uid;
        int toUid;
        String content;
        Set<Integer> thumbs = new LinkedHashSet<>();
        String created;
    }

    /** A note to a user: 1 like, 2 follow, 3 comment (social); 0 a system message. */
    public static class Notice {
        int id;
        int to;
        int from;
        int type;
        int postId;
        String content;
        boolean read;
        String created;
    }

    public static class Report {
        int id;
        int from;
        String kind;
        int target;
        String reason;
        List<String> files = new ArrayList<>();
        String created;
    }

    /** A PTT message kept until every addressee has confirmed it. */
    public static class Message {
        long id;
        int from;
        int to;
        int group;
        int time;
        int type;
        String body;
        Set<Integer> pending = new LinkedHashSet<>();
    }

    int lastId = 1000;
    Map<Integer, Account> accounts = new LinkedHashMap<>();
    Map<String, Code> codes = new HashMap<>();
    Map<Integer, FriendRequest> requests = new LinkedHashMap<>();
    Map<Integer, Group> groups = new LinkedHashMap<>();
    Map<Integer, Plan> plans = new LinkedHashMap<>();
    Map<Integer, Post> posts = new LinkedHashMap<>();
    Map<Integer, Comment> comments = new LinkedHashMap<>();
    Map<Integer, Notice> notices = new LinkedHashMap<>();
    List<Report> reports = new ArrayList<>();
    List<Map<String, String>> radioReports = new ArrayList<>();
    Map<Long, Message> messages = new LinkedHashMap<>();
    Map<String, String> files = new LinkedHashMap<>();

    transient File file;
    transient File filesDir;
    transient Seed seed;
    transient PttServer ptt;

    /** Loads the state saved in the file (a fresh one if there is none) and the seed. */
    public static StandInState load(File file) throws IOException {
        StandInState state = file.length() > 0
                ? GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), StandInState.class)
                : new StandInState();
        state.file = file;
        state.filesDir = new File(file.getAbsoluteFile().getParentFile(), "files");
        state.filesDir.mkdirs();
        try (Reader reader = new InputStreamReader(StandInState.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            state.seed = GSON.fromJson(reader, Seed.class);
        }
        state.seed.index();
        return state;
    }

    /** Writes the state to its file (through a temporary file, so a crash leaves the old one). */
    public synchronized void save() {
        try {
            File tmp = new File(file.getPath() + ".tmp");
            Files.write(tmp.toPath(), GSON.toJson(this).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("cannot save " + file, e);
        }
    }

    synchronized int nextId() {
        return ++lastId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    Account byAccount(String name) {
        if (name == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (a.account.equalsIgnoreCase(name.trim())) {
                return a;
            }
        }
        return null;
    }

    Account byPtt(int ptt) {
        for (Account a : accounts.values()) {
            if (a.ptt == ptt) {
                return a;
            }
        }
        return null;
    }

    Account byToken(String token) {
        for (Account a : accounts.values()) {
            if (token != null && token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    boolean wasToken(String token) {
        for (Account a : accounts.values()) {
            if (a.oldTokens.contains(token)) {
                return true;
            }
        }
        return false;
    }

    String name(int userId) {
        Account a = accounts.get(userId);
        return a == null ? "" : a.name;
    }

    /** The radio data and the pictures the server holds from the start: seed.json. */
    public static class Seed {
        public static class Brand {
            int id;
            String name;
            List<Model> models;
        }

        public static class Model {
            int id;
            String name;
            int series;
        }

        /** A settings entry (SystemBean): a channel column or an optional function. */
        public static class Setting {
            int id;
            String name;
            String englishName;
            String fieldName;
            int operation;
            Object options;
            List<Setting> children;
        }

        public static class Series {
            int id;
            String name;
            int channels;
            Map<String, String> protocol;
            List<Setting> settings;
        }

        List<Brand> brands;
        List<Series> series;
        Map<String, List<List<String>>> lists;
        List<List<String>> help;
        List<Map<String, Object>> banners;
        List<Map<String, Object>> topics;

        transient Map<Integer, Setting> settingById = new HashMap<>();
        transient Map<Integer, Series> seriesBySetting = new HashMap<>();

        void index() {
            for (Series s : series) {
                index(s, s.settings);
            }
        }

        private void index(Series s, List<Setting> settings) {
            for (Setting setting : settings) {
                settingById.put(setting.id, setting);
                seriesBySetting.put(setting.id, s);
                if (setting.children != null) {
                    index(s, setting.children);
                }
            }
        }

        Series series(int id) {
            for (Series s : series) {
                if (s.id == id) {
                    return s;
                }
            }
            return null;
        }

        Series series(String name) {
            for (Series s : series) {
                if (s.name.equals(name)) {
                    return s;
                }
            }
            return null;
        }

        /** A setting's choices as [value, English value] pairs; a string names a shared list. */
        @SuppressWarnings("unchecked")
        List<List<String>> options(Setting setting) {
            if (setting.options instanceof String) {
                return lists.getOrDefault(setting.options, new ArrayList<>());
            }
            List<List<String>> result = new ArrayList<>();
            if (setting.options instanceof List) {
                for (Object o : (List<Object>) setting.options) {
                    List<String> pair = new ArrayList<>();
                    for (Object v : (List<Object>) o) {
                        pair.add(String.valueOf(v));
                    }
                    result.add(pair);
                }
            }
            return result;
        }
    }
}
