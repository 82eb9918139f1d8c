/*
 * Robolectric tests that start LauncherActivity and check which activity it starts next, using the
 * MessengerSession rule for a logged-in user. The view model factory singleton is reset around
 * each test, so no state carries over from one test to the next.
 */
package com.zalnetor.walkie.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.main.module.home.HomeActivity;
import com.zalnetor.main.module.login.LoginActivity;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.walkie.AppViewModelFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher fetches the service address, then opens the login screen or, for a user whose PTT session is up, home. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Rule
    public final MessengerSession session = new MessengerSession();

    @Before
    @After
    public void newFactory() {
        AppViewModelFactory.destroyInstance();
    }

    @Test
    public void loggedOutItOpensTheLoginScreen() {
        assertEquals(LoginActivity.class.getName(), route());
    }

    @Test
    public void withAUserLoggedInAndThePttSessionUpItOpensHome() {
        // The permission is granted on the shadow application before route() builds the launcher,
        // so the launcher already has it when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        session.logIn("13900000021");
        // The login screen keeps the user's profile too.
        UserUtils.getInstance().saveUser(session.repository.getUserInfo().blockingFirst().getData());
        assertEquals(HomeActivity.class.getName(), route());
    }

    @Test
    public void offlineItOpensTheLoginScreenAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes the launcher see the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Unlike route(), this reads the started activity right after setup without idling, so the
        // offline route must start the login screen synchronously.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    /**
     * Sets up a launcher and idles until the application records a started activity, then returns
     * that activity's class name. The one-slot array lets the lambda keep the intent once it is
     * found. The `next[0] != null` check short-circuits before getNextStartedActivity runs again,
     * because that call consumes the entry it returns.
     */
    private static String route() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent[] next = new Intent[1];
        MessengerSession.idleUntil(() -> next[0] != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, "the launcher's route");
        return next[0].getComponent().getClassName();
    }
}
