package com.zalnetor.walkie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_res.retrofit.RetrofitClient;
import com.zalnetor.stubs.server.ServerStandIns;
import com.zalnetor.walkie.launcher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The README's start command (not a test): starts the server stand-ins, points the app at them,
 * runs App and its launcher under Robolectric and follows the app to the screen it routes to,
 * printing each screen's activity and texts and saving a PNG of it in target/screens/.
 *
 *     mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    /**
     * Output folder for the screen pictures, relative to the working directory.
     */
    private final File screens = new File("target/screens");
    /**
     * Counts saved pictures, so file names are numbered in the order the screens were shown.
     */
    private int shown;

    @Test
    public void start() throws Exception {
        ServerStandIns servers = ServerStandIns.start(0, 0, new File("target/stand-in/state.json"));
        try {
            System.setProperty("host.SOCKET_SERVER", "127.0.0.1:" + servers.pttPort());
            SPUtil.newInstance(RetrofitClient.HOST_PREFERENCES).updata(RetrofitClient.HOST_KEY, servers.httpUrl());
            startProviders();
            show(Robolectric.buildActivity(LauncherActivity.class).setup().get());
            Intent next = nextScreen();
            // The class is loaded by name from the intent's component; asSubclass throws a
            // ClassCastException if it is not an Activity. Building with the intent passes its
            // extras on.
            show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
        } finally {
            servers.stop();
        }
    }

    /** Android starts the manifest's content providers with the process; Robolectric leaves it to the caller. */
    private static void startProviders() throws Exception {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(name, PackageManager.GET_PROVIDERS).providers) {
            // Each provider is created with its manifest ProviderInfo, so it gets the authority
            // declared there.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** The screen the app starts next, waiting for it on the main looper as the device's clock runs. */
    private static Intent nextScreen() throws InterruptedException {
        // At most 400 rounds of 50 ms, about 20 seconds, before giving up.
        for (int i = 0; i < 400; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        throw new IllegalStateException("the app opened no other screen");
    }

    private void show(Activity activity) throws Exception {
        // Twenty rounds of 50 ms, about one second of both looper and wall time, let the screen
        // load and lay out before it is captured.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(screen);
        // The decor view's size comes from the class's w360dp-h640dp qualifier, and NATIVE
        // graphics mode makes draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        screens.mkdirs();
        // shown is incremented first, so the launcher is saved as 1-LauncherActivity.png and the
        // next screen with a 2- prefix.
        File file = new File(screens, ++shown + "-" + activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getPath());
    }

    private static void printTexts(View view) {
        // A view that is not shown, or has no visible area on screen, is skipped along with its
        // whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) {
                System.out.println("   " + text.getText());
            } else if (view instanceof EditText && text.getHint() != null) {
                System.out.println("   [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, so texts print depth first in view-tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
