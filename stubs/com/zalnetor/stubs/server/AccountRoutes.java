// Stand-in for the account and app calls of the app's HTTP API (user/*, app/*, help/*, file/*):
// codes that it makes and prints to its log, registration, logins by password or code with a
// token each, password reset, the profile, reports on users, the service-address answer, the splash
// and help pictures and file uploads.
package com.zalnetor.stubs.server;

import com.zalnetor.stubs.server.ApiServer.ApiError;
import com.zalnetor.stubs.server.ApiServer.Call;
import com.zalnetor.stubs.server.StandInState.Account;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AccountRoutes {
    static final SecureRandom RANDOM = new SecureRandom();
    static final long CODE_LIFETIME = 10 * 60 * 1000;
    static final int TYPE_REGISTER = 1, TYPE_RESET = 2, TYPE_LOGIN = 5;

    static void register(ApiServer api) {
        api.route("user/smsCode", c -> sendCode(c, c.i("type", TYPE_REGISTER), c.s("areaCode"), c.need("account")));
        api.route("user/sendCode", c -> sendCode(c, TYPE_RESET, null, c.need("mobile")));
        api.route("user/checkCode", c -> {
            checkCode(c, c.need("account"), c.need("code"), false, false);
            return null;
        });
        api.route("user/register", c -> {
            String account = c.need("account");
            if (c.state.byAccount(account) != null) {
                throw new ApiError(409, "Account already registered");
            }
            if (c.s("code") != null) {
                checkCode(c, account, c.need("code"), false, true);
            } else if (!account.contains("@")) {
                throw new ApiError(400, "code is required");
            }
            Account a = new Account();
            a.id = c.state.nextId();
            a.ptt = a.id; // one number for the user id and the PTT uin, as the app's callers use them
            a.account = account.trim();
            a.areaCode = c.s("areaCode");
            a.password = c.need("password");
            a.name = account.contains("@") ? account.substring(0, account.indexOf('@')) : "user" + account.substring(Math.max(0, account.length() - 4));
            a.email = account.contains("@") ? a.account : null;
            a.created = StandInState.now();
            c.state.accounts.put(a.id, a);
            FeedRoutes.notice(c.state, a.id, 0, FeedRoutes.NOTE_SYSTEM, 0, "Welcome, " + a.name);
            log("registered " + a.account + " as user " + a.id + " (PTT " + a.ptt + ")");
            return null;
        });
        api.route("user/login", c -> {
            Account a = known(c, c.need("account"));
            if (!a.password.equalsIgnoreCase(c.need("password"))) {
                throw new ApiError(402, "Wrong account or password");
            }
            return login(a);
        });
        api.route("user/loginByCode", c -> {
            Account a = known(c, c.need("account"));
            checkCode(c, a.account, c.need("code"), true, true);
            return login(a);
        });
        api.route("user/loginForFb", c -> {
            // Facebook sign-in cannot be checked here: its server is not rebuilt.
            throw new ApiError(401, "Facebook sign-in is not available");
        });
        api.route("user/retrievePassword", c -> {
            Account a = known(c, c.need("account"));
            checkCode(c, a.account, c.need("code"), false, true);
            a.password = c.need("password");
            return null;
        });
        api.route("user/byAccount", c -> {
            Account a = known(c, c.need("account"));
            return map("userId", a.id, "account", a.account);
        });
        api.route("user/info", c -> userBean(c, c.user()));
        api.route("user/notLogin", c -> null);
        api.route("user/openRemote", c -> {
            c.user().pendingRemote = c.need("deviceId");
            return null;
        });
        api.route("user/loginConfirm", c -> {
            Account a = c.user();
            if (a.pendingRemote == null) {
                throw new ApiError(404, "No login to confirm");
            }
            a.remotes.add(a.pendingRemote);
            a.pendingRemote = null;
            return new ArrayList<>(a.remotes);
        });
        api.route("user/loginCancel", c -> {
            c.user().pendingRemote = null;
            return null;
        });
        api.route("user/loginOut", c -> {
            Account a = c.user();
            a.token = null;
            return null;
        });
        api.route("user/logOff", c -> {
            Account a = c.user();
            if (!a.password.equalsIgnoreCase(c.need("password"))) {
                throw new ApiError(402, "Wrong password");
            }
            for (Account other : new ArrayList<>(c.state.accounts.values())) {
                ContactRoutes.unfriend(c.state, a, other);
                other.follows.remove(a.id);
                other.blacks.remove(a.id);
            }
            for (StandInState.Group g : new ArrayList<>(c.state.groups.values())) {
                ContactRoutes.leave(c.state, g, a.id);
            }
            c.state.accounts.remove(a.id);
            log("closed account " + a.account);
            return null;
        });
        api.route("user/changePassword", c -> {
            Account a = c.user();
            if (!a.password.equalsIgnoreCase(c.need("oldPass"))) {
                throw new ApiError(402, "Wrong password");
            }
            a.password = c.need("newPass");
            return null;
        });
        api.route("user/update/nickName", c -> c.user().name = c.need("nickName"));
        api.route("user/update/sex", c -> c.user().sex = c.i("sex", 0));
        api.route("user/update/birthday", c -> c.user().birthday = c.need("birthday"));
        api.route("user/update/email", c -> c.user().email = c.need("email"));
        api.route("user/update/emailTop", c -> c.user().emailTop = c.i("emailTop", 0));
        api.route("user/update/info", c -> {
            Account a = c.user();
            a.name = c.s("nickName") == null ? a.name : c.s("nickName");
            a.sex = c.i("sex", a.sex);
            a.birthday = c.s("value") == null ? a.birthday : c.s("value");
            a.signature = c.s("signature") == null ? a.signature : c.s("signature");
            return userBean(c, a);
        });
        api.route("social/background", c -> c.user().background);
        api.route("social/background/update", c -> c.user().background = c.need("value"));
        api.route("user/feedback", c -> {
            String content = c.need("content");
            if (content.length() > 200) {
                throw new ApiError(400, "At most 200 characters");
            }
            StandInState.Report r = report(c, "feedback", 0, content);
            for (String pic : c.list("pics")) {
                for (String one : pic.split(",")) {
                    if (!one.trim().isEmpty()) {
                        r.files.add(one.trim());
                    }
                }
            }
            return r.id;
        });
        api.route("user/report", c -> {
            c.user();
            return report(c, "user", c.account(c.i("id", 0)).id, c.need("reason")).id;
        });

        api.route("app/serviceIp", c -> serviceIp(c, api.pttPort));
        api.route("app/coopen", c -> {
            String splash = picture(c.state, "splash", 0x1E88E5);
            return map("version", splash.hashCode() + "", "contentVOS", List.of(map("url", c.url(splash))));
        });
        api.route("app/question", c -> map("url", c.url("file/uploads")));
        api.route("app/welfare", c -> {
            List<Object> result = new ArrayList<>();
            for (Map<String, Object> banner : c.state.seed.banners) {
                if (result.size() < c.i("num", Integer.MAX_VALUE)) {
                    result.add(map("img", c.url(picture(c.state, (String) banner.get("img"), 0x43A047)), "url", banner.get("url")));
                }
            }
            return result;
        });
        api.route("help/list", c -> {
            List<Object> result = new ArrayList<>();
            for (int i = 0; i < c.state.seed.help.size(); i++) {
                result.add(helper(c, i + 1));
            }
            return result;
        });
        api.route("help/detail", c -> {
            int id = c.i("id", 0);
            if (id < 1 || id > c.state.seed.help.size()) {
                throw new ApiError(404, "No such help page");
            }
            return helper(c, id);
        });
        api.route("file/upload", c -> {
            if (c.parts.isEmpty()) {
                throw new ApiError(400, "file is required");
            }
            return c.url(api.storeFile(c.parts.get(0)));
        });
        api.route("file/uploads", c -> {
            StandInState.Report r = report(c, "problem", 0, c.s("content"));
            for (ApiServer.Part part : c.parts) {
                r.files.add(c.url(api.storeFile(part)));
            }
            return r.files;
        });
    }

    static Object sendCode(Call c, int type, String areaCode, String account) throws ApiError {
        Account known = c.state.byAccount(account);
        if (type == TYPE_REGISTER && known != null) {
            throw new ApiError(409, "Account already registered");
        }
        if (type != TYPE_REGISTER && known == null) {
            throw new ApiError(404, "Account not registered");
        }
        StandInState.Code code = new StandInState.Code();
        code.code = String.format("%06d", RANDOM.nextInt(1000000));
        code.type = type;
        code.time = System.currentTimeMillis();
        c.state.codes.put(account.trim().toLowerCase(), code);
        log("verification code for " + (areaCode == null ? "" : "+" + areaCode + " ") + account + ": " + code.code);
        return "Verification code sent to " + account;
    }

    /** Checks a code (or its MD5) for the account; a used code is spent. */
    static void checkCode(Call c, String account, String given, boolean md5, boolean spend) throws ApiError {
        StandInState.Code code = c.state.codes.get(account.trim().toLowerCase());
        if (code == null || System.currentTimeMillis() - code.time > CODE_LIFETIME) {
            throw new ApiError(410, "Verification code expired, please get a new one");
        }
        if (!(md5 ? md5(code.code) : code.code).equalsIgnoreCase(given.trim())) {
            throw new ApiError(400, "Wrong verification code");
        }
        if (spend) {
            c.state.codes.remove(account.trim().toLowerCase());
        }
    }

    static Account known(Call c, String account) throws ApiError {
        Account a = c.state.byAccount(account);
        if (a == null) {
            throw new ApiError(404, "Account not registered");
        }
        return a;
    }

    /** A new token: the last one stops working (it answers 403, logged in elsewhere). */
    static Object login(Account a) {
        if (a.token != null) {
            a.oldTokens.add(0, a.token);
            while (a.oldTokens.size() > 5) {
                a.oldTokens.remove(5);
            }
        }
        a.token = UUID.randomUUID().toString();
        log("login of " + a.account);
        return map("userId", a.id, "pttUserId", a.ptt, "userName", a.name, "headPic", a.avatar,
                "defaultGroup", a.defaultGroup == 0 ? "" : String.valueOf(a.defaultGroup), "token", a.token);
    }

    static Object userBean(Call c, Account a) {
        return map("userId", a.id, "username", a.name, "userPortrait", a.avatar, "sex", a.sex, "emailTop", a.emailTop,
                "birthday", a.birthday, "backgroundUrl", a.background);
    }

    /**
     * The PTT and file servers this process runs, as JSON encrypted with AES/CBC/PKCS5 under a key
     * made for this answer (its text, zero-padded to 16 bytes; a zero IV), hex-encoded.
     */
    static Object serviceIp(Call c, int pttPort) {
        String host = c.host.contains(":") ? c.host.substring(0, c.host.lastIndexOf(':')) : c.host;
        String json = StandInState.GSON.toJson(map("host", host, "port", pttPort, "httpHost", c.host, "uploadFile", "upload"));
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append((char) ('a' + RANDOM.nextInt(26)));
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.toString().getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(new byte[16]));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(json.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return map("serviceIp", hex.toString(), "key", key.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Object helper(Call c, int id) {
        List<String> images = new ArrayList<>();
        int n = 0;
        for (String name : c.state.seed.help.get(id - 1)) {
            images.add(c.url(picture(c.state, name, 0x5E35B1 + 0x101010 * n++)));
        }
        return map("id", id, "images", images);
    }

    static StandInState.Report report(Call c, String kind, int target, String reason) {
        StandInState.Report r = new StandInState.Report();
        r.id = c.state.nextId();
        Account me = c.me();
        r.from = me == null ? 0 : me.id;
        r.kind = kind;
        r.target = target;
        r.reason = reason;
        r.created = StandInState.now();
        c.state.reports.add(r);
        log(kind + " from user " + r.from + ": " + reason);
        return r;
    }

    /** A picture the server holds (files/NAME.png), drawn once as a plain square of one colour. */
    static String picture(StandInState state, String name, int rgb) {
        String path = "files/" + name + ".png";
        File file = new File(state.filesDir, name + ".png");
        if (!file.exists()) {
            try {
                Files.write(file.toPath(), png(64, 64, rgb));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return path;
    }

    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            raw.writeTo(out);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        int32(header, width);
        int32(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] head = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        int32(png, data.length);
        png.write(head);
        png.write(data);
        int32(png, crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, long v) {
        out.write((int) (v >> 24));
        out.write((int) (v >> 16));
        out.write((int) (v >> 8));
        out.write((int) v);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An answer object from key, value pairs; null values are left out. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                result.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return result;
    }

    static void log(String line) {
        System.out.println("[server stand-in] " + line);
    }
}
