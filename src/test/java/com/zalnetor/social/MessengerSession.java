package com.zalnetor.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.basic_res.retrofit.HomeRepositoryServerTest;
import com.zalnetor.basic_res.retrofit.RetrofitClient;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.global.SdkAppRule;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.transport.MMessageUtil;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;
import com.zalnetor.pocsdk.protobuf.transport.MPushService;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.ProtocolPeer;
import com.zalnetor.stubs.server.ServerStandIns;
import com.zenbeza.string.StringUtil;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The messenger tests' world: the server stand-ins, accounts registered and logged in over HTTP and
 * PTT as the login screen does, and the SDK and repositories set back afterwards.
 */
public class MessengerSession extends SdkAppRule {
    private final TemporaryFolder folder = new TemporaryFolder();
    public ServerStandIns servers;
    public HomeRepository repository;

    @Override
    protected void before() throws Throwable {
        folder.create();
        servers = ServerStandIns.start(0, 0, new File(folder.getRoot(), "state.json"));
        System.setProperty("host.SOCKET_SERVER", "127.0.0.1:" + servers.pttPort());
        System.setProperty("host.HTTP_SERVER", "127.0.0.1:" + servers.httpPort());
        SPUtil.newInstance(RetrofitClient.HOST_PREFERENCES).updata(RetrofitClient.HOST_KEY, servers.httpUrl());
        HomeRepository.destroyInstance();
        SocialRepository.destroyInstance();
        AppViewModelFactory.destroyInstance();
        // the radio screens' view models would keep the repository of an earlier test's stand-ins
        com.zalnetor.main.AppViewModelFactory.destroyInstance();
        repository = Injection.provideHomeRepository();
    }

    @Override
    protected void after() {
        MProxy.deinitial();
        super.after();
        HomeRepository.destroyInstance();
        SocialRepository.destroyInstance();
        AppViewModelFactory.destroyInstance();
        UserUtils.getInstance().logout();
        System.clearProperty("host.SOCKET_SERVER");
        System.clearProperty("host.HTTP_SERVER");
        servers.stop();
        folder.delete();
    }

    /** A registered account, logged in over HTTP but not yet on this device. */
    public LoginBean account(String phone) {
        HomeRepositoryServerTest.register(repository, phone, "secret");
        return repository.login(phone, StringUtil.getMD5Str("secret")).blockingFirst().getData();
    }

    /** Makes two accounts friends: a asks, b accepts, over the HTTP API. */
    public void befriend(LoginBean a, LoginBean b) {
        SocialRepository social = Injection.provideSocialRepository();
        UserUtils.getInstance().login(a);
        int request = ((Number) social.addFriend("hello", b.getUserId()).blockingFirst().getData()).intValue();
        UserUtils.getInstance().login(b);
        social.getVerificationUpdate(request, 1, 1).blockingFirst();
        UserUtils.getInstance().logout();
    }

    /**
     * The other client's side of a change of its buddy list: it waits for the server's push and
     * fetches the changes as the SDK does.
     */
    public static List<ProtoBufManager.UserChangeReq> buddyChanges(ProtocolPeer peer) throws Exception {
        peer.await(ProtoBufManager.PushUserStatusReq.class);
        peer.send(ProtoBufManager.GetUserChangeListReq.newBuilder().setBaseRequest(peer.base()).setVer(0).build());
        List<ProtoBufManager.UserChangeReq> changes = new ArrayList<>();
        for (ProtoBufManager.CmdItem item : peer.await(ProtoBufManager.GetUserChangeListRep.class).getUserChangeList().getListList()) {
            changes.add(ProtoBufManager.UserChangeReq.parseFrom(item.getCmdBuf().getBuffer()));
        }
        return changes;
    }

    /** Logs the account in on this device as LoginVM does and waits for the PTT login. */
    public LoginBean logIn(String phone) {
        return logIn(account(phone));
    }

    public LoginBean logIn(LoginBean login) {
        UserUtils.getInstance().login(login);
        PTTClient.getInstance().accountManager().updateLoginAccount(login);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MPushService.ACT_VEC_PUSH_CMD, started.getAction());
        Robolectric.buildService(MPushService.class, started).create().startCommand(0, 1);
        idleUntil(() -> MProxy.isTransPointEnable(MMessageUtil.getTransType()), "the PTT login");
        return login;
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s, moving the clock with the
     * time waited (the SDK's threads post their work delayed).
     */
    public static void idleUntil(BooleanSupplier condition, String what) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(what + " did not happen", condition.getAsBoolean());
    }

    /**
     * Whether the control shows on the screen, with a size. The window is drawn first, as the
     * screen draws each frame (Robolectric draws none), so that scrolling pages move on.
     */
    public static boolean shown(View control) {
        View window = control.getRootView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(frame));
        return control.isShown() && control.getGlobalVisibleRect(new Rect()) && control.getWidth() > 0 && control.getHeight() > 0;
    }

    /** Taps a control as a user does: it must show on the screen, with a size. */
    public static void tap(View control) {
        assertTrue(control + " is not shown", shown(control));
        control.performClick();
    }
}
