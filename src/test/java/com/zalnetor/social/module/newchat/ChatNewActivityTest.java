/*
 * Exercises the one-to-one chat screen against a ProtocolPeer that logs in as the friend. Messages
 * the device sends arrive at the peer, and messages the peer sends reach the screen. open builds
 * the screen the way the friend list does and switches it to typing; send types a text and taps
 * send. The tests cover four cases: a typed text, a blank text refused with a toast and no stored
 * history, a shared plan opened from the chat, and a picture picked from the album and uploaded.
 * For the album, the nested Gallery provider answers media queries with one generated PNG file.
 */
package com.zalnetor.social.module.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.pocsdk.chatnew.ChatNewHolder;
import com.zalnetor.pocsdk.chatnew.bean.ContentImage;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.pocsdk.chatnew.bean.ContentText;
import com.zalnetor.pocsdk.chatnew.database.ChatManager;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.pttmanager.ProtocolPeer;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/** The one-to-one chat screen, opened as the friend list and profiles open it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class ChatNewActivityTest {
    @Rule
    public final MessengerSession session = new MessengerSession();

    private ChatNewActivity open(LoginBean friend) {
        // The friend's PTT id, name and status 1 go in a FriendsInfoBean passed as the
        // "friendsInfoBean" extra.
        FriendsInfoBean bean = new FriendsInfoBean();
        bean.uin = friend.getPttUserId();
        bean.userName = friend.getUserName();
        bean.status = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatNewActivity.class);
        intent.putExtra("friendsInfoBean", bean);
        ChatNewActivity chat = Robolectric.buildActivity(ChatNewActivity.class, intent).setup().get();
        // Idling before the switch click lets the work posted during setup run first.
        ShadowLooper.idleMainLooper();
        // The voice panel shows first; the keyboard button switches to typing.
        chat.findViewById(R.id.iv_speack).performClick();
        return chat;
    }

    /**
     * Sets the text, taps send and idles, so any toast or send work queued by the tap has run
     * before the caller checks.
     */
    private void send(ChatNewActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.btn_send_message).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTypedTextReachesTheFriend() throws Exception {
        LoginBean friend = session.account("13900000012");
        // logIn takes a number here; elsewhere its returned account is kept.
        session.logIn("13900000011");
        try (ProtocolPeer peer = new ProtocolPeer(session.servers.pttPort(), friend.getPttUserId())) {
            peer.login();
            send(open(friend), "hello over the air");

            // The body arrives as a Base64 string of JSON; fromBase64, then GsonToBean into
            // ContentText, recovers the typed text.
            ProtoBufManager.MsgItem item = peer.await(ProtoBufManager.OnlineUserMsgReq.class).getUsermsg();
            String content = ChatNewHolder.fromBase64(item.getMsgBuf().getString());
            assertEquals("hello over the air", GsonUtil.GsonToBean(content, ContentText.class).text);
        }
    }

    @Test
    public void aBlankTextIsNotSent() {
        LoginBean friend = session.account("13900000014");
        session.logIn("13900000013");
        // Three spaces count as blank: the screen shows the empty-text toast.
        send(open(friend), "   ");

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_can_not_empty), ShadowToast.getTextOfLatestToast());
        // loadSingleHistory(0, ...) for the friend stays empty, so nothing was stored locally
        // either.
        assertTrue(ChatManager.getInstance().loadSingleHistory(0, friend.getPttUserId()).isEmpty());
    }

    @Test
    public void aPlanSharedInTheChatOpensThePlanScreenWithItsChannels() throws Exception {
        // the friend's saved plan, shared from the friend's phone (the plan list's share screen)
        LoginBean friend = session.account("13900000016");
        // The plan is saved while logged in as the friend, so it belongs to that account; the
        // device logs in as itself afterwards.
        UserUtils.getInstance().login(friend);
        // The channel data is a JSON map whose single value is itself a JSON string; this same
        // string must come back as the plan screen's programValue extra.
        String channels = GsonUtil.GsonString(Map.of("信道信息", "[{\"信道编号\":\"1\",\"接收频率\":\"438.50000\"}]"));
        ContentShare share = new ContentShare();
        // The server's id for the saved plan becomes the share's pid, and mid repeats the 31
        // passed to saveProgram.
        share.pid = session.repository.saveProgram("hill repeater", 31, channels, "0", "").blockingFirst().getData().intValue();
        share.mid = 31;
        share.fxName = "hill repeater";
        share.modelName = "UV-5R";
        LoginBean me = session.logIn("13900000015");
        try (ProtocolPeer peer = new ProtocolPeer(session.servers.pttPort(), friend.getPttUserId())) {
            peer.login();
            ChatNewActivity chat = open(friend);
            // The peer sends the share to the device's PTT id as Base64-encoded JSON, the same
            // form the device sends, stamped with the share's own msgTime.
            peer.send(ProtoBufManager.SendUserMsgReq.newBuilder().setBaseRequest(peer.base()).setTaruin(me.getPttUserId()).setMsgtime(share.msgTime)
                    .setMsgBuf(ProtoBufManager.StringBuf.newBuilder().setString(ChatNewHolder.toBase64(GsonUtil.GsonString(share)))).build());
            RecyclerView rows = chat.findViewById(R.id.recycler_view_chat);
            // Polls until the incoming share has been drawn as a row.
            MessengerSession.idleUntil(() -> rows.getChildCount() > 0, "the shared plan");
            assertEquals("hill repeater", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_plan_name)).getText().toString());
            TextView open = rows.getChildAt(0).findViewById(R.id.btn_save);
            assertEquals(chat.getString(R.string.social_open_file), open.getText().toString());
            // the chat screen's microphone permission request goes first
            shadowOf(chat).clearNextStartedActivities();
            open.performClick();
            // The latest toast text goes into the wait's description, so a timeout reports any
            // message the screen showed.
            MessengerSession.idleUntil(() -> shadowOf(chat).peekNextStartedActivity() != null, "the plan screen (" + ShadowToast.getTextOfLatestToast() + ")");
            Intent plan = shadowOf(chat).getNextStartedActivity();
            // The plan screen is checked by its class name and by its programValue extra, which
            // must equal the saved channel string.
            assertEquals("com.zalnetor.main.module.allchoices.AllChoicesActivity", plan.getComponent().getClassName());
            assertEquals(channels, plan.getStringExtra("programValue"));
        }
    }

    @Test
    public void aPictureFromTheAlbumReachesTheFriend() throws Exception {
        LoginBean friend = session.account("13900000018");
        session.logIn("13900000017");
        // the device's gallery holds one picture, and the user has let the app read it
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mast.png");
        // Creates the Pictures folder if it is missing, so the file can be written.
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Pixels of 64 by 48 get seeded random colours, each made opaque by OR-ing 0xFF000000,
            // so the PNG is the same on every run. Pixel i sits at column i % 64, row i / 64; i =
            // 130 is column 2, row 2.
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            Random noise = new Random(7);
            for (int i = 0; i < 64 * 48; i++) {
                bitmap.setPixel(i % 64, i / 64, 0xFF000000 | noise.nextInt());
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The static field hands the file to the provider instance created on the next line; it
        // must be set before any query.
        Gallery.picture = picture;
        // Registers Gallery under the "media" authority, the one the platform's MediaStore uses,
        // so the picker's queries reach it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        try (ProtocolPeer peer = new ProtocolPeer(session.servers.pttPort(), friend.getPttUserId())) {
            peer.login();
            ChatNewActivity chat = open(friend);
            // Drops the activities started so far, so the next started activity is the album
            // picker.
            shadowOf(chat).clearNextStartedActivities();
            chat.findViewById(R.id.btn_add).performClick();
            chat.findViewById(R.id.btn_picture).performClick();
            ViewGroup sheet = chat.getWindow().getDecorView().findViewById(com.zalnetor.basic_core.R.id.ll_sheet);
            // The sheet's rows are read by position; the assert checks by text that index 1 is the
            // choose-from-album row.
            TextView album = (TextView) sheet.getChildAt(1);
            assertEquals(chat.getString(com.zalnetor.basic_res.R.string.social_choose_from_album), album.getText().toString());
            // a moment later (the picker takes taps less than 0.6 s apart, from the device's start, as a double tap)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            album.performClick();
            Intent gallery = shadowOf(chat).getNextStartedActivity();
            // The picker's class is loaded by name from the intent and built with that same
            // intent.
            android.app.Activity selector = Robolectric.buildActivity(loadActivity(gallery), gallery).setup().get();
            RecyclerView grid = selector.findViewById(com.luck.picture.lib.R.id.recycler);
            // the camera first, then the gallery's picture
            MessengerSession.idleUntil(() -> grid.getChildCount() == 2, "the album's picture");
            // The picture's check box is tapped, then a second of looper time passes before
            // completing, for the same double-tap window.
            grid.getChildAt(1).findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            selector.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
            // Waits until the picker has closed and the chat's uploading flag is false, so the
            // upload is done before the peer is read.
            MessengerSession.idleUntil(() -> selector.isFinishing() && !chat.uploading, "the picture sent");

            ProtoBufManager.MsgItem item = peer.await(ProtoBufManager.OnlineUserMsgReq.class).getUsermsg();
            ContentImage sent = GsonUtil.GsonToBean(ChatNewHolder.fromBase64(item.getMsgBuf().getString()), ContentImage.class);
            // The picture message must carry msgType 3.
            assertEquals(3, sent.msgType);
            // The sent url is appended to the session's HTTP server address; reading back a
            // non-empty body shows the file was stored there.
            try (InputStream stored = new URL(session.servers.httpUrl() + sent.url).openStream()) {
                assertTrue(stored.readAllBytes().length > 0);
            }
        }
    }

    /**
     * Class.forName returns Class<?>, so the cast to an Activity class is unchecked and relies on
     * the intent naming one.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Activity> loadActivity(Intent intent) throws ClassNotFoundException {
        return (Class<? extends android.app.Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** The device's media store, holding one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before registration; every query and openFile call serves this one file.
         */
        static File picture;

        /**
         * Builds one row for whatever columns are asked. Each projection entry loses any text up
         * to " AS ", so "x AS count" is named count, and takes its value from a fixed map; unknown
         * names get null. The row is added only with no limit or a limit ending in " offset 0", so
         * later pages come back empty.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            String[] names = new String[projection.length];
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                names[i] = projection[i].replaceAll(".* AS ", "");
                row[i] = Map.<String, Object>of("_id", 1L, "_data", picture.getPath(), "mime_type", "image/png", "width", 64,
                        "height", 48, "_size", picture.length(), "bucket_display_name", "Pictures", "_display_name", picture.getName(),
                        "bucket_id", 7L, "count", 1).get(names[i]);
            }
            MatrixCursor cursor = new MatrixCursor(names);
            // one picture: on the first page only
            String limit = args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            if (limit == null || limit.endsWith(" offset 0")) {
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The older query form passes no arguments bundle, so it always gets the single row.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return query(uri, projection, (Bundle) null, null);
        }

        /**
         * Opens the one picture read-only, whatever uri is asked for.
         */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as PNG.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert gives null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
